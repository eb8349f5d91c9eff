/*
 * Sends one activation SMS without showing a layout. It picks a code key from the notification
 * type returned by getMobile.getNotif. If a password prompt is enabled, it hands the raw code to
 * PasswordDialog. Otherwise it substitutes the stored system password and sends the SMS directly.
 */
package ir.drabetia.mvvm.warden.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.dialogs.PasswordDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class SendActiveSmsActivity extends Activity {
    String smsCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int notif = getMobile.getNotif(SendActiveSmsActivity.this);
        // Types 1, 2 and 3 map to code keys "4", "6" and "2". Any other type leaves smsCode null,
        // which the equals check below requires not to be.
        switch (notif){
            case 1:
                smsCode = GetSmsCode.getSmsCdoe("4",SendActiveSmsActivity.this);
                break;
            case 2:
                smsCode = GetSmsCode.getSmsCdoe("6",SendActiveSmsActivity.this);
                break;
            case 3:
                smsCode = GetSmsCode.getSmsCdoe("2",SendActiveSmsActivity.this);
                break;
        }

        // A code equal to "not" sends nothing and opens no dialog.
        if(!smsCode.equals("not")) {
            SharedPreferences sharedPreferences = getSharedPreferences("mobile", Context.MODE_PRIVATE);
            sharedPreferences.edit();
            if (sharedPreferences.getBoolean("IsPassword", false)) {
                // Mode 6 passes the code to the dialog unchanged, leaving the password
                // substitution to the dialog.
                PasswordDialog.dialogPasswordTow(6, SendActiveSmsActivity.this, smsCode);

            } else {
                // Needs at least one system row matching the current mobile, since get(0) is read.
                // Every "pass" in the code is replaced by that row's password, so "Xpass" with
                // password "1234" becomes "X1234".
                List<SystemSecurityTbl> list = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(SendActiveSmsActivity.this));
                String password = list.get(0).Password;
                SendSms.sendSmsTwo(getMobile.getSimNum(SendActiveSmsActivity.this), getMobile.getMobile(SendActiveSmsActivity.this), smsCode.replace("pass", password), SendActiveSmsActivity.this, getMobile.getSmsSend(SendActiveSmsActivity.this), GetSmsCode.getSmsDescriptionOfCode(smsCode));
            }
        }


    }
}
