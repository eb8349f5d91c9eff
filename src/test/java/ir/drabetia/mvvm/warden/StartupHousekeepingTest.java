/*
 * Checks what MainActivity does when it starts, and how an alarm's stored lock state is derived
 * from received messages. Each test stores an alarm and starts MainActivity through AlarmApp. It
 * then reads back the clock title, the seeded SmsCodeTbl and LogTbl rows, the copied database file
 * and SystemSecurityTbl's Type column. Work that completes off the main thread is awaited with
 * waitFor, which polls a condition. A second start and a burst of unrecognised messages check that
 * repeats leave seeding and the lock state alone.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.LogTbl;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.model.TestTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Set;

/** J13: MainActivity's start-up housekeeping, and the lock state read at start. */
@RunWith(RobolectricTestRunner.class)
public class StartupHousekeepingTest {

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void startShowsTheDateSeedsOnceCopiesTheDatabaseAndReportsErrorsQuietly() throws Exception {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        // The TestTbl row is saved before start so that start-up finds it; the test later expects
        // output under the boof_data log tag.
        new TestTbl("خطای ارسال", 0).save();
        MainActivity main = AlarmApp.start();
        Calendar persian = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        // ICU counts months from 0, so one is added, and no part is zero-padded: ICU month 0 with
        // day 5 gives "1/5" after the year.
        String today = persian.get(Calendar.YEAR) + "/" + (persian.get(Calendar.MONTH) + 1) + "/" + persian.get(Calendar.DAY_OF_MONTH);
        // The title must be a two-digit hh:mm clock, a newline, then today's Shamsi date in that
        // unpadded form.
        assertTrue(((TextView) main.findViewById(R.id.date_title)).getText().toString().matches("\\d\\d:\\d\\d\n" + today));
        assertEquals(175, SmsCodeTbl.count(SmsCodeTbl.class));
        // The LogTbl count is polled for up to about ten seconds rather than asserted at once.
        waitFor(() -> LogTbl.count(LogTbl.class) == 171);
        waitFor(() -> !ShadowLog.getLogsForTag("boof_data").isEmpty());

        // The copy must not land in the external storage root. It goes in the app's own external
        // files directory and must begin with "SQLite format 3", the text that opens every SQLite
        // database file.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "bewaz.db").exists());
        File copy = new File(main.getExternalFilesDir(null), "bewaz.db");
        byte[] header = new byte[15];
        try (FileInputStream in = new FileInputStream(copy)) {
            // read may return fewer bytes than asked, so asserting 15 also rejects a short or
            // empty copy.
            assertEquals(15, in.read(header));
        }
        assertEquals("SQLite format 3", new String(header, StandardCharsets.US_ASCII));

        // A second start, with half a second for background work, must leave both counts
        // unchanged, so seeding happens only once.
        AlarmApp.start();
        Thread.sleep(500);
        assertEquals(175, SmsCodeTbl.count(SmsCodeTbl.class));
        assertEquals(171, LogTbl.count(LogTbl.class));
    }

    @Test
    public void closingMainActivityEndsItsClockThread() throws Exception {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        // Snapshots are taken before and after start, so only threads that this start created are
        // checked.
        Set<Thread> before = AlarmApp.threadsOf(MainActivity.class);
        AlarmApp.start();
        Set<Thread> started = AlarmApp.threadsOf(MainActivity.class);
        started.removeAll(before);
        assertFalse(started.isEmpty());
        AlarmApp.close();
        // Every thread new since start must have stopped within waitFor's limit after close.
        waitFor(() -> started.stream().noneMatch(Thread::isAlive));
    }

    @Test
    public void lockStateComesFromTheNewestRecognisedPrefixOfTheCurrentAlarm() {
        SystemSecurityTbl alarm = AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        // Messages are saved in order, so 0007 is the newest recognised prefix from the alarm's
        // number. The 9999 message and the other number's 0001 are not counted, which gives 7.
        message(AlarmApp.MOBILE, "0003 بخش یک غیرفعال");
        message(AlarmApp.MOBILE, "0007 بخش یک فعال");
        message(AlarmApp.MOBILE, "9999 گزارش");
        message("09120000002", "0001");
        AlarmApp.start();
        assertEquals(7, type(alarm));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // Each new prefix from 0001 to 0010 becomes the newest, and setLockColor must store it
        // directly as Type.
        for (int prefix = 1; prefix <= 10; prefix++) {
            message(AlarmApp.MOBILE, String.format("%04d", prefix));
            splash.setLockColor();
            assertEquals(prefix, type(alarm));
        }
        // 0002 is buried under 100 unrecognised 1234 messages. The test expects Type to stay 10
        // rather than become 2: the search does not reach that far back, and finding no recognised
        // prefix keeps the stored value.
        message(AlarmApp.MOBILE, "0002");
        for (int i = 0; i < 100; i++) message(AlarmApp.MOBILE, "1234");
        splash.setLockColor();
        assertEquals(10, type(alarm));
    }

    private static void message(String mobile, String body) {
        MessageTbl message = new MessageTbl();
        message.Mobile = mobile;
        message.MessageType = 2;
        message.MessageBody = body;
        message.save();
    }

    private static int type(SystemSecurityTbl alarm) {
        // Reads the row again by id, so the value written by start-up or setLockColor is seen
        // rather than the alarm object's copy from when it was saved.
        return SystemSecurityTbl.findById(SystemSecurityTbl.class, alarm.getId()).Type;
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds in all. It then asserts once more, so
        // a condition that is never met fails as an assertion.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }
}
