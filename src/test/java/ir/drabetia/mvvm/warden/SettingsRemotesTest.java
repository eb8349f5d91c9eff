/*
 * Covers settings tile 3, a grid of remote-control actions: report, name, enable or disable,
 * delete and add. Each action is reached by tapRemoteTile at a fixed adapter position and finished
 * in the dialog that opens, read through field. Commands are A, password, A, a three-digit code
 * from 010 to 014, then A-separated arguments. Ids typed in lower case go out upper-cased while
 * the stored message keeps the typed case. The dialogs' input rules are checked too: Latin-only
 * two-letter ids and name limits set by the first character.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6 tile 3: remotes (RemoteFragment, RemoteNameDialog, RemoteDialog). */
@RunWith(RobolectricTestRunner.class)
public class SettingsRemotesTest {
    /**
     * Toast expected when a non-Latin character is entered in an id field.
     */
    private static final String LATIN_ONLY = "برای شناسه فقط حروف انگلیسی وارد شود";
    private MainActivity main;

    @Before
    public void openTile() {
        main = AlarmApp.startWithAlarm();
        AlarmApp.openSettingsTile(main, 3);
    }

    @After
    public void close() {
        AlarmApp.close();
    }

    /**
     * Positions used here: 0 full report, 1 ids report, 2 naming, 3 enable or disable, 4 delete, 5
     * add. findViewHolderForAdapterPosition returns null for an unlaid position, which would throw
     * here. idle lets the resulting send or dialog finish.
     */
    private void tapRemoteTile(int position) {
        RecyclerView tiles = main.findViewById(R.id.remote_recycler);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
        AlarmApp.idle(0);
    }

    private static EditText field(int id) {
        return AlarmApp.dialog().findViewById(id);
    }

