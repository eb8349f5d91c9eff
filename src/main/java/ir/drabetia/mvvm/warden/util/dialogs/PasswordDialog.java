/*
 * Builds a password dialog whose behaviour is chosen by an integer type, backed by the
 * SharedPreferences file "mobile". There "password" holds the entry password and "IsPassword" says
 * whether the entry check is on. Type 5 sets a new password from two matching fields. Type 1 opens
 * MainActivity on a correct password, type 2 checks the old one then opens type 5, and types 3 and
 * 4 toggle the check. Types 6 and 7 send the device password for the current mobile number inside
 * an SMS command.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.CheckEditText;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class PasswordDialog {
    /**
     * Type selects both the setup below and the branch the OK listener takes; smsCode is read only
     * by type 6 and may be empty for the others.
     */
    public static void dialogPassword(int type, Activity activity, String smsCode) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_password, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);

        // The editor is made once and shared by every branch; apply updates the in-memory values
        // at once, so later reads through load see them.
        SharedPreferences load = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        SharedPreferences.Editor savee = load.edit();
        // One-element array so the OK listener can read the flag set by the switch; it is true
        // only for type 5, which sends OK down the new-password branch.
        boolean[] checkNewpassEdt = {false};

        TextView textView = view.findViewById(R.id.password_dialog_title);
        Button okBtn = view.findViewById(R.id.ok_pass_btn);
        Button cancellBtn = view.findViewById(R.id.cancell_pass_btn);
        EditText passwordEdt = view.findViewById(R.id.pass_edt);
        EditText passwordNewEdt = view.findViewById(R.id.pass_new_edt);

        // Any type without a case keeps both fields visible with the flag false, so OK then checks
        // only the first field and does nothing further.
        switch (type) {

            case 1:
                textView.setText("رمز ورود را ورارد کنید");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            case 2:
                textView.setText("برای تعیین رمز جدید رمز قبلی را وارد کنید");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            case 3:
                textView.setText("فعال کردن رمز ورود");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            case 4:
                textView.setText("غیر فعال کردن رمز ورود");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            // Type 5 is the only one that leaves the confirmation field visible.
            case 5:
                textView.setText("تعیین رمز ورود");

                checkNewpassEdt[0] = true;

                break;

            case 6:
                textView.setText("رمز ورود را ورارد کنید");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;


        }

        // Every failure shows a toast and leaves the dialog open; only the success paths below
        // dismiss it.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (checkNewpassEdt[0]) {
                    // Both fields must pass checkEdt, then match exactly, then be 4 to 16
                    // characters long, each failure with its own toast.
                    if (CheckEditText.checkEdt(passwordEdt) && CheckEditText.checkEdt(passwordNewEdt)) {

                        if (CheckEditText.getEdt(passwordEdt).equals(CheckEditText.getEdt(passwordNewEdt))) {
                            // Bounds are inclusive: a 3-character entry is rejected, 4 and 16 are
                            // accepted, and 17 is rejected.
                            if (CheckEditText.getEdt(passwordEdt).length() >= 4 && CheckEditText.getEdt(passwordEdt).length() <= 16) {


                                savee.putString("password", CheckEditText.getEdt(passwordEdt));
                                savee.apply();


                                // Setting a password always turns the entry check on.
                                savee.putBoolean("IsPassword", true);
                                savee.apply();

                                alertDialog.dismiss();

                            } else {
                                Toast.makeText(activity, "رمز باید بین ۴ تا ۱۶ کاراکتر باشد", Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            Toast.makeText(activity, "رمز ها برابر نیستند", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(activity, "همه ورودی ها را پر کنید", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    // If checkEdt rejects the field, the toast at the end is shown and no stored
                    // value is read.
                    if (CheckEditText.checkEdt(passwordEdt)) {
                        switch (type) {

                            case 1:

                                // Typed text is compared with the stored "password", read as ""
                                // when none has been saved.
                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {


                                    alertDialog.dismiss();
                                    // The handler posts to the thread running the click listener,
                                    // the main thread, and starts MainActivity one second after
                                    // the dialog closes. Finishing the current activity means Back
                                    // from MainActivity does not return to the password screen.
                                    Handler handleer = new Handler();
                                    handleer.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Intent in = new Intent(activity, MainActivity.class);
                                            activity.startActivity(in);
                                            activity.finish();

                                        }
                                    }, 1000);


                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case 2:

                                // On a correct old password the check is switched off before the
                                // type 5 dialog opens. If that dialog is cancelled, the check
                                // stays off while "password" still holds the old value.
                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {
                                    savee.putBoolean("IsPassword", false);
                                    savee.apply();

                                    savee.putString("passwordd", "");
                                    savee.apply();
                                    // The new dialog is shown on the same activity with an empty
                                    // smsCode before this one is dismissed.
                                    dialogPassword(5, activity, "");

                                    alertDialog.dismiss();

                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }

                                break;
                            // Type 3 falls through to 4, so both run the same toggle whichever
                            // title was shown.
                            case 3:

                            case 4:
                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {

                                    // Default false means that when no IsPassword has been saved,
                                    // the first correct toggle turns the check on.
                                    if (load.getBoolean("IsPassword", false)) {
                                        savee.putBoolean("IsPassword", false);
                                        savee.apply();
                                    } else {
                                        savee.putBoolean("IsPassword", true);
                                        savee.apply();
                                    }

                                    alertDialog.dismiss();

                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }

                                break;
                            case 6:
                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {


                                    // Expects at least one SystemSecurityTbl row for the mobile
                                    // number from getMobile; only the first row's Password is
                                    // used.
                                    List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?"
                                            , getMobile.getMobile(activity));

                                    String password = systemSecurityTbls.get(0).Password;

                                    int sim = getMobile.getSimNum(activity);
                                    String mobile = getMobile.getMobile(activity);
                                    // replace swaps every "pass" substring, so a template "Xpass"
                                    // with device password "1234" becomes "X1234". The description
                                    // below is looked up from the original template, not the
                                    // filled code.
                                    String code = smsCode.replace("pass", password);

                                    // The SIM slot and mobile number come from getMobile, the same
                                    // source used to find the row above.
                                    SendSms.sendSmsTwo(sim, mobile, code, activity,
                                            getMobile.getSmsSend(activity), GetSmsCode.getSmsDescriptionOfCode(smsCode));

                                    // sendSmsTwo finishes the activity itself, after its
                                    // confirm dialog when that is shown.
                                    alertDialog.dismiss();


                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;


                        }


                    } else {
                        Toast.makeText(activity, "رمز نباید خالی باشد", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cancellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancelling an access check (types 1 and 6) closes the whole activity, so it
                // cannot be used past this point without the password; other types just close the
                // dialog.
                if (type == 1 || type == 6) {
                    activity.finish();

                } else
                    alertDialog.dismiss();

            }
        });

        // Transparent window background lets the layout draw its own frame instead of the default
        // dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
    /**
     * Same flow as dialogPassword but with its own layout, plus type 7. Type 7 shares the
     * entry-prompt setup with types 1 and 6, and its Cancel also finishes the activity.
     */
    public static void dialogPasswordTow(int type, Activity activity, String smsCode) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        // This layout must hold the same view ids as dialog_password, since the lookups below are
        // identical.
        View view = inflater.inflate(R.layout.dialog_password_tow, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);

        SharedPreferences load = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
        SharedPreferences.Editor savee = load.edit();
        boolean[] checkNewpassEdt = {false};

        TextView textView = view.findViewById(R.id.password_dialog_title);
        Button okBtn = view.findViewById(R.id.ok_pass_btn);
        Button cancellBtn = view.findViewById(R.id.cancell_pass_btn);
        EditText passwordEdt = view.findViewById(R.id.pass_edt);
        EditText passwordNewEdt = view.findViewById(R.id.pass_new_edt);

        switch (type) {

            case 1:
            // Types 1, 7 and 6 share the entry-prompt title and hide the confirmation field.
            case 7:
            case 6:
                textView.setText("رمز ورود را ورارد کنید");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            case 2:
                textView.setText("برای تعیین رمز جدید رمز قبلی را وارد کنید");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            case 3:
                textView.setText("فعال کردن رمز ورود");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            case 4:
                textView.setText("غیر فعال کردن رمز ورود");
                passwordNewEdt.setVisibility(View.GONE);
                checkNewpassEdt[0] = false;
                break;

            case 5:
                textView.setText("تعیین رمز ورود");

                checkNewpassEdt[0] = true;

                break;


        }

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // New-password branch, the same as in dialogPassword: both fields filled, equal, 4
                // to 16 characters, then IsPassword on.
                if (checkNewpassEdt[0]) {
                    if (CheckEditText.checkEdt(passwordEdt) && CheckEditText.checkEdt(passwordNewEdt)) {

                        if (CheckEditText.getEdt(passwordEdt).equals(CheckEditText.getEdt(passwordNewEdt))) {
                            if (CheckEditText.getEdt(passwordEdt).length() >= 4 && CheckEditText.getEdt(passwordEdt).length() <= 16) {


                                savee.putString("password", CheckEditText.getEdt(passwordEdt));
                                savee.apply();


                                savee.putBoolean("IsPassword", true);
                                savee.apply();

                                alertDialog.dismiss();

                            } else {
                                Toast.makeText(activity, "رمز باید بین ۴ تا ۱۶ کاراکتر باشد", Toast.LENGTH_SHORT).show();
                            }


                        } else {

                            Toast.makeText(activity, "رمز ها برابر نیستند", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(activity, "همه ورودی ها را پر کنید", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    if (CheckEditText.checkEdt(passwordEdt)) {
                        // Type 5 never reaches this switch because its flag routes it to the
                        // new-password branch above.
                        switch (type) {

                            case 1:

                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {


                                    // Dismissed before the delayed start so the dialog is not left
                                    // attached to an activity that is about to finish.
                                    alertDialog.dismiss();
                                    Handler handleer = new Handler();
                                    handleer.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {

                                            Intent in = new Intent(activity, MainActivity.class);
                                            activity.startActivity(in);
                                            activity.finish();

                                        }
                                    }, 1000);


                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            case 2:

                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {
                                    savee.putBoolean("IsPassword", false);
                                    savee.apply();

                                    savee.putString("passwordd", "");
                                    savee.apply();
                                    // This reopens through dialogPassword, not dialogPasswordTow,
                                    // so the new-password step uses the first layout.
                                    dialogPassword(5, activity, "");

                                    alertDialog.dismiss();

                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }

                                break;
                            case 3:

                            case 4:
                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {

                                    if (load.getBoolean("IsPassword", false)) {
                                        savee.putBoolean("IsPassword", false);
                                        savee.apply();
                                    } else {
                                        savee.putBoolean("IsPassword", true);
                                        savee.apply();
                                    }

                                    alertDialog.dismiss();

                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }

                                break;
                            case 6:
                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {


                                    List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?"
                                            , getMobile.getMobile(activity));

                                    String password = systemSecurityTbls.get(0).Password;

                                    int sim = getMobile.getSimNum(activity);
                                    String mobile = getMobile.getMobile(activity);
                                    // Same substitution as in dialogPassword: every "pass" in
                                    // smsCode becomes the stored device password.
                                    String code = smsCode.replace("pass", password);

                                    SendSms.sendSmsTwo(sim, mobile, code, activity,
                                            getMobile.getSmsSend(activity), GetSmsCode.getSmsDescriptionOfCode(smsCode));

                                    alertDialog.dismiss();


                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                                break;

                            // Like type 6 this sends the device-password SMS, but leaves this
                            // dialog to close with the activity that sendSmsTwo finishes.
                            case 7:
                                if (CheckEditText.getEdt(passwordEdt).equals(load.getString("password", ""))) {

                                    List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?"
                                            , getMobile.getMobile(activity));

                                    String password = systemSecurityTbls.get(0).Password;

                                    int sim = getMobile.getSimNum(activity);
                                    String mobile = getMobile.getMobile(activity);
                                    String code = smsCode.replace("pass", password);

                                    SendSms.sendSmsTwo(sim, mobile, code, activity,
                                            getMobile.getSmsSend(activity), GetSmsCode.getSmsDescriptionOfCode(smsCode));
                                } else {
                                    Toast.makeText(activity, "رمز اشتباه است", Toast.LENGTH_SHORT).show();
                                }
                        }


                    } else {
                        Toast.makeText(activity, "رمز نباید خالی باشد", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cancellBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Type 7 joins the access checks whose Cancel finishes the activity rather than
                // only closing the dialog.
                if (type == 1 || type == 6 || type == 7) {
                    activity.finish();

                } else
                    alertDialog.dismiss();

            }
        });

        // Applied the same way as in dialogPassword, just before the dialog is shown.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
