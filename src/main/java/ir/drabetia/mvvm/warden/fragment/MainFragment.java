/*
 * Lets the user pick a target (all systems, system one or system two), send SMS commands to it,
 * and rename systems one and two with a long press. Each click sets systemType and highlights the
 * chosen layout. The enable, disable, status and ezterari buttons then read the SystemSecurityTbl
 * row whose Mobile_Number matches getMobile. They fetch a template from GetSmsCode, put the stored
 * password in place of "pass" and pass the text to SendSms. The rename dialog saves names into
 * that same row wrapped in parentheses, and titleTextView shows them when a system is selected.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.CheckEditText;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Inflated anew on each onCreateView; init reads every view field below from it, so these
     * fields always belong to the latest view.
     */
    View rootview;
    /**
     * onClick tells the command buttons apart by view id, so each must be found by init before its
     * listener is set.
     */
    Button ezterariButton, statusButton;
    Button enableBtn, disableBtn;
    Button allBtn, oneBtn, twoBtn;
    /**
     * The three selectable areas; the chosen one gets button_enable_red and the other two
     * button_disable_red.
     */
    LinearLayout allLayout, oneLayout, twoLayout;
    /**
     * Also click targets for the same three choices; a long press on oneTextView or towTextView
     * opens the rename dialog instead.
     */
    TextView oneTextView, towTextView, mainTextView;
    /**
     * Shows the stored name of the selected system, or stays empty when all systems are selected
     * or no name is stored.
     */
    TextView titleTextView;

    // selected system type (0=all,1=system one,2=system two)
    int systemType = 0;
    // The view's idle thread; onDestroyView interrupts it, which ends its loop.
    Thread thread;

    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * init must run first because every field used below comes from it; the default highlight set
     * here matches systemType's starting value 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // init views
        rootview = inflater.inflate(R.layout.fragment_main, container, false);
        init(rootview);

        //set all they select as default:
        allLayout.setBackgroundResource(R.drawable.button_enable_red);
        oneLayout.setBackgroundResource(R.drawable.button_disable_red);
        twoLayout.setBackgroundResource(R.drawable.button_disable_red);

        // A Handler built without a Looper argument binds to the thread running onCreateView, the
        // main thread, so anything posted to it runs there.
        final Handler mHandler = new Handler();
        thread = new Thread(new Runnable() {
            public void run() {

                // Every 2000 ms an empty runnable is posted. An interrupt during sleep throws
                // InterruptedException at once. An interrupt that arrives between sleeps leaves
                // the flag set, so the next sleep throws right away.
                while (true) {
                    try {
                        Thread.sleep(2000);
                        mHandler.post(new Runnable() {

                            public void run() {
                            }
                        });

                    } catch (Exception e) {
                        // Any exception, the interrupt included, leaves the loop and lets the
                        // thread end.
                        break;
                    }
                }
            }
        });
        // Each view creation starts a fresh thread and stores it in the field, replacing the
        // reference to any earlier one.
        thread.start();
        // The fragment is the one listener for every click; onClick separates them by view id.
        ezterariButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        disableBtn.setOnClickListener(this);
        enableBtn.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        mainTextView.setOnClickListener(this);
        oneTextView.setOnClickListener(this);
        towTextView.setOnClickListener(this);

        // Only the two system labels take long presses; onLongClick maps them to dialog actions 2
        // and 3.
        oneTextView.setOnLongClickListener(this);
        towTextView.setOnLongClickListener(this);

        return rootview;
    }

    /**
     * Writes a stored system name into titleTextView for the current mobile. Nothing changes when
     * the table has no rows, there is no activity, or getMobile returns null.
     */
    private void setLockColor() {
        // This full list is only tested for being empty; the names come from the filtered query
        // below.
        List<SystemSecurityTbl> tbls = SystemSecurityTbl.listAll(SystemSecurityTbl.class);

        if (!tbls.isEmpty() && getActivity() != null && getMobile.getMobile(getActivity()) != null) {
            List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class
                    , "Mobile_Number =?"
                    , getMobile.getMobile(getActivity()));
            if (!systemSecurityTbls.isEmpty()) {

                if (systemSecurityTbls.get(0).SystemOneName != null && !systemSecurityTbls.get(0).SystemOneName.equals("")) {
                    titleTextView.setText(systemSecurityTbls.get(0).SystemOneName);

                } else {
                    titleTextView.setText("");
                }

                // This check runs after the system-one check and writes the same view, so its
                // outcome is what remains shown.
                if (systemSecurityTbls.get(0).SystemTwoName != null && !systemSecurityTbls.get(0).SystemTwoName.equals("")) {
                    titleTextView.setText(systemSecurityTbls.get(0).SystemTwoName);

                } else {
                    titleTextView.setText("");
                }
            }
        }
    }

    //init views
    private void init(View rootView) {
        ezterariButton = rootView.findViewById(R.id.ezterariButton);
        statusButton = rootView.findViewById(R.id.statusButton);
        enableBtn = rootView.findViewById(R.id.enable_btn);
        disableBtn = rootView.findViewById(R.id.disable_btn);

        allLayout = rootView.findViewById(R.id.all_layout);
        oneLayout = rootView.findViewById(R.id.one_layout);
        twoLayout = rootView.findViewById(R.id.two_layout);

        oneTextView = rootView.findViewById(R.id.oneTextView);
        towTextView = rootView.findViewById(R.id.towTextView);
        mainTextView = rootView.findViewById(R.id.mainTextView);
        titleTextView = rootView.findViewById(R.id.systemTitle);


    }

    //button click
    @Override
    public void onClick(View v) {
        // Both queries fetch the row for the current mobile number: systemSecurityTbls feeds the
        // title for the selection cases, securityTblList the password.
        if (v != null) {
            List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class
                    , "Mobile_Number =?"
                    , getMobile.getMobile(getActivity()));
            List<SystemSecurityTbl> securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class,
                    "Mobile_Number =?", getMobile.getMobile(getActivity()));
            // The password is read before the switch for every click. With no row for the current
            // mobile there is none: the commands then send nothing, and the selection clicks still
            // work.
            String password = securityTblList.isEmpty() ? null : securityTblList.get(0).Password;
            if (securityTblList.isEmpty() && (v.getId() == R.id.disable_btn || v.getId() == R.id.enable_btn
                    || v.getId() == R.id.statusButton || v.getId() == R.id.ezterariButton))
                return;
            // Command cases send an SMS; the selection cases below only change systemType, the
            // highlight and the title.
            switch (v.getId()) {
                case R.id.disable_btn:
                    String mainCode;
                    // systemType picks the command code: 0 gives "1", 1 gives "3", 2 gives "5";
                    // any other value sends nothing.
                    switch (systemType) {
                        case 0:
                            mainCode = "1";
                            //disable all system
                            String sms_code = GetSmsCode.getSmsCdoe(mainCode, getActivity());
                            // A template equal to "not" sends nothing. Otherwise String.replace
                            // swaps every "pass" for the stored password, so a template holding
                            // "pass" once with password "1234" gets "1234" there.
                            if (!sms_code.equals("not")) {
                                sms_code = sms_code.replace("pass", password);
                                String description_send = GetSmsCode.getSmsDescription(mainCode, getActivity());
                                // The description is fetched with the same code as the template,
                                // so the two always match the command sent.
                                SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                        , sms_code, getActivity(), getMobile.getSmsSend(getActivity()), description_send);

                            }
                            break;
                        case 1:
                            mainCode = "3";
                            //disable system one
                            String sms_code1 = GetSmsCode.getSmsCdoe(mainCode, getActivity());
                            if (!sms_code1.equals("not")) {
                                sms_code1 = sms_code1.replace("pass", password);
                                String description_send1 = GetSmsCode.getSmsDescription(mainCode, getActivity());
                                SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                        , sms_code1, getActivity(), getMobile.getSmsSend(getActivity()), description_send1);

                            }
                            break;
                        case 2:
                            mainCode = "5";
                            //disable system two
                            String sms_code2 = GetSmsCode.getSmsCdoe(mainCode, getActivity());
                            if (!sms_code2.equals("not")) {
                                sms_code2 = sms_code2.replace("pass", password);
                                String description_send2 = GetSmsCode.getSmsDescription(mainCode, getActivity());
                                SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                        , sms_code2, getActivity(), getMobile.getSmsSend(getActivity()), description_send2);
                            }
                            break;
                    }
                    break;
                case R.id.enable_btn:
                    // Mirrors the disable cases with codes "2", "4" and "6" for systemType 0, 1
                    // and 2.
                    switch (systemType) {
                        case 0:
                            //enable all system
                            String sms_code3 = GetSmsCode.getSmsCdoe("2", getActivity());
                            if (!sms_code3.equals("not")) {
                                sms_code3 = sms_code3.replace("pass", password);
                                String description_send4 = GetSmsCode.getSmsDescription("2", getActivity());
                                SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                        , sms_code3, getActivity(), getMobile.getSmsSend(getActivity()), description_send4);

                            }

                            break;
                        case 1:
                            //enable system one
                            String sms_code4 = GetSmsCode.getSmsCdoe("4", getActivity());
                            if (!sms_code4.equals("not")) {
                                sms_code4 = sms_code4.replace("pass", password);
                                String description_send5 = GetSmsCode.getSmsDescription("4", getActivity());
                                SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                        , sms_code4, getActivity(), getMobile.getSmsSend(getActivity()), description_send5);

                            }
                            break;
                        case 2:
                            //enable system two
                            String sms_code5 = GetSmsCode.getSmsCdoe("6", getActivity());
                            if (!sms_code5.equals("not")) {
                                sms_code5 = sms_code5.replace("pass", password);
                                String description_send6 = GetSmsCode.getSmsDescription("6", getActivity());
                                SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                        , sms_code5, getActivity(), getMobile.getSmsSend(getActivity()), description_send6);

                            }
                            break;
                    }
                    break;
                case R.id.statusButton:
                    // Status is one command sent with code "11" whatever target is selected;
                    // systemType is not read here.
                    String statusMainCode = "11";
                    //status all systems
                    String sms_code = GetSmsCode.getSmsCdoe(statusMainCode, getActivity());
                    if (!sms_code.equals("not")) {
                        sms_code = sms_code.replace("pass", password);
                        String sms_description = GetSmsCode.getSmsDescription(statusMainCode, getActivity());
                        SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                , sms_code, getActivity(), getMobile.getSmsSend(getActivity()), sms_description);

                    }
                    break;
                case R.id.ezterariButton:
                    // Like status, this ignores systemType; unlike the other commands it passes
                    // true to SendSms where they pass getMobile.getSmsSend.
                    String ezterariMainCode = "7";

                    String zone_message = GetSmsCode.getSmsCdoe(ezterariMainCode, getActivity());
                    if (!zone_message.equals("not")) {
                        zone_message = zone_message.replace("pass", password);
                        String description_send = GetSmsCode.getSmsDescription(ezterariMainCode, getActivity());
                        SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                                , zone_message, getActivity(), true, description_send);
                    }
                    break;

                //select all the system on click
                case R.id.all_layout:
                case R.id.mainTextView:
                    // Choosing all clears the title instead of reading a stored name.
                    systemType = 0;

                    allLayout.setBackgroundResource(R.drawable.button_enable_red);
                    oneLayout.setBackgroundResource(R.drawable.button_disable_red);
                    twoLayout.setBackgroundResource(R.drawable.button_disable_red);
                    titleTextView.setText("");
                    break;


                //select system one on click:
                case R.id.one_layout:
                case R.id.oneTextView:
                    systemType = 1;

                    allLayout.setBackgroundResource(R.drawable.button_disable_red);
                    oneLayout.setBackgroundResource(R.drawable.button_enable_red);
                    twoLayout.setBackgroundResource(R.drawable.button_disable_red);
                    // With no row for the current mobile the title is not touched, so it keeps
                    // whatever it showed before, for example the empty text set when all was
                    // selected.
                    if (!systemSecurityTbls.isEmpty()) {

                        if (systemSecurityTbls.get(0).SystemOneName != null && !systemSecurityTbls.get(0).SystemOneName.equals("")) {

                            titleTextView.setText(systemSecurityTbls.get(0).SystemOneName);
                        } else {
                            titleTextView.setText("");
                        }
                    }
                    break;

                //select system tow on click:
                case R.id.two_layout:
                case R.id.towTextView:
                    systemType = 2;

                    // Same as system one, but it reads SystemTwoName; systemType 2 later picks
                    // codes "5" and "6".
                    allLayout.setBackgroundResource(R.drawable.button_disable_red);
                    oneLayout.setBackgroundResource(R.drawable.button_disable_red);
                    twoLayout.setBackgroundResource(R.drawable.button_enable_red);
                    if (!systemSecurityTbls.isEmpty()) {

                        if (systemSecurityTbls.get(0).SystemTwoName != null && !systemSecurityTbls.get(0).SystemTwoName.equals("")) {

                            titleTextView.setText(systemSecurityTbls.get(0).SystemTwoName);
                        } else {
                            titleTextView.setText("");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * change the name of system on long click
     */

    public void changeName(Activity context, final int action) {
        // Builds the rename dialog. Action 2 edits SystemOneName and any other value edits
        // SystemTwoName; only 2 and 3 get a title.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_edit_relay_name, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(true);

        TextView title = view.findViewById(R.id.textView13);
        Button ok_btn = view.findViewById(R.id.button19);
        Button candell_btn = view.findViewById(R.id.button20);
        final EditText editName = view.findViewById(R.id.editText6);

        // Declared final so the OK handler writes back into this same fetched row; with no row the
        // dialog still opens with an empty field.
        final List<SystemSecurityTbl> tbl = SystemSecurityTbl.find(SystemSecurityTbl.class,
                "Mobile_Number =?", getMobile.getMobile(getActivity()));
        if (!tbl.isEmpty()) {
            if (action == 2) {
                //get name into edit text
                if (tbl.get(0).SystemOneName != null && !tbl.get(0).SystemOneName.equals("")) {
                    String name = tbl.get(0).SystemOneName;
                    // Every parenthesis is stripped for editing, not only the outer pair: "(Gate)"
                    // shows as "Gate", and the save below wraps the text in a new pair.
                    editName.setText(name.replace(")", "").replace("(", ""));
                } else {
                    editName.setText("");
                }
            } else {
                //get name into edit text
                if (tbl.get(0).SystemTwoName != null && !tbl.get(0).SystemTwoName.equals("")) {
                    String name = tbl.get(0).SystemTwoName;
                    editName.setText(name.replace(")", "").replace("(", ""));
                } else {
                    editName.setText("");
                }
            }
        }
        // Only actions 2 and 3 set a title; any other value leaves the layout's own text.
        switch (action) {
            case 2:
                title.setText("تغییر نام بخش یک");
                break;
            case 3:
                title.setText("تغییر نام بخش دو");
                break;
        }
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When CheckEditText.checkEdt rejects the field, the stored name is cleared to ""
                // instead of saved. In either branch nothing is written when there is no row.
                if (CheckEditText.checkEdt(editName)) {
                    if (!tbl.isEmpty()) {

                        SystemSecurityTbl securityTbl = tbl.get(0);
                        if (action == 2) {

                            // Stored as "(" + text + ")", so entering "Gate" saves "(Gate)"; this
                            // wrapped form is what titleTextView later shows.
                            securityTbl.SystemOneName = "(" + editName.getText().toString() + ")";
                        } else {
                            securityTbl.SystemTwoName = "(" + editName.getText().toString() + ")";
                        }
                        securityTbl.save();
                    }
                } else {
                    if (!tbl.isEmpty()) {
                        SystemSecurityTbl securityTbl = tbl.get(0);
                        if (action == 2) {

                            securityTbl.SystemOneName = "";
                        } else {

                            securityTbl.SystemTwoName = "";
                        }
                        securityTbl.save();
                    }
                }

                // setPartName queries the table again so the title shows what was just written. It
                // runs, and the dialog closes, even when no row existed.
                setPartName(action);
                alertDialog.dismiss();
            }
        });
        candell_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Clears the window's default background so only the inflated layout's own background is
        // drawn; getWindow is available because the dialog was already created.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.show();
    }

    /**
     * Reads the current row and shows the name matching action 2 (system one) or 3 (system two).
     * With no row, or any other action, the title is left unchanged.
     */
    private void setPartName(int action) {
        List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class,
                "Mobile_Number =?", getMobile.getMobile(getActivity()));
        switch (action) {
            case 2:
                if (!systemSecurityTbls.isEmpty()) {


                    if (systemSecurityTbls.get(0).SystemOneName != null && !systemSecurityTbls.get(0).SystemOneName.equals("")) {

                        titleTextView.setText(systemSecurityTbls.get(0).SystemOneName);
                    } else {
                        titleTextView.setText("");
                    }
                }


                break;
            case 3:
                if (!systemSecurityTbls.isEmpty()) {


                    if (systemSecurityTbls.get(0).SystemTwoName != null && !systemSecurityTbls.get(0).SystemTwoName.equals("")) {

                        titleTextView.setText(systemSecurityTbls.get(0).SystemTwoName);
                    } else {
                        titleTextView.setText("");
                    }
                }
                break;
        }

    }


    /**
     * Interrupting before super stops the loop of the thread started by the latest onCreateView;
     * the next view creation starts a new one.
     */
    @Override
    public void onDestroyView() {
        thread.interrupt();
        super.onDestroyView();
    }

    /**
     * Long presses on the two labels open the rename dialog for system one (action 2) or system
     * two (action 3).
     */
    @Override
    public boolean onLongClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.oneTextView:

                    changeName(getActivity(), 2);
                    break;
                case R.id.towTextView:
                    changeName(getActivity(), 3);
                    break;
            }
        }
        // Returning false leaves the long press unconsumed, so Android also runs the view's click
        // when the finger lifts; that selects the same system in onClick.
        return false;
    }
}
