/*
 * Shows a non-cancelable dialog for naming an item, then sends an SMS built from a code template,
 * an on/off flag and the typed name. The toggle sets a flag that, on OK, turns every "t" in the
 * template into "1" or "0"; the name is then appended and the text goes out through SendSms using
 * the number, SIM and send setting from getMobile. While the user types, a text watcher looks at
 * the typed characters and picks a shorter or longer length limit for the name field. Cancel only
 * closes the dialog.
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
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

public class SetNameDialog {
    /**
     * smsCode is the template that OK rewrites; MainCode picks the limit for non-Latin names and,
     * as a string, is passed to GetSmsCode.getSmsDescription to build the description handed to
     * SendSms.
     */
    public static void setNameDialog(final Activity activity, String smsCode, final String title, final int MainCode) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_set_name, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Because the dialog cannot be cancelled, only OK (after a send) and Cancel close it.
        alertDialog.setCancelable(false);

        // One-element arrays let the anonymous listeners below change values captured from this
        // method.
        final boolean[] status = {false};
        final String[] mySmsCode = {smsCode};

        final TextInputLayout textInputLayout = view.findViewById(R.id.input_mobile_security);
        TextView titleTextView = view.findViewById(R.id.textView24);
        Button okButton = view.findViewById(R.id.button9);
        Button cancellButton = view.findViewById(R.id.button10);
        final EditText nameEditText = view.findViewById(R.id.editText8);
        final ToggleButton onOffButton = view.findViewById(R.id.toggleButton);

        // true while the length limit is still decided by the typed characters
        final boolean[] lang = {true};

        titleTextView.setText("نام گزاری : " + title);
        // The toggle starts checked, so status starts true to match it.
        onOffButton.setChecked(true);
        status[0] = true;

        onOffButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // status mirrors the toggle on every click, so OK always reads the toggle's latest
                // state.
                if (onOffButton.isChecked()) {
                    status[0] = true;
                } else {
                    status[0] = false;
                }
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change at position 0, such as the first character or a replacement of the
                // whole text, reopens language detection.
                if (start == 0) {
                    lang[0] = true;
                }
                int persianLen;
                int englishLen;
                // Latin names may hold 38 characters either way; other names are capped at 15, or
                // at 30 when MainCode is 99.
                if (MainCode != 99) {
                    persianLen = 15;
                    englishLen = 38;
                } else {
                    persianLen = 30;
                    englishLen = 38;
                }
                if (!nameEditText.getText().toString().isEmpty()) {
                    // A deletion leaves start at or past the new text length, so this check keeps
                    // charAt from reading past the end.
                    if (start < nameEditText.getText().toString().length()) {
                        if (lang[0]) {
                            int ch = s.charAt(start);
                            // The two ranges are ASCII A-Z and a-z. For example, typing "Ab" keeps
                            // the limit at 38.
                            if ((ch >= 65 && ch <= 90) || (ch >= 97 && ch <= 122)) {
                                nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(englishLen)});
                                textInputLayout.setCounterMaxLength(englishLen);
                            } else {
                                // Detection stops at the first non-Latin character. After "Ab"
                                // plus a Persian letter the limit drops to 15 and stays there
                                // until a change at position 0.
                                lang[0] = false;
                                nameEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(persianLen)});
                                textInputLayout.setCounterMaxLength(persianLen);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mySmsCode[0] is rewritten in place, so the "t" placeholders are gone after this
                // click.
                if (status[0]) {
                    mySmsCode[0] = mySmsCode[0].replace("t", "1");
                } else {
                    mySmsCode[0] = mySmsCode[0].replace("t", "0");
                }

                // With a name, the name is appended and the description names both the item and
                // the new name.
                if (!nameEditText.getText().toString().isEmpty()) {
                    mySmsCode[0] = mySmsCode[0] + nameEditText.getText().toString();
                    SendSms.sendSms(
                            getMobile.getSimNum(activity),
                            getMobile.getMobile(activity),
                            mySmsCode[0],
                            activity,
                            getMobile.getSmsSend(activity),
                            "تغییر نام " + GetSmsCode.getSmsDescription("" + MainCode, activity) + " به "
                                    + nameEditText.getText().toString()
                    );
                    // The toast shows the exact SMS text that was sent.
                    Toast.makeText(activity, mySmsCode[0], Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                } else if (!status[0]) {
                    mySmsCode[0] = mySmsCode[0] + nameEditText.getText().toString();
                    SendSms.sendSms(
                            getMobile.getSimNum(activity),
                            getMobile.getMobile(activity),
                            mySmsCode[0],
                            activity,
                            getMobile.getSmsSend(activity),
                            GetSmsCode.getSmsDescription("" + MainCode, activity)
                    );
                    Toast.makeText(activity, mySmsCode[0], Toast.LENGTH_LONG).show();
                    alertDialog.dismiss();
                } else {
                    // With an empty name and the toggle on, nothing is sent and the dialog stays
                    // open, with the template's "t" restored for the next OK.
                    mySmsCode[0] = smsCode;
                    Toast.makeText(activity, "نام نباید خالی باشد", Toast.LENGTH_LONG).show();
                }
            }
        });

        cancellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
