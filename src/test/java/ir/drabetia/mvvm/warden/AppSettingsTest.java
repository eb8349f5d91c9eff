/*
 * Checks the app settings from both entry points. The drawer's setting_menu item opens
 * SettingActivity, while the options menu item puts AppSettingFragment into contact_frame inside
 * MainActivity. The first test flips the confirm-before-send and notification choices each way,
 * then checks the preferences, notification 100, and whether enable_btn sends its SMS at once or
 * shows a dialog. The second test walks the app password through the dialog's checks for empty,
 * short, mismatched and wrong entries.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.SettingActivity;
import ir.drabetia.mvvm.warden.fragment.AppSettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** J10: the app settings, from the drawer and from the options menu. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * Destroys the activities AlarmApp opened, so fragment threads from this test stop before the
     * next one.
     */
    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void confirmAndNotificationModesAreSavedAndApplied() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        // Confirmation starts on, so the first pass through the settings must turn it off.
        AlarmApp.confirmBeforeSend(true);
        MainActivity main = AlarmApp.start();
        // The shadow records posted notifications by id, so notification 100 can be read after
        // each save.
        ShadowNotificationManager notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.setting_menu, 0);
        // The drawer item must start SettingActivity rather than show a fragment in MainActivity.
        SettingActivity settings = AlarmApp.follow(main, SettingActivity.class);
        // SettingActivity puts the fragment in android.R.id.content, so its views are looked up
        // from there.
        View screen = settings.findViewById(android.R.id.content);
        screen.findViewById(R.id.radioButton2).performClick();
        screen.findViewById(R.id.enable_notif_one).performClick();
        // button11 saves every choice at once and closes the screen it was opened in.
        screen.findViewById(R.id.button11).performClick();
        AlarmApp.idle(0);
        assertFalse(AlarmApp.prefs().getBoolean("send_sms", true));
        assertEquals(1, AlarmApp.prefs().getInt("notif", 0));
        // In notification mode 1 the title is the stored alarm's name, a tab, and a section label.
        assertEquals("خانه\t(بخش یک)", notifications.getNotification(100).extras.getString("android.title"));
        assertTrue(settings.isFinishing());
        main.findViewById(R.id.enable_btn).performClick();
        // With confirmation off, enable_btn sends its command straight to the alarm's number.
        assertEquals(AlarmApp.MOBILE + ": A1234A1", AlarmApp.sentSms());

        shadowOf(main).clickMenuItem(R.id.setting_menu);
        AlarmApp.idle(0);
        // From the options menu, the same fragment is hosted in MainActivity's contact_frame
        // instead of a new activity.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.contact_frame);
        assertTrue(fragment instanceof AppSettingFragment);
        fragment.getView().findViewById(R.id.radioButton).performClick();
        fragment.getView().findViewById(R.id.disable_notif).performClick();
        fragment.getView().findViewById(R.id.button11).performClick();
        AlarmApp.idle(0);
        assertTrue(AlarmApp.prefs().getBoolean("send_sms", false));
        assertEquals(0, AlarmApp.prefs().getInt("notif", 1));
        // Turning notifications off cancels notification 100.
        assertNull(notifications.getNotification(100));
        // Saving here removes the fragment from contact_frame rather than finishing MainActivity.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.contact_frame));
        main.findViewById(R.id.enable_btn).performClick();
        // With confirmation back on, nothing is sent until the dialog is answered.
        assertNull(AlarmApp.sentSms());
        assertTrue(AlarmApp.dialog().isShowing());
    }

    @Test
    public void appPasswordIsSetDisabledEnabledAndChangedOnlyByTheRules() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        MainActivity main = AlarmApp.start();
        shadowOf(main).clickMenuItem(R.id.setting_menu);
        AlarmApp.idle(0);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.contact_frame).getView();

        // With no password set, this opens the dialog with both the password and repeat fields.
        screen.findViewById(R.id.set_new_password_btn).performClick();
        enter("", "");
        assertEquals("همه ورودی ها را پر کنید", ShadowToast.getTextOfLatestToast());
        // Three characters is below the minimum length of 4.
        enter("567", "567");
        assertEquals("رمز باید بین ۴ تا ۱۶ کاراکتر باشد", ShadowToast.getTextOfLatestToast());
        enter("5678", "5679");
        assertEquals("رمز ها برابر نیستند", ShadowToast.getTextOfLatestToast());
        // None of the refused entries stores a password.
        assertFalse(AlarmApp.prefs().contains("password"));
        enter("5678", "5678");
        assertEquals("5678", AlarmApp.prefs().getString("password", ""));
        assertTrue(AlarmApp.prefs().getBoolean("IsPassword", false));

        // Enabling an already active password changes nothing and only shows a toast.
        screen.findViewById(R.id.password_enable_radio).performClick();
        assertEquals("رمز ورود فعال میباشد.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.password_disable_radio).performClick();
        // Disabling asks for the current password in a one-field dialog; a wrong one leaves
        // IsPassword on.
        enter("0000", null);
        assertEquals("رمز اشتباه است", ShadowToast.getTextOfLatestToast());
        assertTrue(AlarmApp.prefs().getBoolean("IsPassword", false));
        enter("5678", null);
        assertFalse(AlarmApp.prefs().getBoolean("IsPassword", true));

        screen.findViewById(R.id.password_enable_radio).performClick();
        enter("5678", null);
        assertTrue(AlarmApp.prefs().getBoolean("IsPassword", false));

        // Changing a set password takes two dialogs: the current password first, then the new one
        // twice.
        screen.findViewById(R.id.set_new_password_btn).performClick();
        enter("1111", null);
        assertEquals("رمز اشتباه است", ShadowToast.getTextOfLatestToast());
        enter("5678", null);
        enter("4321", "4321");
        assertEquals("4321", AlarmApp.prefs().getString("password", ""));
        assertTrue(AlarmApp.prefs().getBoolean("IsPassword", false));
    }

    /** Types into the latest password dialog (the repeat field when given) and presses OK. */
    private static void enter(String password, String repeat) {
        ((EditText) AlarmApp.dialog().findViewById(R.id.pass_edt)).setText(password);
        if (repeat != null) ((EditText) AlarmApp.dialog().findViewById(R.id.pass_new_edt)).setText(repeat);
        AlarmApp.click(R.id.ok_pass_btn);
    }
}