    @Test
    public void reportsAskForAllDetailsOrOnlyTheIds() {
        // Both reports use code 012; full details send 2 and ids only send 1.
        tapRemoteTile(0);
        assertEquals(AlarmApp.MOBILE + ": A1234A012A2", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: استعلام مشخصات ریموت کنترل ها(کامل)", AlarmApp.storedMessage());
        tapRemoteTile(1);
        assertEquals(AlarmApp.MOBILE + ": A1234A012A1", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: استعلام مشخصات ریموت کنترل ها (شناسه ها)", AlarmApp.storedMessage());
    }

    @Test
    public void namingSendsTheUpperCasedIdAndTheNameThenShowsTheHelp() {
        tapRemoteTile(2);
        field(R.id.remoteid_dialog).setText("at");
        field(R.id.remoteid_name_dialog).setText("Gate");
        AlarmApp.click(R.id.button_ok_name);
        // Code 014, then 1, then id at upper-cased to AT, then the name, each after A.
        assertEquals(AlarmApp.MOBILE + ": A1234A014A1AATAGate", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: نام گزاری برای ریموت کنترل شناسه(at)", AlarmApp.storedMessage());
        // Dialog stays open after sending, and the help button is pressed afterwards.
        assertTrue(AlarmApp.dialog().isShowing());
        AlarmApp.click(R.id.help_btn);
    }

    @Test
    public void enableOrDisableAllOrOneById() {
        tapRemoteTile(3);
        // Defaults are all remotes and enable: code 011 with 1.
        AlarmApp.click(R.id.remote_dialog_ok);
        assertEquals(AlarmApp.MOBILE + ": A1234A011A1", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: فعال و غیره فعال کردن همه ریموت کنترل ها", AlarmApp.storedMessage());
        AlarmApp.click(R.id.remote_dialog_by_id);
        AlarmApp.click(R.id.remote_dialog_on_of);
        field(R.id.remote_dialog_id).setText("ct");
        AlarmApp.click(R.id.remote_dialog_ok);
        // By id with the toggle switched: id ct goes out as CT followed by 0; the stored text
        // keeps ct with a leading space.
        assertEquals(AlarmApp.MOBILE + ": A1234A011ACT0", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: فعال و غیره فعال کردن یک ریموت خاص با شناسه( ct)", AlarmApp.storedMessage());
    }

    /** A password with a lowercase t or the letters xy goes out as stored. */
    @Test
    public void enableSendsAPasswordWithTAndXyUnchanged() {
        SystemSecurityTbl alarm = SystemSecurityTbl.listAll(SystemSecurityTbl.class).get(0);
        // Password with lower-case letters, checked not to be upper-cased the way ids are.
        alarm.Password = "txy1";
        alarm.save();
        tapRemoteTile(3);
        AlarmApp.click(R.id.remote_dialog_ok);
        assertEquals(AlarmApp.MOBILE + ": Atxy1A011A1", AlarmApp.sentSms());
        AlarmApp.click(R.id.remote_dialog_by_id);
        field(R.id.remote_dialog_id).setText("cd");
        AlarmApp.click(R.id.remote_dialog_ok);
        // Toggle is untouched here, so the flag stays 1 after CD.
        assertEquals(AlarmApp.MOBILE + ": Atxy1A011ACD1", AlarmApp.sentSms());
    }

    @Test
    public void deleteAllOrOneById() {
        tapRemoteTile(4);
        AlarmApp.click(R.id.remote_dialog_ok);
        // Delete uses code 010; "all" ends with an empty argument after A, and by id sends EF.
        assertEquals(AlarmApp.MOBILE + ": A1234A010A", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: حذف همه ریموت کنترل ها", AlarmApp.storedMessage());
        AlarmApp.click(R.id.remote_dialog_by_id);
        field(R.id.remote_dialog_id).setText("ef");
        AlarmApp.click(R.id.remote_dialog_ok);
        assertEquals(AlarmApp.MOBILE + ": A1234A010AEF", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: حذف یک ریموت کنترل خاص با استفاده از شناسه( ef)", AlarmApp.storedMessage());
    }

    @Test
    public void addingSendsIdAndNameThenShowsTheHelp() {
        tapRemoteTile(5);
        field(R.id.remoteid_dialog).setText("gh");
        field(R.id.remoteid_name_dialog).setText("Door");
        AlarmApp.click(R.id.button_ok_name);
        // Adding uses code 013 with the same 1, id and name layout as naming.
        assertEquals(AlarmApp.MOBILE + ": A1234A013A1AGHADoor", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: ثبت ریموت و نامگذاری هم زمان  شناسه(gh)", AlarmApp.storedMessage());
        assertTrue(AlarmApp.dialog().isShowing());
        AlarmApp.click(R.id.help_btn);
    }

    @Test
    public void idsTakeTwoLatinLettersAndAreRequired() {
        tapRemoteTile(5);
        EditText id = field(R.id.remoteid_dialog);
        id.setText("g");
        // Appending a digit clears the whole field, not just the digit, and shows the Latin-only
        // toast.
        id.append("1");
        assertEquals("", id.getText().toString());
        assertEquals(LATIN_ONLY, ShadowToast.getTextOfLatestToast());
        AlarmApp.click(R.id.button_ok_name);
        assertEquals("شناسه نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        assertNull(AlarmApp.sentSms());
        // Three letters are cut to two, so ids are limited to two characters.
        id.setText("ghi");
        assertEquals("gh", id.getText().toString());
        AlarmApp.click(R.id.button_cancel_name);
        tapRemoteTile(4);
        AlarmApp.click(R.id.remote_dialog_by_id);
        // Delete dialog's id field also rejects a Persian digit, leaving it empty, and an empty id
        // is refused.
        field(R.id.remote_dialog_id).setText("۱");
        assertEquals("", field(R.id.remote_dialog_id).getText().toString());
        AlarmApp.click(R.id.remote_dialog_ok);
        assertEquals("شناسه نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        assertNull(AlarmApp.sentSms());
    }

    @Test
    public void remoteNameLengthIs38ForLatinAnd16Otherwise() {
        tapRemoteTile(2);
        EditText name = field(R.id.remoteid_name_dialog);
        // First character sets the limit: Persian first gives 16 in total, Latin first gives 38.
        // setText followed by append lets the filter see the first character before the rest
        // arrives.
        name.setText("ب");
        name.append("بببببببببببببببببببببببببببببببببببببببب");
        assertEquals(16, name.length());
        name.setText("G");
        name.append("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        assertEquals(38, name.length());
    }
}
