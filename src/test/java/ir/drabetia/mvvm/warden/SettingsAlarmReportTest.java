/*
 * Opens settings tile 5, clicks three option views by their numeric ids, and presses button21 to
 * send all options in one SMS. The expected text writes one digit per option row between A
 * markers, and a type 1 message with the tile's description is stored.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;

import android.view.View;

import ir.drabetia.mvvm.warden.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J6 tile 5: alarm settings (AlarmReportFragment). */
@RunWith(RobolectricTestRunner.class)
public class SettingsAlarmReportTest {

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void chosenOptionsAreSentAsOneDigitPerRow() {
        MainActivity main = AlarmApp.startWithAlarm();
        AlarmApp.openSettingsTile(main, 5);
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.contact_frame).getView();
        // These ids are plain numbers, not R constants, so they must match the ids the fragment
        // gives its option views.
        screen.findViewById(52).performClick();
        screen.findViewById(10).performClick();
        screen.findViewById(101).performClick();
        screen.findViewById(R.id.button21).performClick();
        assertEquals(AlarmApp.MOBILE + ": A1234A019A00000200101000000000A", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: تنظیم هشدار های کلی دستگاه", AlarmApp.storedMessage());
    }
}
