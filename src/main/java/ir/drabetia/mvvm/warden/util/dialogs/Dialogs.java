/*
 * Static helpers that build and show custom AlertDialogs and act on the user's choice. Each dialog
 * method inflates a layout, wraps it in an AlertDialog, wires its buttons, makes the window
 * background transparent and shows it. The relay dialog renames a RelayTbl row and rebuilds the
 * caller's spinner. The log and date-time dialogs fill an SMS command template from GetSmsCode,
 * using the password from SystemSecurityTbl, and send it through SendSms. saveLogTranslate records
 * a pending log request in MessageTbl, and the delete dialog removes the message rows of the
 * current number.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.activity.MessageActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.adapter.CustomSpinnerRelayAdapter;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.RelayTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.CheckEditText;
import ir.drabetia.mvvm.warden.util.EnglishLocate;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

/**
 * Has only static methods and no fields, so nothing is shared between dialogs; state a listener
 * must change, such as the chosen calendar, lives in a one-element array local to the call that
 * built the dialog.
 */
public class Dialogs {
    /**
     * Offers two ways out when there is no connection: start again from the splash screen, or
     * close the host activity.
     */
    public static void notConnectionNetworkDialog(Activity activity) {

        View convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_no_connection, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setView(convertView);
        final AlertDialog alert = alertDialog.create();
        // Not cancelable, so back presses and outside taps are ignored and the user must pick one
        // of the two buttons.
        alert.setCancelable(false);
        Button okButton = convertView.findViewById(R.id.not_connection_ok_btn);
        Button cancelButton = convertView.findViewById(R.id.not_connection_cancell_btn);
        // Starts SplashActivity and then finishes this activity, so the current screen is replaced
        // rather than left under the splash screen.
        okButton.setOnClickListener(okButtonclick -> {
            Intent intent = new Intent(activity.getApplicationContext(), SplashActivity.class);
            activity.startActivity(intent);
            activity.finish();

        });
        // Finishes the host activity; the dialog itself is not dismissed here.
        cancelButton.setOnClickListener(cancelButtonCliuck -> {
            activity.finish();
        });
        // The transparent window background lets only the inflated layout's own background show;
        // every dialog in this class does this right before show().
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alert.show();
    }

