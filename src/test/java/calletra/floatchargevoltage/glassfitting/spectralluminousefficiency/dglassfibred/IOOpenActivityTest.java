/*
 * Robolectric tests of the main screen. Permission requests are recorded as activity starts for
 * result, and answer sends the system's reply back through that record. The request code tells
 * which action asked: 100 at start, 200 for power and 300 for the strobe. Virtual time on the main
 * looper steps the strobe and the blinking in exact intervals, and flashMode reads the camera that
 * the shared FlashController holds. The static helpers are also used by the settings screen's
 * tests.
 */
package calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.leg.light.ss.FlashController;
import com.leg.light.ss.PermissionDialog;
import com.leg.light.ss.RateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IOOpenActivityTest {

    /**
     * The one permission the screen asks for, in the array form the answer extras take.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The controller is a static singleton, so its camera and light must be freed after every
        // test.
        FlashController.instance.release();
    }

    /** The app's preferences, the file that PrefsManager reads. */
    static SharedPreferences prefs(Context context) {
        // Same file name and mode as PrefsManager, so tests can seed and check its values
        // directly.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    static boolean logged(String event) {
        // Every EventLogger line is checked for the prefix log_event_ followed by the event code.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventLogger")) {
            if (item.msg.startsWith("log_event_" + event)) {
                return true;
            }
        }
        return false;
    }

    static IOOpenActivity start(int adChance) {
        ActivityController<IOOpenActivity> controller = Robolectric.buildActivity(IOOpenActivity.class);
        // The chance is set before setup so onCreate already sees it; tests pass -1 to get no
        // prompt and 100 to get one.
        controller.get().adChance = adChance;
        return controller.setup().get();
    }

    /** Starts with the startup light off, so nothing is asked for or lit at start. */
    private IOOpenActivity startDark() {
        // Committed before start, so onCreate reads the startup light as off.
        prefs(app).edit().putBoolean("softveilingreflectionvcoder", false).commit();
        return start(-1);
    }

    /** Answers the activity's open permission request as the system does. */
    static void answer(Activity activity, int requestCode, boolean granted) {
        // The runtime request is recorded as the next activity started for result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Checking the code ties the request to the action that made it.
        assertEquals(requestCode, request.requestCode);
        if (granted) {
            // The permission is granted before the reply, so any recheck in the handler sees it.
            shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        }
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, CAMERA)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{granted ? 0 : -1});
        // Delivering the reply through the recorded intent routes it to the activity's permission
        // result handling.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        // Runs whatever the result handling posted.
        idle(0);
    }

    private static void idle(long ms) {
        // Advances the looper's clock by ms and runs every task due by then; 0 runs only the tasks
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String flashMode() {
        Camera camera = FlashController.instance.camera;
        // null means no camera has been opened since the last release; otherwise this is the flash
        // mode currently set on the camera.
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    private static void click(IOOpenActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click lets posted work, such as lamp updates, take effect.
        idle(0);
    }

    @Test
    public void startIsFullScreenAndLightsTorchOnceCameraIsGranted() {
        IOOpenActivity activity = start(-1);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Nothing is lit before the permission request is answered.
        assertNull(flashMode());
        // The startup light is on by default, so start asks with code 100.
        answer(activity, 100, true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertTrue(activity.powerButton.isSelected());
        assertTrue(activity.lampImage.isSelected());
        // The torch was lit by start rather than by a click, so 010 is not logged.
        assertFalse(logged("010"));
        // At the first use no rate prompt or other dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptShowsOnSecondUseThenByChance() {
        // A stored count of 1 makes this start the second use.
        prefs(app).edit().putInt("sp_key_flag_use_count", 1).commit();
        start(-1);
        assertEquals(2, prefs(app).getInt("sp_key_flag_use_count", 0));
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof RateDialog && second.isShowing());

        // At use 5, a chance of -1 shows nothing new, while a chance of 100 shows a new dialog.
        prefs(app).edit().putInt("sp_key_flag_use_count", 5).commit();
        start(-1);
        assertEquals(second, ShadowDialog.getLatestDialog());
        start(100);
        assertTrue(ShadowDialog.getLatestDialog() != second);
    }

    @Test
    public void powerTurnsTorchOffAndOnWithClickAndEvent() {
        // The camera is granted before start, so the torch lights with no request.
        shadowOf(app).grantPermissions(CAMERA);
        IOOpenActivity activity = start(-1);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        // Turning off clears the lamp and logs nothing.
        click(activity, R.id.btn_power);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertFalse(activity.lampImage.isSelected());
        assertFalse(logged("010"));
        // Turning on by click logs 010 and plays the click sound, which is on by default.
        click(activity, R.id.btn_power);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertTrue(activity.powerButton.isSelected());
        assertTrue(logged("010"));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.blcfrd));
    }

    @Test
    public void powerWithoutCameraAsksWith200AndLightsOnGrant() {
        IOOpenActivity activity = startDark();
        // With the startup light off, start asks for nothing.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        click(activity, R.id.btn_power);
        // The power button asks with code 200, and granting lights the torch.
        answer(activity, 200, true);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
    }

    @Test
    public void strobeBlinksUntilPowerStopsItThenPowerLightsTorch() {
        shadowOf(app).grantPermissions(CAMERA);
        IOOpenActivity activity = startDark();
        // The strobe logs 009 and lights at once, because its first tick runs immediately.
        click(activity, R.id.btn_flash);
        assertTrue(logged("009"));
        assertTrue(activity.flashButton.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        // One interval later the light is off and the lamp shows it; another interval lights it
        // again.
        idle(FlashController.STROBE_INTERVAL);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        assertFalse(activity.lampImage.isSelected());
        idle(FlashController.STROBE_INTERVAL);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());

        // Power stops the strobe and puts the light out; five intervals later it is still off, so
        // no tick was left pending.
        click(activity, R.id.btn_power);
        assertFalse(activity.flashButton.isSelected());
        idle(5 * FlashController.STROBE_INTERVAL);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, flashMode());
        // A second power click lights a steady torch that stays on across the same span.
        click(activity, R.id.btn_power);
        idle(5 * FlashController.STROBE_INTERVAL);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertTrue(activity.lampImage.isSelected());
    }

    @Test
    public void menuBlinksItsIndicatorsAtFullBrightness() {
        IOOpenActivity activity = startDark();
        // The menu opens at full brightness with the on indicator shown and the off one hidden.
        click(activity, R.id.btn_convert);
        assertEquals(View.VISIBLE, activity.menuLayout.getVisibility());
        assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(View.VISIBLE, activity.onIndicatorView.getVisibility());
        assertEquals(View.INVISIBLE, activity.offIndicatorView.getVisibility());
        // After 1000 ms of virtual time the two indicators have swapped.
        idle(1000);
        assertEquals(View.INVISIBLE, activity.onIndicatorView.getVisibility());
        assertEquals(View.VISIBLE, activity.offIndicatorView.getVisibility());
        // Opening the menu logs 011.
        assertTrue(logged("011"));
    }

    @Test
    public void whiteScreenShowsAndCarriesOnWhenNoAdIsServed() {
        shadowOf(app).grantPermissions(CAMERA);
        IOOpenActivity activity = start(-1);
        // The chance is set after start, so the start itself shows no prompt, while the
        // white-screen button sees a chance of 100.
        activity.adChance = 100;
        click(activity, R.id.btn_white_screen);
        assertEquals(View.VISIBLE, activity.infoPanel.getVisibility());
        assertEquals(1.0f, activity.getWindow().getAttributes().screenBrightness, 0f);
        assertTrue(logged("012"));
        // No ad is served here, so interstitialAd stays null, yet the white panel still shows at
        // full brightness and 012 is logged.
        assertNull(activity.interstitialAd);
    }

    @Test
    public void indicatorLightsFlashThreeTimesEachInTurn() {
        IOOpenActivity activity = startDark();
        // The indicator layout shows, logs 013 and begins with the first light on.
        click(activity, R.id.btn_indicator_light);
        assertEquals(View.VISIBLE, activity.indicatorLayout.getVisibility());
        assertTrue(logged("013"));
        assertEquals(View.VISIBLE, activity.firstIndicator.getVisibility());
        // Each 100 ms tick changes the first light: first off, then on again.
        idle(100);
        assertEquals(View.GONE, activity.firstIndicator.getVisibility());
        idle(100);
        assertEquals(View.VISIBLE, activity.firstIndicator.getVisibility());
        // Ticks three to six finish the first light's turn; at 600 ms it is gone and the second
        // light shows.
        for (int tick = 3; tick <= 6; tick++) {
            idle(100);
        }
        assertEquals(View.GONE, activity.firstIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.secondIndicator.getVisibility());
    }

    @Test
    public void openCloseButtonShowsAndHidesButtonsAndRemembers() {
        IOOpenActivity activity = startDark();
        // The first click shows the menu, indicator and white-screen buttons and saves true; the
        // second click hides them and saves false.
        click(activity, R.id.btn_open_close);
        assertEquals(View.VISIBLE, activity.menuButton.getVisibility());
        assertEquals(View.VISIBLE, activity.indicatorLightButton.getVisibility());
        assertEquals(View.VISIBLE, activity.whiteScreenButton.getVisibility());
        assertTrue(prefs(app).getBoolean("sp_key_flag_open_close", false));
        click(activity, R.id.btn_open_close);
        assertEquals(View.INVISIBLE, activity.menuButton.getVisibility());
        assertFalse(prefs(app).getBoolean("sp_key_flag_open_close", true));
    }

    @Test
    public void settingsButtonOpensSettingsScreen() {
        IOOpenActivity activity = startDark();
        // The settings button starts BlockDiagrampActivity and logs 001.
        click(activity, R.id.btn_setting);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlockDiagrampActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(logged("001"));
    }

    @Test
    public void backClosesMenuThenPanelThenLightsRestoringBrightnessThenLeaves() {
        shadowOf(app).grantPermissions(CAMERA);
        // The activity is built through its own controller, so the test can later drive pause,
        // stop and destroy.
        ActivityController<IOOpenActivity> controller = Robolectric.buildActivity(IOOpenActivity.class).setup();
        IOOpenActivity activity = controller.get();
        // The brightness before any overlay, which closing the menu must restore.
        float before = activity.savedBrightness;
        click(activity, R.id.btn_indicator_light);
        click(activity, R.id.btn_white_screen);
        click(activity, R.id.btn_convert);
        // Back closes the newest overlay first: the menu closes and brightness is restored, while
        // the white panel stays.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.menuLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.infoPanel.getVisibility());
        assertEquals(before, activity.getWindow().getAttributes().screenBrightness, 0f);
        // The second back closes the white panel and leaves the indicator lights.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.infoPanel.getVisibility());
        assertEquals(View.VISIBLE, activity.indicatorLayout.getVisibility());
        activity.onBackPressed();
        // With the indicators gone the screen is still open.
        assertEquals(View.GONE, activity.indicatorLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Only with nothing left open does back finish the activity.
        assertTrue(activity.isFinishing());

        // The camera is kept before destroy, because release nulls the controller's field.
        Camera camera = FlashController.instance.camera;
        controller.pause().stop().destroy();
        // Destroy released the camera and logged 014.
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(logged("014"));
    }

    @Test
    public void laterRefusalOpensAppSettingsAndResumesStrobeOnReturn() {
        IOOpenActivity activity = start(-1);
        // A first refusal at start shows no explanation dialog.
        answer(activity, 100, false);
        assertNull(ShadowDialog.getLatestDialog());

        click(activity, R.id.btn_flash);
        // A refused strobe request, code 300, brings up the PermissionDialog.
        answer(activity, 300, false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        // Its button opens this app's details page in the system settings for result.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

        // Returning without the permission lights nothing.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertNull(flashMode());
        shadowOf(app).grantPermissions(CAMERA);
        // Returning with the permission granted resumes the strobe: the flash button is selected
        // and the torch is lit.
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertTrue(activity.flashButton.isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashMode());
        assertNotNull(FlashController.instance.camera);
    }
}
