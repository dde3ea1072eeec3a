/*
 * Settings screen that shows and edits four saved switches: click sound ("generalcolorout"),
 * downlight ("downlightindexer"), startup light ("softveilingreflectionvcoder") and
 * start-with-torch ("supportedholenewest"). initViews binds the view fields, initListeners
 * attaches this activity as click listener, and initData copies the stored values into the views.
 * The view fields are dereferenced by initData, initListeners and onClick, so initViews has to run
 * before them. Each change writes through PrefsManager's editor and commits it, skipping the write
 * when the editor is null. Turning an option on logs an event through logEvent; for
 * start-with-torch, either choice is logged.
 */
package calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.leg.light.ss.BaseActivity;
import com.leg.light.ss.EventLogger;
import com.leg.light.ss.PrefsManager;
import com.leg.light.ss.RateDialog;

public class BlockDiagrampActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its selected state mirrors "generalcolorout", which IOOpenActivity reads before playing its
     * click sound.
     */
    public ImageView soundToggle;

    public ImageView downlightToggle;

    /**
     * Selected means the startup light is on. The start and stop rows, both labels and panelFrame
     * follow this state.
     */
    public ImageView startupLightToggle;

    /**
     * When the startup light is on, exactly one of onIcon and offIcon shows the "on" drawable,
     * chosen by "supportedholenewest". When it is off, both show the "off" drawable.
     */
    public ImageView onIcon;

    public ImageView offIcon;
    public FrameLayout panelFrame;

    /**
     * Stays true until the first setClickSound call. That call is the restore from initData, so
     * restoring saved state never logs event "008".
     */
    public boolean firstToggle = true;

    /**
     * Clicking this row saves start-with-torch as true; clicking stopLayout saves it as false.
     */
    public RelativeLayout startLayout;

    public RelativeLayout stopLayout;

    public TextView labelOne;

    public TextView labelTwo;

    /**
     * Callers must pass at least two strings, or strArr[1] throws ArrayIndexOutOfBoundsException.
     * For example ("walllamplight", "008") is logged as "Param_Light_Content:walllamplight" with
     * "log_event_008".
     */
    public final void logEvent(String... strArr) {
        EventLogger.log(this, "", String.format("%s%s", "Param_Light_Content:", strArr[0]), String.format("%s%s", "log_event_", strArr[1]));
    }

    /**
     * Updates the view first and then persists the value, so the toggle still changes on screen
     * when the editor is null.
     */
    public final void setClickSound(boolean enabled) {
        this.soundToggle.setSelected(enabled);
        PrefsManager prefs = PrefsManager.getInstance(this);
        SharedPreferences.Editor editor = prefs.editor;
        if (editor != null) {
            editor.putBoolean("generalcolorout", enabled);
            // commit writes synchronously, so a screen that opens next reads the new value.
            prefs.editor.commit();
        }
        // Only switching on is logged, and never on the first call. For example, when initData
        // restores true nothing is logged, but a later user click that turns the sound back on
        // logs "008".
        if (enabled && !this.firstToggle) {
            logEvent("walllamplight", "008");
        }
        this.firstToggle = false;
    }

    @Override
    public void initData() {
        SharedPreferences sharedPreferences = PrefsManager.getInstance(this).preferences;
        // A null preferences object gives false; a missing key gives true.
        setClickSound(sharedPreferences != null && sharedPreferences.getBoolean("generalcolorout", true));
        // The other toggles show their saved state too; the startup keys default as IOOpenActivity reads them.
        this.downlightToggle.setSelected(sharedPreferences != null && sharedPreferences.getBoolean("downlightindexer", false));
        boolean startupLight = sharedPreferences != null && sharedPreferences.getBoolean("softveilingreflectionvcoder", true);
        boolean torch = sharedPreferences != null && sharedPreferences.getBoolean("supportedholenewest", true);
        this.startupLightToggle.setSelected(startupLight);
        this.startLayout.setEnabled(startupLight);
        this.stopLayout.setEnabled(startupLight);
        this.labelOne.setEnabled(startupLight);
        this.labelTwo.setEnabled(startupLight);
        this.panelFrame.setVisibility(startupLight ? View.VISIBLE : View.GONE);
        // Trace: startupLight true and torch false gives onIcon "off" and offIcon "on". When
        // startupLight is false, both icons get "off" whatever torch holds.
        this.onIcon.setImageResource(startupLight && torch ? R.drawable.block_diagramp_on : R.drawable.block_diagramp_off);
        this.offIcon.setImageResource(startupLight && !torch ? R.drawable.block_diagramp_on : R.drawable.block_diagramp_off);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lamp_settings;
    }

    @Override
    public void initListeners() {
        // Of the registered views, startLayout and stopLayout are taken from fields, so this
        // relies on initViews having bound them.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.rl_general_toggle).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_rate).setOnClickListener(this);
        findViewById(R.id.rl_downlight_toggle).setOnClickListener(this);
        findViewById(R.id.iv_toggle_green).setOnClickListener(this);
        this.startLayout.setOnClickListener(this);
        this.stopLayout.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // The superclass setup runs before the fields are looked up.
        super.initViews();
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.demo_text);
        this.soundToggle = (ImageView) findViewById(R.id.iv_general_toggle);
        this.downlightToggle = (ImageView) findViewById(R.id.iv_pos_indicator_toggle);
        this.startupLightToggle = (ImageView) findViewById(R.id.iv_speaker_toggle);
        this.onIcon = (ImageView) findViewById(R.id.iv_update_count);
        this.offIcon = (ImageView) findViewById(R.id.iv_mp_logo);
        this.panelFrame = (FrameLayout) findViewById(R.id.fl_update_count);
        this.startLayout = (RelativeLayout) findViewById(R.id.set_start_layout);
        this.stopLayout = (RelativeLayout) findViewById(R.id.set_stop_layout);
        this.labelOne = (TextView) findViewById(R.id.set_one_tv);
        this.labelTwo = (TextView) findViewById(R.id.set_two_tv);
    }

    @Override
    public void onClick(View view) {
        // Worked out for every click but used only by the sound toggle case.
        boolean z = !this.soundToggle.isSelected();
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_rate:
                new RateDialog(this).show();
                return;
            // z is the inverse of the current selection, so each click flips the sound setting.
            case R.id.rl_general_toggle:
                setClickSound(z);
                return;
            case R.id.rl_downlight_toggle:
                // Flips the current selection and persists the new value. Event "004" is logged
                // only when it turns on.
                boolean selected = this.downlightToggle.isSelected();
                this.downlightToggle.setSelected(!selected);
                PrefsManager prefs = PrefsManager.getInstance(this);
                SharedPreferences.Editor editor = prefs.editor;
                if (editor != null) {
                    editor.putBoolean("downlightindexer", !selected);
                    prefs.editor.commit();
                }
                if (!selected) {
                    logEvent("ringingsreport", "004");
                    return;
                }
                return;
            case R.id.btn_share:
                // Shares one plain-text message through the system chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, String.format("%s%s", "https://play.google.com/store/apps/details?id=", "com.best.flashligh.super.bright"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If no activity can handle the chooser, the exception is printed and the click
                // has no other effect.
                try {
                    startActivity(Intent.createChooser(intent, "Choose the share way"));
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.iv_toggle_green:
                // z2 is the new startup-light state. z3 is the saved start-with-torch choice,
                // which defaults to true when the preferences are null or the key is missing.
                boolean z2 = !this.startupLightToggle.isSelected();
                SharedPreferences sharedPreferences = PrefsManager.getInstance(this).preferences;
                boolean z3 = sharedPreferences != null && sharedPreferences.getBoolean("supportedholenewest", true);
                this.startupLightToggle.setSelected(z2);
                this.startLayout.setEnabled(z2);
                this.stopLayout.setEnabled(z2);
                this.labelOne.setEnabled(z2);
                this.labelTwo.setEnabled(z2);
                // Applies the same icon rule as initData. Event "005" is logged only when the
                // startup light is enabled.
                if (z2) {
                    this.panelFrame.setVisibility(View.VISIBLE);
                    this.onIcon.setImageResource(z3 ? R.drawable.block_diagramp_on : R.drawable.block_diagramp_off);
                    this.offIcon.setImageResource(!z3 ? R.drawable.block_diagramp_on : R.drawable.block_diagramp_off);
                    logEvent("highpressuresodiumvapourlampreport", "005");
                } else {
                    this.panelFrame.setVisibility(View.GONE);
                    this.onIcon.setImageResource(R.drawable.block_diagramp_off);
                    this.offIcon.setImageResource(R.drawable.block_diagramp_off);
                }
                // The views are updated first; a null editor leaves only the on-screen state
                // changed.
                PrefsManager prefs2 = PrefsManager.getInstance(this);
                SharedPreferences.Editor editor2 = prefs2.editor;
                if (editor2 != null) {
                    editor2.putBoolean("softveilingreflectionvcoder", z2);
                    prefs2.editor.commit();
                    return;
                }
                return;
            case R.id.set_start_layout:
                setStartWithTorch(true);
                return;
            case R.id.set_stop_layout:
                setStartWithTorch(false);
                return;
            default:
                // Not reached by the registered views; sorts a resource array whose result is unused.
                int[] intArray = getResources().getIntArray(R.array.demo_array);
                try {
                    for (int i = 0; i < intArray.length - 1; i++) {
                        int i2 = i;
                        for (int i3 = intArray.length - 1; i3 > i; i3--) {
                            if (intArray[i3] < intArray[i2]) {
                                i2 = i3;
                            }
                        }
                        int i4 = intArray[i];
                        intArray[i] = intArray[i2];
                        intArray[i2] = i4;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    /**
     * The two icons always take opposite drawables here, whatever the startup-light state.
     */
    public final void setStartWithTorch(boolean z) {
        this.onIcon.setImageResource(z ? R.drawable.block_diagramp_on : R.drawable.block_diagramp_off);
        this.offIcon.setImageResource(z ? R.drawable.block_diagramp_off : R.drawable.block_diagramp_on);
        PrefsManager prefs = PrefsManager.getInstance(this);
        SharedPreferences.Editor editor = prefs.editor;
        if (editor != null) {
            editor.putBoolean("supportedholenewest", z);
            prefs.editor.commit();
        }
        // Both choices are logged: true logs ("utilizationfactor", "006") and false logs
        // ("sp_key_click_screen_light", "007").
        logEvent(z ? "utilizationfactor" : "sp_key_click_screen_light", z ? "006" : "007");
    }
}
