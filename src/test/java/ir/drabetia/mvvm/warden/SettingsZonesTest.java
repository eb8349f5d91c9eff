/*
 * Tests settings tile 4, a grid of zone and input names whose items open a naming dialog.
 * nameDialog scrolls to a position, taps it, and hands back the dialog's name field. typed sets
 * one character and then appends the rest, so the length limit chosen from the first character
 * applies. Sends use code 014, a toggle flag, a two-digit zone number and the name.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6 tile 4: zone and input names (ZoneFragment, SetNameDialog). */
@RunWith(RobolectricTestRunner.class)
public class SettingsZonesTest {
    private MainActivity main;

    @Before
    public void openTile() {
        main = AlarmApp.startWithAlarm();
        AlarmApp.openSettingsTile(main, 4);
    }

    @After
    public void close() {
        AlarmApp.close();
    }

    /** Taps the name at this position of the grid and returns the dialog's name field. */
    private EditText nameDialog(int position) {
        RecyclerView names = main.findViewById(R.id.zone_recycler);
        // Scrolling and idling let the RecyclerView lay out the item so the view holder is not
        // null.
        names.scrollToPosition(position);
        AlarmApp.idle(0);
        names.findViewHolderForAdapterPosition(position).itemView.performClick();
        return AlarmApp.dialog().findViewById(R.id.editText8);
    }

    /** Types the first character, then pastes the rest, so the limit the first one sets applies. */
    private static String typed(EditText field, String first, String rest) {
        field.setText(first);
        field.append(rest);
        return field.getText().toString();
    }

    @Test
    public void aNameIsSentForTheZoneWithTheToggleOn() {
        nameDialog(0).setText("Gate");
        AlarmApp.click(R.id.button9);
        // Position 0 goes out as zone 01 with flag 1, and the dialog closes after a send.
        assertEquals(AlarmApp.MOBILE + ": A1234A014A1A01AGate", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: تغییر نام زون سیمی یک به Gate", AlarmApp.storedMessage());
        assertFalse(AlarmApp.dialog().isShowing());
    }

    @Test
    public void anEmptyNameIsRefusedWithTheToggleOnAndSentWithItOff() {
        nameDialog(1);
        // With the toggle on, an empty name is refused and the dialog stays open. With it off, the
        // empty name is sent after flag 0, and the stored text is just the zone label.
        AlarmApp.click(R.id.button9);
        assertEquals("نام نباید خالی باشد", ShadowToast.getTextOfLatestToast());
        assertNull(AlarmApp.sentSms());
        assertTrue(AlarmApp.dialog().isShowing());
        AlarmApp.click(R.id.toggleButton);
        AlarmApp.click(R.id.button9);
        assertEquals(AlarmApp.MOBILE + ": A1234A014A0A02A", AlarmApp.sentSms());
        assertEquals(AlarmApp.MOBILE + " 1: زون سیمی دو", AlarmApp.storedMessage());
    }

    @Test
    public void nameLengthIs38ForLatinAnd15OtherwiseOr30ForTheAlarmsOwnName() {
        String persian = "ببببببببببببببببببببببببببببببببببببببببب";
        String latin = "aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa";
        EditText zone = nameDialog(0);
        // Persian first allows 15 characters and Latin first allows 38.
        assertEquals(15, typed(zone, "ب", persian).length());
        assertEquals(38, typed(zone, "G", latin).length());
        AlarmApp.click(R.id.button10);
        // Position 45 is named as the alarm's own name and allows 30 characters, after button10 is
        // pressed on the previous dialog.
        assertEquals(30, typed(nameDialog(45), "ب", persian).length());
    }
}
