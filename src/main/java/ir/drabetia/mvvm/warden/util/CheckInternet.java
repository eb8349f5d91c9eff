/*
 * Checks the network state through ConnectivityManager and can warn the user with a toast.
 */
package ir.drabetia.mvvm.warden.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class CheckInternet {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Having no active network gives null, which counts as offline. A connection that is still
        // connecting already counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Returns isOnline's result and also shows a short toast when it is false.
     */
    public static boolean checkConnection(Context context){
        boolean status = true;
        if(!isOnline(context)){
            status = false;
            Toast.makeText(context,"دستگاه شما به اینترنت متصل نمی باشد!" , Toast.LENGTH_SHORT).show();
        }
        return status;
    }
}
