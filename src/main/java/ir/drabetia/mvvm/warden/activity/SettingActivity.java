package ir.drabetia.mvvm.warden.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.drabetia.mvvm.warden.fragment.AppSettingFragment;

/**
 * The app settings screen opened from the drawer: it shows AppSettingFragment, whose save button
 * closes it.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AppSettingFragment()).commit();
        }
    }
}
