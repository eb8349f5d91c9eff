/*
 * Runs the app's main screen and prepares its local data. On creation it shows a Persian (Shamsi)
 * date and clock that a background thread refreshes every 30 seconds. It fills the LogTbl,
 * SmsCodeTbl and RelayTbl tables when they are empty, posts every stored TestTbl message as JSON
 * to a remote endpoint, and copies the app database into the app's external files folder. A
 * spinner lists the stored security systems. Choosing one saves its mobile number under the key
 * "mobile" in the "mobile" preferences, seeds four relay rows for that number if it has none, and,
 * unless the notification mode is 0, posts an ongoing notification whose colour and title depend
 * on the system's Type and the mode. The drawer, options menu and a three-tab pager give
 * navigation to other screens.
 */
package ir.drabetia.mvvm.warden.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import devlight.io.library.ntb.NavigationTabBar;

import ir.drabetia.mvvm.warden.R;
import ir.drabetia.mvvm.warden.adapter.CustomSpinnerSystemAdapter;
import ir.drabetia.mvvm.warden.adapter.ViewPagerAdapter;
import ir.drabetia.mvvm.warden.fragment.AppSettingFragment;
import ir.drabetia.mvvm.warden.model.LogTbl;
import ir.drabetia.mvvm.warden.model.RelayTbl;
import ir.drabetia.mvvm.warden.model.SmsCodeTbl;
import ir.drabetia.mvvm.warden.model.SystemSecurityTbl;
import ir.drabetia.mvvm.warden.model.TestTbl;
import ir.drabetia.mvvm.warden.util.EnglishLocate;
import ir.drabetia.mvvm.warden.util.dialogs.SystemDialogs;
import ir.drabetia.mvvm.warden.util.getMobile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import saman.zamani.persiandate.PersianDate;
import saman.zamani.persiandate.PersianDateFormat;

public class MainActivity extends AppCompatActivity {
    /**
     * Shows the time as HH:mm on the first line and the Shamsi year/month/day on the second;
     * onCreate sets it and the clock thread updates it.
     */
    TextView date;
    /**
     * Pads hour and minute to two digits; it is a DecimalFormat("00") set in onCreate.
     */
    NumberFormat formatter;
    /**
     * Parallel lists filled in onCreate: index i of both holds the name and mobile number of the
     * i-th SystemSecurityTbl row. The spinner listener relies on this order to turn a position
     * into a mobile number. Both stay null when no system is stored.
     */
    ArrayList<String> securitySysytemList, mobiles;
    Date currentTime;
    TextView textClock;
    int status = -1;
    Toolbar toolbar;
    Button drawerButton;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Typeface font;
    Spinner securitySpinner;
    /**
     * Background loop that refreshes the date text every 30 seconds; onDestroy interrupts it so
     * its sleep ends at once.
     */
    Thread clockThread;
    /**
     * Endpoint that sendDataToDrabetia posts the TestTbl messages to.
     */
    private static String BOOF_DATA_URL = "https://reports.example/getErrorAndroid.php";

