/*
 * Shows six fixed cells in a three-column grid and maps each tapped position to a remote action.
 * Positions 0 and 1 send a report request built from template "19", full or by ID, to the current
 * mobile number. Positions 2 to 5 open RemoteNameDialog or RemoteDialog with mode 1 or 2. init
 * fills the titles and icons lists in the order the switch in onItemClick expects, so the two must
 * change together.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.GridRecyclerView;
import ir.drabetia.mvvm.warden.adapter.SettingRecyclerAdapter;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.dialogs.RemoteDialog;
import ir.drabetia.mvvm.warden.util.dialogs.RemoteNameDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.ArrayList;
import java.util.List;

public class RemoteFragment extends Fragment implements SettingRecyclerAdapter.OnClickSettingListener {

    View rootview;
    GridRecyclerView settingGridRecyclerView;
    SettingRecyclerAdapter settingAdapter;
    ArrayList<Integer> icons;
    /**
     * Holds string resource IDs, not text, and the adapter receives the IDs.
     */
    ArrayList<Integer> titles;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_remote, container, false);
        init(rootview);
        settingAdapter = new SettingRecyclerAdapter(getActivity(), this, titles, icons);
        settingGridRecyclerView.setAdapter(settingAdapter);
        settingGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
        settingGridRecyclerView.setLayoutAnimation(controller);
        return rootview;
    }

    private void init(View rootview) {

        settingGridRecyclerView = rootview.findViewById(R.id.remote_recycler);
        icons = new ArrayList<>();
        titles = new ArrayList<>();
        // Every cell uses the same background drawable, and only the title differs. In order:
        // report, ID report, name, enable/disable, delete and add, matching switch cases 0 to 5.
        icons.add(R.drawable.button_back);
        titles.add(R.string.remote_report);
        icons.add(R.drawable.button_back);
        titles.add(R.string.remote_report_id);
        icons.add(R.drawable.button_back);
        titles.add(R.string.remote_name);
        icons.add(R.drawable.button_back);
        titles.add(R.string.remote_enable_disable);
        icons.add(R.drawable.button_back);
        titles.add(R.string.remote_delete);
        icons.add(R.drawable.button_back);
        titles.add(R.string.remote_add);
    }

    @Override
    public void onItemClick(int position) {
        Log.d("WardenApp", "pos : " + position);
        String mobile = "";
        List<SystemSecurityTbl> securityTblList = null;
        String password = "";
        mobile = getMobile.getMobile(getActivity());
        securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", mobile);
        // The password is looked up on every tap, dialog positions included, so any tap throws
        // IndexOutOfBoundsException when no SystemSecurityTbl row matches the mobile number.
        password = securityTblList.get(0).Password;

        switch (position) {
            case 0:
                final String smsFullReport = GetSmsCode.getSmsCdoe("19", getActivity());
                if (smsFullReport.equals("not")) {

                } else {
                    // Each "t" becomes "2" before the password goes in, so any "t" in the password
                    // itself is left as it is; position 1 does the same with "1".
                    String SmsNew = smsFullReport.replace("t", "2");
                    // The description gets a suffix in parentheses that tells the full report
                    // apart from the ID report sent by position 1.
                    SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()), SmsNew.replace("pass", password), getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("19", getActivity()) + "(کامل)");
                }
                break;
            case 1:
                final String smsIdReport = GetSmsCode.getSmsCdoe("19", getActivity());
                if (smsIdReport.equals("not")) {

                } else {
                    String SmsNew = smsIdReport.replace("t", "1");
                    SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity()), SmsNew.replace("pass", password), getActivity(), getMobile.getSmsSend(getActivity()), GetSmsCode.getSmsDescription("19", getActivity()) + " (شناسه ها)");
                }
                break;
            case 2:
                // Positions 2 and 5 share RemoteNameDialog, and positions 3 and 4 share
                // RemoteDialog. Only the second argument, 1 or 2, tells the two positions in each
                // pair apart.
                RemoteNameDialog.remoteNameDialog(getActivity(), 1);
                break;
            case 3:
                RemoteDialog.remoteDialog(getActivity(), 1);
                break;
            case 4:
                RemoteDialog.remoteDialog(getActivity(), 2);
                break;
            case 5:
                RemoteNameDialog.remoteNameDialog(getActivity(), 2);
                break;
        }
    }
}