    /**
     * Lets the user change the display name of one relay and then refreshes the given spinner with
     * the relays of the current mobile number.
     */
    public static void dialogEditRelayName(Activity activity, int relayNumber, Spinner spinner) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_relay_name, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(convertView);
        final AlertDialog alert = builder.create();
        alert.setCancelable(false);
        // The lookup matches both the relay number and the current mobile number; an empty result
        // leaves the field blank and makes the confirm button do nothing.
        List<RelayTbl> relay_List = RelayTbl.find(RelayTbl.class, "Relay_Number =? AND Mobile_Number =?", String.valueOf(relayNumber), getMobile.getMobile(activity));
        Button cancell = convertView.findViewById(R.id.button20);
        Button yes = convertView.findViewById(R.id.button19);
        EditText relayNameEdt = convertView.findViewById(R.id.editText6);
        if (!relay_List.isEmpty()) {
            // Prefills the display name, not RelayName, so the user edits what the spinner shows.
            relayNameEdt.setText(relay_List.get(0).RelayShwoName);
        }
        cancell.setOnClickListener(view -> {
            alert.dismiss();
        });
        // With no matching row, confirm neither saves nor dismisses, and only cancel closes the
        // dialog.
        yes.setOnClickListener(yesButton -> {
            if (!relay_List.isEmpty()) {
                // Any non-empty text is saved exactly as typed with no trimming, so a name of only
                // spaces is kept.
                if (!relayNameEdt.getText().toString().isEmpty()) {
                    RelayTbl editRealayTbl = relay_List.get(0);
                    editRealayTbl.RelayName = relay_List.get(0).RelayName;
                    editRealayTbl.RelayShwoName = relayNameEdt.getText().toString();
                    editRealayTbl.save();
                    alert.dismiss();
                    // After saving, all relays of this number are queried again and a new adapter
                    // is set; without this the spinner would keep showing the old name.
                    List<RelayTbl> relayTblList1 = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    CustomSpinnerRelayAdapter customSpinnerAdapter1 = new CustomSpinnerRelayAdapter(activity, relayTblList1, spinner);
                    spinner.setAdapter(customSpinnerAdapter1);

                } else {
                    // An empty name clears the custom display name
                    RelayTbl editRealayTbl = relay_List.get(0);
                    editRealayTbl.RelayName = relay_List.get(0).RelayName;
                    editRealayTbl.RelayShwoName = "";
                    editRealayTbl.save();
                    alert.dismiss();
                    List<RelayTbl> relayTblList1 = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    CustomSpinnerRelayAdapter customSpinnerAdapter1 = new CustomSpinnerRelayAdapter(activity, relayTblList1, spinner);
                    spinner.setAdapter(customSpinnerAdapter1);
                }

            }
        });
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
    }

    /**
     * Asks for the date whose event log the device should send, in either calendar, and sends the
     * request as an SMS built from the template for code "160".
     */
    public static void dialogLogDate(Activity activity) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_log, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setView(convertView);
        final AlertDialog alert = alertDialog.create();
        // Cancelable, unlike the date-time dialog, so back press or an outside tap closes it
        // without sending.
        alert.setCancelable(true);
        EnglishLocate.english(activity);
        RadioGroup radioGroup = convertView.findViewById(R.id.radio_log);
        Button cancell_btn = convertView.findViewById(R.id.log_cancel_btn);
        Button ok_btn = convertView.findViewById(R.id.log_ok_btn);

        EditText start_Year_edt = convertView.findViewById(R.id.start_year_edt);
        EditText start_mont_edt = convertView.findViewById(R.id.start_mont_edt);
        EditText start_day_edt = convertView.findViewById(R.id.start_day_edt);


        // This one instance fixes "today" when the dialog opens; the prefilled fields and both
        // radio branches all read it.
        PersianDate pdate = new PersianDate();

        PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d");

        pdformater1.format(pdate);

        // "0" = Gregorian, "1" = Shamsi
        final String[] t = {"1"};
        t[0] = "1";

        NumberFormat formatterDate = new DecimalFormat("00");
        // Years are shown as an offset from 1400 (Shamsi) or 2000 (Gregorian): Shamsi 1403 gives
        // 3, which the "00" pattern shows as "03".
        start_Year_edt.setText(formatterDate.format(pdate.getShYear() - 1400));
        start_mont_edt.setText(formatterDate.format(pdate.getShMonth()));
        start_day_edt.setText(formatterDate.format(pdate.getShDay()));
        radioGroup.check(R.id.radioLog_shamsi);
        // Switching calendars overwrites all three fields with today's date in that calendar and
        // discards typed values; these values are not padded, so "3" appears instead of "03",
        // which parses the same.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioLog_miladi:
                        t[0] = "0";
                        start_Year_edt.setText("" + (pdate.getGrgYear() - 2000));
                        start_mont_edt.setText("" + pdate.getGrgMonth());
                        start_day_edt.setText("" + pdate.getGrgDay());
                        break;

                    case R.id.radioLog_shamsi:
                        t[0] = "1";
                        start_Year_edt.setText("" + (pdate.getShYear() - 1400));
                        start_mont_edt.setText("" + pdate.getShMonth());
                        start_day_edt.setText("" + pdate.getShDay());
                        break;

                }

            }
        });


        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String date;
                if (CheckEditText.checkEdt(start_Year_edt) && CheckEditText.checkEdt(start_mont_edt) && CheckEditText.checkEdt(start_day_edt)) {
                    int yearint;
                    int montint;
                    int dayint;
                    // parseInt throws NumberFormatException on non-numeric text; only text that
                    // passes CheckEditText reaches this point.
                    yearint = Integer.parseInt(CheckEditText.getEdt(start_Year_edt));
                    montint = Integer.parseInt(CheckEditText.getEdt(start_mont_edt));
                    dayint = Integer.parseInt(CheckEditText.getEdt(start_day_edt));

                    if (t[0].equals("0")) {

                        // The + operators run left to right, so 2000 is added as an int before any
                        // concatenation: Gregorian year 3, month 7, day 9 gives "2003/7/9",
                        // unpadded, for the stored log date.
                        date = yearint + 2000 + "/" + montint + "/" + dayint;
                    } else {
                        date = yearint + 1400 + "/" + montint + "/" + dayint;
                    }

                    // The SMS command uses two-digit parts instead: 3, 7 and 9 become "03", "07"
                    // and "09", joined as "030709". A year field above 99 would give three digits.
                    NumberFormat formatter = new DecimalFormat("00");

                    String year = formatter.format(yearint);
                    String mont = formatter.format(montint);
                    String day = formatter.format(dayint);

                    // The template for code "160" carries the placeholders "start", "t" and
                    // "pass", which are filled below.
                    String mesCode = GetSmsCode.getSmsCdoe("160", activity);

                    List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    // get(0) throws IndexOutOfBoundsException when there is no security row for
                    // this mobile number.
                    String pass = systemSecurityTbls.get(0).Password;
                    // Fill the placeholders of the SMS command template
                    mesCode = mesCode.replace("start", year + mont + day);
                    // This runs after "start" because replace("t") changes every letter t. Doing it
                    // earlier would corrupt the "start" placeholder.
                    mesCode = mesCode.replace("t", t[0]);
                    // The password goes in last, so no replacement changes its letters.
                    mesCode = mesCode.replace("pass", pass);

                    // The full date built above goes to sendSmsLog along with the command, and the
                    // description for the same code labels the message.
                    SendSms.sendSmsLog(getMobile.getSimNum(activity), getMobile.getMobile(activity), mesCode, activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDescription("160", activity), date);

                    // The dialog is dismissed only after a send; the toast branch leaves it open
                    // so the fields can be corrected.
                    alert.dismiss();

                } else {
                    Toast.makeText(activity, "همه ورودی ها را پر کنید.", Toast.LENGTH_LONG).show();

                }
            }
        });
        cancell_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

            }
        });

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alert.show();
    }

    /**
     * Records a request for the log of logDate as a pending type-2 message row, closing any
     * earlier pending row first so that only one stays open.
     */
    public static void saveLogTranslate(Activity activity, String logDate) {

        PersianDate pdate = new PersianDate();
        PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d");

        pdformater1.format(pdate);
        // "HH" is the 24-hour clock field, 00 to 23.
        String timeFormat = "HH:mm:ss";
        String currentTime = "";

        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        // The time comes from the device clock in the default time zone.
        currentTime = sdf.format(new Date());

        NumberFormat formatter = new DecimalFormat("00");
        // A pending request is an unviewed row with message type 2 for the current mobile number.
        // Looked up in the form the rows are saved in, with +98 replaced by 0.
        List<MessageTbl> logMessage = MessageTbl.find(MessageTbl.class, "Mobile =? AND IS_VIEW = 0 AND MESSAGE_TYPE = 2", getMobile.getMobile(activity).replace("+98", "0"));
        if (logMessage.isEmpty()) {
            MessageTbl messageTbl_0 = new MessageTbl();
            messageTbl_0.MessageType = 2;
            messageTbl_0.Mobile = getMobile.getMobile(activity).replace("+98", "0");
            messageTbl_0.Time = currentTime;
            // "00" sets only a minimum number of digits: year 1403 stays "1403" and month 7
            // becomes "07", giving "1403/07/09".
            messageTbl_0.Date = formatter.format(pdate.getShYear()) + "/" + formatter.format(pdate.getShMonth()) + "/" + formatter.format(pdate.getShDay());
            messageTbl_0.LogDate = logDate;
            // A body of "*" and a blank error mark a request still waiting for replies.
            messageTbl_0.ErrorMessage = " ";
            messageTbl_0.MessageBody = "*";
            messageTbl_0.save();

        } else {
            // A previous unfinished log request is marked as failed before a new one is stored
            MessageTbl messageTbl_0 = logMessage.get(0);

            // A partial reply, for example Count 3 of Total 5, keeps the text already received;
            // Count 0, or Count equal to Total, replaces the body with a label and the requested
            // LogDate.
            if (logMessage.get(0).Count < logMessage.get(0).Total && logMessage.get(0).Count > 0) {
                messageTbl_0.MessageBody = logMessage.get(0).MessageBody;
                messageTbl_0.ErrorMessage = "برای این گزراش خطایی رخ داده است، مجدادا گزارش این تاریخ را دریافت کنید";

            } else {
                messageTbl_0.MessageBody = "گزارش وقایع روز : " + logMessage.get(0).LogDate;
                messageTbl_0.ErrorMessage = "برای این گزراش خطایی رخ داده است، مجدادا گزارش این تاریخ را دریافت کنید";
            }
            // Setting IsView takes the row out of the pending query, so the next call finds only
            // the new row; only the first match is closed, and any further pending rows stay as
            // they are.
            messageTbl_0.IsView = true;
            messageTbl_0.save();

            MessageTbl messageTbl_1 = new MessageTbl();
            messageTbl_1.MessageType = 2;
            messageTbl_1.MessageBody = "*";
            messageTbl_1.Mobile = getMobile.getMobile(activity).replace("+98", "0");
            messageTbl_1.Time = currentTime;
            messageTbl_1.Date = formatter.format(pdate.getShYear()) + "/" + formatter.format(pdate.getShMonth()) + "/" + formatter.format(pdate.getShDay());
            messageTbl_1.LogDate = logDate;
            messageTbl_1.ErrorMessage = " ";
            messageTbl_1.save();

        }

    }

    /**
     * Sends the device a date-time command built from the template for code "52", in automatic
     * mode or with a manually entered Shamsi or Gregorian date and time.
     */
    public static void dialogSetDateTime(Activity activity) {

        View convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_time, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(convertView);
        final AlertDialog alert = builder.create();

        // Not cancelable; only the cancel button closes it, because sending does not dismiss it.
        alert.setCancelable(false);
        EnglishLocate.english(activity);
        Calendar cal = Calendar.getInstance();
        Date dateTime = cal.getTime();

        PersianDate pdate = new PersianDate();

        PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d");

        pdformater1.format(pdate);

        RadioGroup radioGroupType = convertView.findViewById(R.id.radio_gp);
        RadioGroup radioGroup = convertView.findViewById(R.id.set_time_rgp);

        // t: 0 = Gregorian, 1 = Shamsi; n: 0 = automatic, 1 = manual
        final int[] t = {0};
        // n starts at 1 but is set to 0 below while the manual fields are hidden, so the dialog
        // opens in automatic mode.
        final int[] n = {1};

        final EditText hours = convertView.findViewById(R.id.editText_hours);
        final EditText minuts = convertView.findViewById(R.id.editText_minut);
        final EditText secound = convertView.findViewById(R.id.editText_secound);

        final EditText year = convertView.findViewById(R.id.editText_year);
        final EditText mount = convertView.findViewById(R.id.editText_mount);
        final EditText day = convertView.findViewById(R.id.editText_day);

        Button ok_btn = convertView.findViewById(R.id.ok_time);
        Button cancell_btn = convertView.findViewById(R.id.cancell_time);

        TextView clock = convertView.findViewById(R.id.textView20);
        TextView textView21 = convertView.findViewById(R.id.textView21);

        n[0] = 0;
        hours.setVisibility(View.GONE);
        minuts.setVisibility(View.GONE);
        secound.setVisibility(View.GONE);
        year.setVisibility(View.GONE);
        mount.setVisibility(View.GONE);
        day.setVisibility(View.GONE);
        radioGroupType.setVisibility(View.GONE);

        clock.setVisibility(View.GONE);
        textView21.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.auto_radio:
                        n[0] = 0;
                        hours.setVisibility(View.GONE);
                        minuts.setVisibility(View.GONE);
                        secound.setVisibility(View.GONE);
                        year.setVisibility(View.GONE);
                        mount.setVisibility(View.GONE);
                        day.setVisibility(View.GONE);
                        radioGroupType.setVisibility(View.GONE);

                        clock.setVisibility(View.GONE);
                        textView21.setVisibility(View.GONE);
                        break;
                    case R.id.hand_readio:
                        n[0] = 1;
                        hours.setVisibility(View.VISIBLE);
                        minuts.setVisibility(View.VISIBLE);
                        secound.setVisibility(View.VISIBLE);
                        year.setVisibility(View.VISIBLE);
                        mount.setVisibility(View.VISIBLE);
                        day.setVisibility(View.VISIBLE);
                        radioGroupType.setVisibility(View.VISIBLE);

                        clock.setVisibility(View.VISIBLE);
                        textView21.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });

        // The fields are prefilled from the current local time through the deprecated Date
        // getters, and the year is offset by 1400, so they are not empty even while hidden.
        hours.setText("" + dateTime.getHours());
        minuts.setText("" + dateTime.getMinutes());
        secound.setText("" + dateTime.getSeconds());
        year.setText("" + (pdate.getShYear() - 1400));
        mount.setText("" + pdate.getShMonth());
        day.setText("" + pdate.getShDay());
        radioGroupType.check(R.id.radioButton_shamsi);
        // t is set together with the checked Shamsi button because the listener below is attached
        // only after this check and is not called for it.
        t[0] = 1;

        radioGroupType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioButton_miladi:
                        t[0] = 0;
                        // As in the log dialog, switching calendars replaces typed values with
                        // today's date, unpadded.
                        year.setText("" + (pdate.getGrgYear() - 2000));
                        mount.setText("" + pdate.getGrgMonth());
                        day.setText("" + pdate.getGrgDay());

                        break;

                    case R.id.radioButton_shamsi:
                        t[0] = 1;
                        year.setText("" + (pdate.getShYear() - 1400));
                        mount.setText("" + pdate.getShMonth());
                        day.setText("" + pdate.getShDay());
                        break;

                }
            }
        });

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All six fields are checked even in automatic mode, where they are hidden but
                // still hold their prefilled values.
                if (CheckEditText.checkEdt(hours)
                        && CheckEditText.checkEdt(minuts)
                        && CheckEditText.checkEdt(secound)
                        && CheckEditText.checkEdt(year)
                        && CheckEditText.checkEdt(mount)
                        && CheckEditText.checkEdt(day)) {
                    List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
                    String pass = systemSecurityTbls.get(0).Password;

                    // The template is filled in this order: "pass", then six two-letter
                    // placeholders, then "t" and "n".
                    String mesCode = GetSmsCode.getSmsCdoe("52", activity);
                    NumberFormat formatter = new DecimalFormat("00");

                    mesCode = mesCode.replace("pass", pass);

                    if (n[0] == 1) {
                        // Manual mode pads each value to two digits, so hour 7 and minute 5 become
                        // "07" and "05".
                        mesCode = mesCode.replace("hh", formatter.format(Integer.parseInt(hours.getText().toString())));
                        mesCode = mesCode.replace("mm", formatter.format(Integer.parseInt(minuts.getText().toString())));
                        mesCode = mesCode.replace("ss", formatter.format(Integer.parseInt(secound.getText().toString())));
                        mesCode = mesCode.replace("yy", formatter.format(Integer.parseInt(year.getText().toString())));
                        mesCode = mesCode.replace("oo", formatter.format(Integer.parseInt(mount.getText().toString())));
                        mesCode = mesCode.replace("dd", formatter.format(Integer.parseInt(day.getText().toString())));
                    } else {
                        // Automatic mode ignores the fields and puts "00" in all six placeholders.
                        mesCode = mesCode.replace("hh", "00");
                        mesCode = mesCode.replace("mm", "00");
                        mesCode = mesCode.replace("ss", "00");
                        mesCode = mesCode.replace("yy", "00");
                        mesCode = mesCode.replace("oo", "00");
                        mesCode = mesCode.replace("dd", "00");
                    }
                    // For example, manual entry in Shamsi replaces "t" with "1" and "n" with "1".
                    mesCode = mesCode.replace("t", t[0] + "");
                    mesCode = mesCode.replace("n", n[0] + "");

                    // After sending, the dialog stays open; only cancel dismisses it.
                    SendSms.sendSms(getMobile.getSimNum(activity), getMobile.getMobile(activity), mesCode, activity, getMobile.getSmsSend(activity), GetSmsCode.getSmsDescription("52", activity));


                } else {

                    Toast.makeText(activity, "همه فیلد ها را پر کنید", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancell_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();

            }
        });

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alert.show();
    }

    /**
     * Asks for confirmation, then deletes the current number's messages, updates its security row
     * and opens MessageActivity.
     */
    public static void deleteDialog(Activity activity) {
        // Reuses the dialog_send_sms layout and replaces its title with the delete question.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_send_sms, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setView(convertView);
        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(true);

        TextView title = convertView.findViewById(R.id.textView8_0);
        title.setText("پیامک های این کاربر حذف شوند؟");
        Button yes = convertView.findViewById(R.id.button12);
        Button not = convertView.findViewById(R.id.button13);
        yes.setOnClickListener(yesCall -> {
            // Removes every message row of the current mobile number, in the form sent rows are
            // saved in and in the form with +98 replaced by 0 that replies and log rows are saved in.
            MessageTbl.deleteAll(MessageTbl.class, "Mobile =? OR Mobile =?", getMobile.getMobile(activity), getMobile.getMobile(activity).replace("+98", "0"));
            List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(activity));
            // Assumes a security row exists for this mobile number.
            SystemSecurityTbl systemSecurityTbl = systemSecurityTbls.get(0);
            // Type is set to 100 on the security row of this number before the message screen is
            // opened.
            systemSecurityTbl.Type = 100;
            systemSecurityTbl.save();
            alert.dismiss();
            // Opens a new MessageActivity and finishes the current activity rather than refreshing
            // it in place.
            activity.startActivity(new Intent(activity, MessageActivity.class));
            activity.finish();

        });
        not.setOnClickListener(notClick -> {
            alert.dismiss();
        });
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        alert.show();
    }

    /**
     * Tells the user to check the app's message inbox after a minute for translated reports; it is
     * not cancelable, so only its button closes it.
     */
    public static void logHelpDialog(Activity activity) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.dialog_remote_help, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setView(convertView);
        final AlertDialog alert = alertDialog.create();
        alert.setCancelable(false);
        TextView tv = convertView.findViewById(R.id.textView43);
        Button ok = convertView.findViewById(R.id.help_btn);
        tv.setText("برای مشاهده ترجمه گزارشات\n" +
                "درخواستی بعد از یک دقیقه به\n" +
                "صندوق پیام برنامه مراجعه کنید.");
        ok.setOnClickListener(v -> alert.dismiss());

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
    }


}
