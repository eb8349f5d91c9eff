/*
 * Covers settings tile 2, opened fresh before each test. The tests add a contact, refuse numbers
 * shorter than three digits, ask for the contact list, and delete one contact or all through a
 * dialog. Each send is checked by its SMS text and, where shown, its stored description. With the
 * alarm row removed, the report sends nothing but the new-contact form still opens.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6 tile 2: contacts (ContactMainFragment, ContactFragment, DeleteContactDialog). */
@RunWith(RobolectricTestRunner.class)
public class SettingsContactsTest {
    /**
     * Set by openTile before each test; screen reads the current fragment through its fragment
     * manager.
     */
    private MainActivity main;

    @Before
    public void openTile() {
        main = AlarmApp.startWithAlarm();
        AlarmApp.openSettingsTile(main, 2);
    }

    @After
    public void close() {
        AlarmApp.close();
    }

    /** The view of the fragment shown last in contact_frame. */
    private View screen() {
        // Looked up on every call because opening the new-contact form replaces the fragment in
        // contact_frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.contact_frame).getView();
    }

    /**
     * Opens the form from the list screen, types the number, and returns the form's view for
     * further input.
     */
    private View newContact(String number) {
        screen().findViewById(R.id.new_contact_layout).performClick();
        AlarmApp.idle(0);
        View form = screen();
        ((EditText) form.findViewById(R.id.editText7)).setText(number);
        return form;
    }

    @Test
    public void newContactSendsIdPaddedNumberAndOneDigitPerSetting() {
        // Spinner position 2 gives id 03, and the number is padded with B to 16 characters:
        // "0912345" has 7 digits, followed by 9 B. Clicking views 1 and 113 changes their setting
        // digits from the defaults seen in the next test.
        View form = newContact("0912345");
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(2);
        form.findViewById(1).performClick();
        form.findViewById(113).performClick();
        form.findViewById(R.id.button8).performClick();
        assertEquals(AlarmApp.MOBILE + ": A1234A018A0912345BBBBBBBBBA03A1111111111131111100000000A", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: ثبت مخاطب جدید یا اصلاح مخاطب قبلی (شناسه 03)", AlarmApp.storedMessage());
    }

    @Test
    public void aNumberUnderThreeDigitsIsRefused() {
        // Two digits are refused with a toast and nothing is sent.
        View form = newContact("12");
        form.findViewById(R.id.button8).performClick();
        assertEquals("شماره موبایل نباید خالی باشد و حداقل سه رقم باشد", ShadowToast.getTextOfLatestToast());
        assertNull(AlarmApp.sentSms());
        ((EditText) form.findViewById(R.id.editText7)).setText("123");
        form.findViewById(R.id.button8).performClick();
        // Three digits pass: "123" is padded with 13 B to 16 characters, and the default spinner
        // position gives id 01.
        assertEquals(AlarmApp.MOBILE + ": A1234A018A123BBBBBBBBBBBBBA01A3111111111111111100000000A", AlarmApp.sentSms());
    }

    @Test
    public void withNoRowForTheAlarmTheFormStillOpensAndNoReportIsSent() {
        // With no alarm rows the report sends nothing, yet the form still opens and keeps the
        // typed number.
        SystemSecurityTbl.deleteAll(SystemSecurityTbl.class);
        screen().findViewById(R.id.report_contact_layout).performClick();
        assertNull(AlarmApp.sentSms());
        View form = newContact("0912345");
        assertEquals("0912345", ((EditText) form.findViewById(R.id.editText7)).getText().toString());
    }

    @Test
    public void reportAsksForTheContacts() {
        screen().findViewById(R.id.report_contact_layout).performClick();
        assertEquals(AlarmApp.MOBILE + ": A1234A017A", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: استعلام کردن مخاطبین", AlarmApp.storedMessage());
    }

    @Test
    public void deleteSendsOneContactsIdOrZeroesForAll() {
        screen().findViewById(R.id.delete_contact_layout).performClick();
        Spinner ids = AlarmApp.dialog().findViewById(R.id.contact_spinner_delete);
        // Position 4 sends id 04, and position 0 sends 00, which the stored description marks as
        // deleting all contacts.
        ids.setSelection(4);
        AlarmApp.click(R.id.contact_dialog_ok);
        assertEquals(AlarmApp.MOBILE + ": A1234A016A04", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: حذف مخاطب (شناسه 04)", AlarmApp.storedMessage());
        ids.setSelection(0);
        AlarmApp.click(R.id.contact_dialog_ok);
        assertEquals(AlarmApp.MOBILE + ": A1234A016A00", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: حذف مخاطب (شناسه حذف همه)", AlarmApp.storedMessage());
    }
}
