/*
 * Builds a three-column grid with one power-icon cell for each SmsCodeTbl row whose Sub_Code is
 * 27, using each row's Desc as the cell title. A tap looks up the stored password for the current
 * mobile number and fills template "27" with that password and the tapped row's SmsCode. The
 * result and the row's Desc then go to DisableEnableDialog. smsCodeTbls is kept as a field so a
 * grid position maps straight back to its row.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.GridRecyclerView;
import ir.drabetia.mvvm.warden.adapter.ZoneRecyclerAdapter;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.dialogs.DisableEnableDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.ArrayList;
import java.util.List;

public class PowerFragment extends Fragment implements ZoneRecyclerAdapter.OnClickSettingListener {

    View rootView;
    GridRecyclerView zoneGridRecyclerView;
    ZoneRecyclerAdapter zoneAdapter;
    ArrayList<Integer> icons;
    ArrayList<String> titles;
    List<SmsCodeTbl> smsCodeTbls;
    String password;
    String smsCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zone, container, false);
        init(rootView);
        // titles and icons are filled in query order, so cell i shows row i. With no rows, no
        // adapter is set and only a toast shows.
        smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class, "Sub_Code = 27");
        if (!smsCodeTbls.isEmpty()) {
            for (int i = 0; i < smsCodeTbls.size(); i++) {
                titles.add(smsCodeTbls.get(i).Desc);
                icons.add(R.drawable.ic_power);
            }
            zoneAdapter = new ZoneRecyclerAdapter(getActivity(), this, titles, icons);
            zoneGridRecyclerView.setAdapter(zoneAdapter);
            zoneGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
            zoneGridRecyclerView.setLayoutAnimation(controller);
        } else {
            Toast.makeText(getContext(), "اطلاعاتی جهت نمایش وجود ندارد", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    private void init(View rootView) {

        zoneGridRecyclerView = rootView.findViewById(R.id.zone_recycler);

        icons = new ArrayList<>();
        titles = new ArrayList<>();
    }

    @Override
    public void onItemClick(int position) {
        List<SystemSecurityTbl> securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getActivity()));
        // get(0) throws IndexOutOfBoundsException when no SystemSecurityTbl row matches the mobile
        // number.
        password = securityTblList.get(0).Password;
        // The template is used as returned, with no check for "not"; every "pass" then becomes the
        // password and every "xy" becomes the row's SmsCode.
        smsCode = GetSmsCode.getSmsCdoe("27", getActivity());
        smsCode = smsCode.replace("pass", password);
        smsCode = smsCode.replace("xy", smsCodeTbls.get(position).SmsCode);
        DisableEnableDialog.disableEnableDialog(getActivity(), smsCode, smsCodeTbls.get(position).Desc);
    }

}
