/*
 * Drives the relay tab, page 1 of the main ViewPager. With the third relay chosen in
 * relay_spinner, enable, disable and status each send one command and store one message. The
 * rename button in that relay's drop-down row stores a display name, which the spinner's row then
 * shows. A second test expects the tab's reload thread to start with the screen and end when it
 * closes.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.fragment.RelayFragment;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.RelayTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J5: the relay tab. */
@RunWith(RobolectricTestRunner.class)
public class RelayTabTest {

    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void switchesAndAsksTheChosenRelayAndRenamesIt() {
        MainActivity main = AlarmApp.startWithAlarm();
        ((ViewPager) main.findViewById(R.id.vp_horizontal_ntb)).setCurrentItem(1);
        AlarmApp.idle(0);
        Spinner spinner = main.findViewById(R.id.relay_spinner);
        // Position 2 is relay 3, whose number appears in each expected command: D31, D30 and C23.
        spinner.setSelection(2);
        AlarmApp.idle(0);
        String to = AlarmApp.MOBILE + ": ";
        assertEquals(to + "D1234D31", AlarmApp.press(main, R.id.relay_enable));
        assertEquals(to + "D1234D30", AlarmApp.press(main, R.id.relay_disable));
        assertEquals(to + "C1234C23", AlarmApp.press(main, R.id.relay_status));
        // Three presses stored exactly three rows for the number.
        assertEquals(3, MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE).size());

        // The rename button is in the drop-down view, so that view is built for position 2 and its
        // button clicked to open the rename dialog for relay 3.
        spinner.getAdapter().getDropDownView(2, null, spinner).findViewById(R.id.button15).performClick();
        AlarmApp.idle(0);
        ((EditText) AlarmApp.dialog().findViewById(R.id.editText6)).setText("پارکینگ");
        AlarmApp.click(R.id.button19);
        assertEquals("پارکینگ", RelayTbl.find(RelayTbl.class, "Relay_Number = 3 AND Mobile_Number =?", AlarmApp.MOBILE).get(0).RelayShwoName);
        // getView builds a fresh row from the adapter, so its text reflects the name just stored.
        TextView row = spinner.getAdapter().getView(2, null, spinner).findViewById(R.id.textView11);
        assertEquals("رله شماره سه(پارکینگ)", row.getText().toString());
    }

    @Test
    public void theReloadThreadEndsWithTheScreen() throws InterruptedException {
        // The count before start is the baseline; the screen must add one thread and remove it
        // when closed.
        int before = AlarmApp.threadsRunning(RelayFragment.class);
        AlarmApp.startWithAlarm();
        assertEquals(before + 1, AlarmApp.threadsRunning(RelayFragment.class));
        AlarmApp.close();
        assertEquals(before, AlarmApp.threadsRunning(RelayFragment.class));
    }
}
