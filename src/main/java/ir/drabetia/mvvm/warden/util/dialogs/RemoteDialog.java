/*
 * Builds and shows a non-cancelable dialog that fills in an SMS command template and sends it with
 * SendSms to the number returned by getMobile.getMobile. The type argument picks the title and the
 * template keys: "17" or "18" when type is 1, and "15" or "16" for any other value. The radio
 * group chooses between the all-remotes template and the by-ID template. Single-element arrays
 * hold the mutable state (mode, toggle digit, template, description key), because the lambdas and
 * anonymous listeners can only capture effectively final locals. On OK the placeholders "xy", "t"
 * and "pass" are replaced and the message is sent, and the template is then reloaded because the
 * replacement used up its placeholders.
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class RemoteDialog {
    /**
     * Only type 1 and type 2 get a title. Every later branch tests just type == 1, so any other
     * type value behaves like type 2 for templates and descriptions, but it keeps the toggle
     * visible.
     */
    public static void remoteDialog(Activity activity, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_remote, null);
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setView(view);
        AlertDialog alertDialog = adb.create();
        alertDialog.setCancelable(false);
        // remoteid is true while the by-ID radio is selected. The OK handler uses it to choose
        // which placeholders to fill and whether the ID field must be non-empty.
        boolean[] remoteid = {false};
        int[] toggleValue = {0};
        TextView title = view.findViewById(R.id.remote_dialog_title);
        Button ok = view.findViewById(R.id.remote_dialog_ok);
        Button cancell = view.findViewById(R.id.remote_dialog_cancell);
        EditText remotId = view.findViewById(R.id.remote_dialog_id);
        RadioGroup rg = view.findViewById(R.id.remote_dialog_rg);
        ToggleButton OnOf = view.findViewById(R.id.remote_dialog_on_of);
        // SmsCode holds the template for the current mode and is overwritten with the finished
        // message on OK. SmsDisc holds the key passed to GetSmsCode.getSmsDescription, so the
        // description logged with the SMS matches the template that was sent.
        String[] SmsCode = new String[1];
        String[] SmsDisc = new String[1];
        // The row is looked up by the configured mobile number. At least one row must match, or
        // the list.get(0) below throws IndexOutOfBoundsException before the dialog is shown.
        List<SystemSecurityTbl> list = SystemSecurityTbl.find(SystemSecurityTbl.class,
                "Mobile_Number =?",
                getMobile.getMobile(activity));

        //UI

        OnOf.setChecked(true);
        // toggleValue starts at 1 to match the toggle, which is checked on the line above. The
        // click listener keeps the two in step after that (checked gives 1, unchecked gives 0).
        toggleValue[0] = 1;
        switch (type) {
            case 1: {
                title.setText(R.string.remote_title_enable);
                break;
            }
            case 2: {
                title.setText(R.string.remote_title_delete);
                OnOf.setVisibility(View.GONE);
                break;
            }
        }
        OnOf.setOnClickListener(v -> {
            if (OnOf.isChecked()) {
                //ون حالت
                toggleValue[0] = 1;
            } else {
                //اف حالت
                toggleValue[0] = 0;
            }
        });
        // The password is read once, when the dialog opens, and is reused for every send from this
        // dialog instance.
        String pass = list.get(0).Password;
        // The radio is checked before its listener is attached, so no callback fires here. That is
        // why the hidden ID field and remoteid = false are set by hand on the next lines.
        rg.check(R.id.remote_dialog_all);
        remotId.setVisibility(View.GONE);
        remoteid[0] = false;
        if (type == 1) {
            SmsCode[0] = GetSmsCode.getSmsCdoe("17", activity);
        } else {
            SmsCode[0] = GetSmsCode.getSmsCdoe("15", activity);
        }

        remotId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is validated from the character at start, the first inserted
                // character. Only ASCII A–Z (65–90) and a–z (97–122) pass. The start < length
                // guard skips deletions, where start can equal the shortened length.
                if (!remotId.getText().toString().isEmpty()) {
                    if (start < remotId.getText().toString().length()) {
                        // Example: with "a" already typed, entering "3" gives start 1 and char 51,
                        // which is outside both ranges, so the field is cleared. The setText("")
                        // fires this callback again, but the empty-text check then stops it.
                        if (!(s.charAt(start) >= 65 && s.charAt(start) <= 90) &&
                                !(s.charAt(start) >= 97 && s.charAt(start) <= 122)) {
                            remotId.setText("");
                            Toast.makeText(activity, "برای شناسه فقط حروف انگلیسی وارد شود", Toast.LENGTH_LONG).show();
                        }
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //دکمه ها
        if (type == 1) {
            // The template is loaded again together with its description key, so that SmsCode and
            // SmsDisc always refer to the same code before the first OK press.
            SmsDisc[0] = "17";
            SmsCode[0] = GetSmsCode.getSmsCdoe("17", activity);
        } else {
            SmsDisc[0] = "15";
            SmsCode[0] = GetSmsCode.getSmsCdoe("15", activity);
        }
        // "all" selects keys 17/15 and hides the ID field. "by id" selects keys 18/16 and shows
        // it. The template is reloaded on each switch, so a template filled on a previous press is
        // never reused.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.remote_dialog_all: {
                    remoteid[0] = false;
                    remotId.setVisibility(View.GONE);
                    if (type == 1) {
                        SmsDisc[0] = "17";
                        SmsCode[0] = GetSmsCode.getSmsCdoe("17", activity);
                    } else {
                        SmsDisc[0] = "15";
                        SmsCode[0] = GetSmsCode.getSmsCdoe("15", activity);
                    }
                    break;
                }
                case R.id.remote_dialog_by_id: {
                    remoteid[0] = true;
                    remotId.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        SmsDisc[0] = "18";
                        SmsCode[0] = GetSmsCode.getSmsCdoe("18", activity);
                    } else {
                        SmsDisc[0] = "16";
                        SmsCode[0] = GetSmsCode.getSmsCdoe("16", activity);
                    }
                    break;
                }
            }

        });
        // The ID is limited to two characters, the same limit RemoteNameDialog applies to its ID
        // field.
        remotId.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In all-remotes mode no ID is needed, so only "t" (type 1 only) and "pass" are
                // filled before sending.
                if (!remoteid[0]) {
                    //اگر شناسه وارد نشده
                    //رمز
                    //t
                    if (type == 1) {
                        // String.replace changes every occurrence, so every "t" in the text at
                        // this point becomes the toggle digit (1 on, 0 off); the password goes in
                        // after it, so its letters stay as they are.
                        SmsCode[0] = SmsCode[0].replace("t", String.valueOf(toggleValue[0]));
                        SmsCode[0] = SmsCode[0].replace("pass", pass);
                    } else {
                        SmsCode[0] = SmsCode[0].replace("pass", pass);
                    }

                    //sms call method
                    SendSms.sendSms(getMobile.getSimNum(activity), getMobile.getMobile(activity),
                            SmsCode[0], activity, getMobile.getSmsSend(activity),
                            GetSmsCode.getSmsDescription(SmsDisc[0], activity));
                    // After sending, the dialog returns to all-remotes state and reloads the raw
                    // template, so the next OK press starts again from unfilled placeholders.
                    remoteid[0] = false;
                    remotId.setVisibility(View.GONE);
                    if (type == 1) {
                        SmsDisc[0] = "17";
                        SmsCode[0] = GetSmsCode.getSmsCdoe("17", activity);
                    } else {
                        SmsDisc[0] = "15";
                        SmsCode[0] = GetSmsCode.getSmsCdoe("15", activity);
                    }


                    // This replaces the radio listener with one that uses the same mapping. The OK
                    // button never dismisses the dialog, so the user can switch modes and send
                    // again.
                    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            switch (checkedId) {
                                case R.id.remote_dialog_all: {
                                    remoteid[0] = false;
                                    remotId.setVisibility(View.GONE);
                                    if (type == 1) {
                                        SmsDisc[0] = "17";
                                        SmsCode[0] = GetSmsCode.getSmsCdoe("17", activity);
                                    } else {
                                        SmsDisc[0] = "15";
                                        SmsCode[0] = GetSmsCode.getSmsCdoe("15", activity);
                                    }
                                    break;
                                }
                                case R.id.remote_dialog_by_id: {
                                    remoteid[0] = true;
                                    remotId.setVisibility(View.VISIBLE);
                                    if (type == 1) {
                                        SmsDisc[0] = "18";
                                        SmsCode[0] = GetSmsCode.getSmsCdoe("18", activity);
                                    } else {
                                        SmsDisc[0] = "16";
                                        SmsCode[0] = GetSmsCode.getSmsCdoe("16", activity);
                                    }
                                    break;
                                }
                            }
                        }
                    });

                } else {
                    //اگر شناسه وارد شود
                    //شناسه
                    //رمز
                    //t
                    if (!remotId.getText().toString().isEmpty()) {
                        // "xy" is filled first with the upper-cased ID, so "ab" becomes "AB".
                        // String.replace is case-sensitive, so upper-casing also keeps a letter t
                        // in the ID from being turned into the toggle digit by the next
                        // replacement.
                        if (type == 1) {
                            SmsCode[0] = SmsCode[0].replace("xy", remotId.getText().toString().toUpperCase());
                            SmsCode[0] = SmsCode[0].replace("t", String.valueOf(toggleValue[0]));
                            // The password goes in last, so neither replacement changes its letters.
                            if (!remotId.getText().toString().isEmpty()) {
                                SmsCode[0] = SmsCode[0].replace("pass", pass);
                            }
                        } else {
                            // For types other than 1, the same xy, t, pass order is applied to the
                            // 15/16 templates.
                            SmsCode[0] = SmsCode[0].replace("xy", remotId.getText().toString().toUpperCase());
                            SmsCode[0] = SmsCode[0].replace("t", String.valueOf(toggleValue[0]));
                            if (!remotId.getText().toString().isEmpty()) {
                                SmsCode[0] = SmsCode[0].replace("pass", pass);
                            }
                        }

                        // The description gets the ID as typed (not upper-cased) in parentheses.
                        // For ID "ab" it ends with "( ab)".
                        SendSms.sendSms(getMobile.getSimNum(activity), getMobile.getMobile(activity),
                                SmsCode[0], activity, getMobile.getSmsSend(activity),
                                GetSmsCode.getSmsDescription(SmsDisc[0], activity) + "( " + remotId.getText().toString() + ")");
                        // After a by-ID send, the dialog stays in by-ID mode with the ID text kept
                        // and the by-ID template reloaded, ready for another send.
                        remoteid[0] = true;
                        remotId.setVisibility(View.VISIBLE);
                        if (type == 1) {
                            SmsDisc[0] = "18";
                            SmsCode[0] = GetSmsCode.getSmsCdoe("18", activity);
                        } else {
                            SmsDisc[0] = "16";
                            SmsCode[0] = GetSmsCode.getSmsCdoe("16", activity);
                        }

                        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                switch (checkedId) {
                                    case R.id.remote_dialog_all: {
                                        remoteid[0] = false;
                                        remotId.setVisibility(View.GONE);
                                        if (type == 1) {
                                            SmsDisc[0] = "17";
                                            SmsCode[0] = GetSmsCode.getSmsCdoe("17", activity);
                                        } else {
                                            SmsDisc[0] = "15";
                                            SmsCode[0] = GetSmsCode.getSmsCdoe("15", activity);
                                        }
                                        break;
                                    }
                                    case R.id.remote_dialog_by_id: {
                                        remoteid[0] = true;
                                        remotId.setVisibility(View.VISIBLE);
                                        if (type == 1) {
                                            SmsDisc[0] = "18";
                                            SmsCode[0] = GetSmsCode.getSmsCdoe("18", activity);
                                        } else {
                                            SmsDisc[0] = "16";
                                            SmsCode[0] = GetSmsCode.getSmsCdoe("16", activity);
                                        }
                                        break;
                                    }
                                }
                            }
                        });
                    } else {
                        // With an empty ID, nothing is sent and SmsCode keeps its unfilled
                        // template.
                        Toast.makeText(activity, "شناسه نباید خالی باشد", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        cancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is the only control that closes this dialog.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
        // getWindow() is called after show(), and the transparent background lets the layout's own
        // shape show through instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


    }
}
