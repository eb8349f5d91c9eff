package ir.drabetia.mvvm.warden.util;

import android.app.Activity;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Switches the app to the English locale, so numbers are formatted with Latin digits for the SMS
 * commands and for Integer.parseInt.
 */
public class EnglishLocate {

    public static void english(Activity activity) {
        Locale.setDefault(Locale.ENGLISH);
        Configuration configuration = activity.getResources().getConfiguration();
        configuration.setLocale(Locale.ENGLISH);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
