/*
 * Shows contact links. Each of six buttons hands off to another app through an intent: web pages
 * (site, Instagram, Telegram, Aparat) open through a view intent, one button opens a WhatsApp
 * chat, and one opens a map location. Nothing is returned to this screen.
 */
package ir.drabetia.mvvm.warden.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.drabetia.mvvm.warden.R;

import java.util.Locale;

public class MyJoinActivity extends AppCompatActivity implements View.OnClickListener {
    Button webBtn,instaBtn,aparatBtn,watBtn,telegBtn,mapBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_join);
        init();
        webBtn.setOnClickListener(this);
        instaBtn.setOnClickListener(this);
        telegBtn.setOnClickListener(this);
        watBtn.setOnClickListener(this);
        aparatBtn.setOnClickListener(this);
        mapBtn.setOnClickListener(this);

    }
    /**
     * Must run after setContentView, because findViewById searches the inflated layout. onCreate
     * calls it before registering listeners, which would otherwise be attached to null buttons.
     */
    public void init(){
        webBtn = findViewById(R.id.web_btn);
        instaBtn = findViewById(R.id.instagram_btn);
        telegBtn = findViewById(R.id.telegram_btn);
        watBtn = findViewById(R.id.watsap_btn);
        aparatBtn = findViewById(R.id.aparat_btn);
        mapBtn = findViewById(R.id.map_btn);

    }

    @Override
    public void onClick(View view){
        // Each case sets its own target, so the empty default is only seen by cases that never use
        // it.
        String url = "";
        if(view != null){
            switch (view.getId()) {
                case R.id.web_btn:
                    url = "https://www.example-company.example";
                    goToUrl(url);
                    break;
                case R.id.instagram_btn:
                    url = "https://www.instagram.com/example_company/";
                    goToUrl(url);
                    break;
                case R.id.telegram_btn:
                    url = "https://www.telegram.me/examplecompany";
                    goToUrl(url);
                    break;
                case R.id.watsap_btn:
                    openWhatsApp();
                    break;
                case R.id.aparat_btn:
                    url = "https://www.aparat.com/examplecompany";
                    goToUrl(url);
                    break;
                case R.id.map_btn:
                    // The coordinates are formatted with Locale.ENGLISH so decimals use a dot.
                    // With %f's six places this gives "geo:35.719700,51.113180". A comma-decimal
                    // locale would break the geo URI.
                    double lat=35.7197;
                    double  lng=51.11318;
                    String uri = String.format(Locale.ENGLISH, "geo:%f,%f", lat, lng);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    startActivity(intent);

            }
        }
    }
    /**
     * Opens the URL in whatever app handles ACTION_VIEW. If no app can handle it, startActivity
     * throws ActivityNotFoundException, which is not caught here.
     */
    public void goToUrl(String url){
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }

    private void openWhatsApp() {
        String smsNumber = "980000000000"; //without '+'
        try {
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            // The MAIN action given in the constructor is replaced here, so the intent is sent as
            // ACTION_SEND.
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send.");
            sendIntent.putExtra("jid", smsNumber + "@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Error\n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
