package ir.drabetia.mvvm.warden;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Drives the app as a user would in tests: a stored alarm, the start, the sent SMS. */
public final class AlarmApp {
    public static final String MOBILE = "09120000001";
    public static final String PASSWORD = "1234";
    private static final List<ActivityController<?>> opened = new ArrayList<>();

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

    /** The start with one stored alarm and commands sent without confirmation. */
    public static MainActivity startWithAlarm() {
        storeAlarm("خانه", MOBILE, PASSWORD);
        confirmBeforeSend(false);
        return start();
    }

    /** Clicks a view of the activity by id and gives the SMS it sent, as sentSms() does. */
    public static String press(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
        return sentSms();
    }

    /** The launcher's start with every permission granted: SplashActivity, then MainActivity. */
    public static MainActivity start() {
        grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(900);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return open(MainActivity.class, next);
    }

    /** Grants every permission that SplashActivity asks for, as a user who granted them before. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts an activity that the given one asked for, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("expected " + type.getName() + " to start, got " + next);
        return open(type, next);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        T activity = controller.setup().visible().get();
        idle(0);
        return activity;
    }

    /** Destroys the activities opened here, as the system does, so their fragments' reload threads stop touching views. */
    public static void close() {
        for (int i = opened.size() - 1; i >= 0; i--)
            opened.get(i).pause().stop().destroy();
        opened.clear();
    }

    /** Switches to the settings tab and taps the tile at this position. */
    public static void openSettingsTile(MainActivity main, int position) {
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(2);
        idle(0);
        tapItem(main.findViewById(R.id.setting_recycler), position);
    }

    /** Requests the event log of a date through settings tile 8, in the Gregorian calendar or the Shamsi one. */
    public static void requestLog(MainActivity main, boolean gregorian, String year, String month, String day) {
        openSettingsTile(main, 8);
        if (gregorian)
            click(R.id.radioLog_miladi);
        ((EditText) dialog().findViewById(R.id.start_year_edt)).setText(year);
        ((EditText) dialog().findViewById(R.id.start_mont_edt)).setText(month);
        ((EditText) dialog().findViewById(R.id.start_day_edt)).setText(day);
        click(R.id.log_ok_btn);
    }

    /** Taps the item at this position of a list, scrolled to and laid out first. */
    public static void tapItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    /** The newest message-box row as "mobile type: body", or null when there is none. */
    public static String storedMessage() {
        MessageTbl row = MessageTbl.last(MessageTbl.class);
        return row == null ? null : row.Mobile + " " + row.MessageType + ": " + row.MessageBody;
    }

    /** How many live threads run code of this class (a fragment's loop), after a moment for ended ones to finish. */
    public static int threadsRunning(Class<?> type) throws InterruptedException {
        Thread.sleep(200);
        return threadsOf(type).size();
    }

    /** The live threads that run code of this class, such as a screen's loop. */
    public static Set<Thread> threadsOf(Class<?> type) {
        Set<Thread> threads = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet())
            for (StackTraceElement frame : thread.getValue())
                if (frame.getClassName().startsWith(type.getName() + "$")) {
                    threads.add(thread.getKey());
                    break;
                }
        return threads;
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
