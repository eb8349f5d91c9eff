/*
 * Static helpers for reading an EditText's current text.
 */
package ir.drabetia.mvvm.warden.util;

import android.widget.EditText;

public class CheckEditText {

    public static boolean checkEdt(EditText editText){
        boolean status;
        // Only an empty string counts as empty, so a field holding just spaces passes.
        status = ! editText.getText().toString().isEmpty();
        return status;
    }

    public static String getEdt(EditText editText){
        // Returns the text untrimmed, exactly as typed.
        return editText.getText().toString();
    }
}
