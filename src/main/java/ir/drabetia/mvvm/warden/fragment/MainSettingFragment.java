/*
 * Shows a three-column grid of eleven settings tiles and acts on the tapped one. init fills two
 * parallel lists, icons and titles, paired by index, and the adapter reports a tap back through
 * onItemClick with the tile's position. Each position opens a screen by adding a fragment into
 * R.id.contact_frame on the back stack, opens a dialog, or sends a restart SMS built from
 * GetSmsCode and the stored password. Tapping the password tile first seeds UserTbl with seven
 * default users when the table is empty.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.GridRecyclerView;
import ir.drabetia.mvvm.warden.adapter.SettingRecyclerAdapter;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.model.UserTbl;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.dialogs.Dialogs;
import ir.drabetia.mvvm.warden.util.dialogs.SimCardSettingDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MainSettingFragment extends Fragment implements SettingRecyclerAdapter.OnClickSettingListener {

    View rootview;
    /**
     * Index i of icons pairs with index i of titles; both are handed to the adapter, so they must
     * be filled before it is built.
     */
    ArrayList<Integer> icons;
    ArrayList<Integer> titles;
    LinearLayout dateLayout;
    GridRecyclerView settingGridRecyclerView;
    SettingRecyclerAdapter settingAdapter;

    public MainSettingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // init runs first so the lists and the grid view exist when the adapter and layout manager
        // are attached.
        rootview = inflater.inflate(R.layout.fragment_main_setting, container, false);
        init(rootview);
        settingAdapter = new SettingRecyclerAdapter(getActivity(), this, titles, icons);
        settingGridRecyclerView.setAdapter(settingAdapter);
        // A span count of 3 lays the eleven tiles out as three full rows and a last row of two.
        settingGridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        LayoutAnimationController animation = AnimationUtils
                .loadLayoutAnimation(getActivity(), R.anim.grid_layout_animation_from_bottom);

        settingGridRecyclerView.setLayoutAnimation(animation);
        return rootview;
    }

    /**
     * The order of additions fixes each tile's position, and onItemClick switches on that same
     * position. A new tile must go into both lists at the same index, with the switch renumbered
     * to match; restart, for example, is the seventh pair, position 6.
     */
    private void init(View rootView) {
        icons = new ArrayList<>();
        titles = new ArrayList<>();

        //add password icon
        icons.add(R.drawable.lock);
        titles.add(R.string.password_setting);

        //add clock icon
        icons.add(R.drawable.clock);
        titles.add(R.string.time_setting);

        //add contact icon
        icons.add(R.drawable.ic_contact);
        titles.add(R.string.add_contact);

        //add remot icon
        icons.add(R.drawable.ic_rem);
        titles.add(R.string.remot_setting);

        //add input icon
        icons.add(R.drawable.ic_edit);
        titles.add(R.string.input_setting);

        //add alarm icon
        icons.add(R.drawable.ic_report_o);
        titles.add(R.string.alarm_setting);

        //add restart icon
        icons.add(R.drawable.ic_restart);
        titles.add(R.string.restart);

        //add enableDisable icon
        icons.add(R.drawable.ic_power);
        titles.add(R.string.enable_disable);

        //add log icon
        icons.add(R.drawable.ic_report);
        titles.add(R.string.log_title);

        //add sim card icon
        icons.add(R.drawable.sim_card);
        titles.add(R.string.sim_setting_title);

        //add sim card sharj icon
        icons.add(R.drawable.sim_card);
        titles.add(R.string.sim_sharj_title);

        dateLayout = rootView.findViewById(R.id.date_layout);
        settingGridRecyclerView = rootView.findViewById(R.id.setting_recycler);
    }

    @Override
    public void onItemClick(int position) {
        //getSystemPassword
        List<SystemSecurityTbl> securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class,
                "Mobile_Number =?", getMobile.getMobile(getActivity()));
        // The password is read for every position, even those that only open a screen. With no
        // row for the current mobile there is none, and the restart, which needs it, sends nothing.
        String password = securityTblList.isEmpty() ? null : securityTblList.get(0).Password;
        // Positions follow the order set in init; a position outside 0 to 10 does nothing.
        switch (position) {
            case 0:
                //check the user data table if its empty
                // fill it
                List<UserTbl> userTbls = UserTbl.listAll(UserTbl.class);
                // Seeding only an empty table keeps repeat taps from adding duplicates. The seven
                // names get UserId "0" to "6" in list order, so the loop bound 7 must match the
                // list size.
                if (userTbls.isEmpty()) {
                    ArrayList<String> item = new ArrayList<>();
                    item.add("مدیر شماره یک");
                    item.add("مدیر شماره دو");
                    item.add("مدیر شماره سه");
                    item.add("کاربر شماره یک");
                    item.add("کاربر شماره دو");
                    item.add("کاربر شماره سه");
                    item.add("کاربر شماره چهار");
                    for (int i = 0; i < 7; i++) {
                        UserTbl userTbl = new UserTbl();
                        userTbl.UserId = String.valueOf(i);
                        userTbl.UserName = item.get(i);
                        userTbl.save();
                    }
                }
                PasswordFragments passwordFragments = new PasswordFragments();
                // add, not replace, keeps this grid beneath the new screen; addToBackStack(null)
                // lets the back action remove the added fragment and show the grid again.
                FragmentTransaction ftPass = getFragmentManager().beginTransaction();
                ftPass.add(R.id.contact_frame, passwordFragments);
                ftPass.addToBackStack(null);
                ftPass.commit();
                break;
            case 1:
                // call the dialog
                Dialogs.dialogSetDateTime(getActivity());
                break;
            case 2:
                ContactMainFragment contactMainFragment = new ContactMainFragment();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.add(R.id.contact_frame, contactMainFragment);
                ft.addToBackStack(null);
                ft.commit();
                break;
            case 3:
                RemoteFragment remoteFragment = new RemoteFragment();
                FragmentTransaction ftremote = getFragmentManager().beginTransaction();
                ftremote.add(R.id.contact_frame, remoteFragment);
                ftremote.addToBackStack(null);
                ftremote.commit();
                break;
            case 4:
                ZoneFragment zoneFragment = new ZoneFragment();
                FragmentTransaction ft_zone = getFragmentManager().beginTransaction();
                ft_zone.add(R.id.contact_frame, zoneFragment);
                ft_zone.addToBackStack(null);
                ft_zone.commit();
                break;
            case 5:
                AlarmReportFragment alarmReportFragment = new AlarmReportFragment();
                FragmentTransaction FtAlarm = getFragmentManager().beginTransaction();
                FtAlarm.add(R.id.contact_frame, alarmReportFragment);
                FtAlarm.addToBackStack(null);
                FtAlarm.commit();

                break;
            case 6:
                // Code "8" is looked up in GetSmsCode; the SMS goes out only when a template
                // exists and a password was found, with every "pass" in the template replaced.
                String mainCode = "8";
                String restart_message = GetSmsCode.getSmsCdoe(mainCode, getActivity());
                if (!restart_message.equals("not") && password != null) {
                    restart_message = restart_message.replace("pass", password);
                    String restart_sms_description = GetSmsCode.getSmsDescription(mainCode, getActivity());
                    SendSms.sendSms(getMobile.getSimNum(getActivity()), getMobile.getMobile(getActivity())
                            , restart_message, getActivity(), getMobile.getSmsSend(getActivity()), restart_sms_description);
                }

                break;
            case 7:
                PowerFragment powerFragment = new PowerFragment();
                FragmentTransaction ftPower = getFragmentManager().beginTransaction();
                ftPower.add(R.id.contact_frame, powerFragment);
                ftPower.addToBackStack(null);
                ftPower.commit();
                break;
            case 8:
                // Positions 8 and 9 open dialogs and leave the fragment stack as it is.
                Dialogs.dialogLogDate(getActivity());

                break;
            case 9:
                SimCardSettingDialog.simCardSettingDialog(getActivity());

                break;
            case 10:
                SimCardFragment simCardFragment = new SimCardFragment();
                FragmentTransaction ftSimCard = getFragmentManager().beginTransaction();
                ftSimCard.add(R.id.contact_frame, simCardFragment);
                ftSimCard.addToBackStack(null);
                ftSimCard.commit();
                break;
        }
    }
}
