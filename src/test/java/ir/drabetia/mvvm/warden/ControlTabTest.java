package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;

import ir.drabetia.mvvm.warden.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: the control tab. */
@RunWith(RobolectricTestRunner.class)
public class ControlTabTest {

    @Test
    public void enableAllSendsTheCommand() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        AlarmApp.confirmBeforeSend(false);
        MainActivity main = AlarmApp.start();
        main.findViewById(R.id.enable_btn).performClick();
        assertEquals(AlarmApp.MOBILE + ": A1234A1", AlarmApp.sentSms());
    }
}
