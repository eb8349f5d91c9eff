/*
 * Settings screen that shows and saves three choices: how commands are sent, whether a login
 * password is asked, and which ongoing status notification is shown. On creation each radio group
 * is set from stored state and only then given a listener. The SMS and notification listeners just
 * record the pick in the fields sms and notif, while the password group acts at once through
 * PasswordDialog. The save button writes both fields to the "mobile" preferences and rebuilds the
 * notification from the first SystemSecurityTbl row for the current mobile number. It then posts
 * or cancels that notification under id 100 and leaves the screen with a back press.
 */
package ir.drabetia.mvvm.warden.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.activity.SendActiveSmsActivity;
import ir.drabetia.mvvm.warden.activity.SensDisableSmsActivity;
import ir.drabetia.mvvm.warden.activity.SplashActivity;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.dialogs.PasswordDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.List;

public class AppSettingFragment extends Fragment {

    View rootView;
    Button button, newpassBtn;
    RadioGroup radioGroup, passwordRgb, radioGroupNotif;
    TextView checkBox;
    /**
     * Pending send choice from the first radio group; it is written to the preferences only when
     * the save button is tapped, so leaving the screen any other way does not store it.
     */
    boolean sms = true;
    /**
     * Pending notification choice from 0 to 3: off, part one, part two or whole system, going by
     * the titles built below. Like sms, it is stored only on save.
     */
    int notif = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_app_setting, container, false);

        // Fills the view fields from rootView; it has to run before any radio group or button
        // below is touched.
        init(rootView);


        // One preferences file serves both sides: the password handlers read IsPassword and
        // password from it, and the save button writes send_sms and notif into it. The editor is
        // created once and reused by that button.
        final SharedPreferences load = getActivity().getSharedPreferences("mobile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();

        // The group is checked before its listener is attached below, so this initial state does
        // not pass through onCheckedChanged and sms is set by hand to match.
        if (getMobile.getSmsSend(getActivity())) {
            radioGroup.check(R.id.radioButton);
            sms = true;
        } else {
            radioGroup.check(R.id.radioButton2);
            sms = false;
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.radioButton:
                        sms = true;
                        break;
                    case R.id.radioButton2:
                        sms = false;
                        break;

                }
            }
        });


        // Seeded before the listener exists, because check fires OnCheckedChangeListener;
        // otherwise showing the stored state would open a password dialog as the screen opens.
        if (load.getBoolean("IsPassword", false)) {
            passwordRgb.check(R.id.password_enable_radio);
        } else {
            passwordRgb.check(R.id.password_disable_radio);
        }

        passwordRgb.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Acts on the new selection right away by comparing it with the stored IsPassword
                // flag. Disabling an active password opens mode 4. Enabling opens mode 5 when no
                // password is stored, or mode 3 when one exists but is off. Picking the state
                // already in force only shows a toast.
                switch (checkedId) {
                    case R.id.password_disable_radio:
                        if (load.getBoolean("IsPassword", false)) {
                            PasswordDialog.dialogPassword(4, getActivity(), "");
                        } else {
                            Toast.makeText(getActivity(), "رمز ورود غیر فعال میباشد.", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.password_enable_radio:
                        if (load.getBoolean("IsPassword", false)) {
                            Toast.makeText(getActivity(), "رمز ورود فعال میباشد.", Toast.LENGTH_SHORT).show();
                        } else {
                            // A missing key reads as "", so a password that was never set also
                            // leads to mode 5.
                            if (load.getString("password", "").equals("")) {
                                PasswordDialog.dialogPassword(5, getActivity(), "");
                            } else {
                                PasswordDialog.dialogPassword(3, getActivity(), "");
                            }
                        }


                        break;
                }
            }
        });

        // Maps the stored mode 0 to 3 onto a radio button. Any other value leaves no button
        // checked and notif at its default 0, so a save would then cancel the notification.
        switch (getMobile.getNotif(getActivity())){
            case 0:
                radioGroupNotif.check(R.id.disable_notif);
                notif=0;
                break;
            case 1:
                radioGroupNotif.check(R.id.enable_notif_one);
                notif=1;
                break;
            case 2:
                radioGroupNotif.check(R.id.enable_notif_two);
                notif=2;
                break;
            case 3:
                radioGroupNotif.check(R.id.enable_notif_all);
                notif=3;
                break;
        }

        radioGroupNotif.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.disable_notif:
                        notif = 0;
                        break;
                    case R.id.enable_notif_one:
                        notif = 1;
                        break;
                    case R.id.enable_notif_two:
                        notif = 2;
                        break;
                    case R.id.enable_notif_all:
                        notif = 3;
                        break;

                }
            }
        });

        newpassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2 when a password is already stored, otherwise mode 5, the same mode used
                // above to enable a password when none exists.
                if (!load.getString("password", "").equals("")) {
                    PasswordDialog.dialogPassword(2, getActivity(), "");
                } else {
                    PasswordDialog.dialogPassword(5, getActivity(), "");
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so later reads of this file already see send_sms and notif.
                savee.putBoolean("send_sms", sms);
                savee.apply();

                savee.putInt("notif", notif);
                savee.apply();

                RemoteViews contentView = new RemoteViews(getActivity().getPackageName(),
                        R.layout.custom_notification);

                // Three targets: the two action buttons open SendActiveSmsActivity and
                // SensDisableSmsActivity, and a tap on the body opens SplashActivity with
                // FLAG_ACTIVITY_CLEAR_TOP.
                Intent notificationIntent = new Intent(getActivity(), SendActiveSmsActivity.class);

                Intent mainnotificationIntent = new Intent(getActivity(), SplashActivity.class);
                mainnotificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Intent notificationIntent1 = new Intent(getActivity(), SensDisableSmsActivity.class);
                // All three PendingIntents share request code 0 but name different classes, so
                // Intent.filterEquals treats them as distinct and FLAG_UPDATE_CURRENT does not
                // make one overwrite another.
                PendingIntent contentIntent = PendingIntent.getActivity(getActivity(),
                        0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent contentIntent1 = PendingIntent.getActivity(getActivity(),
                        0, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent maincontentIntent = PendingIntent.getActivity(getActivity(),
                        0, mainnotificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                String id = getString(R.string.default_notification_channel_id);
                NotificationManager managerNoti = null;

                // The first row for the current mobile number supplies the channel name, the Type
                // that picks the colour and the names used in the title.
                List<SystemSecurityTbl> securityTblList=SystemSecurityTbl.find(SystemSecurityTbl.class,
                        "Mobile_Number =?",getMobile.getMobile(getActivity()));
                NotificationCompat.Builder mBuilderNotifi ;
                managerNoti = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from Android O; below it NotificationCompat ignores the
                // channel id, so both branches build the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel mChannel = managerNoti.getNotificationChannel(id);
                    // A channel is created only once. If one with this id already exists, its name
                    // and settings are kept, so a later change to SystemName does not rename it.
                    if (mChannel == null) {
                        mChannel = new NotificationChannel(id, securityTblList.get(0).SystemName+"\thello...", importance);
                        // The pattern first: a non-empty one turns vibration on, so the
                        // disable has to come after it.
                        mChannel.setVibrationPattern(new long[]{100, 200});
                        mChannel.enableVibration(false);
                        mChannel.setShowBadge(false);
                        managerNoti.createNotificationChannel(mChannel);
                    }
                    mBuilderNotifi = new NotificationCompat.Builder(getActivity(), id);
                }else {
                    mBuilderNotifi = new NotificationCompat.Builder(getActivity(), id);

                }
                // Now set the icon (notification icons must be entirely white):
                mBuilderNotifi.setSmallIcon(R.drawable.icon_notification);
                // Ongoing stops the notification from being swiped away; setAutoCancel below still
                // removes it when its body is tapped.
                mBuilderNotifi.setOngoing(true);


                // The style comes from getMobile.getNotif. Whether to post or cancel depends on
                // the field notif.
                // In each case, the listed Type values pick red or green, and any other Type
                // leaves the color unset. Case 0 adds nothing, since nothing is posted then.
                switch (getMobile.getNotif(getActivity())){
                    case 0:
                        break;
                    case 1:
                        // Example: Type 8 gives red here, but case 2 colours the same Type green.
                        // Type 4 gives no colour here and red in case 2.
                        if (securityTblList.get(0).Type == 3 || securityTblList.get(0).Type == 8 || securityTblList.get(0).Type == 1 ||securityTblList.get(0).Type == 9) {
                            mBuilderNotifi.setColor(getResources().getColor(R.color.material_red));
                        } else if (securityTblList.get(0).Type == 5 || securityTblList.get(0).Type == 7 || securityTblList.get(0).Type == 10 ||securityTblList.get(0).Type == 2) {
                            mBuilderNotifi.setColor(getResources().getColor(R.color.material_green));
                        }
                        // A null or empty SystemOneName falls back to a fixed part-one label after
                        // the tab.
                        if (securityTblList.get(0).SystemOneName!= null&&!securityTblList.get(0).SystemOneName.equals("")) {
                            mBuilderNotifi.setContentTitle(securityTblList.get(0).SystemName + "\t"+securityTblList.get(0).SystemOneName);
                        } else {
                            mBuilderNotifi.setContentTitle(securityTblList.get(0).SystemName + "\t(بخش یک)");

                        }
                        break;
                    case 2:
                        if (securityTblList.get(0).Type == 4 || securityTblList.get(0).Type == 7 ||securityTblList.get(0).Type == 1 || securityTblList.get(0).Type == 9) {
                            mBuilderNotifi.setColor(getResources().getColor(R.color.material_red));
                        } else if (securityTblList.get(0).Type == 6 || securityTblList.get(0).Type == 8 ||securityTblList.get(0).Type == 10 || securityTblList.get(0).Type == 2) {
                            mBuilderNotifi.setColor(getResources().getColor(R.color.material_green));
                        }
                        if (securityTblList.get(0).SystemTwoName!= null&&!securityTblList.get(0).SystemTwoName.equals("")) {
                            mBuilderNotifi.setContentTitle(securityTblList.get(0).SystemName + "\t"+securityTblList.get(0).SystemTwoName);
                        } else {
                            mBuilderNotifi.setContentTitle(securityTblList.get(0).SystemName + "\t(بخش دو)");

                        }
                        break;
                    case 3:
                        // Reacts only to Types 1 and 9 (red) and 2 and 10 (green), the Types that
                        // get the same colour in both partial cases.
                        if (securityTblList.get(0).Type == 1 || securityTblList.get(0).Type == 9) {
                            mBuilderNotifi.setColor(getResources().getColor(R.color.material_red));
                        } else if (securityTblList.get(0).Type == 2 || securityTblList.get(0).Type == 10) {
                            mBuilderNotifi.setColor(getResources().getColor(R.color.material_green));
                        }
                        mBuilderNotifi.setContentTitle(securityTblList.get(0).SystemName + "\t(کل سیستم)");

                        break;
                }



                mBuilderNotifi.setAutoCancel(true);
                // Both actions are added whatever the mode, so every posted notification carries
                // the enable and disable buttons next to the body tap target.
                mBuilderNotifi.addAction(R.drawable.ic_lock_noti, "\t\t\tفعال\t\t", contentIntent);
                mBuilderNotifi.addAction(R.drawable.ic_unlock_noti, "\t\t\tغیر فعال\t\t", contentIntent1);
                // Set the intent that will fire when the user taps the notification:
                mBuilderNotifi.setContentIntent(maincontentIntent);
                // The fixed id 100 means a post replaces this screen's earlier notification and a
                // cancel removes it. The builder is filled even when it is only cancelled.
                if(notif==0){
                    managerNoti.cancel(100);
                }else {
                    Notification notification = mBuilderNotifi.build();
                    managerNoti.notify(100, notification);
                }
                // Returns to the previous screen once the settings are saved and the notification
                // is updated.
                getActivity().onBackPressed();



            }
        });


        return rootView;
    }

    private void init(View rootView) {

        checkBox = rootView.findViewById(R.id.checkBox);
        button = rootView.findViewById(R.id.button11);
        newpassBtn = rootView.findViewById(R.id.set_new_password_btn);
        radioGroup = rootView.findViewById(R.id.my_radio);
        passwordRgb = rootView.findViewById(R.id.password_rgp);
        radioGroupNotif = rootView.findViewById(R.id.my_radio_notif);
    }

}
