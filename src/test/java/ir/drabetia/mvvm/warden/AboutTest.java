/*
 * Checks under Robolectric that the options menu's message_menu item opens MyJoinActivity and that
 * each contact button there starts the expected intent. The web, social and map buttons must each
 * fire ACTION_VIEW with a fixed data string. The chat button must fire ACTION_SEND aimed at one
 * messaging app's package, with a jid extra.
 */
package ir.drabetia.mvvm.warden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import ir.drabetia.mvvm.warden.activity.MainActivity;
import ir.drabetia.mvvm.warden.activity.MyJoinActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12: the options menu's about item and the contact-us buttons. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Destroys the activities AlarmApp opened, so one test's screens do not keep running into the
     * next.
     */
    @After
    public void close() {
        AlarmApp.close();
    }

    @Test
    public void aboutItemOpensContactUsAndEachButtonFiresItsIntent() {
        AlarmApp.storeAlarm("خانه", AlarmApp.MOBILE, AlarmApp.PASSWORD);
        MainActivity main = AlarmApp.start();
        shadowOf(main).clickMenuItem(R.id.message_menu);
        // follow throws unless the menu click asked for MyJoinActivity, so this line also checks
        // the menu wiring.
        MyJoinActivity about = AlarmApp.follow(main, MyJoinActivity.class);
        assertEquals("https://www.example-company.example", view(about, R.id.web_btn));
        assertEquals("https://www.instagram.com/example_company/", view(about, R.id.instagram_btn));
        assertEquals("https://www.telegram.me/examplecompany", view(about, R.id.telegram_btn));
        assertEquals("https://www.aparat.com/examplecompany", view(about, R.id.aparat_btn));
        assertEquals("geo:35.719700,51.113180", view(about, R.id.map_btn));

        about.findViewById(R.id.watsap_btn).performClick();
        Intent whatsApp = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsApp.getAction());
        assertEquals("com.whatsapp", whatsApp.getPackage());
        assertEquals("980000000000@s.whatsapp.net", whatsApp.getStringExtra("jid"));
    }

    /**
     * Each call consumes the next started intent, so buttons are checked one at a time, in click
     * order. A button that starts nothing leaves a null intent, and the test fails on getAction.
     */
    private static String view(MyJoinActivity about, int button) {
        about.findViewById(button).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
