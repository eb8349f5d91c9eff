/*
 * Sends two SIM-related SMS commands from a screen with one text field and two buttons, building
 * each message from a stored command template. When the view is created, the password is read from
 * the SystemSecurityTbl row that matches the current mobile number. Each click then looks up the
 * command's SmsCodeTbl template through GetSmsCode, puts the password in place of "pass", and
 * passes the text to SendSms.sendSms. If GetSmsCode returns "not", nothing is sent.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.CheckEditText;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class SimCardFragment extends Fragment {

    View rootView;
    EditText sharjEdt;
    Button sharjBtn,estelamSharjBtn;
    /**
     * password is read once in onCreateView and used by both listeners, so a change to the stored
     * password reaches them only after the view is created again. Each click overwrites smsCode.
     */
    String smsCode,password;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sim_card, container, false);
        init(rootView);

        // Uses the first row whose MobileNumber equals the number from getMobile.getMobile. Sugar
        // ORM splits field names at capitals, so MobileNumber is queried as Mobile_Number.
        List<SystemSecurityTbl> systemSecurityTbl = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?", getMobile.getMobile(getActivity()));
         password = systemSecurityTbl.get(0).Password;


        sharjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries shorter than 10 characters stop here: a 9-character entry shows the
                // toast and sends nothing, while a 10-character entry goes on.
                if (sharjEdt.getText().toString().isEmpty() || sharjEdt.getText().toString().length()<10){
                    Toast.makeText(getActivity(),"رمز شارژ نباید خالی یا کمتر از 10 رقم باشد",Toast.LENGTH_LONG).show();
                }else {
                    smsCode = GetSmsCode.getSmsCdoe("10",getActivity());
                    if (!smsCode.equals("not")) {
                        // Every "pass" in the main-code 10 template becomes the password, and the
                        // raw entry is appended. For example, template "*pass#", password "1234"
                        // and entry "1234567890" give "*1234#1234567890".
                        SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()), smsCode.replace("pass", password) + CheckEditText.getEdt(sharjEdt), getActivity(),getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("10",getActivity()));
                    }
                }
            }
        });

        estelamSharjBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main code 9 needs no input: its template goes out with only the password filled
                // in, and the text field is ignored.
                smsCode = GetSmsCode.getSmsCdoe("9",getActivity());
                if (!smsCode.equals("not")) {
                    SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()), smsCode.replace("pass", password), getActivity(),getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("9",getActivity()));
                }
            }
        });

        return rootView;
    }

    private void init(View rootView){
        sharjEdt = rootView.findViewById(R.id.editText);
        sharjBtn = rootView.findViewById(R.id.button);
        estelamSharjBtn = rootView.findViewById(R.id.button2);
    }
}
