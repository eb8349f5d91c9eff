/*
 * Tests settings tile 9, a SIM dialog with four text fields and operator presets, and tile 10, a
 * screen that sends a charge code or asks for the balance. Tile 9 sends code 021 and then the four
 * fields, each padded with '/' to its width and ended by A. Tile 10 sends C-commands. Each test
 * starts from an alarm-holding start and reads message rows back by mobile number.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J6 tiles 9 and 10: SIM settings, SIM charge and balance. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSimTest {

    @After
    public void close() {
        AlarmApp.close();
    }
    /**
     * Shared start of every tile 9 command; the four padded fields follow it.
     */
    private static final String PREFIX = AlarmApp.MOBILE + ": A1234A021A";
    private MainActivity main;

    @Before
    public void start() {
        main = AlarmApp.startWithAlarm();
    }

    /** An operator preset, then the manual fields, each padded with '/' to its width. */
    @Test
    public void simSettingsSendPresetAndManualFields() {
        AlarmApp.openSettingsTile(main, 9);
        // Preset fills all four fields. For example, *140*11# has 8 characters plus 8 slashes to
        // make 16, and mcinet has 6 plus 14 to make 20.
        AlarmApp.click(R.id.radio_mci);
        AlarmApp.click(R.id.ok_sim_dialog);
        assertEquals(PREFIX + "*140*11#////////A*140*##/////////Amcinet//////////////A3.ir.pool.ntp.org///////////////A",
                AlarmApp.sentSms());
        // Reopened dialog starts blank, so the untouched second field becomes 16 slashes. *555#
        // gets 11 slashes, abc 17, and pool.ntp.org 20.
        AlarmApp.openSettingsTile(main, 9);
        field(R.id.sharj_edt).setText("*555#");
        field(R.id.operator_edt).setText("abc");
        field(R.id.ntp_edt2).setText("pool.ntp.org");
        AlarmApp.click(R.id.ok_sim_dialog);
        assertEquals(PREFIX + "*555#///////////A////////////////Aabc/////////////////Apool.ntp.org////////////////////A",
                AlarmApp.sentSms());
        List<MessageTbl> rows = rows();
        // One row per send, so two sends give two rows.
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(1).MessageType);
    }

    /** The fields stop at their widths (16, 16, 20, 32); the operator takes Latin letters only; all empty is refused. */
    @Test
    public void simSettingsFieldRules() {
        AlarmApp.openSettingsTile(main, 9);
        // Each input is longer than its width, so it is cut to 16, 16, 20 and 32 characters and
        // needs no padding.
        field(R.id.sharj_edt).setText("*11111111111111111111#");
        field(R.id.resharj_edt).setText("*22222222222222222222#");
        field(R.id.operator_edt).setText("abcdefghijklmnopqrstuvwxyz");
        field(R.id.ntp_edt2).setText("ntp.example.org/abcdefghijklmnopqrstuvwxyz");
        AlarmApp.click(R.id.ok_sim_dialog);
        assertEquals(PREFIX + "*111111111111111A*222222222222222AabcdefghijklmnopqrstAntp.example.org/abcdefghijklmnopA",
                AlarmApp.sentSms());
        AlarmApp.openSettingsTile(main, 9);
        // Appending a digit clears the whole operator field, including the earlier letter.
        field(R.id.operator_edt).append("a");
        field(R.id.operator_edt).append("1");
        assertEquals("", field(R.id.operator_edt).getText().toString());
        assertEquals("برای اپراتور فقط حروف انگلیسی وارد شود", ShadowToast.getTextOfLatestToast());
        // All fields are empty, so the send is refused and the row count stays at the single
        // earlier send.
        AlarmApp.click(R.id.ok_sim_dialog);
        assertNull(AlarmApp.sentSms());
        assertEquals("حداقل یک ورودی باید پر شوند", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows().size());
    }

    /** A charge code under 10 digits is refused; 10 digits are sent after the command; the balance inquiry needs none. */
    @Test
    public void simChargeAndBalance() {
        AlarmApp.openSettingsTile(main, 10);
        // Charge and balance sit in the fragment in contact_frame, not in a dialog.
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.contact_frame).getView();
        EditText code = screen.findViewById(R.id.editText);
        // Nine digits are refused by the minimum-length rule.
        code.setText("123456789");
        screen.findViewById(R.id.button).performClick();
        assertNull(AlarmApp.sentSms());
        assertEquals("رمز شارژ نباید خالی یا کمتر از 10 رقم باشد", ShadowToast.getTextOfLatestToast());
        code.setText("1234567890");
        screen.findViewById(R.id.button).performClick();
        // Charge sends an empty argument after the password and then the code after a second C.
        assertEquals(AlarmApp.MOBILE + ": C1234CC1234567890", AlarmApp.sentSms());
        screen.findViewById(R.id.button2).performClick();
        // Balance inquiry takes no input and sends 0.
        assertEquals(AlarmApp.MOBILE + ": C1234C0", AlarmApp.sentSms());
        List<MessageTbl> rows = rows();
        assertEquals(2, rows.size());
        assertEquals("شارژ کردن سیم کارت", rows.get(0).MessageBody);
        assertEquals("استعلام شارژ سیم کارت", rows.get(1).MessageBody);
        // Only the balance row is checked as viewed.
        assertTrue(rows.get(1).IsView);
    }

    private static EditText field(int id) {
        return AlarmApp.dialog().findViewById(id);
    }

    private static List<MessageTbl> rows() {
        return MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE);
    }
}
