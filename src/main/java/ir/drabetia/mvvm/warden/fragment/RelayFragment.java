/*
 * Controls numbered relays by SMS. A spinner lists the RelayTbl rows for the current mobile
 * number, and three buttons send either a status query from template "12" or an on or off command
 * from template "13" for the selected relay. The selection listener keeps relayNumber and
 * relayPosition, which onClick and every adapter rebuild read. While the view exists, a background
 * thread wakes every two seconds and posts a reload to the main thread, and the lifecycle
 * callbacks rebuild the list too, so rows written elsewhere show up without leaving the screen.
 * onDestroyView stops that thread.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.CustomSpinnerRelayAdapter;
import ir.drabetia.mvvm.warden.model.RelayTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class RelayFragment extends Fragment implements View.OnClickListener {

    Button enableBtn, disableBtn, statusBtn;
    View rootview;
    Spinner relaySpinner;
    /**
     * RelayNumber of the selected row, put into each command; it stays 0 until the spinner reports
     * a selection.
     */
    int relayNumber = 0;
    String mobile;
    List<RelayTbl> relayTblList;
    /**
     * Index of the selected row, restored after every adapter swap so that a reload does not reset
     * the spinner to its first item.
     */
    int relayPosition = 0;
    // The view's reload thread; onDestroyView interrupts it, which ends its loop.
    Thread thread;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_relay, container, false);
        init(rootview);
        // Without a mobile number, neither the list nor the reload thread is set up, but the
        // buttons are still wired.
        if (getMobile.getMobile(getActivity()) != null) {
            // Created on the thread running onCreateView, which is the main thread, so posted work
            // runs where touching the spinner is allowed.
            final Handler mHandler = new Handler();
            // Reloads the relay list every two seconds, keeping the current selection
            thread = new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        // The one exception here, the interruption of the sleep from
                        // onDestroyView, ends the loop.
                        try {
                            Thread.sleep(2000);
                            // The sleep runs off the main thread, and only the database query and
                            // spinner update are posted. Each posted update is skipped once the
                            // fragment is detached and getActivity returns null.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (getActivity() != null) {
                                        relayTblList = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
                                        CustomSpinnerRelayAdapter sadapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
                                        relaySpinner.setAdapter(sadapter);
                                        // setAdapter resets the selection, so the saved
                                        // relayPosition is put back right after it.
                                        relaySpinner.setSelection(relayPosition);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // An interrupt that lands while the post is being made leaves the
                            // interrupt flag set, so the next sleep throws at once and the loop
                            // still ends.
                            break;
                        }
                    }
                }
            });
            thread.start();
            relayTblList = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            final CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
            // The listener belongs to the spinner, not the adapter, so it stays in place when
            // reloads swap adapters. It reads the relayTblList field, which each reload replaces
            // with the list the new adapter shows.
            relaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    relayNumber = relayTblList.get(position).RelayNumber;
                    relayPosition = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        enableBtn.setOnClickListener(this);
        disableBtn.setOnClickListener(this);
        statusBtn.setOnClickListener(this);
        return rootview;
    }

    private void init(View rootView) {

        enableBtn = rootView.findViewById(R.id.relay_enable);
        disableBtn = rootView.findViewById(R.id.relay_disable);
        statusBtn = rootView.findViewById(R.id.relay_status);
        relaySpinner = rootView.findViewById(R.id.relay_spinner);

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            String mobile = "";
            List<SystemSecurityTbl> securityTblList = null;
            String password = "";
            mobile = getMobile.getMobile(getActivity());
            securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", mobile);
            // Every button click needs a SystemSecurityTbl row for the mobile number; get(0)
            // throws IndexOutOfBoundsException when there is none.
            password = securityTblList.get(0).Password;
            int viewID = v.getId();
            switch (viewID) {
                case R.id.relay_status:
                    final String smsRead = GetSmsCode.getSmsCdoe("12", getActivity());
                    if (smsRead.equals("not")) {

                    } else {
                        String Pass = smsRead.replace("pass", password);
                        // Replaces every "n" character with the relay number; for example, each
                        // "n" becomes "3" for relay 3.
                        String SmsNew = Pass.replace("n", String.valueOf(relayNumber));
                        SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()), SmsNew, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("12", getActivity()));
                    }
                    break;
                case R.id.relay_enable:
                    final String smsOn = GetSmsCode.getSmsCdoe("13", getActivity());
                    if (smsOn.equals("not")) {

                    } else {
                        String Pass = smsOn.replace("pass", password);
                        // Enable and disable share template "13" and differ only in what replaces
                        // each "t": "1" here and "0" for disable. For relay 2, the on command has
                        // each "n" as "2" and each "t" as "1".
                        String SmsNew = Pass.replace("n", String.valueOf(relayNumber)).replace("t", "1");
                        SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()), SmsNew, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("13", getActivity()));
                    }
                    break;
                case R.id.relay_disable:
                    final String smsOff = GetSmsCode.getSmsCdoe("13", getActivity());
                    if (smsOff.equals("not")) {

                    } else {
                        String Pass = smsOff.replace("pass", password);
                        String SmsNew = Pass.replace("n", String.valueOf(relayNumber)).replace("t", "0");
                        SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()), SmsNew, getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("13", getActivity()));
                    }
                    break;
            }
        }
    }

    @Override
    public void onStart() {
        // onStart, onPause and onStop each rebuild the spinner adapter from RelayTbl when a mobile
        // number is set, put the last selected position back when the list has it, and only then
        // call super.
        if (getMobile.getMobile(getActivity()) != null) {
            relayTblList = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
            // Guards setSelection against a list that shrank since the last selection. With
            // relayPosition 3 and two rows, the adapter's default selection stays.
            if (relayPosition < relayTblList.size())
                relaySpinner.setSelection(relayPosition);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (getMobile.getMobile(getActivity()) != null) {
            relayTblList = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
            if (relayPosition < relayTblList.size())
                relaySpinner.setSelection(relayPosition);
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (getMobile.getMobile(getActivity()) != null) {
            relayTblList = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
            CustomSpinnerRelayAdapter adapter = new CustomSpinnerRelayAdapter(getActivity(), relayTblList, relaySpinner);
            relaySpinner.setAdapter(adapter);
            if (relayPosition < relayTblList.size())
                relaySpinner.setSelection(relayPosition);
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // thread is null when no mobile number was set at creation, because it is only created
        // inside that branch.
        if (thread != null)
            thread.interrupt();
        super.onDestroyView();
    }
}
