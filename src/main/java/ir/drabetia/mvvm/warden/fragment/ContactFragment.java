/*
 * Form for one contact entry that is sent to the device by SMS. A spinner picks a slot id from 01
 * to 15, a mobile number is typed, and one row of radio buttons is built for each SmsCodeTbl entry
 * with Sub_Code 33. Each radio button's id encodes its row and option, and a click writes the
 * option digit into the shared code buffer at the row's index. The OK button fills the template
 * for code 33 with the stored password, the padded number, the slot id and the buffer, then hands
 * it to SendSms.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.EnglishLocate;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class ContactFragment extends Fragment implements View.OnClickListener {

    View rootView, mainView;
    LinearLayout mainLayout;
    List<SmsCodeTbl> smsCodeTbls;
    LayoutInflater mainInflater;
    Spinner spinner;
    Button okButton;
    EditText mobileEdt;
    /**
     * Index into userId of the spinner choice; it stays 0, meaning "01", until the spinner reports
     * a selection.
     */
    int NNposition;
    String[] userId = new String[15];


    /**
     * One character per settings row, where the index is the row position. Its leading '3' matches
     * row 0 checking its third option and the following '1's match other rows checking their
     * second. setChecked does not fire the click listener, so those defaults are never written
     * here. Positions past 24 do not fit.
     */
    StringBuilder code = new StringBuilder("3111111111111111100000000");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        init(rootView);

        // Labels 01 to 15 go to indexes 0 to 14; the 00 pattern zero-pads single digits.
        for (int i = 1; i < 16; i++) {
            NumberFormat formatter = new DecimalFormat("00");
            userId[i - 1] = formatter.format(i);
        }

        EnglishLocate.english(getActivity());
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.my_simple_spinner_item, userId);

        adapter.setDropDownViewResource(R.layout.my_simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);

        // A row's index in this list becomes its position in code and the leading digits of its
        // radio ids.
        smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class, "Sub_Code = 33");

        for (int i = 0; i < smsCodeTbls.size(); i++) {
            mainInflater = (LayoutInflater) getContext().getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            mainView = mainInflater.inflate(R.layout.row_contact, null);
            LinearLayout linearLayout;

            // Entries with MainCode 51 go into the layout_q area of the row, all others into
            // answer_layout.
            if (smsCodeTbls.get(i).MainCode == 51)
                linearLayout = mainView.findViewById(R.id.layout_q);
            else
                linearLayout = mainView.findViewById(R.id.answer_layout);
            TextView qustionText = mainView.findViewById(R.id.textView14);
            qustionText.setText(smsCodeTbls.get(i).Desc + ":");
            // Option labels are the entry's SmsCode split on '-', one radio button each.
            String[] qustions = smsCodeTbls.get(i).SmsCode.split("-");

            final RadioGroup radioGroup = new RadioGroup(rootView.getContext());
            if (i == 11)
                radioGroup.setOrientation(LinearLayout.VERTICAL);
            else
                radioGroup.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            radioGroup.setLayoutParams(param1);

            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.RIGHT;
            param.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            param.setMargins(50, 1, 1, 1);

            for (int j = 0; j < qustions.length; j++) {
                final RadioButton radioButton = new RadioButton(rootView.getContext());
                radioButton.setTextAppearance(rootView.getContext(), R.style.MyCheckbox);
                // The id is the row index followed by the option number, counted from 1 on row 0
                // and from 0 elsewhere. Examples: row 0 option 2 becomes "03", which is 3; row 3
                // option 1 becomes "31"; row 11 option 2 becomes "112". onClick splits these back
                // with /10 and %10, which holds while the option part stays one digit.
                if (i == 0)
                    radioButton.setId(Integer.parseInt("" + i + (j + 1)));
                else
                    radioButton.setId(Integer.parseInt("" + i + (j)));
                radioButton.setTextColor(Color.WHITE);
                radioButton.setText(qustions[j]);
                radioButton.setLayoutParams(param);
                radioButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

                // A click listener rather than a checked-change listener, so only user taps update
                // code.
                radioButton.setOnClickListener(this);
                radioGroup.addView(radioButton);

                // Default selection: row 0 gets its third option, and every other row, the last
                // included, gets its second.
                if (j == 1 && i != 0 && i != smsCodeTbls.size() - 1) {
                    radioButton.setChecked(true);
                } else if (j == 2 && i == 0)
                    radioButton.setChecked(true);
                else if (j == 1 && i == smsCodeTbls.size() - 1)
                    radioButton.setChecked(true);


            }

            linearLayout.addView(radioGroup);

            mainLayout.addView(mainView);
        }


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                NNposition = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                List<SystemSecurityTbl> securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class,
                        "Mobile_Number =?", getMobile.getMobile(getActivity()));

                String password = securityTblList.get(0).Password;
                String smsCode = GetSmsCode.getSmsCdoe("33", getActivity());
                // Requires at least three characters, which already rules out an empty field.
                if (!mobileEdt.getText().toString().isEmpty() && mobileEdt.getText().toString().length() >= 3) {
                    String mobile = mobileEdt.getText().toString();
                    // Pad the number with 'B' up to 16 characters
                    int n = 16 - mobile.length();
                    // Example: "0912345" has 7 characters and gets 9 'B's to reach 16. A number of
                    // 16 or more characters is left as typed, because n is then zero or negative.
                    for (int i = 0; i < n; i++) {
                        mobile += "B";
                    }
                    // Placeholders are replaced in turn: pass, mobile, nn, then setting. The
                    // buffer code goes in as a CharSequence, so its current digits are used.
                    smsCode = smsCode.replace("pass", password).replace("mobile", mobile);
                    smsCode = smsCode.replace("nn", userId[NNposition]);
                    smsCode = smsCode.replace("setting", code);


                    // The description is the one for code 33 with the chosen slot id appended in
                    // parentheses.
                    SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()),
                            smsCode, getActivity(), getMobile.getSmsSend(getActivity()),
                            GetSmsCode.getSmsDescription("33", getActivity()) + " (شناسه " + userId[NNposition] + ")");
                } else {
                    Toast.makeText(getActivity(), "شماره موبایل نباید خالی باشد و حداقل سه رقم باشد", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return rootView;
    }

    private void init(View rootView) {
        mainLayout = rootView.findViewById(R.id.contact_quastion);
        spinner = rootView.findViewById(R.id.spinner2);

        okButton = rootView.findViewById(R.id.button8);
        mobileEdt = rootView.findViewById(R.id.editText7);
    }

    @Override
    public void onClick(View v) {
        // A null view or an empty row list leaves code unchanged.
        if (v != null && !smsCodeTbls.isEmpty()) {
            // The id's tens give the setting position, its last digit the chosen value
            int id = v.getId();
            // An id of 0 is treated as 1, that is position 0 with digit 1.
            if (id == 0) id++;
            int position = id / 10;
            int digit = id % 10;
            char ch = ("" + digit).charAt(0);
            // Example: id 31 sets code[3] to '1'; id 112 sets code[11] to '2'.
            code.setCharAt(position, ch);
            // Shows the clicked id and the whole buffer after the change.
            Toast.makeText(getActivity(), "Your is checkbox id : " + id
                    + "\n char : " + code, Toast.LENGTH_SHORT).show();
        }
    }
}
