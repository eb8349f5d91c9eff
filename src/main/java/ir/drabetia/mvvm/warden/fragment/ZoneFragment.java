/*
 * Shows the commands whose SubCode is 22 as a three-column grid of tiles, titled by each row's
 * Desc. Clicking a tile builds that command's SMS text from the main-code 22 template. The
 * password replaces "pass", and the clicked row's SmsCode replaces "xy". The text, the row's Desc
 * and its MainCode then go to SetNameDialog. The fragment acts as the adapter's click listener,
 * and click positions index smsCodeTbls directly.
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
import ir.drabetia.mvvm.warden.util.dialogs.SetNameDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.ArrayList;
import java.util.List;

public class ZoneFragment extends Fragment implements ZoneRecyclerAdapter.OnClickSettingListener {

    View rootView;
    GridRecyclerView zoneGridRecyclerView;
    ArrayList <Integer> icons;
    ArrayList <String> titles;
    ZoneRecyclerAdapter zoneAdapter;
    String smsCode,password;

    /**
     * Holds the rows in query order. onItemClick reads this list by adapter position, so it must
     * stay index-aligned with titles.
     */
    List<SmsCodeTbl> smsCodeTbls;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_zone, container, false);
        init(rootView);

        smsCodeTbls = SmsCodeTbl.find(SmsCodeTbl.class,"Sub_Code = 22");
        if (!smsCodeTbls.isEmpty()) {
            // Adds one title and one edit icon per row, so index i in titles, icons and
            // smsCodeTbls always refers to the same command.
            for (int i = 0; i < smsCodeTbls.size(); i++) {
                titles.add(smsCodeTbls.get(i).Desc);
                icons.add(R.drawable.ic_edit);
            }
            zoneAdapter = new ZoneRecyclerAdapter(getActivity(), this, titles, icons);
            zoneGridRecyclerView.setAdapter(zoneAdapter);
            zoneGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);
            zoneGridRecyclerView.setLayoutAnimation(animation);
        }else {
            Toast.makeText(getContext(),"اطلاعاتی جهت نمایش وجود ندارد",Toast.LENGTH_LONG).show();
        }

        return rootView;
    }

    private void init(View rootView){
        zoneGridRecyclerView = rootView.findViewById(R.id.zone_recycler);
        // Fresh lists are made on each onCreateView, so when the view is recreated the titles are
        // not appended a second time.
        icons = new ArrayList<Integer>();
        titles = new ArrayList<String>();
    }

    @Override
    public void onItemClick(int position) {

        // The password is looked up on every click, unlike SimCardFragment, so a changed password
        // is used at once.
        List<SystemSecurityTbl> systemSecurityTbl = SystemSecurityTbl.find(SystemSecurityTbl.class,"Mobile_Number =?", getMobile.getMobile(getActivity()));
        password = systemSecurityTbl.get(0).Password;

        smsCode = GetSmsCode.getSmsCdoe("22",getActivity());
        // "not" means command 22 has no template: nothing is built and no dialog opens.
        if (smsCode.equals("not"))
            return;
        smsCode = smsCode.replace("pass", password);
        // "pass" is replaced before "xy". For example, template "pass*xy", password "1234" and row
        // SmsCode "05" give "1234*05".
        smsCode = smsCode.replace("xy",smsCodeTbls.get(position).SmsCode);
        SetNameDialog.setNameDialog(getActivity(), smsCode,smsCodeTbls.get(position).Desc,smsCodeTbls.get(position).MainCode);
    }
}
