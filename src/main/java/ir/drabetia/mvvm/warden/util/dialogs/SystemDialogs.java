/*
 * Builds the modal dialogs that add, edit and delete a SystemSecurityTbl record, which is keyed by
 * its mobile number. Each dialog inflates a layout, cannot be cancelled from outside, gets a
 * transparent window background and has its behaviour in button listeners. The add and edit
 * dialogs also read up to two active SIM subscription ids and let a radio group choose one. Values
 * the anonymous listeners must change are held in one-element final arrays. Each successful save
 * or delete starts SplashActivity and finishes the calling activity, and add and edit also write
 * the number and chosen subscription id to the "mobile" preferences.
 */
package ir.drabetia.mvvm.warden.util.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.CheckEditText;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class SystemDialogs
{
    /**
     * Opens the edit form for the record whose Mobile_Number equals mobile. On OK the record is
     * looked up again by that original number, not by the edited one.
     */
    public static void dialogEditSystem( final Activity activity , final String mobile)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_new_security_system, null );
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        // simNumber holds the chosen SIM's subscription id and simSelected its slot, 0 or 1. simId
        // holds the ids of the first two active subscriptions; a slot stays 0 when there is no
        // such SIM.
        final int[] simNumber = {0};
        final int[] simSelected = {0};
        final int []simId = {0,0};
        TextView title = view.findViewById(R.id.textView7) ;
        Button cancelBtn = view.findViewById(R.id.button7) ;
        Button okBtn = view.findViewById(R.id.button6) ;
        final EditText nameEdt = view.findViewById(R.id.editText3) ;
        final EditText mobileEdt = view.findViewById(R.id.editText4);
        final EditText passwordEdt = view.findViewById(R.id.editText5) ;

        LinearLayout simLayout = view.findViewById(R.id.simLayout);
        // Below API 22 the SIM choice is hidden and simId stays {0,0}, so the saved simNumber is
        // 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            simLayout.setVisibility(View.GONE);
        else
        {
            // Without READ_PHONE_STATE the method returns before show(), so no dialog appears.
            if (ActivityCompat.checkSelfPermission(activity , android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                return ;
            }
            SubscriptionManager subscriptionManager = SubscriptionManager.from(activity);
            List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // With no active SIM the list is null and both ids stay 0.
            for (int i = 0; activeSubscriptionInfoList != null && i < activeSubscriptionInfoList.size(); i++)
            {
                simId [i] =  activeSubscriptionInfoList.get(i).getSubscriptionId();
            }
        }
        // The listener is attached before the record's choice is checked below, so that check()
        // call fires it and sets simNumber and simSelected from the stored slot.
        RadioGroup radioGroup = view.findViewById(R.id.simGroup) ;
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.radioButtonSim1 :
                        simNumber[0] = simId [0] ;
                        simSelected [0] = 0;
                        break;

                    case R.id.radioButtonSim2 :
                        simNumber[0] = simId [1] ;
                        simSelected [0] = 1;
                        break;
                }
            }
        });


        // With no matching record the fields stay empty, no radio button is checked and both SIM
        // values stay 0, but the mobile field is still filled.
        List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class,
                "Mobile_Number ="+"?",mobile );
        if (!systemSecurityTbls.isEmpty())
        {
            nameEdt.setText(systemSecurityTbls.get(0).SystemName);
            passwordEdt.setText(systemSecurityTbls.get(0).Password);
            if (systemSecurityTbls.get(0).SimSelected == 0)
            {
                radioGroup.check(R.id.radioButtonSim1);
            }else
            {
                radioGroup.check(R.id.radioButtonSim2);
            }
        }
        mobileEdt.setText(mobile);
        title.setText(R.string.action_edit_security_system);

        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only emptiness is checked here; unlike the add dialog, the password length is
                // not tested.
                if (mobileEdt.getText().toString().isEmpty() || nameEdt.getText().toString().isEmpty() ||
                        passwordEdt.getText().toString().isEmpty())
                {
                    Toast.makeText(activity, "شماره سیم کارت، نام و پسورد نباید خالی باشد", Toast.LENGTH_LONG).show();
                    return;
                }
                // Spaces are removed before the prefix is replaced. For example, "+98 912 345
                // 6789" becomes "+989123456789" and then "09123456789".
                mobileEdt.setText(mobileEdt.getText().toString().replaceAll(" ",""));
                // Convert the international prefix +98 to the local 0, as the add dialog does
                mobileEdt.setText(mobileEdt.getText().toString().replaceAll("\\+98","0"));
                List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class,
                        "Mobile_Number ="+"? ", mobile);

                // If the original record is gone by now, OK does nothing and gives no message.
                if (!systemSecurityTbls.isEmpty())
                {
                    SystemSecurityTbl tbl = systemSecurityTbls.get(0);
                    // If the number changed to one no other record has, messages stored under the
                    // new number are deleted before this record takes that number.
                    if (systemSecurityTbls.get(0).MobileNumber.equals(CheckEditText.getEdt(mobileEdt)))
                    {
                        tbl.MobileNumber = mobileEdt.getText().toString();
                    }
                    else
                    {
                        // The duplicate check uses the normalized new number, so the record cannot
                        // take a number another record already has.
                        if (!SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", CheckEditText.getEdt(mobileEdt)).isEmpty())
                        {
                            Toast.makeText(activity,"دزدگیری با این مشخصات ثبت شده است",Toast.LENGTH_LONG).show();
                            return;
                        }
                        MessageTbl.deleteAll(MessageTbl.class,
                                "Mobile =?", CheckEditText.getEdt(mobileEdt));
                        tbl.MobileNumber = mobileEdt.getText().toString();
                    }
                    // Password, name, type and SIM choice are overwritten whether or not the
                    // number changed. Type is always 0.
                    tbl.Password = passwordEdt.getText().toString();
                    tbl.SystemName = nameEdt.getText().toString();
                    tbl.Type = 0 ;
                    tbl.SimNumber = simNumber [0];
                    tbl.SimSelected = simSelected [0];
                    tbl.save();

                    // The normalized number is stored under key "mobile" in the "mobile"
                    // preferences.
                    SharedPreferences load = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor  savee = load.edit();
                    savee.putString("mobile",mobileEdt.getText().toString());
                    savee.apply();

                    // The chosen subscription id, not the slot index, is stored under "simNum";
                    // the add dialog reads this value back through getMobile.getSimNum to
                    // preselect a SIM.
                    savee.putInt("simNum",simNumber [0]);
                    savee.apply();

                    // The activity is started again through SplashActivity so that it shows the
                    // saved data.
                    activity.startActivity(new Intent(activity , SplashActivity.class));
                    activity.finish();

                }
            }
        });
        // The transparent background lets the inflated layout's own shape show in place of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }
    /**
     * Asks the user to confirm, then removes the security system stored under mobile.
     */
    public static void dialogDeleteSystem( final Activity activity , final String mobile)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_security_system, null );
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        Button cancelBtn = view.findViewById(R.id.button14) ;
        Button okBtn = view.findViewById(R.id.button18) ;

        cancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialog.dismiss();
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Deletes every SystemSecurityTbl row with this number; only the record table is
                // touched here. The app then starts again at SplashActivity.
                SystemSecurityTbl.deleteAll(SystemSecurityTbl.class ,
                                "Mobile_Number =?", mobile);
                activity.startActivity(new Intent(activity , SplashActivity.class));
                activity.finish();

            }
        });
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }
    /**
     * Opens the form for adding a new security system. list is used only to decide whether Cancel
     * may close the dialog.
     */
    public static void dialogNewSecuritySystem(final Activity activity,final List<SystemSecurityTbl> list)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_new_security_system, null );
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        // Same roles as in the edit dialog, except the slot index is not kept and is read from the
        // radio group when saving.
        final int[] simNumber = {0};
        final int []simId = {0,0};
        LinearLayout simLayout = view.findViewById(R.id.simLayout);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1)
            simLayout.setVisibility(View.GONE);
        else
        {
            // As in the edit dialog, lacking READ_PHONE_STATE returns before show().
            if (ActivityCompat.checkSelfPermission(activity , android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }
            SubscriptionManager subscriptionManager = SubscriptionManager.from(activity);
            List<SubscriptionInfo> activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
            // With no active SIM the list is null and both ids stay 0.
            for (int i = 0; activeSubscriptionInfoList != null && i < activeSubscriptionInfoList.size(); i++)
            {
                simId [i] =  activeSubscriptionInfoList.get(i).getSubscriptionId();
            }
        }


        Button cancelBtn = view.findViewById(R.id.button7) ;
        Button okBtn = view.findViewById(R.id.button6) ;
        final EditText nameEdt = view.findViewById(R.id.editText3) ;
        final EditText mobileEdt = view.findViewById(R.id.editText4);
        final EditText passwordEdt = view.findViewById(R.id.editText5) ;
        // Example: with simId {5,7} and a stored simNum of 7, SIM 2 is checked and simNumber
        // becomes 7. With only one SIM, simId[1] is 0 and SIM 1 is always checked.
        RadioGroup radioGroup = view.findViewById(R.id.simGroup) ;
        // The stored SIM choice (a subscription id) is preselected: SIM 2 when it is SIM 2's id,
        // else SIM 1. The check runs before the listener is attached, so simNumber is set here.
        if (simId [1] == 0 || getMobile.getSimNum(activity) != simId [1])
        {
            radioGroup.check(R.id.radioButtonSim1);
            simNumber[0] = simId [0] ;
        }else
        {
            radioGroup.check(R.id.radioButtonSim2);
            simNumber[0] = simId [1] ;
        }

        // After the preselection, a change of radio button only updates the subscription id.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.radioButtonSim1 :
                        simNumber[0] = simId [0] ;
                        break;

                    case R.id.radioButtonSim2 :
                        simNumber[0] = simId [1] ;
                        break;
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the dialog stays open, so the user must add at least one
                // system before leaving it.
                if (list.isEmpty())
                {
                    Toast.makeText(activity,"حداقل یک دزدگیر باید اضافه شود",Toast.LENGTH_LONG).show();
                }else
                {
                    alertDialog.dismiss();
                }
            }
        });
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password must be exactly 4 characters long; this counts characters and does
                // not check for digits.
                if (mobileEdt.getText().toString().isEmpty() || nameEdt.getText().toString().isEmpty() ||
                        passwordEdt.getText().toString().isEmpty() || (passwordEdt.getText().toString().length() != 4) )
                {
                    Toast.makeText(activity, "شماره سیم کارت، نام و پسورد نباید خالی باشد، رمز باید چهر رقم باشد", Toast.LENGTH_LONG).show();
                    return;
                }
                mobileEdt.setText(mobileEdt.getText().toString().replaceAll(" ",""));
                // Convert the international prefix +98 to the local 0
                mobileEdt.setText(mobileEdt.getText().toString().replaceAll("\\+98","0"));
                // Unlike the edit dialog, the lookup uses the normalized number, so "+98 912..."
                // and "0912..." count as the same system.
                List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl.class,
                        "Mobile_Number ="+"? ", mobileEdt.getText().toString());

                // A new record is written only when no record has this number; otherwise the
                // duplicate toast is shown and the dialog stays open.
                if (systemSecurityTbls.isEmpty())
                {
                    SystemSecurityTbl tbl = new SystemSecurityTbl();
                    tbl.MobileNumber = mobileEdt.getText().toString();
                    tbl.Password = passwordEdt.getText().toString();
                    tbl.SystemName = nameEdt.getText().toString();
                    tbl.Type = 0 ;
                    tbl.SimNumber = simNumber [0];
                    // 0 for SIM 1 and 1 for SIM 2, as the edit dialog reads it.
                    tbl.SimSelected = radioGroup.getCheckedRadioButtonId() == R.id.radioButtonSim2 ? 1 : 0;
                    tbl.save();

                    // These are the same preference keys the edit dialog writes, so the newly
                    // added system becomes the current one.
                    SharedPreferences load = activity.getSharedPreferences("mobile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor  savee = load.edit();
                    savee.putString("mobile",mobileEdt.getText().toString());
                    savee.apply();

                    savee.putInt("simNum",simNumber [0]);
                    savee.apply();

                    activity.startActivity(new Intent(activity , SplashActivity.class));
                    activity.finish();

                }else
                {
                    Toast.makeText(activity,"دزدگیری با این مشخصات ثبت شده است",Toast.LENGTH_LONG).show();
                }

            }
        });

        // The dialog is shown only after every listener is in place.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        alertDialog.show();
    }
}