    /**
     * Builds the whole screen in one pass. The order matters: views are looked up before the clock
     * text is set, lookup tables are seeded before the spinner listener can use them, and the
     * "mobile" preferences are opened before the listeners capture the editor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_maib_activity);
        EnglishLocate.english(MainActivity.this);
        // Starts an asynchronous upload; it returns at once and the network work runs on OkHttp's
        // own threads.
        sendDataToDrabetia(BOOF_DATA_URL);
        this.navigationView = findViewById(R.id.nav_view);
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.toolbar = findViewById(R.id.toolbarmessage);
        this.drawerButton = findViewById(R.id.button22);
        date = findViewById(R.id.date_title);
        font = Typeface.createFromAsset(getAssets(), "fonts/dotrixfo.ttf");
        textClock = findViewById(R.id.clock);
        // DecimalFormat("00") turns hour 9 into "09" and minute 5 into "05", so the first line
        // always has the form HH:mm.
        formatter = new DecimalFormat("00");
        currentTime = Calendar.getInstance().getTime();
        PersianDate pdate = new PersianDate();
        PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d H:i:s");
        pdformater1.format(pdate);
        // Only hour and minute are padded; the Shamsi month and day print as plain numbers, so
        // month 7 shows as "7", not "07".
        date.setText(formatter.format(pdate.getHour()) + ":" + formatter.format(pdate.getMinute()) + "\n" + pdate.getShYear() + "/" + pdate.getShMonth() + "/" + pdate.getShDay());
        // The Handler is created on the main thread, so it is bound to the main looper. Runnables
        // posted to it run on the UI thread, where setText is allowed; the clock thread itself
        // must not touch the view.
        final Handler mHandler = new Handler();
        clockThread = (new Thread(new Runnable() {
            public void run() {
                // Loops until the activity is destroyed. Each pass sleeps 30 s and then posts an
                // update, so the shown minute can trail the real one by up to 30 s. An interrupt
                // from onDestroy ends the sleep with an exception, which is caught here, and the
                // loop condition then stops the thread.
                while (!isDestroyed()) try {
                    Thread.sleep(30000);
                    mHandler.post(new Runnable() {
                        public void run() {
                            // Repeats the onCreate formatting so the refreshed text has the same
                            // two-line layout.
                            PersianDate pdate = new PersianDate();
                            PersianDateFormat pdformater1 = new PersianDateFormat("Y/m/d H:i:s");
                            pdformater1.format(pdate);
                            date.setText(formatter.format(pdate.getHour()) + ":" + formatter.format(pdate.getMinute()) + "\n" + pdate.getShYear() + "/" + pdate.getShMonth() + "/" + pdate.getShDay());
                        }
                    });
                } catch (Exception e) {
                }
            }
        }));
        clockThread.start();
        // Seeds the log label table only when it holds no rows, so the insert runs once per
        // install unless the table is cleared.
        List<LogTbl> logTbls = LogTbl.listAll(LogTbl.class);
        if (logTbls.isEmpty()) {
            // The insert runs on its own thread so the roughly 170 saves do not block onCreate.
            // The later code in onCreate does not read LogTbl, so it need not wait for the thread
            // to finish.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        logTblInsert();
                        // The two-second sleep runs after the insert inside this worker thread and
                        // only delays the thread's end.
                        sleep(2000);
                    } catch (InterruptedException e) {
                    }

                }
            };

            thread.start();

        }

        try {
            // Copies the app database "boof_security.db" to "bewaz.db" inside the external files
            // directory on every launch, replacing the earlier copy.
            ExportDatabase("/", "boof_security.db", "/bewaz.db");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The editor is captured as final because the spinner listener later writes the chosen
        // mobile number through it.
        final SharedPreferences load = getSharedPreferences("mobile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor savee = load.edit();
        // On first run, notification mode 3 is stored, which the spinner listener treats as the
        // whole-system notification. The flag is then set to false so this block runs only once.
        if (load.getBoolean("firstRun", true)) {
            savee.putInt("notif", 3);
            savee.apply();
            savee.putBoolean("firstRun", false);
            savee.apply();
            Toast.makeText(MainActivity.this, "Boof Security ...", Toast.LENGTH_SHORT).show();
        }
        // Drawer items start MessageActivity or SettingActivity and close the drawer. Returning
        // false for any other id leaves that item unselected.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.message_menu:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, MessageActivity.class));
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        return true;
                    case R.id.setting_menu:
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SettingActivity.class));
                        drawerLayout.closeDrawer(Gravity.LEFT);
                        return true;

                }
                return false;
            }
        });
        // The toolbar button toggles the drawer on the left edge instead of only opening it.
        drawerButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }

            }
        });
        this.securitySpinner = findViewById(R.id.spinner);
        // Seeds the SMS command templates on the main thread when the table is empty. This happens
        // before the spinner is filled, so later screens find the rows.
        List<SmsCodeTbl> smsCodeTbls = SmsCodeTbl.listAll(SmsCodeTbl.class);
        if (smsCodeTbls.isEmpty()) {
            writeSmsCodeData();
        }
        final List<SystemSecurityTbl> systemSecurityTbls = SystemSecurityTbl.listAll(SystemSecurityTbl.class);
        // With no stored system, the new-system dialog opens and the spinner gets no adapter.
        // securitySysytemList and mobiles then stay null, and the relay seeding below is skipped.
        if (systemSecurityTbls.isEmpty()) {
            SystemDialogs.dialogNewSecuritySystem(MainActivity.this, systemSecurityTbls);
        } else {
            this.securitySysytemList = new ArrayList(systemSecurityTbls.size());
            this.mobiles = new ArrayList(systemSecurityTbls.size());
            for (int i = 0; i < systemSecurityTbls.size(); i++) {
                this.securitySysytemList.add(systemSecurityTbls.get(i).SystemName);
                this.mobiles.add(systemSecurityTbls.get(i).MobileNumber);
            }
            // The adapter receives the full row list. The listener below treats any position at or
            // past mobiles.size() as the add-new entry rather than a stored system.
            securitySpinner.setAdapter(new CustomSpinnerSystemAdapter(MainActivity.this, systemSecurityTbls));
            List<RelayTbl> relayTbls;
            // Four Persian ordinal words. Each relay row gets the prefix "رله شماره " plus one of
            // them, paired with RelayNumber i + 1 (1 to 4).
            List<String> relayNames = new ArrayList<>();
            relayNames.add("یک");
            relayNames.add("دو");
            relayNames.add("سه");
            relayNames.add("چهار");
            // Relay rows are keyed by the current mobile number. A number that already has rows
            // gets none added, so each system has exactly four relay rows after its first visit.
            if (getMobile.getMobile(MainActivity.this) != null) {

                relayTbls = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(MainActivity.this));

                if (relayTbls.isEmpty()) {
                    for (int i = 0; i < 4; i++) {

                        RelayTbl relayTbl = new RelayTbl();
                        relayTbl.RelayName = "رله شماره " + relayNames.get(i);
                        relayTbl.RelayNumber = i + 1;
                        relayTbl.MobileNumber = getMobile.getMobile(MainActivity.this);
                        relayTbl.save();
                    }

                }
            }


        }
        // Preselects the spinner entry whose number equals the current mobile. If several match,
        // the last one wins; if none match, the spinner keeps position 0. equals is called on the
        // stored value, so a null current mobile simply matches nothing.
        if (!systemSecurityTbls.isEmpty()) {
            for (int i = 0; i < systemSecurityTbls.size(); i++) {
                if (systemSecurityTbls.get(i).MobileNumber.equals(getMobile.getMobile(MainActivity.this))) {
                    securitySpinner.setSelection(i);
                }
            }
        }
        // The spinner reports its initial selection once it is laid out. So this listener also
        // runs on each start, saving the selected mobile again and reposting the notification.
        securitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
                // A position past the last stored system opens the new-system dialog and jumps
                // back to the last real entry. That setSelection fires this listener again for
                // that entry, which then saves its number.
                if (index >= mobiles.size()) {
                    SystemDialogs.dialogNewSecuritySystem(MainActivity.this, systemSecurityTbls);
                    securitySpinner.setSelection(mobiles.size() - 1);
                } else {
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads in this callback see the new value.
                    savee.putString("mobile", mobiles.get(index));
                    savee.apply();
                    // Notification mode 0 means no notification. Modes 1 to 3 pick the section
                    // shown in the switch below.
                    if (getMobile.getNotif(MainActivity.this) != 0) {
                        // A fixed id of 100 makes each new selection replace the earlier
                        // notification instead of adding another one.
                        int notificationId = 100;
                        RemoteViews notificationView = new RemoteViews(getPackageName(),
                                R.layout.custom_notification);
                        Intent intent = new Intent(MainActivity.this, SendActiveSmsActivity.class);
                        Intent mainintent = new Intent(MainActivity.this, SplashActivity.class);
                        mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Intent disableIntent = new Intent(MainActivity.this, SensDisableSmsActivity.class);
                        // The three PendingIntents share request code 0 but target different
                        // activities. Their intents therefore are not equal, and the system keeps
                        // them as three separate pending intents.
                        PendingIntent contentIntent = PendingIntent.getActivity(MainActivity.this, 0,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        PendingIntent disableContentIntent = PendingIntent.getActivity(MainActivity.this, 0,
                                disableIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        PendingIntent maincontentIntent = PendingIntent.getActivity(MainActivity.this, 0,
                                mainintent, PendingIntent.FLAG_UPDATE_CURRENT);
                        String notifId = getString(R.string.default_notification_channel_id);
                        NotificationManager managerNoti = null;

                        NotificationCompat.Builder mBuilderNotifi;
                        // Rows for the current mobile. Every later get(0) needs at least one
                        // match; with none it throws IndexOutOfBoundsException.
                        List<SystemSecurityTbl> systems = SystemSecurityTbl.find(SystemSecurityTbl.class, "Mobile_Number =?", getMobile.getMobile(getApplicationContext()));
                        managerNoti = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        // From Android O on, a notification needs a channel. The channel is
                        // created only once, and its name is taken from the system selected at
                        // that moment. Later selections reuse the existing channel, so its name
                        // does not change.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel mChannel = managerNoti.getNotificationChannel(notifId);
                            if (mChannel == null) {
                                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                                mChannel = new NotificationChannel(notifId, systems.get(0).SystemName + "\thello...", importance);
                                mChannel.enableVibration(true);
                                mChannel.setShowBadge(false);
                                managerNoti.createNotificationChannel(mChannel);
                            }
                            // Both branches build the same builder; before Android O the channel
                            // id is ignored.
                            mBuilderNotifi = new NotificationCompat.Builder(getApplicationContext(), notifId);
                        } else
                            mBuilderNotifi = new NotificationCompat.Builder(getApplicationContext(), notifId);
                        mBuilderNotifi.setSmallIcon(R.drawable.icon_notification);
                        // Ongoing keeps the notification from being swiped away.
                        mBuilderNotifi.setOngoing(true);

                        // Mode 1 describes section one, mode 2 section two and mode 3 the whole
                        // system. Each mode sets its own Type lists for red and green. A Type in
                        // neither list keeps the default colour. For example, Type 8 is red under
                        // mode 1 but green under mode 2, and under mode 3 it gets no colour at
                        // all.
                        switch (getMobile.getNotif(MainActivity.this)) {
                            case 0:
                                break;
                            case 1:
                                if (systems.get(0).Type == 3 || systems.get(0).Type == 8 || systems.get(0).Type == 1 || systems.get(0).Type == 9) {
                                    mBuilderNotifi.setColor(getResources().getColor(R.color.material_red));
                                } else if (systems.get(0).Type == 5 || systems.get(0).Type == 7 || systems.get(0).Type == 10 || systems.get(0).Type == 2)
                                    mBuilderNotifi.setColor(getResources().getColor(R.color.material_green));

                                // Uses the user's name for section one when it is set and
                                // non-empty; otherwise the system name is followed by a fixed
                                // Persian section label.
                                if (systems.get(0).SystemOneName != null && !systems.get(0).SystemOneName.equals(""))
                                    mBuilderNotifi.setContentTitle(systems.get(0).SystemName + "\t" + systems.get(0).SystemOneName);
                                else
                                    mBuilderNotifi.setContentTitle(systems.get(0).SystemName + "\t(بخش یک)");
                                break;

                            case 2:
                                if (systems.get(0).Type == 4 || systems.get(0).Type == 7 || systems.get(0).Type == 1 || systems.get(0).Type == 9) {
                                    mBuilderNotifi.setColor(getResources().getColor(R.color.material_red));
                                } else if (systems.get(0).Type == 6 || systems.get(0).Type == 8 || systems.get(0).Type == 10 || systems.get(0).Type == 2)
                                    mBuilderNotifi.setColor(getResources().getColor(R.color.material_green));

                                // Same rule as section one, using SystemTwoName and the
                                // section-two label.
                                if (systems.get(0).SystemTwoName != null && !systems.get(0).SystemTwoName.equals(""))
                                    mBuilderNotifi.setContentTitle(systems.get(0).SystemName + "\t" + systems.get(0).SystemTwoName);
                                else
                                    mBuilderNotifi.setContentTitle(systems.get(0).SystemName + "\t(بخش دو)");

                                break;
                            case 3:
                                // Mode 3 only colours Types 1 and 9 (red) and 2 and 10 (green),
                                // and its title always uses the fixed whole-system label.
                                if (systems.get(0).Type == 1 || systems.get(0).Type == 9) {
                                    mBuilderNotifi.setColor(getResources().getColor(R.color.material_red));
                                } else if (systems.get(0).Type == 2 || systems.get(0).Type == 10)
                                    mBuilderNotifi.setColor(getResources().getColor(R.color.material_green));
                                mBuilderNotifi.setContentTitle(systems.get(0).SystemName + "\t(کل سیستم)");
                                break;

                        }
                        mBuilderNotifi.setAutoCancel(true);
                        // The first action opens SendActiveSmsActivity and the second opens
                        // SensDisableSmsActivity. Tapping the body opens SplashActivity with
                        // CLEAR_TOP, which removes any activities above an existing instance.
                        mBuilderNotifi.addAction(R.drawable.ic_lock_noti,
                                "\t\t\tفعال\t\t", contentIntent);
                        mBuilderNotifi.addAction(R.drawable.ic_unlock_noti,
                                "\t\t\tغیر فعال\t\t", disableContentIntent);
                        mBuilderNotifi.setContentIntent(maincontentIntent);
                        Notification notification = mBuilderNotifi.build();
                        managerNoti.notify(notificationId, notification);
                    }

                    RelayTbl relayTbl;
                    List<RelayTbl> relayTbls;
                    List<String> relayNames = new ArrayList<>();
                    relayNames.add("یک");
                    relayNames.add("دو");
                    relayNames.add("سه");
                    relayNames.add("چهار");
                    // Repeats the relay seeding for the newly chosen number, so a system first
                    // chosen here also gets its four default relay rows.
                    if (getMobile.getMobile(MainActivity.this) != null) {

                        relayTbls = RelayTbl.find(RelayTbl.class, "Mobile_Number =?", getMobile.getMobile(MainActivity.this));

                        if (relayTbls.isEmpty()) {
                            for (int i = 0; i < 4; i++) {

                                relayTbl = new RelayTbl();
                                relayTbl.RelayName = "رله شماره " + relayNames.get(i);
                                relayTbl.RelayNumber = i + 1;
                                relayTbl.MobileNumber = getMobile.getMobile(MainActivity.this);
                                relayTbl.save();
                            }
                        }
                    }
                }

            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ViewPager viewPager = findViewById(R.id.vp_horizontal_ntb);
        // The string array must hold at least three colour strings that Color.parseColor accepts,
        // such as "#RRGGBB". A shorter array or a bad entry throws while onCreate runs.
        final String[] colors = getResources().getStringArray(R.array.medical_express);

        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        NavigationTabBar navigationTabBar = findViewById(R.id.ntb_horizontal);
        // Three tab models, each with an icon and a background colour from the array above.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_power),
                        Color.parseColor(colors[0])
                ).title("Heart").badgeTitle("with")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_orginal_relay),
                        Color.parseColor(colors[1])
                ).title("Cup").badgeTitle("with")
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_setting),
                        Color.parseColor(colors[2])
                ).title("Diploma").badgeTitle("state")
                        .build()
        );
        navigationTabBar.setModels(models);
        // Links the tab bar to the pager and starts on the first tab, so a swipe and a tap move
        // the other control as well.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setBehaviorEnabled(true);
        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Rotates pages around the Y axis by -30° per unit of offset. A page half scrolled
                // off to the left (position -0.5) turns 15°, and one fully off to the right (1.0)
                // turns -30°.
                page.setRotationY(position * -30);
            }
        });
    }

    /**
     * Fills LogTbl with label rows. Each row holds a group number (5 to 9, one per array), the
     * index inside that array and the Persian label. Index 0 of every array is an empty
     * placeholder, so numbering starts at 1.
     */
    private void logTblInsert() {
        int i;
        String[] byte5 = {"","صفحه کلید","ریموت کنترل","پیامک","خط تلفن","زون سیمی ","زون بی سیم","مربوط به مشگلات داخلی","قطع/وصل خط تلفن","اشغال بیش از حد خط تلفن"," گزارش گیری مانده شارژ سیم کارت"
                ,"قطع/وصل برق دستگاه","تنظیم ساعت به صورت خودکار","باز/بسته شدن درب دستگاه","خرابی یا کمبود شدید شارژ باطری ","کمبود شارژ باطری","قطع /وصل سیم بلندگو","قطع/وصل فیوز های دستگاه"};
        String[] byte6 = {"","قطع شد/غیرفعال شد/کاملا غیر فعال","وصل شد/فعال شد/کاملا فعال","بخش یک غیرفعال","بخش دو غیر فعال","بخش یک فعال","بخش دو فعال","بخش یک فعال-بخش دو غیر فعال","بخش یک غیره فعال - بخش دو فعال","بخش یک و دو غیر فعال",
                "بخش یک و دو فعال","حالت اضطراری","حالت بی صدا","ورود به منو تنظیمات","تنظیم ساعت و تاریخ","ثبت ریموت جدید","ثبت زون بی سیم جدید","فعال/غیره فعال شدن خط ثابت","ورود نا موفق  به منو تنظیمات","مشکل آنتن دهی سیم کارت","رله یک","رله دو","رله سه","رله چهار","تماس دوره ای ","راه اندازی دوره ای سیم کارت","فعال کردن نرم افزاری","غیره فعال کردن نرم افزاری","حذف از حافظه","ثبت مخاطب جدید","تغییر در منو هشدار های کلی","تنظیمات رمز ","تنظیم الارم و بلندگو ها","ریست شدن دستگاه ","فعال/غیره فعال شدن سیم کارت"};
                String [] byte7={"","مدیر 1/غیره فعال","مدیر 2/فعال دایمی","مدیر 3/فعال لحظه ای","کاربر 1","کاربر 2","کاربر 3","کاربر 4","سرقت","آتش سوزی","زور گیری"};
                String [] byte8={"","مخاطب/غیره فعال/مدیر1","مدیر2/فعال دایمی","فعال لحظه ای/مدیر3","4/کاربر1","5/کاربر2","6/کاربر3","7/کاربر4",
                        "8","9","10","11","12","13","14","15","بازیابی تنظیمات کارخانه","بازیابی رمز از منو بوت","راه اندازی مجدد","Error_Handler","HardFault","MemManage ","BusFault","UsageFault"};

                        String [] byte9={"","قطع شد/بسته شد/غیرفعال شد/زون سیمی 1","وصل شد/باز شد/فعال شد/ زون سیمی 2 ","هنگام ارسال تماس /زون سیمی 3","هنگام دریافت تماس /  زون سیمی 4","همه زون های  سیمی","زون بی سیم 1","زون بی سیم 2","زون بی سیم 3","زون بی سیم 4","زون بی سیم 5","زون بی سیم 6","زون بی سیم 7","زون بی سیم 8","زون بی سیم 9","زون بی سیم 10","زون بی سیم 11","زون بی سیم 12","زون بی سیم 13","زون بی سیم 14","زون بی سیم 15","زون بی سیم 16",
                                "زون بی سیم 17","زون بی سیم 18","زون بی سیم 19","زون بی سیم 20","زون بی سیم 21","زون بی سیم 22","زون بی سیم 23","زون بی سیم 24","زون بی سیم 25","زون بی سیم 26","زون بی سیم 27","زون بی سیم 28","زون بی سیم 29","زون بی سیم 30","همه زون بی سیم ","رله 1","رله 2","رله 3","رله 4","همه رله ها","مدیر 1","مدیر 2","مدیر 3","کاربر 1","کاربر 2","کاربر 3","کاربر 4","همه کاربران به جز مدیر 1","مخاطب 1","مخاطب 2","مخاطب 3","مخاطب 4","مخاطب 5","مخاطب 6","مخاطب 7","مخاطب 8","مخاطب 9","مخاطب 10","مخاطب 11"
                                        ,"مخاطب 12","مخاطب 13","مخاطب 14","مخاطب 15","","همه مخاطبین","ریموت 1","ریموت 2","ریموت 3","ریموت 4","ریموت 5","ریموت 6","ریموت 7","ریموت 8","ریموت 9","ریموت 10","ریموت 11","ریموت 12","ریموت 13","ریموت 14","ریموت 15","ریموت 16","ریموت 17","ریموت 18","ریموت 19","ریموت 20","همه ریموت ها"};
        // Each loop bound equals its array's length: 18, 35, 11, 24 and 88. Every entry from index
        // 1 to the last is saved, 171 rows in all. If an array gains entries, its bound has to
        // grow with it.
        for (i = 1; i < 18; i++) {
            new LogTbl(5, i, byte5[i]).save();
        }
        for (i = 1; i < 35; i++) {
            new LogTbl(6, i, byte6[i]).save();
        }
        for (i = 1; i < 11; i++) {
            new LogTbl(7, i, byte7[i]).save();
        }
        for (i = 1; i < 24; i++) {
            new LogTbl(8, i, byte8[i]).save();
        }

        // Index 65 of byte9 is an empty string, and that row is saved with an empty label like the
        // others.
        for (i = 1; i < 88; i++) {
            new LogTbl(9, i, byte9[i]).save();
        }
    }

