/*
 * Reads settings from the private "mobile" SharedPreferences file: the saved mobile number, SIM
 * slot, notification setting and SMS-sending flag. The Activity and Context overloads read the
 * same file and keys.
 */
package ir.drabetia.mvvm.warden.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class getMobile {



    public static String getMobile(Activity context){

        SharedPreferences preferences = context.getSharedPreferences("mobile",context.MODE_PRIVATE);
        // An unset or empty number is returned as null, not as an empty string.
        String mobile = null;
        if (!preferences.getString("mobile","").equals("")){
            mobile = preferences.getString("mobile", "");
        }
        return mobile;
    }

    public static int getSimNum(Activity context){

        SharedPreferences preferences = context.getSharedPreferences("mobile",context.MODE_PRIVATE);
        return preferences.getInt("simNum", 0);
    }

    /**
     * Because an Activity is a Context, Activity arguments resolve to this overload. Its default
     * is 3, while the Context overload defaults to 0.
     */
    public static int getNotif(Activity context){

        SharedPreferences preferences = context.getSharedPreferences("mobile",context.MODE_PRIVATE);
        return preferences.getInt("notif", 3);
    }

    public static int getNotif(Context context){

        SharedPreferences preferences = context.getSharedPreferences("mobile",context.MODE_PRIVATE);
        return preferences.getInt("notif", 0);
    }

    public static String getMobile(Context context){

        SharedPreferences preferences = context.getSharedPreferences("mobile",context.MODE_PRIVATE);
        String mobile = null;
        if (!preferences.getString("mobile","").equals("")){
            mobile = preferences.getString("mobile", "");
        }
        return mobile;
    }

    public static boolean getSmsSend(Activity context){

        SharedPreferences preferences = context.getSharedPreferences("mobile",context.MODE_PRIVATE);
        // Returns false whenever no mobile number is saved. Otherwise it returns "send_sms", which
        // defaults to true.
        boolean sendSms = false;
        if (!preferences.getString("mobile","").equals("")){
            sendSms = preferences.getBoolean("send_sms", true);
        }
        return sendSms;
    }

}
