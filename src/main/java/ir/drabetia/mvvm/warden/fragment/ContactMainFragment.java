/*
 * Contact menu with three tappable areas, each dispatched by this fragment's onClick according to
 * view id. New contact stacks a ContactFragment into contact_frame, report sends the SMS template
 * for code 32 with the stored password filled in, and delete opens DeleteContactDialog.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.EnglishLocate;
import ir.drabetia.mvvm.warden.util.GetSmsCode;
import ir.drabetia.mvvm.warden.util.SendSms;
import ir.drabetia.mvvm.warden.util.dialogs.DeleteContactDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class ContactMainFragment extends Fragment implements View.OnClickListener {

    View rootview;
    LinearLayout new_contact_layout, delete_contact_layout, report_contact_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_contact_main, container, false);

        init(rootview);


        EnglishLocate.english(getActivity());

        // The fragment is the one listener for all three areas; onClick tells them apart by id.
        new_contact_layout.setOnClickListener(this);
        delete_contact_layout.setOnClickListener(this);
        report_contact_layout.setOnClickListener(this);

        return rootview;
    }

    private void init(View rootview) {

        new_contact_layout = rootview.findViewById(R.id.new_contact_layout);
        delete_contact_layout = rootview.findViewById(R.id.delete_contact_layout);
        report_contact_layout = rootview.findViewById(R.id.report_contact_layout);

    }

    @Override
    public void onClick(View v) {

        if(v!=null) {
            int id = v.getId();

            // The password lookup runs before the switch on every click. With no row for the
            // current mobile number there is none: the report and the delete, which need it, do
            // nothing, and the new contact form still opens.
            String mobile = getMobile.getMobile(getActivity());
            List<SystemSecurityTbl> securityTblList = SystemSecurityTbl.find(SystemSecurityTbl.class,
                    "Mobile_Number =?", mobile);
            String password = securityTblList.isEmpty() ? null : securityTblList.get(0).Password;
            if (securityTblList.isEmpty() && id != R.id.new_contact_layout)
                return;


            switch (id) {
                case R.id.new_contact_layout:

                    ContactFragment contactFragment = new ContactFragment();
                    // add keeps this menu underneath, and addToBackStack lets a back press remove
                    // the form again.
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.add(R.id.contact_frame, contactFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                    break;
                case R.id.report_contact_layout:
                    String smsCode = GetSmsCode.getSmsCdoe("32", getActivity());
                    // password is non-null here, because an empty lookup has already returned for
                    // every id except new contact.
                    smsCode = smsCode.replace("pass", password);
                     SendSms.sendSms(getMobile.getSimNum(getActivity()), mobile,
                            smsCode, getActivity(), getMobile.getSmsSend(getActivity()),
                             GetSmsCode.getSmsDescription("32", getActivity()));
                    break;
                case R.id.delete_contact_layout:
                     DeleteContactDialog.deleteContactDialog( getActivity());

                    break;
                // A click from any other view does nothing.
                default:
                    break;

            }
        }
    }
}