    /**
     * Fills SmsCodeTbl with about 175 rows on the calling thread. Each row is a command template
     * or an option list, a row number, a Persian description, and -1 or the number of another row.
     * The template text is not unique: "ApassA014AtAxyA", for example, appears in rows 20 and 22
     * to 25. Rows are told apart by their number.
     */
    private void writeSmsCodeData() {
        SmsCodeTbl smsCodeTbl;
        smsCodeTbl = new SmsCodeTbl("ApassA0", 1, "دستگاه کاملا غیر فعال", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA1", 2, "دستگاه کاملا فعال", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA10", 3, "بخش 1 غیر فعال", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA11", 4, "بخش 1 فعال", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA20", 5, "بخش 2 غیر فعال", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA21", 6, "بخش 2 فعال", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassAA01", 7, "حالت اورژانسی یا اضطراری", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassAA1", 8, "ریست و راه اندازی مجدد", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("CpassC0", 9, "استعلام شارژ سیم کارت", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("CpassCC", 10, "شارژ کردن سیم کارت", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("CpassC1", 11, "استعلام وضعیت دستگاه", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("CpassC2n", 12, "استعلام وضعیت رله ها", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("DpassDnt", 13, "فعال و غیر فعال کردن رله ها ", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("BpassBuser", 14, "استعلام رمز کاربران", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA010A", 15, "حذف همه ریموت کنترل ها", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA010Axy", 16, "حذف یک ریموت کنترل خاص با استفاده از شناسه", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA011At", 17, "فعال و غیره فعال کردن همه ریموت کنترل ها", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA011Axyt", 18, "فعال و غیره فعال کردن یک ریموت خاص با شناسه", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA012At", 19, "استعلام مشخصات ریموت کنترل ها", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA014AtAxyA", 20, "نام گزاری برای ریموت کنترل", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA013AtAxyA", 21, "ثبت ریموت و نامگذاری هم زمان ", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA014AtAxyA", 22, "نام گزاری زون های سیمی ", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA014AtAxyA", 23, "نام گزاری زون های بی سیم", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA014AtAxyA", 24, "نام گزاری رله ها", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA014AtAxyA", 25, "نام گزاری کاربران", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA014AtA99Aname", 26, "نام گزاری دستگاه دزدگیر", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA015AtAxy", 27, "فعال و غیر فعال کردن (نرم افزاری)  زون های سیمی ", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA015AtAxy", 28, "فعال و غیر فعال کردن (نرم افزاری)  رله ها ", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA015AtAxy", 29, "فعال و غیر فعال کردن (نرم افزاری)  کاربران", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA015AtAxy", 30, "فعال و غیر فعال کردن (نرم افزاری)  مخاطبین ", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA016Axy", 31, "حذف مخاطب", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA017A", 32, "استعلام کردن مخاطبین", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA018AmobileAnnAsettingA", 33, "ثبت مخاطب جدید یا اصلاح مخاطب قبلی", -1);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("ApassA019AalarmA", 34, "تنظیم هشدار های کلی دستگاه", -1);
        smsCodeTbl.save();
        // Rows 35 to 51 carry 33, the number of the row holding template
        // "ApassA018AmobileAnnAsettingA". Their first field is a dash-separated list of options,
        // not a command.
        smsCodeTbl = new SmsCodeTbl("پیامک-تماس-پیامک و تماس", 35, "نوع هشدار مخاطب ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 36, "توانایی کنترل سیم کارت ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 37, "هشدار در حالت سرقت", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 38, "هشدار در حالت آتش سوزی ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 39, "هشدار در حالت زور گیری ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 40, "گزارش ورود و خروج ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 41, "گزارش قطع برق ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 42, "گزارش حفاظت از بلندگو ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 43, "گزارش خرابی باطری ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 44, "گزارش قطع و اشغال بیش از حد خط تلفن", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 45, "گزارش میزان شارژ سیم کارت ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("مدیر1-مدیر2-مدیر3-کاربر1-کاربر2-کاربر3-کاربر4", 46, "نوع کاربر", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 47, "هشدار رله ها ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 48, "هشدار خرابی فیوز ها", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 49, "گزارش ورود رمز اشتباه ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 50, "توانایی گرفتن گزارش وظعیت دستگاه ", 33);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("غیرفعال-فعال", 51, "مخاطب فعال باشد یا غیر فعال", 33);
        smsCodeTbl.save();

        //تنظیم ساعت و تاریخ

        smsCodeTbl = new SmsCodeTbl("CpassChhmmssCyyooddCtn", 52, "\t\r\nتنظیم ساعت و تاریخ", -1);
        smsCodeTbl.save();
        //پسورد براي کاربره

        smsCodeTbl = new SmsCodeTbl("BpassBuseridBnewp", 53, "تغییر رمز کاربران", -1);
        smsCodeTbl.save();
        //________ زون سیمی

        smsCodeTbl = new SmsCodeTbl("01", 54, "زون سیمی یک", 22);
        // Rows 54 to 99 carry 22, the number of a row with template "ApassA014AtAxyA". The first
        // field is a two-digit code.
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("02", 55, "زون سیمی دو", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("03", 56, "زون سیمی سه", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("04", 57, "زون سیمی چهار", 22);
        smsCodeTbl.save();
        //بی سیم

        smsCodeTbl = new SmsCodeTbl("05", 58, "زون بی سیم یک", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("06", 59, "زون بی سیم دو", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("07", 60, "زون بی سیم سه", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("08", 61, "زون بی سیم چهار", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("09", 62, "زون بی سیم پنج", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("10", 63, "زون بی سیم شش", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("11", 64, "زون بی سیم هفت", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("12", 65, "زون بی سیم هشت", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("13", 66, "زون بی سیم نه", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("14", 67, "زون بی سیم ده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("15", 68, "زون بی سیم یازده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("16", 69, "زون بی سیم دوازده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("17", 70, "زون بی سیم سیزده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("18", 71, "زون بی سیم چهارده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("19", 72, "زون بی سیم پانزده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("20", 73, "زون بی سیم شانزده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("21", 74, "زون بی سیم هفده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("22", 75, "زون بی سیم هجده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("23", 76, "زون بی سیم نوزده", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("24", 77, "زون بی سیم بیست", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("25", 78, "زون بی سیم بیست و یک", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("26", 79, "زون بی سیم بیست و دو", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("27", 80, "زون بی سیم بیست و سه", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("28", 81, "زون بی سیم بیست و چهار", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("29", 82, "زون بی سیم بیست و پنج", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("30", 83, "زون بی سیم بیست و شش", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("31", 84, "زون بی سیم بیست و هفت", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("32", 85, "زون بی سیم بیست و هشت", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("33", 86, "زون بی سیم بیست و نه", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("34", 87, "زون بی سیم سی", 22);
        smsCodeTbl.save();
        //رله ها

        smsCodeTbl = new SmsCodeTbl("36", 88, "رله یک", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("37", 89, "رله دو", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("38", 90, "رله سه", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("39", 91, "رله چهار", 22);
        smsCodeTbl.save();
        //مديران

        smsCodeTbl = new SmsCodeTbl("41", 92, "مدیر یک", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("42", 93, "مدیر دو", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("43", 94, "مدیر سه", 22);
        smsCodeTbl.save();
        //کاربران

        smsCodeTbl = new SmsCodeTbl("44", 95, "کاربر یک", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("45", 96, "کاربر دو", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("46", 97, "کاربر سه", 22);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("47", 98, "کاربر چهار", 22);
        smsCodeTbl.save();
        //نام گذاری

        smsCodeTbl = new SmsCodeTbl("99", 99, "نام گذاری دستگاه دزدگیر", 22);
        smsCodeTbl.save();


        //زون های سیمی /........./

        smsCodeTbl = new SmsCodeTbl("00", 100, "همه زون های سیمی", 27);
        // Rows carrying 27 use their own codes, which do not always match those under 22. Relay
        // one is "36" under 22 but "37" under 27, so a code has to be looked up within its own
        // group.
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("01", 101, "زون سیمی یک", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("02", 102, "زون سیمی دو", 27);
        smsCodeTbl.save();

        smsCodeTbl = new SmsCodeTbl("03", 103, "زون سیمی سه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("04", 104, " زون سیمی چهار", 27);
        smsCodeTbl.save();
        //زون های بیسیم

        smsCodeTbl = new SmsCodeTbl("05", 105, "زون بی سیم یک", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("06", 106, "زون بی سیم دو", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("07", 107, "زون بی سیم سه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("08", 108, "زون بی سیم چهار", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("09", 109, "زون بی سیم پنج", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("10", 110, "زون بی سیم شش", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("11", 111, "زون بی سیم هفت", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("12", 112, "زون بی سیم هشت", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("13", 113, "زون بی سیم نه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("14", 114, "زون بی سیم ده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("15", 115, "زون بی سیم یازده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("16", 116, "زون بی سیم دوازده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("17", 117, "زون بی سیم سیزده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("18", 118, "زون بی سیم چهارده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("19", 119, "زون بی سیم پانزده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("20", 120, "زون بی سیم شانزده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("21", 121, "زون بی سیم هفده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("22", 122, "زون بی سیم هجده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("23", 123, "زون بی سیم نوزده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("24", 124, "زون بی سیم بیست", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("25", 125, "زون بی سیم بیست و یک", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("26", 126, "زون بی سیم بیست و دو", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("27", 127, "زون بی سیم بیست و سه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("28", 128, "زون بی سیم بیست و چهار", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("29", 129, "زون بی سیم بیست و پنج", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("30", 130, "زون بی سیم بیست و شش", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("31", 131, "زون بی سیم بیست و هفت", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("32", 132, "زون بی سیم بیست و هشت", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("33", 133, "زون بی سیم بیست و نه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("34", 134, "زون بی سیم سی", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("36", 135, "همه زون های بی سیم", 27);
        smsCodeTbl.save();
        ///................/رله ها/..............

        smsCodeTbl = new SmsCodeTbl("37", 136, "رله یک", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("38", 137, "رله دو", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("39", 138, "رله سه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("40", 139, "رله چهار", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("41", 140, "همه رله ها", 27);
        smsCodeTbl.save();

        smsCodeTbl = new SmsCodeTbl("43", 142, "مدیر دو", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("44", 143, "مدیر سه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("45", 144, "کاربر یک", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("46", 145, "کاربر دو", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("47", 146, "کاربر سه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("48", 147, "کاربر چهار", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("49", 148, "همه کاربران به جز مدیر یک", 27);
        smsCodeTbl.save();

        // Rows 149 to 159 carry 34, the number of the row with template "ApassA019AalarmA". Their
        // first field is again a dash-separated option list.
        smsCodeTbl = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 149, "هشدار قطع برق", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("فعال-غیر فعال", 150, "گزارش ورود و خروج", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 151, "گزارش مشکلات باطری", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("فعال-غیر فعال", 152, "هشدار رله ها به جز رله یک", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("فعال-غیر فعال", 153, "هشدار رله یک", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 154, "هشدار خرابی فیوزها", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("هشدار داده نشود-پیامک و تماس-پیامک-تماس", 155, "گزارش قطع سیم بلندگو", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("هشدار داده نشود-سیم کارت-خط تلفن- سیم کارت و خط تلفن", 156, "تماس دوره ای(هر 20 روز یک بار)", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("فعال-غیر فعال", 157, "هشدار ورود بیش از سه بار رمز اشتباه", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("فعال-غیر فعال", 158, "گزارش ورود به منوی تنظیمات از صفحه کلید", 34);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("فعال-غیر فعال", 159, "گزارش باز شدن درب دستگاه", 34);
        smsCodeTbl.save();

        // This template row carries -1 and sits among the grouped rows by its number only.
        smsCodeTbl = new SmsCodeTbl("ApassA020AstartAtA", 160, "دریافت گزارش وقایع (لاگ)", -1);
        smsCodeTbl.save();
        //.........../مخاطبین/.......................

        smsCodeTbl = new SmsCodeTbl("50", 161, "مخاطب یک", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("51", 162, "مخاطب دو", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("52", 163, "مخاطب سه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("53", 164, "مخاطب چهار", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("54", 165, "مخاطب پنج", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("55", 166, "مخاطب شش", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("56", 167, "مخاطب هفت", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("57", 168, "مخاطب هشت", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("58", 169, "مخاطب نه", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("59", 170, "مخاطب ده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("60", 171, "مخاطب یازده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("61", 172, "مخاطب دوازده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("62", 173, "مخاطب سیزده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("63", 174, "مخاطب چهارده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("64", 175, "مخاطب پانزده", 27);
        smsCodeTbl.save();
        smsCodeTbl = new SmsCodeTbl("66", 176, "همه مخاطبین", 27);
        smsCodeTbl.save();

    }
    /**
     * Builds a JSON array with one {"error": message} object per TestTbl row and POSTs it
     * asynchronously. Two rows with messages "a" and "b" produce [{"error":"a"},{"error":"b"}],
     * and an empty table sends []. Rows are not removed, so every onCreate sends the whole table
     * again.
     */
    private void sendDataToDrabetia(String boofDataUrl) {
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json");
        JSONArray jsonArray = new JSONArray();
        try {
            List<TestTbl> testTbls = TestTbl.listAll(TestTbl.class);
        for (int i =0; i< testTbls.size() ; i++) {
                JSONObject object = new JSONObject();
                object.put("error",testTbls.get(i).Message);
            jsonArray.put(object);
        }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonArray.toString();
        // With a media type that has no charset, OkHttp encodes the string as UTF-8 and adds that
        // charset to the content type.
        RequestBody body = RequestBody.create(mediaType,data);
        Request request = new Request.Builder()
                .url(boofDataUrl)
                .post(body)
                .build();

        // enqueue runs the call on OkHttp's dispatcher threads. Neither callback runs on the UI
        // thread, so neither may touch views.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("boof_data",e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is never read, but the response is closed so its connection goes back
                // to the pool.
                response.close();
            }
        });
    }

    /**
     * Inflates the toolbar menu; returning true makes it shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * The same item ids as the drawer lead elsewhere here. message_menu opens MyJoinActivity, and
     * setting_menu adds AppSettingFragment over the layout instead of starting SettingActivity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        AppSettingFragment appSettingFragment;
        FragmentTransaction transactionInfo;
        switch (item.getItemId()) {
            case R.id.message_menu:
                startActivity(new Intent(MainActivity.this, MyJoinActivity.class));
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
            case R.id.setting_menu:
                appSettingFragment = new AppSettingFragment();
                transactionInfo = getSupportFragmentManager().beginTransaction();
                // add (not replace) puts the fragment on top of what contact_frame already shows.
                // Because the transaction is on the back stack, Back removes it again.
                transactionInfo.add(R.id.contact_frame, appSettingFragment);
                transactionInfo.addToBackStack(null);
                transactionInfo.commit();
                drawerLayout.closeDrawer(Gravity.LEFT);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the named database file into a folder under the app's external files directory. The
     * path "/" resolves to that directory itself. Nothing happens if the database does not exist
     * yet. Every exception is caught and printed here, so the caller's IOException handler is
     * never reached.
     */
    public void ExportDatabase(String path, String databaseName, String destfileName) throws IOException {
        try {
            File sd = new File(getExternalFilesDir(null), path);
            if (!sd.exists()) {
                sd.mkdirs();
            }


            File dest = new File(sd, destfileName);
            File currentDB = getDatabasePath(databaseName);
            if (currentDB.exists()) {
                // FileOutputStream truncates the destination, so each run replaces the copy rather
                // than appending to it. The try-with-resources closes both channels even if the
                // transfer fails.
                try (FileChannel src = new FileInputStream(currentDB).getChannel();
                     FileChannel des = new FileOutputStream(dest).getChannel()) {
                    des.transferFrom(src, 0, src.size());
                }


            }
        } catch (Exception err) {

            err.printStackTrace();

        }
    }

    /**
     * Activity marks itself destroyed before calling onDestroy, so isDestroyed() is already true
     * when the interrupt wakes the clock thread, and its loop ends.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        clockThread.interrupt();
    }

    /**
     * Back first closes an open drawer and only leaves the screen when the drawer is already
     * closed.
     */
    public void onBackPressed() {

        if (this.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            this.drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Copies one asset to a file of the same name in a folder under the external storage root.
     * mkdir creates only the last folder level. A failed open or copy is left silent, and
     * whichever streams were opened are closed in finally.
     */
    public void CopyAsset(String FileName) {
        File out;
        InputStream in;
        OutputStream outputStream = null;
        String DirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/assets.example";
        out = new File(DirPath);
        if (!out.exists()) {
            out.mkdir();
        }
        AssetManager assetManager = this.getAssets();
        in = null;
        outputStream = null;
        try {

            in = assetManager.open(FileName);

            File outFile = new File(out, FileName);
            outputStream = new FileOutputStream(outFile);
            CopyFile(in, outputStream);
        } catch (IOException e) {
            // a failed copy is ignored; the streams are closed below
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in 1 KB chunks and writes only the bytes each read returned. A 2500-byte stream is
     * written as 1024, 1024 and 452 bytes, then read returns -1. Neither stream is flushed or
     * closed here; that is the caller's job.
     */
    public void CopyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Opens the URL in any app that handles ACTION_VIEW. startActivity throws
     * ActivityNotFoundException if no app can handle it.
     */
    public void goToUrl(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

}
