/*
 * Shows a dialog for SIM operator settings and sends them to a device by SMS. A radio group either
 * picks one of three preset operators, which hides the four text fields, or picks manual entry,
 * which shows them. On OK the password stored for the current mobile number in SystemSecurityTbl
 * replaces "pass" in the template. Four slash-padded fields are then appended, each ending with
 * "A", and the result goes through SendSms. The operator field accepts only Latin letters, and any
 * other character clears it.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.CheckEditText;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class SimCardSettingDialog {

    public static void simCardSettingDialog(final Activity activity) {

        // cod is the placeholder text in the template that is replaced by the stored password.
        final String cod = "pass";
        final String[] smsCode = {"ApassA021A"};
        // The four strings hold preset values for the chosen operator; the arrays let the OK
        // listener assign them.
        final String[] sharjOrginal = {""};
        final String[] reSharjOrginal = {""};
        final String[] operatorOrginal = {""};
        final String[] ntpOrginal = {""};

        // These builders are replaced by fixed-width runs of "/" on every OK, so each message
        // starts from blank fields.
        final StringBuilder[] sharj = {new StringBuilder()};
        final StringBuilder[] resharj = {new StringBuilder()};
        final StringBuilder[] operator = {new StringBuilder()};
        final StringBuilder[] ntpStrint = {new StringBuilder()};


        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.dialog_sim_setting, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);

        final int[] operator_int = {0};// 0= manual , 1=mtn , 2=mci , 3=ri ,

        final Button okBtn = view.findViewById(R.id.ok_sim_dialog);
        Button cancelBtn = view.findViewById(R.id.cancel_sim_dialog);
        EditText sharjEdt = view.findViewById(R.id.sharj_edt);
        EditText resharjEdt = view.findViewById(R.id.resharj_edt);
        EditText ntpEdt = view.findViewById(R.id.ntp_edt2);
        EditText operatorEdt = view.findViewById(R.id.operator_edt);
        RadioGroup operatorGroup = view.findViewById(R.id.operator_rgp);
        operatorEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!operatorEdt.getText().toString().isEmpty()) {
                    if (start < operatorEdt.getText().toString().length()) {
                        // Only the character at the edit position is checked. A non-Latin
                        // character typed anywhere clears the whole field.
                        int ch = s.charAt(start);

                        if ((ch >= 65 && ch <= 90) || (ch >= 97 && ch <= 122)) {
                        } else {
                            // setText("") fires this watcher again with empty text, and the
                            // isEmpty check above ends that second pass.
                            operatorEdt.setText("");
                            Toast.makeText(activity, "برای اپراتور فقط حروف انگلیسی وارد شود", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The initial check is made before the listener is attached, so no callback runs for it.
        // operator_int stays 0, which matches "other".
        operatorGroup.check(R.id.radio_other);
        operatorGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each preset hides all four fields; only radio_other shows them again for manual
                // entry.
                switch (checkedId) {
                    case R.id.radio_mtn:
                        operator_int[0] = 1;
                        sharjEdt.setVisibility(View.GONE);
                        resharjEdt.setVisibility(View.GONE);
                        operatorEdt.setVisibility(View.GONE);
                        ntpEdt.setVisibility(View.GONE);
                        break;
                    case R.id.radio_mci:
                        operator_int[0] = 2;
                        sharjEdt.setVisibility(View.GONE);
                        resharjEdt.setVisibility(View.GONE);
                        operatorEdt.setVisibility(View.GONE);
                        ntpEdt.setVisibility(View.GONE);
                        break;
                    case R.id.radio_ri:
                        operator_int[0] = 3;
                        sharjEdt.setVisibility(View.GONE);
                        resharjEdt.setVisibility(View.GONE);
                        operatorEdt.setVisibility(View.GONE);
                        ntpEdt.setVisibility(View.GONE);
                        break;
                    case R.id.radio_other:
                        operator_int[0] = 0;
                        sharjEdt.setVisibility(View.VISIBLE);
                        resharjEdt.setVisibility(View.VISIBLE);
                        operatorEdt.setVisibility(View.VISIBLE);
                        ntpEdt.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The password comes from the first row that matches the current mobile number.
                List<SystemSecurityTbl> systemSecurityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class,
                        "Mobile_Number =?", getMobile.getMobile(activity));// find data from database
                String pass = systemSecurityTblList.get(0).Password;
                sharj[0] = new StringBuilder("////////////////");
                resharj[0] = new StringBuilder("////////////////");
                operator[0] = new StringBuilder("////////////////////");
                ntpStrint[0] = new StringBuilder("////////////////////////////////");

                if (operator_int[0] == 0) {

                    // The message is sent only if CheckEditText.checkEdt returns true for at least
                    // one of the four fields.
                    if (CheckEditText.checkEdt(sharjEdt)
                            || CheckEditText.checkEdt(resharjEdt)
                            || CheckEditText.checkEdt(operatorEdt)
                            || CheckEditText.checkEdt(ntpEdt)
                    ) {
                        if (CheckEditText.checkEdt(sharjEdt)) {
                            // Typed text overwrites the slash field from the left. For example,
                            // "*555#" replaces the first five slashes and the rest stay "/".
                            for (int a = 0; a < sharjEdt.length(); a++) {
                                sharj[0].setCharAt(a, sharjEdt.getText().toString().charAt(a));
                            }
                        }
                        if (CheckEditText.checkEdt(resharjEdt)) {
                            for (int a = 0; a < resharjEdt.length(); a++) {
                                resharj[0].setCharAt(a, resharjEdt.getText().toString().charAt(a));
                            }
                        }
                        if (CheckEditText.checkEdt(operatorEdt)) {
                            for (int a = 0; a < operatorEdt.length(); a++) {
                                operator[0].setCharAt(a, operatorEdt.getText().toString().charAt(a));
                            }
                        }
                        if (CheckEditText.checkEdt(ntpEdt)) {
                            for (int a = 0; a < ntpEdt.length(); a++) {
                                ntpStrint[0].setCharAt(a, ntpEdt.getText().toString().charAt(a));
                            }
                        }

                        // The template with the password in place of "pass" starts the message.
                        String mySmsCode = smsCode[0].replace(cod, pass);

                        // The message is the template followed by charge, recharge, operator and
                        // NTP fields, each ending with "A".
                        mySmsCode = mySmsCode + sharj[0] + "A"
                                + resharj[0] + "A"
                                + operator[0] + "A"
                                + ntpStrint[0] + "A";
                        SendSms.sendSms(
                                getMobile.getSimNum(activity),
                                getMobile.getMobile(activity),
                                mySmsCode,
                                activity,
                                getMobile.getSmsSend(activity),
                                "تنظیمات ساعت و تاریخ بصورت دستی "
                        );
                    } else {
                        Toast.makeText(activity, "حداقل یک ورودی باید پر شوند", Toast.LENGTH_SHORT).show();
                    }
                    // The dialog closes whether or not a message was sent.
                    dialog.dismiss();

                } else {
                    // Each case fills the preset charge and recharge codes, operator name and NTP
                    // server for the chosen operator.
                    switch (operator_int[0]) {
                        case 1:
                            sharjOrginal[0] = "*144*1#";
                            reSharjOrginal[0] = "*141*#";
                            operatorOrginal[0] = "mtnirancell";
                            ntpOrginal[0] = "3.ir.pool.ntp.org///////////////";
                            break;
                        case 2:
                            sharjOrginal[0] = "*140*11#";
                            reSharjOrginal[0] = "*140*##";
                            operatorOrginal[0] = "mcinet";
                            ntpOrginal[0] = "3.ir.pool.ntp.org///////////////";

                            break;
                        case 3:
                            sharjOrginal[0] = "*140#";
                            reSharjOrginal[0] = "*141*#";
                            operatorOrginal[0] = "Rightel";
                            ntpOrginal[0] = "3.ir.pool.ntp.org///////////////";
                            break;
                    }

                    // Only the first three presets are copied into slash fields. The NTP preset
                    // already carries its own slash padding and is appended directly, so ntpStrint
                    // is unused here.
                    for (int a = 0; a < sharjOrginal[0].length(); a++) {
                        sharj[0].setCharAt(a, sharjOrginal[0].charAt(a));
                    }
                    for (int a = 0; a < reSharjOrginal[0].length(); a++) {
                        resharj[0].setCharAt(a, reSharjOrginal[0].charAt(a));
                    }
                    for (int a = 0; a < operatorOrginal[0].length(); a++) {
                        operator[0].setCharAt(a, operatorOrginal[0].charAt(a));
                    }
                    // In the preset branch the dialog closes before the SMS is sent.
                    dialog.dismiss();
                    String mySmsCode = smsCode[0].replace(cod, pass);

                    mySmsCode = mySmsCode + sharj[0] + "A"
                            + resharj[0] + "A"
                            + operator[0] + "A"
                            + ntpOrginal[0] + "A";
                    SendSms.sendSms(
                            getMobile.getSimNum(activity),
                            getMobile.getMobile(activity),
                            mySmsCode,
                            activity,
                            getMobile.getSmsSend(activity),
                            "تنظیمات ساعت و تاریخ بصورت دستی "
                    );
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The transparent window background lets the layout's own shape show instead of the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
