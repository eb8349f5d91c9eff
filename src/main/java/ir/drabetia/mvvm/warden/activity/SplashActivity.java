/*
 * Shows a splash layout and, 900 ms later, decides where the user goes next. On Android 6.0 and
 * later it first requests six SMS, phone-state and storage permissions if any of them is missing,
 * and then continues from onRequestPermissionsResult. Otherwise it opens the password dialog when
 * the "IsPassword" preference is set, or starts MainActivity. Only the direct MainActivity path
 * also calls setLockColor, which scans stored messages for the current mobile number and saves a
 * Type code on the matching SystemSecurityTbl record. The handler field links onCreate and
 * onDestroy, so a routing step still waiting is dropped if the activity is destroyed first.
 */
package ir.drabetia.mvvm.warden.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.model.MessageTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.util.dialogs.PasswordDialog;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.util.Collections;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

    /**
     * Built while the activity is constructed on the main thread, so the delayed runnable also
     * runs there and may call startActivity, finish and the database code directly. It is kept in
     * a field so onDestroy can cancel it.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // The "mobile" preferences hold the "IsPassword" flag read in both branches below;
        // onRequestPermissionsResult reads the same file again because this local is gone by then.
        final SharedPreferences load = getSharedPreferences("mobile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();

        // Posting with a delay keeps the splash on screen for 900 ms before any permission
        // request, dialog or navigation happens.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runtime permission checks exist only from API 23; on older versions the
                    // manifest permissions are granted at install, so that branch routes straight
                    // away.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED ||
                                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission
                                .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                                || checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                                ) {

                            // Any permission not granted yet asks for all of them. Request code 1
                            // must match the check in onRequestPermissionsResult, which is what
                            // moves on to the password dialog or MainActivity.
                            ActivityCompat.requestPermissions(
                                    SplashActivity.this, // Activity
                                    // Permissions to Request
                                    new String[]{
                                            Manifest.permission.SEND_SMS,
                                            Manifest.permission.RECEIVE_SMS,
                                            Manifest.permission.READ_SMS,
                                            Manifest.permission.READ_PHONE_STATE,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE
                                    },
                                    // Return requestCode in onRequestPermissionsResult()
                                    1
                            );
                        } else {
                            // The flag defaults to false when the key is absent, so a first launch
                            // with no stored setting goes to MainActivity.
                            if (load.getBoolean("IsPassword", false)) {
                                // The splash is not finished here, so the dialog opens over it;
                                // what happens after the dialog is up to PasswordDialog.
                                PasswordDialog.dialogPassword(1, SplashActivity.this, "");
                            } else {
                                // Without a password this leads to MainActivity, with the extra
                                // "hassan" set to 0.
                                startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra("hassan", 0));
                                finish();
                                // finish only marks the activity to close; this method keeps
                                // running, so setLockColor still does its queries on the main
                                // thread during the transition.
                                setLockColor();
                            }
                        }
                    } else {
                        // Same routing as the API 23+ branch without the permission step, plus the
                        // fade animations.
                        if (load.getBoolean("IsPassword", false)) {
                            PasswordDialog.dialogPassword(1, SplashActivity.this, "");
                        } else {
                            startActivity(new Intent(SplashActivity.this, MainActivity.class)
                                    .putExtra("hassan", 0));
                            // overridePendingTransition applies to the transition just started, so
                            // calling it after startActivity and again after finish gives both the
                            // opening and the closing step the fade.
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            setLockColor();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the delayed step is only printed. setLockColor runs after
                    // finish, so MainActivity has started and the splash is closed either way.
                    e.printStackTrace();
                }
            }
        }, 900);
    }

    /**
     * Looks up the first SystemSecurityTbl whose Mobile_Number equals the number from getMobile
     * and does nothing if there is none. It then loads the MessageTbl rows for that number,
     * reverses them, and checks at most the first 100. The first body whose first four characters
     * are "0001" to "0010" sets Type to 1 to 10 and is saved once. If no body matches, Type stays
     * as it was and nothing is saved.
     */
    public void setLockColor() {
        List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.find(SystemSecurityTbl
                .class, "Mobile_Number =?", getMobile.getMobile(SplashActivity.this));
        // Only the first record found is updated, even if several share the number.
        if (!systemSecurityTbls.isEmpty()) {
            SystemSecurityTbl systemSecurityTbl = systemSecurityTbls.get(0);
            List<MessageTbl> messageTbls = MessageTbl.find(MessageTbl.class, "Mobile =?",
                    getMobile.getMobile(SplashActivity.this));
            // Reversing puts the rows the query returned last at the front, so those rows are the
            // ones scanned first. Example after reversal: ["hi", "0003x", "0001"]. "hi" is skipped
            // as too short, "0003x" sets Type 3 and ends the scan, and "0001" is never looked at.
            Collections.reverse(messageTbls);
            // The two loops differ only in their bound: 250 messages means the first 100 after
            // reversal are checked, while 30 messages means all 30 are.
            if (messageTbls.size() >= 100) {
                for (int i = 0; i < 100; i++) {
                    // A body shorter than four characters carries no prefix and is skipped.
                    if (messageTbls.get(i).MessageBody.length() < 4) continue;
                    if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0001")) {
                        systemSecurityTbl.Type = 1;
                        systemSecurityTbl.save();
                        // Setting i to 110 ends the loop after the first match. After i++ it is
                        // 111, which is past the bound of 100 here and past any size below 100 in
                        // the loop further down.
                        i = 110;
                    } else {
                        if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0002")) {
                            systemSecurityTbl.Type = 2;
                            systemSecurityTbl.save();
                            i = 110;
                        } else {
                            if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0003")) {
                                systemSecurityTbl.Type = 3;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0004")) {
                                systemSecurityTbl.Type = 4;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0005")) {
                                systemSecurityTbl.Type = 5;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0006")) {
                                systemSecurityTbl.Type = 6;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0007")) {
                                systemSecurityTbl.Type = 7;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0008")) {
                                systemSecurityTbl.Type = 8;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0009")) {
                                systemSecurityTbl.Type = 9;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0010")) {
                                systemSecurityTbl.Type = 10;
                                systemSecurityTbl.save();
                                i = 110;
                            }
                        }
                    }
                }
            } else {
                // With fewer than 100 messages, every message is checked; an empty list saves
                // nothing.
                for (int i = 0; i < messageTbls.size(); i++) {
                    if (messageTbls.get(i).MessageBody.length() < 4) continue;
                    if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0001")) {
                        systemSecurityTbl.Type = 1;
                        systemSecurityTbl.save();
                        i = 110;
                    } else {
                        if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0002")) {
                            systemSecurityTbl.Type = 2;
                            systemSecurityTbl.save();
                            i = 110;
                        } else {
                            if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0003")) {
                                systemSecurityTbl.Type = 3;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0004")) {
                                systemSecurityTbl.Type = 4;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0005")) {
                                systemSecurityTbl.Type = 5;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0006")) {
                                systemSecurityTbl.Type = 6;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0007")) {
                                systemSecurityTbl.Type = 7;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0008")) {
                                systemSecurityTbl.Type = 8;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0009")) {
                                systemSecurityTbl.Type = 9;
                                systemSecurityTbl.save();
                                i = 110;
                            } else if (messageTbls.get(i).MessageBody.substring(0, 4).equals("0010")) {
                                systemSecurityTbl.Type = 10;
                                systemSecurityTbl.save();
                                i = 110;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result for request 1 moves on, whatever was granted: to the password dialog when a
        // password is set, else to MainActivity. This path skips the "hassan" extra and setLockColor.
        if (requestCode == 1) {
            // This re-reads the preferences, because the SharedPreferences from onCreate were a
            // local and are no longer available.
            if (getSharedPreferences("mobile", Context.MODE_PRIVATE).getBoolean("IsPassword", false)) {
                PasswordDialog.dialogPassword(1, SplashActivity.this, "");
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler, so routing
        // within the 900 ms window cannot start MainActivity or a dialog for a destroyed splash.
        handler.removeCallbacksAndMessages(null);
    }

}
