/*
 * Tests settings tile 0, where a user spinner picks whose password is reported or changed and a
 * drop-down button renames a user. Setup opens the tile and keeps the fragment's root view and the
 * spinner, which every test reaches through. After a selection, idle runs the main looper so the
 * spinner's selection is in place before a button reads it. Sent SMS start with B, the password
 * and the user's position; the stored message names the action.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.UserTbl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6 tile 0: users' passwords (PasswordFragments) and user titles (EditUserTitleDialog). */
@RunWith(RobolectricTestRunner.class)
public class SettingsPasswordTest {
    /**
     * Root view of the fragment in contact_frame; the buttons and fields live here, not in a
     * dialog.
     */
    private View screen;
    private Spinner users;

    @Before
    public void openTile() {
        MainActivity main = AlarmApp.startWithAlarm();
        AlarmApp.openSettingsTile(main, 0);
        screen = main.getSupportFragmentManager().findFragmentById(R.id.contact_frame).getView();
        users = screen.findViewById(R.id.spinner_user);
    }

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void reportAsksForTheChosenUsersPassword() {
        // Position 3 is sent as the trailing 3, so the spinner position is the user number in the
        // command.
        users.setSelection(3);
        AlarmApp.idle(0);
        screen.findViewById(R.id.report_pass_btn).performClick();
        assertEquals(AlarmApp.MOBILE + ": B1234B3", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: استعلام رمز کاربران", AlarmApp.storedMessage());
    }

    @Test
    public void changeSendsTheNewPasswordForTheChosenUser() {
        users.setSelection(1);
        AlarmApp.idle(0);
        ((EditText) screen.findViewById(R.id.edit_old_pass)).setText("5678");
        ((EditText) screen.findViewById(R.id.edit_new_pass)).setText("5678");
        // Both fields hold 5678, and change needs them equal, as the next test shows. The stored
        // message appends the chosen user's spinner label in parentheses.
        screen.findViewById(R.id.change_pass_btn).performClick();
        assertEquals(AlarmApp.MOBILE + ": B1234B1B5678", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: تغییر رمز کاربران (مدیر شماره دو)", AlarmApp.storedMessage());
    }

    @Test
    public void changeIsRefusedForAnEmptyOrUnmatchedPassword() {
        EditText first = screen.findViewById(R.id.edit_old_pass);
        first.setText("5678");
        // Only the first field is filled, so the empty check fires. After the second gets a
        // different value, the match check fires. Neither attempt reaches a send.
        screen.findViewById(R.id.change_pass_btn).performClick();
        assertEquals("رمزها نباید خالی باشند", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edit_new_pass)).setText("5679");
        screen.findViewById(R.id.change_pass_btn).performClick();
        assertEquals("رمزها باید یکی باشند", ShadowToast.getTextOfLatestToast());
        assertNull(AlarmApp.sentSms());
        assertNull(AlarmApp.storedMessage());
    }

    @Test
    public void renameStoresTheTitleInParenthesesAndEditsItWithout() {
        // Builds row 1's drop-down view with no recycled view and clicks its button, which opens
        // the title dialog.
        users.getAdapter().getDropDownView(1, null, users).findViewById(R.id.button15).performClick();
        ((EditText) AlarmApp.dialog().findViewById(R.id.editText6)).setText("Ali");
        AlarmApp.click(R.id.button19);
        assertFalse(AlarmApp.dialog().isShowing());
        // Title is saved in parentheses on user 1.
        assertEquals("(Ali)", UserTbl.find(UserTbl.class, "User_Id = ?", "1").get(0).UserNameTitle);
        TextView shown = users.getAdapter().getView(1, null, users).findViewById(R.id.textView11);
        // Spinner row shows the user's default label with the stored title directly after it.
        assertEquals("مدیر شماره دو(Ali)", shown.getText().toString());
        users.getAdapter().getDropDownView(1, null, users).findViewById(R.id.button15).performClick();
        // Reopening the dialog shows the title without the parentheses that were stored.
        assertEquals("Ali", ((EditText) AlarmApp.dialog().findViewById(R.id.editText6)).getText().toString());
    }
}
