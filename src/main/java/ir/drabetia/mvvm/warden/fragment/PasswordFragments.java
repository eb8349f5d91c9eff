/*
 * Lets the user pick a stored user from a spinner and send one of two SMS commands to the mobile
 * number from getMobile: a password report built from template "14", or a password change built
 * from template "53". onCreateView wires the views and fills the spinner from every UserTbl row.
 * It also records the chosen row's UserId and UserName in fields that onClick later puts into the
 * template. Each click first loads the stored password of the SystemSecurityTbl row for that
 * mobile number, then fills the template's placeholders and hands the text to SendSms.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.CustomSpinnerPasswordAdapter;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.model.UserTbl;
import ir.drabetia.mvvm.warden.util.CheckEditText;
import ir.drabetia.mvvm.warden.util.EnglishLocate;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class PasswordFragments extends Fragment implements View.OnClickListener {

    View rootview;
    EditText oldPass, newPass;
    Button changePass, reportPass;
    Spinner userSpinner;
    CustomSpinnerPasswordAdapter adapter;

    /**
     * Set only by the spinner listener. They stay null until a selection is reported, for example
     * when UserTbl has no rows, and a null replacement in String.replace throws
     * NullPointerException.
     */
    String userId, userName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_password, container, false);
        init(rootview);
        EnglishLocate.english(getActivity());
        // Declared final so the anonymous listener can index the same list the adapter shows;
        // position p in the spinner is row p of this list.
        final List<UserTbl> userTbls = UserTbl.listAll(UserTbl.class);
        adapter = new CustomSpinnerPasswordAdapter(getActivity(), userTbls, userSpinner);
        userSpinner.setAdapter(adapter);
        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                userId = userTbls.get(position).UserId;
                userName = userTbls.get(position).UserName;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        changePass.setOnClickListener(this);
        reportPass.setOnClickListener(this);
        return rootview;
    }

    private void init(View rootview) {
        oldPass = rootview.findViewById(R.id.edit_old_pass);
        newPass = rootview.findViewById(R.id.edit_new_pass);
        changePass = rootview.findViewById(R.id.change_pass_btn);
        reportPass = rootview.findViewById(R.id.report_pass_btn);
        userSpinner = rootview.findViewById(R.id.spinner_user);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int viewID = v.getId();
            String mobile = "";
            List<SystemSecurityTbl> securityTblList = null;
            String password = "";
            mobile = getMobile.getMobile(getActivity());
            securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", mobile);
            // Needs at least one SystemSecurityTbl row for this mobile number; with none, get(0)
            // throws IndexOutOfBoundsException before either button is handled.
            password = securityTblList.get(0).Password;
            switch (viewID) {
                case R.id.report_pass_btn:
                    String smsRead = GetSmsCode.getSmsCdoe("14", getActivity());
                    // "not" means there is no template, and nothing is sent.
                    if (smsRead.equals("not"))
                        break;
                    // String.replace swaps every occurrence of the token, so each "pass" in the
                    // template becomes the stored password and each "user" becomes the selected
                    // UserId.
                    smsRead = smsRead.replace("pass", password);
                    smsRead = smsRead.replace("user", userId);
                    SendSms.sendSms(getMobile.getSimNum(getActivity()), mobile, smsRead, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("14", getActivity()));
                    break;
                case R.id.change_pass_btn:
                    String sms = GetSmsCode.getSmsCdoe("53", getActivity());
                    // The template is fetched first; "not" means there is none, and nothing is
                    // sent. Otherwise the command is sent only when both fields are non-empty and
                    // hold the same text.
                    if (sms.equals("not"))
                        break;
                    if (CheckEditText.checkEdt(oldPass) && CheckEditText.checkEdt(newPass)) {
                        if (oldPass.getText().toString().equals(newPass.getText().toString())) {
                            // "pass" is swapped before "userid" and "newp", and the new password
                            // text goes in last, so no later replacement scans it.
                            sms = sms.replace("pass", password);
                            sms = sms.replace("userid", userId);
                            sms = sms.replace("newp", newPass.getText().toString());
                            // The description sent along with the message is the template's
                            // description followed by the chosen UserName in parentheses.
                            SendSms.sendSms(getMobile.getSimNum(getActivity()), mobile, sms, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("53", getActivity()) + " (" + userName + ")");
                        } else {
                            Toast.makeText(getActivity(), "رمزها باید یکی باشند", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "رمزها نباید خالی باشند", Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    /**
     * Empty: a caller can invoke it, but it changes nothing.
     */
    public void refresh() {

    }
}
