/*
 * Shows a dialog for renaming one user. It loads the UserTbl rows whose User_Id matches and
 * pre-fills the text field with the stored title passed through SplitString. On OK it saves the
 * edited title back, then rebuilds the given spinner's adapter from all users so the new title
 * appears there. Cancel closes without saving.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.CustomSpinnerPasswordAdapter;
import ir.drabetia.mvvm.warden.model.UserTbl;
import ir.drabetia.mvvm.warden.util.EnglishLocate;
import ir.drabetia.mvvm.warden.util.SplitString;

import java.util.List;

public class EditUserTitleDialog {

    public static void dialogEditUserName(Activity activity, String user_id, Spinner spinner) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_edit_relay_name, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so the back button does not close it; only the two buttons do.
        alertDialog.setCancelable(false);
        EnglishLocate.english(activity);
        List<UserTbl> userTbls = UserTbl.find(UserTbl.class, "User_Id =?", user_id);
        TextView textView = view.findViewById(R.id.textView13);

        textView.setText("تغییر نام");

        Button cancelBtn = view.findViewById(R.id.button20);
        Button okBtn = view.findViewById(R.id.button19);
        EditText user_Name = view.findViewById(R.id.editText6);

        // Only the first matching row is used; with no match or a null title the field stays
        // empty.
        if (!userTbls.isEmpty() && userTbls.get(0).UserNameTitle != null)
            user_Name.setText(SplitString.splitString(userTbls.get(0).UserNameTitle));


        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-empty input is stored wrapped in parentheses, so typing "Gate" saves
                // "(Gate)". Empty input clears the title to "". With no matching row nothing is
                // saved, but the spinner is still rebuilt.
                if (!userTbls.isEmpty() && !user_Name.getText().toString().isEmpty()) {
                    UserTbl userTbl = userTbls.get(0);
                    userTbl.UserNameTitle = "(" + user_Name.getText().toString() + ")";
                    userTbl.save();

                } else if (!userTbls.isEmpty()) {
                    UserTbl userTbl = userTbls.get(0);
                    userTbl.UserNameTitle = "";
                    userTbl.save();
                }

                // This local shadows the captured list and reloads every user, so the new adapter
                // reflects the save just made.
                List<UserTbl> userTbls = UserTbl.listAll(UserTbl.class);
                CustomSpinnerPasswordAdapter adapter = new CustomSpinnerPasswordAdapter(activity, userTbls, spinner);
                adapter.notifyDataSetChanged();
                spinner.setAdapter(adapter);
                alertDialog.dismiss();
            }
        });

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }
}
