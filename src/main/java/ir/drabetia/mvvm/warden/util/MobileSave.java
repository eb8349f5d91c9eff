/*
 * Preference screen activity. On creation it reads the keys mobile, last_mobile, relay and
 * password with empty defaults, send_sms and IsPassword with false, notif with 1, and firstRun
 * with true.
 */
package ir.drabetia.mvvm.warden.util;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class MobileSave extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences DataManage = PreferenceManager.getDefaultSharedPreferences(this);

        DataManage.getString("mobile", "");
        DataManage.getString("last_mobile", "");
        DataManage.getString("relay", "");
        DataManage.getBoolean("send_sms", false);
        DataManage.getInt("notif", 1);
        DataManage.getBoolean("firstRun",true);
        DataManage.getBoolean("IsPassword",false);
        DataManage.getString("password", "");
    }



}
