/*
 * Drives the control tab of MainActivity through AlarmApp helpers, where each press is expected to
 * give the SMS text sent to the alarm's number, or null when nothing goes out. The tests cover
 * enable and disable for the whole system and for parts one and two, status, and the emergency
 * command that needs confirmation. They also cover renaming part one with a long press, a missing
 * SystemSecurityTbl row, and a missing SmsCodeTbl template. Further checks are that the screen's
 * background thread lives and dies with it and that a command's time is stored in 24-hour form.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.fragment.MainFragment;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

/** J4: the control tab. */
@RunWith(RobolectricTestRunner.class)
public class ControlTabTest {

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void commandsForAllAndEachPartAndRenamingAPart() {
        MainActivity main = AlarmApp.startWithAlarm();
        // Every expected SMS is the number, a colon and a space, then the command text.
        String to = AlarmApp.MOBILE + ": ";
        assertEquals(to + "A1234A1", AlarmApp.press(main, R.id.enable_btn));
        assertEquals(to + "A1234A0", AlarmApp.press(main, R.id.disable_btn));
        // Selecting part one makes the command end in A11 and A10 instead of A1 and A0; selecting
        // towTextView then switches to part two, giving A21 and A20.
        AlarmApp.press(main, R.id.one_layout);
        assertEquals(to + "A1234A11", AlarmApp.press(main, R.id.enable_btn));
        assertEquals(to + "A1234A10", AlarmApp.press(main, R.id.disable_btn));
        AlarmApp.press(main, R.id.towTextView);
        assertEquals(to + "A1234A21", AlarmApp.press(main, R.id.enable_btn));
        assertEquals(to + "A1234A20", AlarmApp.press(main, R.id.disable_btn));
        assertEquals(to + "C1234C1", AlarmApp.press(main, R.id.statusButton));
        // The emergency button sends nothing by itself; its command A1234AA01 goes out only after
        // button12 in the dialog it opens.
        assertNull(AlarmApp.press(main, R.id.ezterariButton));
        AlarmApp.click(R.id.button12);
        assertEquals(to + "A1234AA01", AlarmApp.sentSms());
        // Type 1 rows are collected in query order and must match the eight commands above, one
        // stored description per command in the order pressed.
        List<String> bodies = new ArrayList<>();
        for (MessageTbl row : MessageTbl.find(MessageTbl.class, "Mobile =? AND Message_Type = 1", AlarmApp.MOBILE))
            bodies.add(row.MessageBody);
        assertEquals(Arrays.asList("دستگاه کاملا فعال", "دستگاه کاملا غیر فعال", "بخش 1 فعال", "بخش 1 غیر فعال",
                "بخش 2 فعال", "بخش 2 غیر فعال", "استعلام وضعیت دستگاه", "حالت اورژانسی یا اضطراری"), bodies);

        // A long press on part one's title opens the rename dialog; the name typed in editText6 is
        // stored wrapped in parentheses and shown at once as the screen title.
        main.findViewById(R.id.oneTextView).performLongClick();
        AlarmApp.idle(0);
        ((EditText) AlarmApp.dialog().findViewById(R.id.editText6)).setText("حیاط");
        AlarmApp.click(R.id.button19);
        assertEquals("(حیاط)", SystemSecurityTbl.listAll(SystemSecurityTbl.class).get(0).SystemOneName);
        assertEquals("(حیاط)", ((TextView) main.findViewById(R.id.systemTitle)).getText().toString());
    }

    @Test
    public void withNoRowForTheAlarmATargetIsStillSelectedAndNoCommandSent() {
        MainActivity main = AlarmApp.startWithAlarm();
        // With every alarm row deleted, selecting part one still works but enable sends nothing.
        // Storing the alarm again lets the same selection send A1234A11 without restarting the
        // screen.
        SystemSecurityTbl.deleteAll(SystemSecurityTbl.class);
        assertNull(AlarmApp.press(main, R.id.one_layout));
        assertNull(AlarmApp.press(main, R.id.enable_btn));
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        assertEquals(AlarmApp.MOBILE + ": A1234A11", AlarmApp.press(main, R.id.enable_btn));
    }

    @Test
    public void theScreensThreadEndsWithIt() throws InterruptedException {
        // The count before start is the baseline, so threads from other tests do not matter. The
        // screen must add exactly one thread and take it away at close.
        int before = AlarmApp.threadsRunning(MainFragment.class);
        AlarmApp.startWithAlarm();
        assertEquals(before + 1, AlarmApp.threadsRunning(MainFragment.class));
        AlarmApp.close();
        assertEquals(before, AlarmApp.threadsRunning(MainFragment.class));
    }

    @Test
    public void aMissingTemplateSendsNothing() {
        MainActivity main = AlarmApp.startWithAlarm();
        // Removing the template with Main_Code 2 makes enable fail: a toast names the missing code
        // and no message row is written.
        SmsCodeTbl.deleteAll(SmsCodeTbl.class, "Main_Code = ?", "2");
        assertNull(AlarmApp.press(main, R.id.enable_btn));
        assertEquals("دستور مورد نظر2یافت نشد لطفا با پشتیبانی تماس بگیرید ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MessageTbl.count(MessageTbl.class));
    }

    /** A command sent in the afternoon (the phone's clock put at 15 o'clock) is stored with its 24-hour time. */
    @Test
    public void anAfternoonCommandIsStoredWithItsAfternoonHour() {
        TimeZone zone = TimeZone.getDefault();
        // Picks a GMT offset that makes the local hour 15. For example, at 09 UTC, (15 - 9 + 24) %
        // 24 = 6 gives GMT+6, and at 20 UTC, (15 - 20 + 24) % 24 = 19 gives GMT+19, which wraps to
        // 15 the next day.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (15 - LocalTime.now(ZoneOffset.UTC).getHour() + 24) % 24));
        try {
            AlarmApp.press(AlarmApp.startWithAlarm(), R.id.enable_btn);
            // Time must start with a two-digit hour, and the stored value is the failure message.
            // The check asks only for an hour of 13 or later, not exactly 15.
            assertTrue(MessageTbl.last(MessageTbl.class).Time, Integer.parseInt(MessageTbl.last(MessageTbl.class).Time.substring(0, 2)) >= 13);
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
