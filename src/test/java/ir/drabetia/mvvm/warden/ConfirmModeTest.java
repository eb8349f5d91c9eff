/*
 * Checks that with confirm-before-send on, pressing enable on the main screen only opens a confirm
 * dialog. An SMS goes out and a MessageTbl row is stored only when that dialog's button12 is
 * pressed, while button13 closes it with nothing sent or stored. The second test installs a shadow
 * SmsManager whose send throws. It then expects the dialog to stay open, no message row, and the
 * exception text in the last TestTbl row. Both tests begin with startAndPressEnable, and
 * AlarmApp.close runs after each one.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.telephony.SmsManager;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.TestTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;

/** J7: with send_sms on, a command goes out only from the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmModeTest {

    /** A phone whose SMS service refuses to send. */
    @Implements(SmsManager.class)
    public static class RefusingSmsManager extends ShadowSmsManager {
        @Implementation
        @Override
        protected void sendTextMessage(String to, String from, String text, PendingIntent sent, PendingIntent delivered) {
            throw new SecurityException("no SMS service");
        }
    }

    @After
    public void close() {
        AlarmApp.close();
    }

    /**
     * Stores one alarm and turns confirm mode on before the activity starts. It then presses
     * enable and runs queued work, so the confirm dialog is already showing when the caller gets
     * the activity.
     */
    private static MainActivity startAndPressEnable() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        AlarmApp.confirmBeforeSend(true);
        MainActivity main = AlarmApp.start();
        main.findViewById(R.id.enable_btn).performClick();
        AlarmApp.idle(0);
        return main;
    }

    @Test
    public void onlyTheConfirmDialogsOkSends() {
        MainActivity main = startAndPressEnable();
        // The enable press by itself must not send anything while confirm mode is on.
        assertNull(AlarmApp.sentSms());
        AlarmApp.click(R.id.button13);
        assertFalse(AlarmApp.dialog().isShowing());
        assertNull(AlarmApp.sentSms());
        assertEquals(0, MessageTbl.count(MessageTbl.class));

        // A second press is needed because button13 dismissed the first dialog.
        main.findViewById(R.id.enable_btn).performClick();
        AlarmApp.idle(0);
        AlarmApp.click(R.id.button12);
        assertFalse(AlarmApp.dialog().isShowing());
        assertEquals(AlarmApp.MOBILE + ": A1234A1", AlarmApp.sentSms());
        assertEquals("دستگاه کاملا فعال", MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE).get(0).MessageBody);
    }

    @Test
    @Config(shadows = RefusingSmsManager.class)
    public void aFailedSendIsRecordedInTestTbl() {
        startAndPressEnable();
        AlarmApp.click(R.id.button12);
        // After a failed send the dialog stays open and no message row is written, so only
        // successful sends reach MessageTbl.
        assertTrue(AlarmApp.dialog().isShowing());
        assertEquals(0, MessageTbl.count(MessageTbl.class));
        List<TestTbl> errors = TestTbl.listAll(TestTbl.class);
        // Only the last TestTbl row is read, so rows written earlier do not affect the check.
        assertEquals("java.lang.SecurityException: no SMS service", errors.get(errors.size() - 1).Message);
    }
}
