/*
 * Declares a report dialog entry point whose method body does nothing.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;

public class ReportDialog {
    public static void dialogReport(Activity activity, int type) {
    }
}
