package ir.drabetia.mvvm.warden;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;

/** Drives the app as a user would in tests: a stored alarm, the start, the sent SMS. */
public final class AlarmApp {
    public static final String MOBILE = "09120000001";
    public static final String PASSWORD = "1234";

    private AlarmApp() {
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mobile", 0);
    }

    /** Stores an alarm as the add-alarm dialog does, and makes it the current one. */
    public static SystemSecurityTbl storeAlarm(String name, String mobile, String password) {
        SystemSecurityTbl alarm = new SystemSecurityTbl();
        alarm.SystemName = name;
        alarm.MobileNumber = mobile;
        alarm.Password = password;
        alarm.save();
        prefs().edit().putString("mobile", mobile).putInt("simNum", 0).commit();
        return alarm;
    }

    /** Sets the confirm-before-send mode (send_sms). */
    public static void confirmBeforeSend(boolean confirm) {
        prefs().edit().putBoolean("send_sms", confirm).commit();
    }

    /** The launcher's start with every permission granted: SplashActivity, then MainActivity. */
    public static MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(900);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        idle(0);
        return main;
    }

    /** Starts an activity that the given one asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        T activity = Robolectric.buildActivity(type, next).setup().visible().get();
        idle(0);
        return activity;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Clicks a view of the latest dialog by id. */
    public static void click(int id) {
        dialog().findViewById(id).performClick();
        idle(0);
    }

    /** The last SMS sent since the previous call, as "number: text", or null when none was sent. */
    public static String sentSms() {
        ShadowSmsManager sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(0));
        ShadowSmsManager.TextSmsParams params = sms.getLastSentTextMessageParams();
        sms.clearLastSentTextMessageParams();
        return params == null ? null : params.getDestinationAddress() + ": " + params.getText();
    }
}
