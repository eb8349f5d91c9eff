/*
 * Taps the status notification's two actions as the system would, by starting the activity inside
 * each PendingIntent, then checks the SMS sent and the message stored. Without the app password
 * the command goes out at once. With IsPassword set, a password dialog comes first, and a wrong
 * entry only shows a toast. With confirm-before-send also on, or with "notif" and "simNum"
 * removed, a confirm dialog must be accepted before sending. A "notif" value of 1 turns disable
 * into the part-one command, and a missing code template sends nothing.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J11: the status notification's enable and disable actions. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionsTest {

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void actionsSendTheirCommandWithAndWithoutTheAppPassword() {
        // startWithAlarm posts notification 100, and the same Notification object is reused for
        // every tap below.
        Notification notification = notification(AlarmApp.startWithAlarm());
        Activity enable = fire(notification, 0);
        assertEquals(AlarmApp.MOBILE + ": A1234A1", AlarmApp.sentSms());
        // The stored message is expected as the number, message type 1, and the command's
        // description.
        assertEquals(AlarmApp.MOBILE + " 1: دستگاه کاملا فعال", AlarmApp.storedMessage());
        assertTrue(enable.isFinishing());
        fire(notification, 1);
        assertEquals(AlarmApp.MOBILE + ": A1234A0", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: دستگاه کاملا غیر فعال", AlarmApp.storedMessage());
        // Two taps stored exactly two type 1 rows.
        assertEquals(2, MessageTbl.find(MessageTbl.class, "Mobile =? and Message_Type = 1", AlarmApp.MOBILE).size());

        // From here on the actions need the app password 5678, and nothing is sent until the
        // password dialog is passed.
        AlarmApp.prefs().edit().putBoolean("IsPassword", true).putString("password", "5678").commit();
        enable = fire(notification, 0);
        assertNull(AlarmApp.sentSms());
        // A wrong password shows a toast and sends nothing; the next entry goes to the dialog then
        // showing.
        password("0000");
        assertEquals("رمز اشتباه است", ShadowToast.getTextOfLatestToast());
        assertNull(AlarmApp.sentSms());
        password("5678");
        assertEquals(AlarmApp.MOBILE + ": A1234A1", AlarmApp.sentSms());
        assertTrue(enable.isFinishing());
        fire(notification, 1);
        password("5678");
        assertEquals(AlarmApp.MOBILE + ": A1234A0", AlarmApp.sentSms());
    }

    /** With the app password and confirm-before-send both on, the confirm dialog follows the password and sends on OK. */
    @Test
    public void passwordThenConfirmSendsTheModesCommandAndStoresItsDescription() {
        Notification notification = notification(AlarmApp.startWithAlarm());
        AlarmApp.confirmBeforeSend(true);
        AlarmApp.prefs().edit().putBoolean("IsPassword", true).putString("password", "5678").commit();
        Activity enable = fire(notification, 0);
        password("5678");
        assertNull(AlarmApp.sentSms());
        assertTrue(AlarmApp.dialog().isShowing());
        // The action's activity stays open while the confirm dialog waits, and finishes only after
        // button12_two sends.
        assertFalse(enable.isFinishing());
        AlarmApp.click(R.id.button12_two);
        assertEquals(AlarmApp.MOBILE + ": A1234A1", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: دستگاه کاملا فعال", AlarmApp.storedMessage());
        assertTrue(enable.isFinishing());

        // With notif set to 1, the disable action sends A1234A10 and stores the part-one disable
        // description.
        AlarmApp.prefs().edit().putInt("notif", 1).commit();
        Activity disable = fire(notification, 1);
        password("5678");
        AlarmApp.click(R.id.button12_two);
        assertEquals(AlarmApp.MOBILE + ": A1234A10", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: بخش 1 غیر فعال", AlarmApp.storedMessage());
        assertTrue(disable.isFinishing());
    }

    @Test
    public void defaultModesApplyAndAMissingCodeSendsNothing() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        Notification notification = notification(AlarmApp.start());
        // With both preferences removed, the enable action still waits for confirmation and then
        // sends the whole-system enable.
        AlarmApp.prefs().edit().remove("notif").remove("simNum").commit();
        fire(notification, 0);
        assertNull(AlarmApp.sentSms());
        AlarmApp.click(R.id.button12_two);
        assertEquals(AlarmApp.MOBILE + ": A1234A1", AlarmApp.sentSms());

        SmsCodeTbl.deleteAll(SmsCodeTbl.class, "Main_Code = ?", "2");
        // Keeps the dialog from the earlier send. With the template gone, a new tap shows the
        // missing-code toast and opens no new dialog, so dialog() returns the same object.
        AlertDialog confirm = AlarmApp.dialog();
        fire(notification, 0);
        assertEquals("دستور مورد نظر2یافت نشد لطفا با پشتیبانی تماس بگیرید ", ShadowToast.getTextOfLatestToast());
        assertSame(confirm, AlarmApp.dialog());
        assertNull(AlarmApp.sentSms());
    }

    private static Notification notification(MainActivity main) {
        return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(100);
    }

    /** Taps the notification's action as the system would: starts the activity its PendingIntent holds. */
    private static Activity fire(Notification notification, int action) {
        // getSavedIntent recovers the Intent wrapped in the action's PendingIntent, which names
        // the activity a tap starts.
        Intent intent = shadowOf(notification.actions[action].actionIntent).getSavedIntent();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume; idle then runs work it
            // queued, such as showing its dialog.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            AlarmApp.idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test as an AssertionError instead of a
            // checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Types into pass_edt of the dialog now showing and presses its OK button.
     */
    private static void password(String password) {
        ((EditText) AlarmApp.dialog().findViewById(R.id.pass_edt)).setText(password);
        AlarmApp.click(R.id.ok_pass_btn);
    }
}
