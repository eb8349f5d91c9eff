/*
 * Starts the app from its launcher entry and follows each activity it starts until none is left,
 * granting any permission the front activity asks for along the way. The last activity reached is
 * drawn into a bitmap, with any showing dialog painted over its centre. The result is saved as a
 * PNG, and the activity's class is printed. Native graphics mode and the 360x640dp xhdpi qualifier
 * make the views draw real pixels at a fixed size.
 */
package ir.drabetia.mvvm.warden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The README's start command, not part of the test run: starts the app as the phone's launcher
 * would, answers the permission request as a user granting it, follows the activities it starts,
 * saves target/screen.png and prints which activity is in front.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        String app = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app);
        // resolveActivity finds the activity answering MAIN/LAUNCHER for this package; setting its
        // name makes the intent explicit, so the loop can read the component.
        intent.setClassName(app, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        Activity front = null;
        while (intent != null) {
            // Each pass builds, sets up and shows the activity the current intent names. The
            // intent is then replaced by the next one that activity started, and the loop ends
            // when there is none.
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().visible().get();
            AlarmApp.idle(900);
            ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
            if (request != null) {
                // Granting in the shadow application, then calling onRequestPermissionsResult,
                // plays a user accepting. The new int array is all zeros, and zero is
                // PackageManager.PERMISSION_GRANTED, so every permission reads as granted.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
            }
            // Started intents with no component are skipped, since an activity can only be built
            // here from a class name.
            do {
                intent = shadowOf(front).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        View screen = front.getWindow().getDecorView();
        // At xhdpi one dp is two pixels, so the 360x640dp screen gives a 720x1280 bitmap once the
        // decor view is laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View window = dialog.getWindow().getDecorView();
            // Centres the dialog on the screen: a dialog 600 pixels wide on the 720-pixel screen
            // is shifted right by (720 - 600) / 2 = 60.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("In front: " + front.getClass().getName()
                + (dialog != null && dialog.isShowing() ? ", with a dialog showing" : "") + "; screen saved to target/screen.png");
    }
}
