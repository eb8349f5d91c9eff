/*
 * Walks the alarm list through SystemDialogs under Robolectric. It covers adding on an empty start
 * or through spinner position 1 after one stored alarm, editing and deleting through buttons on
 * the drop-down rows, and the add dialog's input checks. Each accepted save or delete must restart
 * the app at SplashActivity and finish MainActivity. Every step therefore starts the app afresh
 * and reads the result from the stored rows and the mobile preference. The last two tests set what
 * the subscription manager reports, to try the dialog with no SIM and with two.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SubscriptionManager;
import android.widget.EditText;
import android.widget.Spinner;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J2: adding, editing and deleting alarms with SystemDialogs. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * The second alarm's number in the digits-only form expected in storage and preferences; one
     * test types it with spaces.
     */
    private static final String SECOND = "09120000002";

    @After
    public void close() {
        AlarmApp.close();
    }

    /**
     * Types the name, mobile and password into the latest add or edit dialog and presses its save
     * button; the dialog decides whether anything is stored.
     */
    private static void fill(String name, String mobile, String password) {
        ((EditText) AlarmApp.dialog().findViewById(R.id.editText3)).setText(name);
        ((EditText) AlarmApp.dialog().findViewById(R.id.editText4)).setText(mobile);
        ((EditText) AlarmApp.dialog().findViewById(R.id.editText5)).setText(password);
        AlarmApp.click(R.id.button6);
    }

    /**
     * An accepted change restarts the app: the next started activity must be SplashActivity and
     * MainActivity must be finishing. close then destroys it, so the next AlarmApp.start begins
     * clean.
     */
    private static void restarts(MainActivity main) {
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        AlarmApp.close();
    }

    /**
     * The row buttons live in the spinner's drop-down views, which are not on screen. Building the
     * drop-down view for a position and clicking inside it reaches the same listeners.
     */
    private static void clickRow(MainActivity main, int position, int button) {
        Spinner spinner = main.findViewById(R.id.spinner);
        spinner.getAdapter().getDropDownView(position, null, spinner).findViewById(button).performClick();
        AlarmApp.idle(0);
    }

    @Test
    public void addTwoEditOneAndDeleteOne() {
        MainActivity main = AlarmApp.start();
        // With no alarm stored, the add dialog is already showing after start, so fill needs no
        // opening step.
        fill("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        restarts(main);
        assertEquals(AlarmApp.MOBILE, AlarmApp.prefs().getString("mobile", null));

        main = AlarmApp.start();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        AlarmApp.idle(0);
        // The spaced number must come back as SECOND in the preference, so the dialog strips the
        // spaces before storing.
        fill("دفتر", "0912 000 0002", "5678");
        restarts(main);
        assertEquals(SECOND, AlarmApp.prefs().getString("mobile", null));

        main = AlarmApp.start();
        // button15 on row 0 opens the edit dialog, filled from the first alarm.
        clickRow(main, 0, R.id.button15);
        assertEquals("خانه", ((EditText) AlarmApp.dialog().findViewById(R.id.editText3)).getText().toString());
        fill("مغازه", AlarmApp.MOBILE, "4321");
        restarts(main);
        assertEquals(AlarmApp.MOBILE, AlarmApp.prefs().getString("mobile", null));

        main = AlarmApp.start();
        // button16 on row 1 asks to delete the second alarm, and button18 in the following dialog
        // confirms it.
        clickRow(main, 1, R.id.button16);
        AlarmApp.click(R.id.button18);
        restarts(main);
        List<SystemSecurityTbl> alarms = SystemSecurityTbl.listAll(SystemSecurityTbl.class);
        assertEquals(1, alarms.size());
        // Only the edited first alarm is left, with the new name and password and its original
        // number.
        assertEquals("مغازه " + AlarmApp.MOBILE + " 4321",
                alarms.get(0).SystemName + " " + alarms.get(0).MobileNumber + " " + alarms.get(0).Password);
    }

    @Test
    public void addDialogRefusesEmptyFieldsShortPasswordsAndStoredNumbers() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        MainActivity main = AlarmApp.start();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        AlarmApp.idle(0);
        // Empty fields and a three-digit password both give this same toast.
        String invalid = "شماره سیم کارت، نام و پسورد نباید خالی باشد، رمز باید چهر رقم باشد";
        fill("", SECOND, "1234");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        fill("دفتر", SECOND, "123");
        assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        // This is MOBILE written with +98 and spaces, and it still counts as taken, so the dialog
        // normalises numbers before comparing.
        fill("دفتر", "+98 912 000 0001", "1234");
        assertEquals("دزدگیری با این مشخصات ثبت شده است", ShadowToast.getTextOfLatestToast());
        // A refused entry keeps the dialog open, starts no activity and adds no row.
        assertTrue(AlarmApp.dialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, SystemSecurityTbl.count(SystemSecurityTbl.class));
    }

    private static ShadowSubscriptionManager sims() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class));
    }

    /** A phone with no active SIM answers no subscription list: adding and editing still open. */
    @Test
    public void addAndEditWithNoSim() {
        // A null subscription list stands for a phone with no active SIM.
        sims().setActiveSubscriptionInfoList(null);
        MainActivity main = AlarmApp.start();
        fill("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        restarts(main);
        main = AlarmApp.start();
        clickRow(main, 0, R.id.button15);
        assertEquals(AlarmApp.MOBILE, ((EditText) AlarmApp.dialog().findViewById(R.id.editText4)).getText().toString());
    }

    /** The preselected SIM 1 stores its subscription id; a chosen SIM 2 stores its id and the choice. */
    @Test
    public void addStoresTheChosenSim() {
        // Two active SIMs with subscription ids 5 and 7.
        sims().setActiveSubscriptionInfos(ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(5).buildSubscriptionInfo(),
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(7).buildSubscriptionInfo());
        MainActivity main = AlarmApp.start();
        fill("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        restarts(main);
        // SIM 1 is preselected, so its id 5 becomes simNum without any choice being made.
        assertEquals(5, AlarmApp.prefs().getInt("simNum", 0));
        main = AlarmApp.start();
        ((Spinner) main.findViewById(R.id.spinner)).setSelection(1);
        AlarmApp.idle(0);
        AlarmApp.click(R.id.radioButtonSim2);
        fill("دفتر", SECOND, "5678");
        restarts(main);
        SystemSecurityTbl second = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", SECOND).get(0);
        // SimNumber holds the second SIM's subscription id 7, and SimSelected records the second
        // SIM as 1.
        assertEquals("7 1", second.SimNumber + " " + second.SimSelected);
        // Adding the second alarm leaves the first alarm's stored id unchanged.
        assertEquals(5, SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", AlarmApp.MOBILE).get(0).SimNumber);
    }
}
