/*
 * Shows a two-button dialog that sends an on or off SMS command. The caller passes a command
 * template and a title. Clicking either button fills the flag into the template and sends it
 * through SendSms, using the SIM slot and mobile number read from getMobile. The dialog then
 * closes. Back cancels it without sending anything.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

public class DisableEnableDialog {

    public static void disableEnableDialog(Activity activity, String smsCode, String titleString) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_disable_enable, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);
        TextView title = view.findViewById(R.id.title_disable_enable);
        Button disable = view.findViewById(R.id.disable_button);
        Button enable = view.findViewById(R.id.enable_button);
        // One-element array so the anonymous listeners can assign to it, because captured locals
        // must be effectively final. Each click rebuilds it from the unchanged smsCode, so the
        // placeholder is always still present.
        final String[] mySmsCode = {smsCode};
        title.setText(titleString);
        // "t" in the sms code is replaced by the on (1) / off (0) flag
        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace changes every 't' in the template, not just the first; for example a
                // template "ABt" becomes "AB1" here and "AB0" in the disable branch.
                mySmsCode[0] = smsCode.replace("t", "1");
                int simNum = getMobile.getSimNum(activity);
                String mobile = getMobile.getMobile(activity);
                // The last argument is the title plus the word for active, so the two buttons pass
                // SendSms the same title and differ only in that suffix and in the flag.
                SendSms.sendSms(simNum, mobile, mySmsCode[0], activity, getMobile.getSmsSend(activity), titleString+" فعال");
                alertDialog.dismiss();
            }
        });

        disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySmsCode[0] = smsCode.replace("t", "0");
                int simNum = getMobile.getSimNum(activity);
                String mobile = getMobile.getMobile(activity);
                SendSms.sendSms(simNum, mobile, mySmsCode[0], activity, getMobile.getSmsSend(activity), titleString+" غیر فعال");
                alertDialog.dismiss();
            }
        });

        // Transparent window background lets the inflated layout's own background show in place of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
