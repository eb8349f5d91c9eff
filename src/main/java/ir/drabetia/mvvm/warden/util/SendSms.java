/*
 * Sends a text to a device number through SmsManager, either at once or after the user confirms in
 * a custom dialog, and records each sent text as a MessageTbl row of type 1. The public sendSms
 * methods take a send flag: true routes to one of the dialog methods, false sends immediately.
 * Both paths pick the SmsManager for simNumber on API 22 and above, show a toast, take the current
 * 24-hour time and the Persian calendar date, and pass them to saveMessageToSql. The variants
 * differ in what follows a send: a help dialog, the log-translation steps in Dialogs, or finishing
 * the activity. In the paths guarded by try, a failure is written as a TestTbl row holding the
 * exception text.
 */
package ir.drabetia.mvvm.warden.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.telephony.SmsManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.TestTbl;
import ir.drabetia.mvvm.warden.util.dialogs.Dialogs;
import ir.drabetia.mvvm.warden.util.dialogs.RemoteNameDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

/**
 * Suppresses deprecation warnings from calls such as SmsManager.getDefault() and
 * SmsManager.getSmsManagerForSubscriptionId() used below.
 */
@SuppressWarnings("deprecation")
public class SendSms {

    public SendSms() {
    }

    /**
     * Chooses between confirmation and immediate sending: send true opens dialogSendSms without
     * the help dialog, and send false sends msg now. The stored body is messageBody, not msg, so
     * the saved row can differ from the text actually sent.
     */
    public static void sendSms( int simNumber,String mobile, String msg, Activity activity, boolean send, String messageBody) {
        if (send) {
            dialogSendSms(simNumber,activity, mobile, msg, messageBody, false);
        } else {
            SmsManager smsManager;
            String SENT = "SMS_SENT";
            String DELIVERED = "SMS_DELIVERED";
            // Both pending intents use request code 0 and broadcast the SMS_SENT and SMS_DELIVERED
            // actions when the platform reports the send result and the delivery report; every
            // other send in this class passes null for both.
            PendingIntent sentPI = PendingIntent.getBroadcast(activity, 0,
                    new Intent(SENT), 0);
            PendingIntent deliveredPI = PendingIntent.getBroadcast(activity, 0,
                    new Intent(DELIVERED), 0);
            // On API 22 and above simNumber is used as a subscription id to pick the SIM; on older
            // devices simNumber is ignored and the default SIM sends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                smsManager = SmsManager.getSmsManagerForSubscriptionId(simNumber);
            } else {
                smsManager = SmsManager.getDefault();
            }
            smsManager.sendTextMessage(mobile, null, msg, sentPI, deliveredPI);
            Toast.makeText(activity, "دستور ارسال شد", Toast.LENGTH_SHORT).show();
            // The "HH" pattern is the 24-hour clock, so 14:05:09 is stored as "14:05:09".
            String timeFormat = "HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            String currentTime = sdf.format(new Date());
            PersianDate pdate = new PersianDate();
            String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                    pdate.getShDay();
            saveMessageToSql(mobile, messageBody, currentTime, date);

        }
    }

    /**
     * Same split as sendSms, but the dialog path passes help true, so translating and the log help
     * dialog follow a confirmed send; logDate is only handed on to Dialogs.saveLogTranslate.
     */
    public static void sendSmsLog(int simNumber,String mobile, String msg, Activity activity, boolean send, String messageBody, String logDate) {
        if (send) {
            dialogSendSmsLog(simNumber,activity, mobile, msg, messageBody, true, logDate);
        } else {
            SmsManager smsManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                smsManager = SmsManager.getSmsManagerForSubscriptionId(simNumber);
            } else {
                smsManager = SmsManager.getDefault();
            }
            smsManager.sendTextMessage(mobile, null, msg, null, null);
            Toast.makeText(activity, "دستور ارسال شد", Toast.LENGTH_SHORT).show();
            String timeFormat = "HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            String currentTime = sdf.format(new Date());
            PersianDate pdate = new PersianDate();
            String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                    pdate.getShDay();
            saveMessageToSql(mobile, messageBody, currentTime, date);
            // Runs after the row is saved, so the message record is written before the log
            // translation step and its help dialog.
            Dialogs.saveLogTranslate(activity,logDate);
            Dialogs.logHelpDialog(activity);
        }
    }
    /**
     * dialogShow only matters on the dialog path, where it decides whether the remote help dialog
     * follows a send; the direct path below shows that dialog every time.
     */
    public static void sendSmsHelpDialog(int simNumber,String mobile, String msg, Activity activity, boolean send, String messageBody,boolean dialogShow) {
        if (send) {
            dialogSendSms(simNumber,activity, mobile, msg, messageBody,dialogShow);
        } else {
            SmsManager smsManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                smsManager = SmsManager.getSmsManagerForSubscriptionId(simNumber);
            } else {
                smsManager = SmsManager.getDefault();
            }
            smsManager.sendTextMessage(mobile, null, msg, null, null);
            Toast.makeText(activity, "دستور ارسال شد", Toast.LENGTH_SHORT).show();
            String timeFormat = "HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            String currentTime = sdf.format(new Date());
            PersianDate pdate = new PersianDate();
            String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                    pdate.getShDay();
            saveMessageToSql(mobile, messageBody, currentTime, date);
            RemoteNameDialog.remoteHelpDialog(activity);
        }
    }


    /**
     * Used where the activity should close after sending: the direct path finishes it, and the
     * dialog variant finishes it from either button.
     */
    public static void sendSmsTwo(int simNumber, String mobile, String msg, Activity activity, boolean send, String messageBody) {

        if (send) {
            dialogSendSmsTow(simNumber, activity, mobile, msg, messageBody);
        } else {

            // When sendTextMessage throws, the failure toast is shown and the activity stays open,
            // because finish is reached only after the send returns.
            try {


                SmsManager smsManager;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    smsManager = SmsManager.getSmsManagerForSubscriptionId(simNumber);
                } else {
                    smsManager = SmsManager.getDefault();
                }

                smsManager.sendTextMessage(mobile, null, msg, null, null);
                Toast.makeText(activity, "دستور ارسال شد", Toast.LENGTH_SHORT).show();
                // finish only schedules the activity to close, so the lines below still run and
                // the message is still saved.
                activity.finish();
                String timeFormat = "HH:mm:ss";
                SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
                String currentTime = sdf.format(new Date());
                PersianDate pdate = new PersianDate();
                String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                        pdate.getShDay();
                saveMessageToSql(mobile, messageBody, currentTime, date);
            } catch (Exception ex) {
                // On failure the user is told, and the exception text is stored as a TestTbl row;
                // nothing is saved to MessageTbl.
                Toast.makeText(activity, "دستور ارسال نشد", Toast.LENGTH_SHORT).show();
                TestTbl test = new TestTbl();
                test.Message = ex.toString();
                test.save();
                ex.printStackTrace();
            }
        }
    }

    /**
     * MessageType 1 is used for every row saved from this class, while translateLog saves type 2;
     * IsView true marks the row as already seen.
     */
    private static void saveMessageToSql(String mobile, String messageBody, String currentTime, String date) {
        MessageTbl messageTbl = new MessageTbl();
        messageTbl.MessageBody = messageBody;
        messageTbl.MessageType = 1;
        messageTbl.Mobile = mobile;
        messageTbl.Time = currentTime;
        messageTbl.Date = date;
        messageTbl.IsView = true;
        messageTbl.save();

    }

    /**
     * Shows a non-cancelable confirmation dialog, so back presses and outside taps do not close it
     * and only the two buttons do. The text to be sent is shown as a long toast alongside it, and
     * help decides whether the remote help dialog opens after a successful send.
     */
    public static void dialogSendSms(int simNumber, final Activity activity, final String mobile, final String msg, final String messageBody, final boolean help) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_sms, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(activity);
        telephonyInfo.getImsiSIM1();
        telephonyInfo.getImsiSIM2();
        telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        Button okButton = view.findViewById(R.id.button12);
        Button cancelBtn = view.findViewById(R.id.button13);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SmsManager smsManager;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        smsManager = SmsManager.getSmsManagerForSubscriptionId(simNumber);
                    } else {
                        smsManager = SmsManager.getDefault();
                    }
                    // A marker row is written to TestTbl before each send attempt from this
                    // dialog, so TestTbl also holds entries for successful sends.
                    TestTbl test = new TestTbl();
                    test.Message = "dialogSms 0";
                    test.save();
                    smsManager.sendTextMessage(mobile, null, msg, null, null);
                    Toast.makeText(activity, "دستور ارسال شد", Toast.LENGTH_SHORT).show();
                    String timeFormat = "HH:mm:ss";
                    SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
                    String currentTime = sdf.format(new Date());
                    PersianDate pdate = new PersianDate();
                    String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                            pdate.getShDay();
                    saveMessageToSql(mobile, messageBody, currentTime, date);
                    // The dialog is dismissed only on success; when an exception is caught it
                    // stays open, so the user can press OK again or cancel.
                    alertDialog.dismiss();
                    if (help) {
                        RemoteNameDialog.remoteHelpDialog(activity);
                    }
                } catch (Exception ex) {
                    Toast.makeText(activity, "دستور ارسال نشد", Toast.LENGTH_SHORT).show();
                    TestTbl test = new TestTbl();
                    test.Message = ex.toString();
                    test.save();
                    ex.printStackTrace();

                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });
        // A transparent window background keeps the default dialog frame from showing, so only the
        // inflated layout is drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Variant of dialogSendSms with its own layout and button ids that closes the calling
     * activity: OK finishes it after a successful send, and Cancel finishes it too.
     */
    public static void dialogSendSmsTow(int simNumber, final Activity activity, final String mobile, final String msg, final String messageBody) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_sms_two, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(activity);
        telephonyInfo.getImsiSIM1();
        telephonyInfo.getImsiSIM2();
        telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        Button okButton = view.findViewById(R.id.button12_two);
        Button cancelBtn = view.findViewById(R.id.button13_two);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    SmsManager smsManager;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        smsManager = SmsManager.getSmsManagerForSubscriptionId(simNumber);
                    } else {
                        smsManager = SmsManager.getDefault();
                    }
                    smsManager.sendTextMessage(mobile, null, msg, null, null);
                    Toast.makeText(activity, "دستور ارسال شد", Toast.LENGTH_SHORT).show();
                    String timeFormat = "HH:mm:ss";
                    SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
                    String currentTime = sdf.format(new Date());
                    PersianDate pdate = new PersianDate();
                    String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                            pdate.getShDay();
                    saveMessageToSql(mobile, messageBody, currentTime, date);
                    alertDialog.dismiss();
                    activity.finish();
                } catch (Exception ex) {
                    Toast.makeText(activity, "دستور ارسال نشد", Toast.LENGTH_SHORT).show();
                    TestTbl test = new TestTbl();
                    test.Message = ex.toString();
                    test.save();
                    ex.printStackTrace();

                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();

    }

    /**
     * Uses the same layout and buttons as dialogSendSms. After a successful send, help true runs
     * Dialogs.saveLogTranslate with logDate and then the log help dialog, in that order.
     */
    public static void dialogSendSmsLog(int simNumber, final Activity activity, final String mobile, final String msg, final String messageBody,final boolean help,final String logDate) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_send_sms, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(activity);
        telephonyInfo.getImsiSIM1();
        telephonyInfo.getImsiSIM2();
        telephonyInfo.isSIM1Ready();
        telephonyInfo.isSIM2Ready();
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
        Button okButton = view.findViewById(R.id.button12);
        Button cancelBtn = view.findViewById(R.id.button13);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    SmsManager smsManager;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        smsManager = SmsManager.getSmsManagerForSubscriptionId(simNumber);
                    } else {
                        smsManager = SmsManager.getDefault();
                    }
                    smsManager.sendTextMessage(mobile, null, msg, null, null);
                    Toast.makeText(activity, "دستور ارسال شد", Toast.LENGTH_SHORT).show();
                    String timeFormat = "HH:mm:ss";
                    SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
                    String currentTime = sdf.format(new Date());
                    PersianDate pdate = new PersianDate();
                    String date = pdate.getShYear() + "/" + pdate.getShMonth() + "/" +
                            pdate.getShDay();
                    saveMessageToSql(mobile, messageBody, currentTime, date);
                    alertDialog.dismiss();
                    if(help){
                Dialogs.saveLogTranslate(activity,logDate);
                Dialogs.logHelpDialog(activity);}
                } catch (Exception ex) {
                    Toast.makeText(activity, "دستور ارسال نشد", Toast.LENGTH_SHORT).show();
                    TestTbl test = new TestTbl();
                    test.Message = ex.toString();
                    test.save();
                    ex.printStackTrace();

                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
