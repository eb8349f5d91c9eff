/*
 * Tests settings tiles 6 and 7 from an alarm-holding start. Opening tile 6 sends the reset command
 * at once. Tile 7 lists zone, relay, user and contact items whose enable and disable buttons send
 * code 015 with a flag and the item's code. Each send also records a type-1 message row, read back
 * by mobile number.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** J6 tiles 6 and 7: restart, and enabling or disabling a zone, relay, user or contact. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRestartPowerTest {

    @After
    public void close() {
        AlarmApp.close();
    }
    /**
     * Activity from startWithAlarm, used to open tiles and find the grid.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = AlarmApp.startWithAlarm();
    }

    @Test
    public void restartSendsTheResetCommand() {
        // Merely opening tile 6 sends; no button is pressed, and exactly one type-1 row results.
        AlarmApp.openSettingsTile(main, 6);
        assertEquals(AlarmApp.MOBILE + ": A1234AA1", AlarmApp.sentSms());
        List<MessageTbl> rows = MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE);
        assertEquals(1, rows.size());
        assertEquals("ریست و راه اندازی مجدد", rows.get(0).MessageBody);
        assertEquals(1, rows.get(0).MessageType);
    }

    /** Disabling zone 18 sends zone 18's own code (issue 5); enabling all contacts sends 66 with flag 1. */
    @Test
    public void disableZone18AndEnableAllContacts() {
        AlarmApp.openSettingsTile(main, 7);
        RecyclerView tiles = main.findViewById(R.id.zone_recycler);
        // Position 22 is labelled the eighteenth wireless zone, yet the code it sends is 22, and
        // disable puts 0 before it.
        AlarmApp.tapItem(tiles, 22);
        AlarmApp.click(R.id.disable_button);
        assertEquals(AlarmApp.MOBILE + ": A1234A015A0A22", AlarmApp.sentSms());
        // Last grid item is all contacts: enabling sends 1 and code 66.
        AlarmApp.tapItem(tiles, tiles.getAdapter().getItemCount() - 1);
        AlarmApp.click(R.id.enable_button);
        assertEquals(AlarmApp.MOBILE + ": A1234A015A1A66", AlarmApp.sentSms());
        List<MessageTbl> rows = MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE);
        // Rows come back in send order, each labelled with the item and its new state.
        assertEquals("زون بی سیم هجده غیر فعال", rows.get(0).MessageBody);
        assertEquals("همه مخاطبین فعال", rows.get(1).MessageBody);
    }
}
