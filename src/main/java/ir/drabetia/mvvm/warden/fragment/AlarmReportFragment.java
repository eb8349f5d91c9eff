/*
 * Builds a form of radio-button groups, one group per SmsCodeTbl row with Sub_Code 34, and turns
 * the chosen options into a digit string that is sent by SMS. Each button's id packs its row index
 * and a digit as index*10+digit. onClick unpacks that id and writes the digit into the shared code
 * builder at the row's index. The send button reads the stored password, fills both into the
 * code-34 SMS template and passes the text to SendSms. Only clicks change code; buttons
 * preselected while building the form leave it at its initial value.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class AlarmReportFragment extends Fragment implements View.OnClickListener {


    View mainView , rootView;
    /**
     * Holds one character per row index, 0 to 19. onClick overwrites the character at a row's
     * index with the digit of the button pressed, and the send button copies the whole string into
     * the SMS.
     */
    StringBuilder code = new StringBuilder("01000000100000000000");
    LayoutInflater mainInflater;
    LinearLayout mainLayout;
    Button button;
    List<SmsCodeTbl> smsCodeTbls ;

    public AlarmReportFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alaram_report, container, false);
        button = rootView.findViewById(R.id.button21);
        mainLayout = rootView.findViewById(R.id.alarm_repurt_layout);
        // Rows with Sub_Code 34 define the questions. The loop position i of each row becomes its
        // index in code.
        smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class,"Sub_Code = 34");
        for (int i = 0; i < smsCodeTbls.size(); i++) {
            mainInflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mainView=mainInflater.inflate(R.layout.row_contact,null);
            LinearLayout answerLayout;
            // Rows with MainCode 51 put their options into layout_q rather than answer_layout.
            if (smsCodeTbls.get(i).MainCode == 51) {
                answerLayout = mainView.findViewById(R.id.layout_q);
            }else {
                answerLayout = mainView.findViewById(R.id.answer_layout);
            }
            TextView qustionText = mainView.findViewById(R.id.textView14);
            qustionText.setText(smsCodeTbls.get(i).Desc+":");
            // Option labels are separated by dashes, so "A-B" yields two buttons labelled A and B.
            String[] qustions = smsCodeTbls.get(i).SmsCode.split("-");
            RadioGroup radioGroup = new RadioGroup(rootView.getContext());

            radioGroup.setOrientation(RadioGroup.VERTICAL);
            LinearLayout.LayoutParams radioGroupParams = new LinearLayout.LayoutParams
                    (
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            radioGroupParams.gravity = Gravity.RIGHT;
            radioGroup.setLayoutParams(radioGroupParams);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams
                    (
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    );
            params.gravity = Gravity.RIGHT;
            params.setLayoutDirection(RadioButton.LAYOUT_DIRECTION_RTL);
            params.setMargins(10,1,1,1);

            for (int j = 0; j < qustions.length; j++) {
                RadioButton radioButton = new RadioButton(rootView.getContext());
                radioButton.setTextAppearance(rootView.getContext(),R.style.MyCheckbox);
                // id = row index followed by the digit written into the code at that index
                if (qustions.length == 2) {
                    // In a two-option row the first button maps to digit 1 and the second to 0, so
                    // for row 0 the ids parse to 1 and 0 and for row 3 to 31 and 30. Other rows
                    // use the option index as the digit; for example row 4, option 2 gets id 42.
                    switch (j){
                        case 0 :
                            radioButton.setId(Integer.parseInt(i+"1"));
                            break;
                        case 1:
                            radioButton.setId(Integer.parseInt(i+"0"));
                            break;

                    }
                }else {
                    radioButton.setId(Integer.parseInt(""+i+j));
                }

                radioButton.setTextColor(Color.WHITE);
                radioButton.setText(qustions[j]);

                radioButton.setLayoutParams(params);
                radioButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                radioButton.setOnClickListener(AlarmReportFragment.this);
                radioGroup.addView(radioButton);
                // The branches are tried in order, and each button is already in its group when
                // checked, so a later checked button in a row replaces an earlier one. The second
                // button, where present, stays selected in rows 3 and 4 and in the last two rows,
                // and the first button in every other row except the last. setChecked does not
                // fire onClick, so these choices do not reach code.
                if (j == 0 && i != 0 && i != smsCodeTbls.size() -1) {
                    radioButton.setChecked(true);
                }else if (j == 0 && i == 0) {
                    radioButton.setChecked(true);
                }else if (j == 1 && (i ==smsCodeTbls.size()-1 || i ==smsCodeTbls.size()-2)) {
                    radioButton.setChecked(true);
                }else if (i == 2 && j == 0) {
                    radioButton.setChecked(true);
                } else if (i == 3 && j == 1) {
                    radioButton.setChecked(true);
                } else if (i == 4 && j == 1) {
                    radioButton.setChecked(true);
                }else if (i == 5 && j == 0) {
                    radioButton.setChecked(true);
                }
            }
            answerLayout.addView(radioGroup);
            mainLayout.addView(mainView);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the password stored for the mobile number returned by getMobile. Only the
                // first matching row is used.
                List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?", getMobile.getMobile(getActivity()));
                String pass = systemSecurityTbls.get(0).Password;
                // The code-34 template's "pass" and "alarm" texts are replaced, in that order, by
                // the password and by the contents of code at the moment of the click.
                String sms = GetSmsCode.getSmsCdoe("34",getActivity());
                sms =sms.replace("pass",pass);
                sms=sms.replace("alarm",code);
                SendSms.sendSms(getMobile.getSimNum(getActivity()),getMobile.getMobile(getActivity()),sms,getActivity(),getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("34",getActivity()));
            }
        });


        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v != null && !smsCodeTbls.isEmpty()) {
            int mainId =  v.getId();

            // Ids were built as row index times ten plus digit. Id 31 therefore sets character 3
            // of code to '1', and id 1 (row 0, first of two options) sets character 0 to '1'.
            int index = mainId / 10;
            int digit = mainId % 10;

            // digit is 0 to 9, so its string form is a single character.
            char digitChar = (""+digit).charAt(0);

            code.setCharAt(index,digitChar);

            // Shows the pressed id and the whole updated code.
            Toast.makeText(getActivity(),"Your is checkbox id : "+mainId+"\n char : "+code,Toast.LENGTH_SHORT).show();
        }



    }
}
