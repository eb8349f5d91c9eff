/*
 * Shows a non-cancelable dialog that collects a two-letter remote ID, an on/off choice and an
 * optional remote name, builds one SMS and sends it with SendSms.sendSmsHelpDialog, then closes.
 * Type 1 uses template "20"; any other type uses "21". The toggle listener and the OK handler both
 * derive toggleValue from the toggle state, where unchecked gives 1 and checked gives 0. The lng
 * flag decides from the name's first character whether the name is capped at 38 or 16 characters.
 * remoteHelpDialog separately shows an information dialog with a single dismiss button.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.material.textfield.TextInputLayout;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class RemoteNameDialog {
    /**
     * Type 1 labels the toggle as enable/disable and can hide the name field. Other types label it
     * with the with-ID/without-ID strings and always keep the name field visible.
     */
    public static void remoteNameDialog(Activity activity, int type) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_remote_name, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setView(v);
        AlertDialog alertDialog = adb.create();
        alertDialog.setCancelable(false);

        // lng stays true while the name's first character is an ASCII letter. It selects the
        // longer length cap.
        boolean[] lng = {true};
        TextInputLayout textInputLayout = v.findViewById(R.id.input_mobile_remote);
        Button btnCancell = v.findViewById(R.id.button_cancel_name);
        Button btnOk = v.findViewById(R.id.button_ok_name);
        TextView textView = v.findViewById(R.id.title_name_remote);
        EditText editText = v.findViewById(R.id.remoteid_dialog);
        EditText editName = v.findViewById(R.id.remoteid_name_dialog);
        ToggleButton toggleButton_on_of_name = v.findViewById(R.id.toggleButton_onoff_name);

        //ui
        int[] toggleValue = {0};
        if (type == 1) {
            toggleButton_on_of_name.setText(activity.getString(R.string.enable_system));
            textView.setText(R.string.remote_name);
            toggleButton_on_of_name.setTextOff(activity.getString(R.string.enable_system));
            toggleButton_on_of_name.setTextOn(activity.getString(R.string.disable_system));
        } else {
            textView.setText(R.string.remote_add);
            toggleButton_on_of_name.setTextOn(activity.getString(R.string.remote_na_shenas));
            toggleButton_on_of_name.setTextOff(activity.getString(R.string.remote_shenas));
        }
        // The toggle starts unchecked while toggleValue is 0. The OK handler recomputes the value,
        // so an untouched toggle is sent as 1.
        toggleButton_on_of_name.setChecked(false);

        // isChecked() already reflects the new state when this runs. Unchecking gives 1 and shows
        // the name field. Checking gives 0, and only type 1 hides the name field.
        toggleButton_on_of_name.setOnClickListener(toggleClick -> {
            if (!toggleButton_on_of_name.isChecked()) {
                //ون حالت
                toggleValue[0] = 1;
                editName.setVisibility(View.VISIBLE);
                textInputLayout.setVisibility(View.VISIBLE);
            } else {
                //اف حالت
                toggleValue[0] = 0;
                if (type == 1) {
                    textInputLayout.setVisibility(View.GONE);
                    editName.setVisibility(View.GONE);
                }
            }
        });

        //فیلتر ورودی
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        // The ID accepts only ASCII letters (65–90, 97–122), checked at the first inserted
        // character. Any other character clears the whole field and shows a toast.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //شناسه
                if (!editText.getText().toString().isEmpty()) {
                    if (start < editText.getText().toString().length()) {
                        if (!(s.charAt(start) >= 65 && s.charAt(start) <= 90) &&
                                !(s.charAt(start) >= 97 && s.charAt(start) <= 122)) {
                            editText.setText("");
                            Toast.makeText(activity, "برای شناسه فقط حروف انگلیسی وارد شود", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //نام ریموت
        editName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit at position 0 can change the first character, so the language check is
                // re-armed there.
                if (start == 0) {
                    lng[0] = true;
                }
                if (!editName.getText().toString().isEmpty()) {
                    // While lng is true, an ASCII letter at the edit position sets a 38-character
                    // cap and counter. Any other character sets lng false and a 16-character cap,
                    // which holds until an edit at position 0 re-arms the check. A new
                    // LengthFilter replaces the old one, so only one cap is active at a time.
                    if (start < editName.getText().toString().length() && lng[0]) {
                        if ((s.charAt(start) >= 65 && s.charAt(start) <= 90) || (s.charAt(start) >= 97 && s.charAt(start) <= 122)) {
                            editName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(38)});
                            textInputLayout.setCounterMaxLength(38);
                        } else {
                            lng[0] = false;
                            editName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                            textInputLayout.setCounterMaxLength(16);
                        }

                    }
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //دکمه ها

        btnOk.setOnClickListener(okClick -> {
            // The toggle state is read again here, so the sent digit depends only on the toggle at
            // click time. Checked gives 0, unchecked gives 1.
            if (toggleButton_on_of_name.isChecked()) {
                toggleValue[0] = 0;
                if (type == 1) {
                    editName.setVisibility(View.GONE);
                }
            } else {
                toggleValue[0] = 1;
                editName.setVisibility(View.VISIBLE);
            }

            // Unlike RemoteDialog, the password is read at each OK press. A matching row must
            // exist, or get(0) throws.
            List<SystemSecurityTbl> list = SystemSecurityTbl.find(SystemSecurityTbl.class,
                    "Mobile_Number =?",
                    getMobile.getMobile(activity));
            String pass = list.get(0).Password;
            if (!editText.getText().toString().isEmpty()) {
                //اگر شناسه خالی نبود
                if (type == 2) {
                    if (toggleValue[0] == 1) {
                        //ون حالت
                        toggleValue[0] = 1;

                    } else if (toggleValue[0] == 0) {
                        //اف حالت
                        toggleValue[0] = 0;
                    }
                }

                // The ID is upper-cased before it goes into "xy". Every replacement chain below
                // fills "t" before inserting the ID, so the ID itself is never touched by the "t"
                // replacement.
                String REMOTEID = editText.getText().toString().toUpperCase();
                String Sms;
                // For type 1, the name is appended only when the toggle value is 1 and the name is
                // non-empty. With value 0, only the placeholders are filled.
                if (type == 1) {
                    Sms = GetSmsCode.getSmsCdoe("20", activity);
                    if (toggleValue[0] == 1) {
                        if (!editName.getText().toString().isEmpty()) {//اگر نام ریموت خالی نبود
                            //رمز
                            //t
                            //xy
                            //نام ریموت
                            Sms = Sms.replace("t", toggleValue[0] + "");
                            Sms = Sms.replace("xy", REMOTEID);
                            Sms = Sms.replace("pass", pass);
                            // The name is appended after every replacement, so any "t", "xy" or
                            // "pass" inside the name reaches the SMS unchanged.
                            Sms = Sms + editName.getText().toString();
                        } else {//اگر نام ریموت خالی بود
                            //رمز
                            //t
                            //xy
                            Sms = Sms.replace("t", toggleValue[0] + "");
                            Sms = Sms.replace("xy", REMOTEID);
                            Sms = Sms.replace("pass", pass);
                        }
                    } else if (toggleValue[0] == 0) {
                        //رمز
                        //t
                        //xy
                        Sms = Sms.replace("t", toggleValue[0] + "");
                        Sms = Sms.replace("xy", REMOTEID);
                        Sms = Sms.replace("pass", pass);
                    }
                } else {
                    // For other types, the name is appended whenever it is non-empty, whatever the
                    // toggle value.
                    Sms = GetSmsCode.getSmsCdoe("21", activity);
                    if (!editName.getText().toString().isEmpty()) {//اگر نام ریموت خالی نبود
                        //رمز
                        //t
                        //xy
                        //نام ریموت
                        Sms = Sms.replace("t", toggleValue[0] + "");
                        Sms = Sms.replace("xy", REMOTEID);
                        Sms = Sms.replace("pass", pass);
                        Sms = Sms + editName.getText().toString();
                    } else {//اگر نام ریموت خالی بود
                        //رمز
                        //t
                        //xy
                        Sms = Sms.replace("t", toggleValue[0] + "");
                        Sms = Sms.replace("xy", REMOTEID);
                        Sms = Sms.replace("pass", pass);
                    }
                }


                //توابع مربوط به ارسال پیامک

                if (type == 1) {
                    // The description ends with the ID as typed, for example "شناسه(ab)". The last
                    // argument is false for type 1 and true for the other types.
                    SendSms.sendSmsHelpDialog(getMobile.getSimNum(activity), getMobile.getMobile(activity),
                            Sms, activity, getMobile.getSmsSend(activity),
                            GetSmsCode.getSmsDescription("20", activity) + " شناسه(" + getRemoteId(editText) + ")", false);
                } else {
                    SendSms.sendSmsHelpDialog(getMobile.getSimNum(activity), getMobile.getMobile(activity),
                            Sms, activity, getMobile.getSmsSend(activity),
                            GetSmsCode.getSmsDescription("21", activity) + " شناسه(" + getRemoteId(editText) + ")", true);
                }


                // The dialog closes only after a send. An empty ID keeps it open with a toast.
                alertDialog.dismiss();
            } else {
                Toast.makeText(activity, "شناسه نباید خالی باشد", Toast.LENGTH_LONG).show();
            }
        });
        btnCancell.setOnClickListener(cancelClick -> alertDialog.dismiss());
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns the typed ID, or a fixed Persian label when the field is empty. From the OK handler
     * the field is already known to be non-empty.
     */
    private static String getRemoteId(EditText editText) {
        String REMOTE = "بدون شناسه";
        if (!editText.getText().toString().isEmpty()) {
            REMOTE = editText.getText().toString();
        }
        return REMOTE;
    }

    /**
     * Inflates the help layout into a non-cancelable dialog whose single button closes it.
     */
    public static void remoteHelpDialog(Activity activity) {
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_remote_help, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setView(v);
        AlertDialog alertDialog = adb.create();
        alertDialog.setCancelable(false);


        Button btnOk = v.findViewById(R.id.help_btn);

        btnOk.setOnClickListener(okClick -> alertDialog.dismiss());

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
    }
}
