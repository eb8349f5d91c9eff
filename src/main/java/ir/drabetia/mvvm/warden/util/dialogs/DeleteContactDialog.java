/*
 * Builds and shows a dialog for choosing a fixed label or an ID from 01 to 15 and, on OK, sends an
 * SMS built from template code "31". The spinner listener stores the chosen index in a one-element
 * array, which the OK handler reads later. The OK handler looks up the stored password for the
 * saved mobile number and fills the template's "pass" and "xy" placeholders. It then hands the
 * text to SendSms with the SIM slot and send flag read from preferences.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class DeleteContactDialog {

    public static void deleteContactDialog(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_contact, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // Back and outside taps do not close the dialog, and OK does not dismiss it, so only the
        // cancel button closes it.
        alertDialog.setCancelable(false);
        final Button okButton = view.findViewById(R.id.contact_dialog_ok);
        final Button cancellButton = view.findViewById(R.id.contact_dialog_cancell);
        final Spinner spinner = view.findViewById(R.id.contact_spinner_delete);

        // This is a one-element array so the anonymous listener can write to it. It starts at 0,
        // which matches the spinner's first entry, so OK works even before any selection event
        // arrives.
        final int[] selectedPosition = new int[1];
        final String[] userIds = new String[16];
        userIds[0] = "حذف همه";
        // Indices 1 to 15 get two-digit labels, for example 7 becomes "07". These strings are also
        // what gets put into the SMS.
        for (int i = 1; i < 16; i++) {
            NumberFormat formatter = new DecimalFormat("00");
            userIds[i] = formatter.format(i);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                R.layout.my_simple_spinner_item,
                userIds);
        adapter.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition[0] = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code uses the first row matching the saved mobile number and assumes at
                // least one such row exists.
                List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class,
                        "Mobile_Number =?",
                        getMobile.getMobile(activity));
                String pass = systemSecurityTbls.get(0).Password;
                String smsCode = GetSmsCode.getSmsCdoe("31", activity);
                String mobile = getMobile.getMobile(activity);
                smsCode = smsCode.replace("pass", pass);
                // Index 0 holds a text label, not a number, so it is sent as "00". Any other index
                // sends its own label, for example index 5 sends "05".
                if (selectedPosition[0] == 0) {
                    smsCode = smsCode.replace("xy", "00");
                } else {
                    smsCode = smsCode.replace("xy", userIds[selectedPosition[0]]);
                }
                // The description adds the spinner's text, so index 0 shows the label rather than
                // "00".
                SendSms.sendSms(getMobile.getSimNum(activity), mobile, smsCode, activity, getMobile.getSmsSend(activity)
                        , GetSmsCode.getSmsDescription("31", activity) + " (شناسه "+ userIds[selectedPosition[0]] + ")");
            }
        });
        cancellButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
