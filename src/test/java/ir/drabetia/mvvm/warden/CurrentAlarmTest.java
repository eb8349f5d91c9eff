/*
 * Checks what choosing an alarm in MainActivity's spinner does. Before the choice no RelayTbl rows
 * exist for the number. After it, the number is saved under "mobile" in the preferences and four
 * relay rows are seeded for it. Notification 100 is then posted with the alarm's name as its title
 * and two actions, whose PendingIntents open SendActiveSmsActivity and SensDisableSmsActivity.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.Spinner;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.SendActiveSmsActivity;
import ir.drabetia.mvvm.warden.activity.SensDisableSmsActivity;
import ir.drabetia.mvvm.warden.model.RelayTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J3: choosing the current alarm in MainActivity's spinner. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAlarmTest {

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void choosingAnAlarmStoresItSeedsItsRelaysAndPostsTheNotification() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        AlarmApp.storeAlarm("دفتر", "09120000002", "5678");
        MainActivity main = AlarmApp.start();
        // Starting the activity alone seeds no relays; only the spinner choice below does.
        assertEquals(0, RelayTbl.find(RelayTbl.class, "Mobile_Number =?", AlarmApp.MOBILE).size());

        ((Spinner) main.findViewById(R.id.spinner)).setSelection(0);
        // Runs the work queued by the selection, so the checks that follow see its results.
        AlarmApp.idle(0);
        assertEquals(AlarmApp.MOBILE, AlarmApp.prefs().getString("mobile", null));
        List<RelayTbl> relays = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", AlarmApp.MOBILE);
        assertEquals(4, relays.size());
        // Index 2 is the third seeded relay: its stored name and number joined with a space.
        assertEquals("رله شماره سه 3", relays.get(2).RelayName + " " + relays.get(2).RelayNumber);

        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps the notifications posted, looked up here by the id 100 the app is
        // expected to use.
        Notification notification = shadowOf(manager).getNotification(100);
        assertEquals("خانه\t(کل سیستم)", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, notification.actions.length);
        assertEquals("\t\t\tفعال\t\t", notification.actions[0].title.toString());
        // getSavedIntent returns the Intent wrapped in the action's PendingIntent, so its
        // component class shows which activity a tap would open.
        assertEquals(SendActiveSmsActivity.class.getName(),
                shadowOf(notification.actions[0].actionIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("\t\t\tغیر فعال\t\t", notification.actions[1].title.toString());
        assertEquals(SensDisableSmsActivity.class.getName(),
                shadowOf(notification.actions[1].actionIntent).getSavedIntent().getComponent().getClassName());
    }
}
