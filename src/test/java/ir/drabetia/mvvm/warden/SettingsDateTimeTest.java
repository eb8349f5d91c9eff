/*
 * Drives the date-and-time settings dialog under Robolectric and checks the SMS it sends and the
 * message it records. Setup stores one alarm, switches off the send confirmation and opens
 * settings tile 1, so each test starts inside the dialog. Tests then click radios, fill fields
 * through type, and press OK. The expected text is the mobile number, the stored password after
 * the first C, then C-separated groups for time, date and a two-digit flag.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** J6 tile 1: date and time (Dialogs.dialogSetDateTime). */
@RunWith(RobolectricTestRunner.class)
public class SettingsDateTimeTest {
    /**
     * Same record is expected for automatic and manual sends, so the chosen mode does not change
     * what is stored.
     */
    private static final String STORED = AlarmApp.MOBILE + " 1: \t\r\nتنظیم ساعت و تاریخ";

    @Before
    public void openTile() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        // With confirmation off, a click on OK is expected to send with no further prompt.
        AlarmApp.confirmBeforeSend(false);
        AlarmApp.openSettingsTile(AlarmApp.start(), 1);
    }

    @After
    public void close() {
        AlarmApp.close();
    }

    /** Types hours, minutes, seconds, year, month and day, as many as given. */
    private static void type(String... values) {
        // Values fill these ids in order, so type("23", "59", "0") sets only hours, minutes and
        // seconds and leaves the date fields as the dialog filled them; more than six values would
        // overrun the array.
        int[] ids = {R.id.editText_hours, R.id.editText_minut, R.id.editText_secound, R.id.editText_year,
                R.id.editText_mount, R.id.editText_day};
        for (int i = 0; i < values.length; i++)
            ((EditText) AlarmApp.dialog().findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void automaticSendsZeroedFieldsWithTheAutomaticFlag() {
        // No radio is clicked, so the default mode sends time and date as 000000 with flag 10.
        AlarmApp.click(R.id.ok_time);
        assertEquals(AlarmApp.MOBILE + ": C1234C000000C000000C10", AlarmApp.sentSms());
        assertEquals(STORED, AlarmApp.storedMessage());
    }

    @Test
    public void manualShamsiSendsEachFieldPaddedToTwoDigits() {
        AlarmApp.click(R.id.hand_readio);
        // Hours 9, minutes 5 and seconds 7 become 090507; year 3, month 4 and day 1 become 030401;
        // the Shamsi manual flag is 11.
        type("9", "5", "7", "3", "4", "1");
        AlarmApp.click(R.id.ok_time);
        assertEquals(AlarmApp.MOBILE + ": C1234C090507C030401C11", AlarmApp.sentSms());
        assertEquals(STORED, AlarmApp.storedMessage());
    }

    @Test
    public void manualGregorianShowsTodaysGregorianDateAndSendsItsFlag() {
        AlarmApp.click(R.id.hand_readio);
        AlarmApp.click(R.id.radioButton_miladi);
        type("23", "59", "0");
        LocalDate today = LocalDate.now();
        // Two-digit year past 2000, then month and day, for example 2024-01-02 gives 240102; the
        // dialog is expected to have filled these itself.
        String date = String.format("%02d%02d%02d", today.getYear() - 2000, today.getMonthValue(), today.getDayOfMonth());
        AlarmApp.click(R.id.ok_time);
        assertEquals(AlarmApp.MOBILE + ": C1234C235900C" + date + "C01", AlarmApp.sentSms());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        AlarmApp.click(R.id.hand_readio);
        type("9", "5", "7", "3", "4", "");
        // Leaving the day empty stops the send entirely: only a toast appears, with no SMS and no
        // stored message.
        AlarmApp.click(R.id.ok_time);
        assertEquals("همه فیلد ها را پر کنید", ShadowToast.getTextOfLatestToast());
        assertNull(AlarmApp.sentSms());
        assertNull(AlarmApp.storedMessage());
    }
}
