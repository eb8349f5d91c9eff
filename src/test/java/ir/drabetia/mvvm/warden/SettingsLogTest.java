/*
 * Exercises the event-log request of settings tile 8, where requestLog sends a dated A-command and
 * the app stores rows for it. Each request writes a sent row and a pending type-2 row that a later
 * reply fills. Each test starts with one stored alarm, keeps the activity in main for requestLog
 * and openSettingsTile, and closes the app afterwards. Rows are read back by mobile number, so the
 * tests check the SMS text and also how a new request turns an earlier pending row into a failed
 * one.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import saman.zamani.persiandate.PersianDate;

/** J6 tile 8: the event-log request for a date. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogTest {

    @After
    public void close() {
        AlarmApp.close();
    }
    /**
     * Activity from startWithAlarm, shared by each test's requestLog and tile calls.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = AlarmApp.startWithAlarm();
    }

    @Test
    public void logRequestSendsTheDateAndStoresAPendingRow() {
        // With false the date is taken as Shamsi: 3/7/5 goes out as 030705 with flag 1 and is
        // stored as 1403/7/5; with true, as in the next test, 24/1/2 goes out with flag 0 and is
        // stored as 2024/1/2.
        AlarmApp.requestLog(main, false, "3", "7", "5");
        assertEquals(AlarmApp.MOBILE + ": A1234A020A030705A1A", AlarmApp.sentSms());
        List<MessageTbl> rows = rows();
        // One request gives two rows: the sent command (type 1) and the pending placeholder (type
        // 2, body "*", not viewed).
        assertEquals(2, rows.size());
        assertEquals("دریافت گزارش وقایع (لاگ)", rows.get(0).MessageBody);
        assertEquals(1, rows.get(0).MessageType);
        MessageTbl pending = rows.get(1);
        assertEquals("*", pending.MessageBody);
        assertEquals(2, pending.MessageType);
        assertFalse(pending.IsView);
        assertEquals("1403/7/5", pending.LogDate);
        assertTrue(((TextView) AlarmApp.dialog().findViewById(R.id.textView43)).getText().toString().contains("صندوق پیام"));
    }

    /** A new request marks the pending one failed, labelled by its date. */
    @Test
    public void aNewRequestFailsThePendingOne() {
        AlarmApp.requestLog(main, false, "3", "7", "5");
        // The second request marks the first pending row viewed, relabels it with its date and
        // sets an error text. The new pending row sits at index 3, after the second request's sent
        // row. Exactly one unviewed type-2 row remains.
        AlarmApp.requestLog(main, true, "24", "1", "2");
        assertEquals(AlarmApp.MOBILE + ": A1234A020A240102A0A", AlarmApp.sentSms());
        MessageTbl first = rows().get(1);
        assertTrue(first.IsView);
        assertEquals("گزارش وقایع روز : 1403/7/5", first.MessageBody);
        assertTrue(first.ErrorMessage.startsWith("برای این گزراش خطایی"));
        assertEquals("2024/1/2", rows().get(3).LogDate);
        assertEquals(1, MessageTbl.find(MessageTbl.class, "IS_VIEW = 0 AND MESSAGE_TYPE = 2").size());
    }

    /** An alarm whose number is stored in the +98 form: its pending request is still found and closed. */
    @Test
    public void aNewRequestFailsThePendingOneOfAPrefixedNumber() {
        SystemSecurityTbl alarm = SystemSecurityTbl.listAll(SystemSecurityTbl.class).get(0);
        // Number is stored in the +98 form in both the table and the preferences. The check passes
        // only if the first pending row is still found and closed, leaving one.
        alarm.MobileNumber = "+98" + AlarmApp.MOBILE.substring(1);
        alarm.save();
        AlarmApp.prefs().edit().putString("mobile", alarm.MobileNumber).commit();
        AlarmApp.requestLog(main, false, "3", "7", "5");
        AlarmApp.requestLog(main, false, "3", "7", "6");
        assertEquals(1, MessageTbl.find(MessageTbl.class, "IS_VIEW = 0 AND MESSAGE_TYPE = 2").size());
    }

    /** The dialog opens on today's Shamsi date padded to two digits; each field takes two digits; an empty one is refused. */
    @Test
    public void dateFieldsArePaddedLimitedAndRequired() {
        AlarmApp.openSettingsTile(main, 8);
        // Dialog is expected to open on today's Shamsi date, with the year shown as its offset
        // from 1400, for example 1403 as 03.
        PersianDate today = new PersianDate();
        EditText day = AlarmApp.dialog().findViewById(R.id.start_day_edt);
        assertEquals(String.format("%02d", today.getShDay()), day.getText().toString());
        assertEquals(String.format("%02d", today.getShYear() - 1400), text(R.id.start_year_edt));
        // Three digits keep only the first two, so each date field is limited to two characters.
        day.setText("123");
        assertEquals("12", day.getText().toString());
        // Emptying one field is enough for a refusal: no SMS, a toast, and no rows at all.
        day.setText("");
        AlarmApp.click(R.id.log_ok_btn);
        assertNull(AlarmApp.sentSms());
        assertEquals("همه ورودی ها را پر کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(rows().isEmpty());
    }

    private static String text(int id) {
        return ((EditText) AlarmApp.dialog().findViewById(id)).getText().toString();
    }

    private static List<MessageTbl> rows() {
        // Filters by the 0-prefixed mobile constant; rows stored under another form of the number
        // would not appear.
        return MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE);
    }
}
