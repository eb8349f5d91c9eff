/*
 * Covers MessageActivity, the message box reached from the drawer. It lists the MessageTbl rows of
 * the chosen alarm and switches lists through its spinner. It also shares a row through a chooser,
 * deletes the alarm's rows after confirmation, and reopens itself on refresh. Rows are written
 * directly with row, and texts reads them back from the list items the RecyclerView has laid out.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.MessageActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J8: the message box opened from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {

    @After
    public void close() {
        AlarmApp.close();
    }
    /**
     * A second alarm, whose row must survive when the first alarm's messages are deleted.
     */
    private static final String OTHER = "09120000002";

    @Test
    public void listsSharesDeletesAndRefreshesTheAlarmsMessages() {
        AlarmApp.storeAlarm("مغازه", OTHER, "4321");
        // MOBILE's alarm is stored second; the box opens on its rows, and the later selections
        // show it at spinner position 1.
        SystemSecurityTbl alarm = AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        // As the expected texts show, a type 1 row appears as its body alone, and a type 2 row
        // appears as its body with the error text on a new line.
        row(AlarmApp.MOBILE, 1, "دستگاه کاملا فعال");
        row(AlarmApp.MOBILE, 2, "سیستم فعال است");
        row(OTHER, 2, "سیستم مغازه");
        MainActivity main = AlarmApp.start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.message_menu, 0);
        MessageActivity box = AlarmApp.follow(main, MessageActivity.class);
        assertEquals(List.of("دستگاه کاملا فعال", "سیستم فعال است\nخطا"), texts(box));
        Spinner alarms = box.findViewById(R.id.spinner_message);
        assertEquals(2, alarms.getCount());
        // Position 0 is the other alarm, whose only row is of type 2.
        alarms.setSelection(0);
        AlarmApp.idle(0);
        assertEquals(List.of("سیستم مغازه\nخطا"), texts(box));
        alarms.setSelection(1);
        AlarmApp.idle(0);

        ((RecyclerView) box.findViewById(R.id.msg_recyclerview)).getChildAt(1).findViewById(R.id.share_image).performClick();
        Intent chooser = shadowOf(box).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("سیستم فعال است\nخطا", share.getStringExtra(Intent.EXTRA_TEXT));

        // Delete asks for confirmation. After OK, only MOBILE's rows are gone, the alarm row's
        // Type becomes 100, and the box finishes and opens again.
        box.findViewById(R.id.delete_msg_btn).performClick();
        AlarmApp.click(R.id.button12);
        assertEquals(0, MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE).size());
        assertEquals(1, MessageTbl.find(MessageTbl.class, "Mobile =?", OTHER).size());
        assertEquals(100, SystemSecurityTbl.findById(SystemSecurityTbl.class, alarm.getId()).Type);
        assertTrue(box.isFinishing());
        // The reopened box is empty, and switching the spinner away and back keeps it empty.
        box = AlarmApp.follow(box, MessageActivity.class);
        assertEquals(List.of(), texts(box));
        alarms = box.findViewById(R.id.spinner_message);
        alarms.setSelection(0);
        AlarmApp.idle(0);
        alarms.setSelection(1);
        AlarmApp.idle(0);
        assertEquals(List.of(), texts(box));

        // A row added while the box is open appears only after refresh, which finishes the box and
        // opens a new one.
        row(AlarmApp.MOBILE, 1, "دستگاه کاملا غیر فعال");
        box.findViewById(R.id.refresh_msg_btn).performClick();
        assertTrue(box.isFinishing());
        assertEquals(List.of("دستگاه کاملا غیر فعال"), texts(AlarmApp.follow(box, MessageActivity.class)));
    }

    @Test
    public void refreshAfterTheLastAlarmWasDeletedReopensTheBox() {
        // There are no alarm rows here, only a preference naming a number; refresh must still
        // finish and reopen the box with an empty list.
        AlarmApp.prefs().edit().putString("mobile", AlarmApp.MOBILE).commit();
        MessageActivity box = Robolectric.buildActivity(MessageActivity.class).setup().get();
        box.findViewById(R.id.refresh_msg_btn).performClick();
        assertTrue(box.isFinishing());
        assertEquals(List.of(), texts(AlarmApp.follow(box, MessageActivity.class)));
    }

    /** An alarm whose number is stored in the +98 form: its rows stored in the 0 form (replies, log requests) go too. */
    @Test
    public void deleteRemovesTheRowsOfAPrefixedNumberStoredWithZero() {
        // The alarm is stored as +98 followed by the number without its leading 0, so 0xyz becomes
        // +98xyz. The row keeps the 0 form, and deleting must still remove it, leaving the table
        // empty.
        AlarmApp.storeAlarm("خانه", "+98" + AlarmApp.MOBILE.substring(1), AlarmApp.PASSWORD);
        row(AlarmApp.MOBILE, 2, "سیستم فعال است");
        MainActivity main = AlarmApp.start();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.message_menu, 0);
        MessageActivity box = AlarmApp.follow(main, MessageActivity.class);
        box.findViewById(R.id.delete_msg_btn).performClick();
        AlarmApp.click(R.id.button12);
        assertEquals(0, MessageTbl.count(MessageTbl.class));
    }

    /**
     * Writes one MessageTbl row with a fixed error text, date and time; the type decides which
     * side of the list it shows on.
     */
    private static void row(String mobile, int type, String body) {
        MessageTbl message = new MessageTbl();
        message.Mobile = mobile;
        message.MessageType = type;
        message.MessageBody = body;
        message.ErrorMessage = "خطا";
        message.Date = "1403/1/1";
        message.Time = "10:00:00";
        message.save();
    }

    /**
     * Each laid-out item holds either message_send_text or message_receive_text; the sent view is
     * taken when present, otherwise the received one.
     */
    private static List<String> texts(MessageActivity box) {
        RecyclerView list = box.findViewById(R.id.msg_recyclerview);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView sent = list.getChildAt(i).findViewById(R.id.message_send_text);
            TextView received = list.getChildAt(i).findViewById(R.id.message_receive_text);
            texts.add((sent != null ? sent : received).getText().toString());
        }
        return texts;
    }
}
