/*
 * Robolectric tests of the settings screen. Each row saves a boolean preference and logs its event
 * only when it is switched on. Several tests then start the main screen through
 * IOOpenActivityTest's helpers to check that it follows what was saved. The static imports reuse
 * that class's preference reader and log matcher, so both test classes look at the same
 * preferences file and log tag.
 */
package calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred;

import static calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred.IOOpenActivityTest.logged;
import static calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred.IOOpenActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.leg.light.ss.FlashController;
import com.leg.light.ss.RateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockDiagrampActivityTest {

    private Application app;

    private BlockDiagrampActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // FlashController keeps one static instance; releasing it puts the light out and frees the
        // camera, so the next test starts without one.
        FlashController.instance.release();
    }

    private void open() {
        // setup takes the activity through create, start and resume, so BaseActivity's hooks have
        // all run.
        activity = Robolectric.buildActivity(BlockDiagrampActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted on the main looper, so their effects can be asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownImage(ImageView view) {
        // Compares images by the drawable resource they were created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTitleAndSavedClickSoundThenBackCloses() {
        // The sound setting is saved as off before the screen reads it.
        prefs(app).edit().putBoolean("generalcolorout", false).commit();
        open();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertFalse(activity.soundToggle.isSelected());
        // No row was switched on, so no sound event is logged.
        assertFalse(logged("008"));
        click(R.id.btn_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickSoundToggleSavesAndMainScreenClickFollows() {
        open();
        // With nothing saved, the click sound reads as on.
        assertTrue(activity.soundToggle.isSelected());
        click(R.id.rl_general_toggle);
        assertFalse(activity.soundToggle.isSelected());
        assertFalse(prefs(app).getBoolean("generalcolorout", true));
        // Switching off logs nothing; only switching on logs 008.
        assertFalse(logged("008"));

        // The camera is granted first, so the power click really toggles the torch and would play
        // its sound.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // -1 gives the main screen no chance of the chance-based prompt.
        IOOpenActivity main = IOOpenActivityTest.start(-1);
        main.findViewById(R.id.btn_power).performClick();
        // The main screen reads the saved false, so the click plays no sound.
        assertFalse(shadowOf(main.soundPool).wasResourcePlayed(R.raw.blcfrd));

        // Back on the settings screen, switching the sound on saves true and logs 008.
        click(R.id.rl_general_toggle);
        assertTrue(prefs(app).getBoolean("generalcolorout", false));
        assertTrue(logged("008"));
    }

    @Test
    public void downlightToggleShowsSavedStateSavesAndLogsSwitchingOn() {
        // It is saved as on first, so the screen starts with the row selected.
        prefs(app).edit().putBoolean("downlightindexer", true).commit();
        open();
        assertTrue(activity.downlightToggle.isSelected());
        click(R.id.rl_downlight_toggle);
        assertFalse(activity.downlightToggle.isSelected());
        assertFalse(prefs(app).getBoolean("downlightindexer", true));
        // Switching off logs nothing; event 004 appears only on the way back on.
        assertFalse(logged("004"));
        click(R.id.rl_downlight_toggle);
        assertTrue(prefs(app).getBoolean("downlightindexer", false));
        assertTrue(logged("004"));
    }

    @Test
    public void startupLightToggleShowsSavedStateAndOffMeansNothingAtNextStart() {
        // Startup light on, with the white screen chosen over the torch.
        prefs(app).edit().putBoolean("softveilingreflectionvcoder", true).putBoolean("supportedholenewest", false).commit();
        open();
        assertTrue(activity.startupLightToggle.isSelected());
        // While the startup light is on, both choice rows are enabled and the choice panel shows.
        assertTrue(activity.startLayout.isEnabled() && activity.labelTwo.isEnabled());
        assertEquals(View.VISIBLE, activity.panelFrame.getVisibility());
        // onIcon shows the off picture and offIcon the on picture, which marks the white screen as
        // chosen because the saved torch value is false.
        assertEquals(R.drawable.block_diagramp_off, shownImage(activity.onIcon));
        assertEquals(R.drawable.block_diagramp_on, shownImage(activity.offIcon));

        // Turning the startup light off disables the rows, hides the panel, greys offIcon and
        // saves false without logging.
        click(R.id.iv_toggle_green);
        assertFalse(activity.startupLightToggle.isSelected());
        assertFalse(activity.stopLayout.isEnabled() || activity.labelOne.isEnabled());
        assertEquals(View.GONE, activity.panelFrame.getVisibility());
        assertEquals(R.drawable.block_diagramp_off, shownImage(activity.offIcon));
        assertFalse(prefs(app).getBoolean("softveilingreflectionvcoder", true));
        assertFalse(logged("005"));

        // With the startup light off, the main screen asks for no permission, shows no white panel
        // and never opens the camera.
        IOOpenActivity main = IOOpenActivityTest.start(-1);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(View.GONE, main.infoPanel.getVisibility());
        assertNull(IOOpenActivityTest.flashMode());

        // Turning the startup light back on re-enables the rows, shows the kept white-screen
        // choice again and logs 005.
        click(R.id.iv_toggle_green);
        assertTrue(activity.labelOne.isEnabled());
        assertEquals(R.drawable.block_diagramp_on, shownImage(activity.offIcon));
        assertTrue(prefs(app).getBoolean("softveilingreflectionvcoder", false));
        assertTrue(logged("005"));
    }

    @Test
    public void torchAndWhiteScreenRowsChooseWhatTheMainScreenStartsWith() {
        open();
        // The startup light is on by default, so the main screen acts on the chosen row at start.
        assertTrue(activity.startupLightToggle.isSelected());
        // Choosing the white-screen row saves false, marks its icon and logs 007.
        click(R.id.set_stop_layout);
        assertFalse(prefs(app).getBoolean("supportedholenewest", true));
        assertEquals(R.drawable.block_diagramp_on, shownImage(activity.offIcon));
        assertTrue(logged("007"));
        // The next main screen opens with the white panel at full brightness, 1.0.
        IOOpenActivity main = IOOpenActivityTest.start(-1);
        assertEquals(View.VISIBLE, main.infoPanel.getVisibility());
        assertEquals(1.0f, main.getWindow().getAttributes().screenBrightness, 0f);

        // Choosing the torch row saves true, marks its icon and logs 006.
        click(R.id.set_start_layout);
        assertTrue(prefs(app).getBoolean("supportedholenewest", false));
        assertEquals(R.drawable.block_diagramp_on, shownImage(activity.onIcon));
        assertTrue(logged("006"));
        main = IOOpenActivityTest.start(-1);
        // The main screen now asks for the camera with code 100 at start, and granting it lights
        // the torch.
        IOOpenActivityTest.answer(main, 100, true);
        assertTrue(main.powerButton.isSelected());
    }

    @Test
    public void shareSendsStoreLinkAndSurvivesNoShareTarget() {
        open();
        click(R.id.btn_share);
        // The share click starts a chooser around a send intent whose text is the store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(RateDialog.STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));

        // From here on, Robolectric fails any start that no activity resolves; the click must not
        // throw, and nothing is recorded.
        shadowOf(app).checkActivities(true);
        click(R.id.btn_share);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rateOpensDialogWhoseButtonOpensStorePage() {
        open();
        click(R.id.btn_rate);
        // The rate button must show a RateDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog && dialog.isShowing());
        // Its positive button starts a view intent on the store link; idling lets the click's
        // posted message run.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(RateDialog.STORE_LINK, store.getDataString());
    }
}
