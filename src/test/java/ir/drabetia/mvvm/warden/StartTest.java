/*
 * Drives SplashActivity under Robolectric through its start-up paths: the runtime permission
 * request, the optional app password dialog and the hand-over to MainActivity. Each test builds
 * the splash with setup() and advances the paused main looper by 900 ms. It then inspects the
 * permission request, the latest dialog or the next started activity through Robolectric shadows.
 * Permissions, the "mobile" shared preferences and any LoginTbl row are set before the activity is
 * built, so start-up reads them. JUnit runs close() after every test.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.LoginTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** J1: the launcher starts SplashActivity, which leads to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void grantedPermissionsLeadToMainActivityWithTheAddAlarmDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Robolectric's paused looper runs posted work only when idled, so this lets work due
        // within 900 ms run before the permission request is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so this
        // reports every requested permission as granted.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertTrue(splash.isFinishing());
        AlarmApp.follow(splash, MainActivity.class);
        // After following into MainActivity, the latest dialog must be the add-alarm dialog,
        // recognised by its editText3 field.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.editText3) instanceof EditText);
    }

    @Test
    public void appPasswordIsAskedAndOnlyTheRightOneOpensMainActivity() {
        AlarmApp.grantPermissions();
        // commit() writes synchronously, so the splash built next already sees the password flag
        // and the stored password 1234.
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile", 0).edit()
                .putBoolean("IsPassword", true).putString("password", "1234").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.pass_edt);

        // A wrong password must leave the splash where it is: no activity started and the password
        // dialog still open.
        password.setText("9999");
        dialog.findViewById(R.id.ok_pass_btn).performClick();
        // Idling 1000 ms runs any work the click posted before the test checks that no activity
        // was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(dialog.isShowing());

        password.setText("1234");
        dialog.findViewById(R.id.ok_pass_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void partlyGrantedPermissionsAreAskedForAndThePasswordIsAskedAfterTheAnswer() {
        // Only the two SMS permissions are granted, so the splash must still make a permission
        // request with code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.SEND_SMS, android.Manifest.permission.RECEIVE_SMS);
        RuntimeEnvironment.getApplication().getSharedPreferences("mobile", 0).edit()
                .putBoolean("IsPassword", true).putString("password", "1234").commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        // getNextStartedActivity removes the intent it returns, so this discards anything started
        // before the answer. The null check below then covers only what the answer causes.
        shadowOf(splash).getNextStartedActivity();
        // The zeros again mean granted, yet with a password set the answer must not open
        // MainActivity.
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[request.requestedPermissions.length]);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The answer must bring up the password dialog instead, recognised by its pass_edt field.
        assertTrue(AlarmApp.dialog().isShowing());
        assertTrue(AlarmApp.dialog().findViewById(R.id.pass_edt) instanceof EditText);
    }

    @Test
    public void withoutAPasswordAStoredLoginRowStillLeadsToMainActivity() {
        // The LoginTbl row holds a password, but the IsPassword preference is never set. The
        // splash is therefore expected to go straight to MainActivity without a dialog.
        LoginTbl login = new LoginTbl();
        login.Password = "1234";
        login.save();
        AlarmApp.grantPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
