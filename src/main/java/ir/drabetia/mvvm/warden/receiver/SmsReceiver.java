package ir.drabetia.mvvm.warden.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.model.TestTbl;
import ir.drabetia.mvvm.warden.util.UnitTest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import saman.zamani.persiandate.PersianDate;

/**
 * Receives the alarms' SMS replies. While a log request is pending for the sender, each SMS is
 * one part of the log and is decoded by UnitTest; any other reply is stored in the message box.
 * SMS from numbers that are not an alarm's are left alone.
 */
public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, StringBuilder> bodies = new LinkedHashMap<>();
        for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String number = sms.getOriginatingAddress().replace("+98", "0");
            if (!bodies.containsKey(number))
                bodies.put(number, new StringBuilder());
            bodies.get(number).append(sms.getMessageBody());
        }
        for (Map.Entry<String, StringBuilder> entry : bodies.entrySet()) {
            String number = entry.getKey();
            String body = entry.getValue().toString();
            if (SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", number).isEmpty())
                continue;
            List<MessageTbl> logMessage = MessageTbl.find(MessageTbl.class, "Mobile =? AND IS_VIEW = 0 AND MESSAGE_TYPE = 2", number);
            if (logMessage.isEmpty()) {
                saveReply(number, body);
                continue;
            }
            try {
                MessageTbl pending = logMessage.get(0);
                pending.Total = UnitTest.getCountSms(body);
                UnitTest.translateLog(UnitTest.getMessageLogs(body), UnitTest.getLogCount(body.substring(2)), number);
                pending.Count++;
                // From its first part on, the log is labelled; a request with no part yet stays "*".
                pending.MessageBody = "گزارش وقایع روز : " + pending.LogDate;
                if (pending.Count >= pending.Total)
                    pending.IsView = true;
                pending.save();
            } catch (Exception ex) {
                TestTbl test = new TestTbl();
                test.Message = ex.toString();
                test.save();
                ex.printStackTrace();
            }
        }
    }

    private void saveReply(String number, String body) {
        PersianDate pdate = new PersianDate();
        MessageTbl messageTbl = new MessageTbl();
        messageTbl.MessageType = 2;
        messageTbl.IsView = true;
        messageTbl.Mobile = number;
        messageTbl.MessageBody = body;
        messageTbl.ErrorMessage = "";
        messageTbl.Time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        messageTbl.Date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" + pdate.getShDay();
        messageTbl.save();
    }
}
