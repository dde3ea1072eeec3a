/*
 * Runs as a JUnit test so that Robolectric supplies the app's manifest and resources. A request is
 * answered only if it is the next recorded start for result and is a permission request. The
 * report reads the power button's selection, the visibility of three overlays and the window
 * brightness after the looper settles.
 */
package calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's part of the README's start command: opens the launcher activity that the manifest
 * names, grants the camera permission when it is asked for, and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so a renamed main activity needs no change
        // here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws at once if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        System.out.println("Started " + type.getSimpleName());
        // peek leaves the record in place for the checks that follow.
        ShadowActivity.IntentForResult request = shadowOf(activity).peekNextStartedActivityForResult();
        if (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction())) {
            // The user allows what is asked for; the system hands the answer back as it does.
            String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            System.out.println("Asked for " + String.join(", ", names) + ": allowed");
            // The permissions are granted before the reply, so rechecks in the handler see them.
            shadowOf(app).grantPermissions(names);
            // A fresh int array is all zeros, the granted value, one entry per name.
            int[] results = new int[names.length];
            Intent answer = new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, answer);
        }
        // Runs everything that start and the answer posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Torch: " + (activity.findViewById(R.id.btn_power).isSelected() ? "on" : "off"));
        System.out.println("Menu overlay: " + shown(activity, R.id.ll_menu_setting));
        System.out.println("White screen: " + shown(activity, R.id.ll_screen_white_info));
        System.out.println("Indicator lights: " + shown(activity, R.id.fl_indicator_light));
        // A negative value means the window has no brightness override.
        System.out.println("Screen brightness: " + activity.getWindow().getAttributes().screenBrightness);
    }

    private static String shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
