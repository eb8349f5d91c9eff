/*
 * Feeds incoming SMS to the app by broadcasting SMS_RECEIVED intents built from hand-made PDUs. It
 * then checks message rows, the decoded log shown in MessageActivity, and the lock state. receive
 * wraps each text part with pdu and runs the main looper so the receiver finishes before the
 * asserts. part builds a log fragment in the character layout the decoder reads. The log tests
 * first request a log so a pending type-2 row exists, then deliver parts that fill that row.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Telephony;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.MessageActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.LogTbl;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.model.TestTbl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** J9: the alarm's SMS arrive through the SMS_RECEIVED broadcast. */
@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    @After
    public void close() {
        AlarmApp.close();
    }
    /**
     * Stored number with its first character replaced by +98, so the sender differs in form from
     * the stored number and must still be matched.
     */
    private static final String FROM = "+98" + AlarmApp.MOBILE.substring(1);
    /**
     * Selects unviewed type-2 rows of one number, which is what a pending log request looks like.
     */
    private static final String PENDING = "Mobile =? AND IS_VIEW = 0 AND MESSAGE_TYPE = 2";

    @Test
    @Config(qualifiers = "h1200dp")
    public void requestedLogArrivesInTwoPartsAndShowsDecodedInTheMessageBox() throws Exception {
        startAndRequestLog();

        // Part with no values is too short; the receiver's failure is recorded in TestTbl as a
        // StringIndexOutOfBoundsException message.
        receive(FROM, part(1, 2, 3));
        assertTrue(TestTbl.listAll(TestTbl.class).get(0).Message.startsWith("java.lang.StringIndexOutOfBoundsException"));
        // First of two parts relabels the pending row with its date and sets Count to 1, while the
        // row stays pending.
        receive(FROM, part(1, 2, 1, 7, 5, 2, 2, 0, 0, 0));
        MessageTbl pending = MessageTbl.find(MessageTbl.class, PENDING, AlarmApp.MOBILE).get(0);
        assertEquals("گزارش وقایع روز : 1403/7/5", pending.MessageBody);
        assertEquals(1, pending.Count);
        // Second part completes the log: no pending row is left, and the same row now has Count 2.
        receive(FROM, part(2, 2, 1, 23, 59, 2, 1, 0, 0, 0));
        assertTrue(MessageTbl.find(MessageTbl.class, PENDING, AlarmApp.MOBILE).isEmpty());
        MessageTbl done = MessageTbl.findById(MessageTbl.class, pending.getId());
        assertEquals("گزارش وقایع روز : 1403/7/5", done.MessageBody);
        assertEquals(2, done.Count);

        MessageActivity box = Robolectric.buildActivity(MessageActivity.class).setup().visible().get();
        AlarmApp.idle(0);
        RecyclerView list = box.findViewById(R.id.msg_recyclerview);
        List<String> received = new ArrayList<>();
        // Only received bubbles have message_receive_text; other rows give null and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.message_receive_text);
            if (text != null)
                received.add(text.getText().toString());
        }
        // Header plus one entry per part. The first two values show as the time, 7 and 5 as 07:05.
        // The entries differ in their fourth value, 2 against 1, and show opposite states.
        assertEquals(3, received.size());
        assertTrue(received.get(0).startsWith("گزارش وقایع روز : 1403/7/5"));
        assertTrue(received.get(1).startsWith("1 _  ساعت 07:05  /ریموت کنترل /فعال شد \n "));
        assertTrue(received.get(2).startsWith("1 _  ساعت 23:59  /ریموت کنترل /غیرفعال شد \n "));
    }

    /** A request superseded after one of its parts arrived keeps the log's label and shows the failure; the new one waits as "*". */
    @Test
    public void partlyReceivedLogSupersededByANewRequestShowsItsLabelAndFailure() throws Exception {
        MainActivity main = startAndRequestLog();
        // Superseding after one part keeps the row's date label rather than "*", marks it viewed
        // with the error text, and leaves only the new request pending.
        receive(FROM, part(1, 2, 1, 7, 5, 2, 2, 0, 0, 0));
        long old = MessageTbl.find(MessageTbl.class, PENDING, AlarmApp.MOBILE).get(0).getId();
        AlarmApp.requestLog(main, false, "3", "7", "6");
        MessageTbl superseded = MessageTbl.findById(MessageTbl.class, old);
        assertEquals("گزارش وقایع روز : 1403/7/5", superseded.MessageBody);
        assertTrue(superseded.IsView);
        assertEquals("برای این گزراش خطایی رخ داده است، مجدادا گزارش این تاریخ را دریافت کنید", superseded.ErrorMessage);
        List<MessageTbl> pending = MessageTbl.find(MessageTbl.class, PENDING, AlarmApp.MOBILE);
        assertEquals(1, pending.size());
        assertEquals("*", pending.get(0).MessageBody);
        assertEquals("1403/7/6", pending.get(0).LogDate);
    }

    @Test
    public void plainReplyIsStoredAndReadByLockColorWhileUnknownSendersAreLeftAlone() {
        SystemSecurityTbl alarm = AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        // Unknown sender: nothing is stored.
        receive("+989350000000", "0002 system off");
        assertEquals(0, MessageTbl.count(MessageTbl.class));

        // Two PDUs in one broadcast are joined into a single body.
        receive(FROM, "0002 sys", "tem off");
        MessageTbl reply = MessageTbl.find(MessageTbl.class, "Mobile =?", AlarmApp.MOBILE).get(0);
        assertEquals("0002 system off", reply.MessageBody);
        assertEquals(2, reply.MessageType);
        assertTrue(reply.IsView);
        assertEquals("", reply.ErrorMessage);
        // Splash screen's setLockColor is expected to read this reply and set the alarm's Type to
        // 2.
        Robolectric.buildActivity(SplashActivity.class).setup().get().setLockColor();
        assertEquals(2, SystemSecurityTbl.findById(SystemSecurityTbl.class, alarm.getId()).Type);
    }

    /** Starts with an alarm, waits for the event table that decoding reads, and requests the log of 1403/7/5. */
    private static MainActivity startAndRequestLog() throws InterruptedException {
        MainActivity main = AlarmApp.startWithAlarm();
        // Polls up to 400 times 50 ms, about 20 s, until at least 170 event rows exist; if time
        // runs out the test goes on anyway.
        for (int i = 0; i < 400 && LogTbl.count(LogTbl.class) < 170; i++)
            Thread.sleep(50);
        AlarmApp.requestLog(main, false, "3", "7", "5");
        assertEquals(AlarmApp.MOBILE + ": A1234A020A030705A1A", AlarmApp.sentSms());
        return main;
    }

    private static void receive(String from, String... parts) {
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++)
            pdus[i] = pdu(from, parts[i]);
        // Extras named "pdus" and "format" are what the platform's SMS parsing reads from this
        // broadcast.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", pdus).putExtra("format", "3gpp"));
        AlarmApp.idle(0);
    }

    /** A log part as the alarm writes it: part number and total +32, entry count digits +32, values +33. */
    private static String part(int number, int total, int entries, int... values) {
        // Example: part(1, 2, 3) gives characters 33 and 34, then "003" as 32, 32, 35.
        StringBuilder text = new StringBuilder().append((char) (number + 32)).append((char) (total + 32));
        for (char digit : String.format(Locale.ROOT, "%03d", entries).toCharArray())
            text.append((char) (digit - '0' + 32));
        for (int value : values)
            text.append((char) (value + 33));
        return text.toString();
    }

    /** A GSM SMS-DELIVER PDU from an international number, UCS-2 text. */
    private static byte[] pdu(String from, String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String digits = from.substring(1);
        // SMSC length 0, so no service centre address is included.
        out.write(0);
        // First octet 0x04: SMS-DELIVER with the no-more-messages bit set.
        out.write(4);
        // Address length counts digits, not octets.
        out.write(digits.length());
        // Type of address: international number, ISDN plan.
        out.write(0x91);
        // An odd digit count is padded with F to fill the last octet.
        if (digits.length() % 2 == 1)
            digits += "F";
        for (int i = 0; i < digits.length(); i += 2)
            out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        // Protocol identifier 0, then data coding scheme 8 for UCS-2 text.
        out.write(0);
        out.write(8);
        // Seven-octet timestamp in swapped semi-octets; its value is not checked by the tests.
        out.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0}, 0, 7);
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // Length in octets for UCS-2; write keeps only the low eight bits, so texts must stay
        // short.
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }
}
