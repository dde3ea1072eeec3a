/*
 * Main light screen that drives the shared FlashController.instance along two paths. The power
 * button and the startup path go through setTorch and then applyTorchState, which uses mode 0 and
 * turnOn. The flash button goes through toggleFlash, which uses mode 1 and start. On API 23 and
 * newer, each path first checks the CAMERA permission and, when it is missing, requests it with
 * code 100, 200 or 300; onRequestPermissionsResult and onActivityResult later resume the matching
 * action. Three overlays (menu, info panel and indicator lights) raise the brightness to 1.0 and
 * run blink loops that reschedule themselves. onBackPressed closes the overlays one at a time and
 * restores the brightness saved in initData. Switches saved by BlockDiagrampActivity decide the
 * startup behaviour and the click sound. Several actions log events and may load a full-screen ad.
 */
package calletra.floatchargevoltage.glassfitting.spectralluminousefficiency.dglassfibred;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.leg.light.ss.AdLoadListener;
import com.leg.light.ss.AdLoader;
import com.leg.light.ss.ArraySorter;
import com.leg.light.ss.BaseActivity;
import com.leg.light.ss.BaseFullScreenAd;
import com.leg.light.ss.BrightnessUtil;
import com.leg.light.ss.EventLogger;
import com.leg.light.ss.FlashController;
import com.leg.light.ss.FlashStateTask;
import com.leg.light.ss.FullScreenAd;
import com.leg.light.ss.PermissionDialog;
import com.leg.light.ss.PermissionDialogListener;
import com.leg.light.ss.PermissionRequester;
import com.leg.light.ss.PermissionState;
import com.leg.light.ss.PrefsManager;
import com.leg.light.ss.RateDialog;

import java.util.Scanner;

public class IOOpenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selected means the torch is on; applyTorchState and toggleFlash set it, and a power click
     * asks for the opposite state.
     */
    public ImageButton powerButton;

    public ImageButton menuButton;

    /**
     * Its selected state tracks the flash mode; toggleFlash reads it to decide between on and off.
     */
    public ImageButton flashButton;

    public ImageButton indicatorLightButton;

    public ImageButton openCloseButton;

    public ImageButton whiteScreenButton;
    /**
     * Created in initData with a single sound loaded, and released in onDestroy.
     */
    public SoundPool soundPool;
    /**
     * Installed as FlashController.instance.callback by initListeners. It forwards each on and off
     * report to postFlashState.
     */
    public FlashController.StateCallback lightCallback;

    public LinearLayout menuLayout;

    public FrameLayout indicatorLayout;

    public View infoPanel;

    /**
     * onIndicatorView and offIndicatorView take turns being visible, once per second, while the
     * menu is shown.
     */
    public View onIndicatorView;

    public View offIndicatorView;

    public ImageView lampImage;
    /**
     * The four indicator views are lit one at a time by cycleIndicators.
     */
    public View firstIndicator;
    public View secondIndicator;
    public View thirdIndicator;
    public View fourthIndicator;

    /**
     * Holds only CAMERA; hasPermissions checks it and PermissionRequester requests it.
     */
    public String[] requiredPermissions;

    /**
     * Starts true, so the first denial never opens PermissionDialog. Every denial sets it false,
     * so a later denial with no rationale left does open the dialog.
     */
    public boolean permissionAsked;

    /**
     * Whichever comes first, showInfoPanel or the first torch-on in applyTorchState, clears this
     * flag. That first call logs no event and never loads an ad.
     */
    public boolean firstVisit;

    /**
     * Window brightness as read in initData, before any overlay raises it. Closing an overlay
     * restores this value.
     */
    public float savedBrightness;

    public FullScreenAd interstitialAd;

    /**
     * Odd values show the on-indicator and even values show the off-indicator. It is reset to 1
     * when the menu closes.
     */
    public int menuStep;

    /**
     * Its parity decides whether the current light is shown. When it reaches 6, indicatorIndex
     * advances and the step starts again.
     */
    public int indicatorStep;
    /**
     * The index of the lit indicator, from 0 to 3, wrapping back to 0 after 3.
     */
    public int indicatorIndex;

    public boolean blinkFlag;

    /**
     * Percent threshold used by shouldShowAd.
     */
    public int adChance;

    /** The pending menu blink, so that closing the menu can cancel it. */
    public final Runnable menuBlinkTask = new Runnable() {
        @Override
        public void run() {
            IOOpenActivity.runMenuBlink(IOOpenActivity.this);
        }
    };

    /**
     * Posts the update through runOnUiThread so it can be called from any thread. It does nothing
     * while flashButton is still unbound.
     */
    public final void setFlashSelected(final boolean selected) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (IOOpenActivity.this.flashButton != null) {
                    IOOpenActivity.this.flashButton.setSelected(selected);
                }
            }
        });
    }

    /**
     * Request codes: 100 is the startup torch, 200 is setTorch and 300 is the flash button. The
     * counters start at 1 so that the first blink of each loop is visible.
     */
    public IOOpenActivity() {
        this.requiredPermissions = new String[]{Manifest.permission.CAMERA};
        this.permissionAsked = true;
        this.firstVisit = true;
        this.menuStep = 1;
        this.indicatorStep = 1;
        this.indicatorIndex = 0;
        this.blinkFlag = true;
        this.adChance = 10;
        this.lightCallback = new FlashController.StateCallback() {
            @Override
            public void onTurnedOff() {
                IOOpenActivity.postFlashState(IOOpenActivity.this, false);
            }

            @Override
            public void onTurnedOn() {
                IOOpenActivity.postFlashState(IOOpenActivity.this, true);
            }
        };
    }


    public static void runMenuBlink(IOOpenActivity iOOpenActivity) {
        iOOpenActivity.blinkMenuIndicator();
    }

    public static void runIndicatorCycle(IOOpenActivity iOOpenActivity) {
        iOOpenActivity.cycleIndicators();
    }

    @Override
    public int getLayoutId() {
        // requestWindowFeature only works before the content view is set, so the flags are applied
        // here, before the layout id is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_io_open;
    }

    @Override
    public void initData() {
        // The builder allows up to 10 streams; the older constructor uses 4 streams on
        // STREAM_MUSIC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.soundPool = new SoundPool.Builder().setMaxStreams(10).build();
        } else {
            this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        }
        this.soundPool.load(this, R.raw.blcfrd, 1);
        // This is the window attribute, which stays negative while the window follows the system
        // brightness.
        this.savedBrightness = getWindow().getAttributes().screenBrightness;
        SharedPreferences sharedPreferences = PrefsManager.getInstance(this).preferences;
        boolean startWithTorch = sharedPreferences != null && sharedPreferences.getBoolean("supportedholenewest", true);
        // Both keys default to true when missing. With the defaults, the torch turns on at
        // startup, pending the permission. If the startup light is off, nothing happens here.
        if (sharedPreferences != null && sharedPreferences.getBoolean("softveilingreflectionvcoder", true)) {
            if (startWithTorch) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasPermissions()) {
                        setTorch(true);
                    } else {
                        // When this code-100 request is granted, onRequestPermissionsResult calls
                        // setTorch(true).
                        PermissionRequester.request(this, this.requiredPermissions, 100);
                    }
                } else {
                    setTorch(true);
                }
            } else {
                // Reached only when start-with-torch is false. firstVisit is still true at this
                // point, so no event is logged and no ad is loaded.
                showInfoPanel();
            }
        }
    }

    @Override
    public void initListeners() {
        this.powerButton.setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
        findViewById(R.id.btn_flash).setOnClickListener(this);
        findViewById(R.id.btn_convert).setOnClickListener(this);
        findViewById(R.id.btn_white_screen).setOnClickListener(this);
        findViewById(R.id.btn_indicator_light).setOnClickListener(this);
        findViewById(R.id.btn_open_close).setOnClickListener(this);
        // The callback is stored on a shared singleton, so whichever instance set it last receives
        // the light reports.
        FlashController.instance.callback = this.lightCallback;
    }

    @Override
    public void initViews() {
        super.initViews();
        this.powerButton = (ImageButton) findViewById(R.id.btn_power);
        this.flashButton = (ImageButton) findViewById(R.id.btn_flash);
        this.onIndicatorView = findViewById(R.id.light_on_indicator);
        this.offIndicatorView = findViewById(R.id.light_off_indicator);
        this.menuButton = (ImageButton) findViewById(R.id.btn_convert);
        this.indicatorLightButton = (ImageButton) findViewById(R.id.btn_indicator_light);
        this.openCloseButton = (ImageButton) findViewById(R.id.btn_open_close);
        this.whiteScreenButton = (ImageButton) findViewById(R.id.btn_white_screen);
        this.lampImage = (ImageView) findViewById(R.id.iv_lamp_pic);
        this.firstIndicator = findViewById(R.id.light_indicator_1);
        this.secondIndicator = findViewById(R.id.light_indicator_2);
        this.thirdIndicator = findViewById(R.id.light_indicator_3);
        this.fourthIndicator = findViewById(R.id.light_indicator_4);
        this.infoPanel = findViewById(R.id.ll_screen_white_info);
        this.indicatorLayout = (FrameLayout) findViewById(R.id.fl_indicator_light);
        this.menuLayout = (LinearLayout) findViewById(R.id.ll_menu_setting);
        // A use count of exactly 2 always shows the rate dialog, a count above 2 shows it only
        // when shouldShowAd allows, and a count below 2 never shows it.
        final int useCount = PrefsManager.getInstance(this).getInt("sp_key_flag_use_count");
        if (useCount != 2) {
            if (useCount > 2) {
                if (shouldShowAd()) {
                    new RateDialog(this).show();
                }
            }
        } else {
            new RateDialog(this).show();
        }
    }

    public boolean shouldShowAd() {
        // (int)(Math.random()*100) yields 0 to 99, and with adChance 10 the values 0 to 10 pass,
        // so the chance is 11 in 100.
        return ((int) (Math.random() * 100.0)) <= this.adChance;
    }

    public final boolean hasPermissions() {
        // Returns false if any permission is denied.
        for (String arg : this.requiredPermissions) {
            if (PermissionState.check(this, arg) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        boolean z = true;
        // Any denied result counts as a denial. An empty result array leaves z true and is handled as
        // granted.
        for (int i3 : iArr) {
            if (i3 == PackageManager.PERMISSION_DENIED) {
                z = false;
            }
        }
        if (!z) {
            // z2 becomes true at the first permission for which the system no longer shows a
            // rationale. The loop stops there.
            boolean z2 = false;
            for (String str : strArr) {
                z2 = !PermissionRequester.shouldShowRationale(this, str);
                if (z2) {
                    break;
                }
            }
            // The dialog's listener receives request code i.
            if (z2 && !this.permissionAsked) {
                PermissionDialog dialog = new PermissionDialog(this);
                dialog.setListener(new PermissionDialogListener(this, i));
                dialog.show();
            }
            this.permissionAsked = false;
            return;
        }
        // Code 100 goes back through setTorch. Code 200 skips the repeated check and calls
        // applyTorchState directly. Code 300 resumes toggleFlash. Any other code does nothing.
        if (i == 100) {
            setTorch(true);
        } else if (i == 200) {
            applyTorchState(true);
        } else if (i == 300) {
            toggleFlash();
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes one overlay at a time in the order menu, info panel, indicators, and only
        // then leaves. Closing the menu cancels its pending blink; the indicator loop returns once
        // its layout is GONE.
        if (this.menuLayout.getVisibility() == View.VISIBLE) {
            this.menuLayout.setVisibility(View.GONE);
            this.menuLayout.removeCallbacks(this.menuBlinkTask);
            // Resetting to 1 means the menu starts on the on-indicator when it is opened again.
            this.menuStep = 1;
            BrightnessUtil.setBrightness(this, this.savedBrightness);
        } else if (this.infoPanel.getVisibility() == View.VISIBLE) {
            this.infoPanel.setVisibility(View.GONE);
            BrightnessUtil.setBrightness(this, this.savedBrightness);
        } else if (this.indicatorLayout.getVisibility() == View.VISIBLE) {
            this.indicatorLayout.setVisibility(View.GONE);
            // indicatorIndex is not reset, so reopening the indicators continues with the same
            // light. The first step after reopening is 0, which is even, so that light starts
            // hidden.
            this.indicatorStep = 0;
            this.blinkFlag = true;
            BrightnessUtil.setBrightness(this, this.savedBrightness);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_power:
                // Requests the opposite of the power button's current selection.
                setTorch(!this.powerButton.isSelected());
                return;
            case R.id.btn_convert:
                // Brightness is raised before the menu becomes visible. The blink loop returns at
                // once while the menu is GONE, so the visibility must be set before
                // blinkMenuIndicator is called.
                BrightnessUtil.setBrightness(this, 1.0f);
                this.menuLayout.setVisibility(View.VISIBLE);
                blinkMenuIndicator();
                logEvent("olourrendering", "011");
                if (shouldShowAd()) {
                    loadInterstitialAd();
                    return;
                }
                return;
            case R.id.btn_white_screen:
                showInfoPanel();
                return;
            case R.id.btn_flash:
                // On API 23 and newer, a missing permission is requested with code 300, and
                // toggleFlash resumes once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasPermissions()) {
                        toggleFlash();
                        return;
                    } else {
                        PermissionRequester.request(this, this.requiredPermissions, 300);
                        return;
                    }
                } else {
                    toggleFlash();
                    return;
                }
            case R.id.btn_setting:
                startActivity(new Intent(this, BlockDiagrampActivity.class));
                logEvent("dusttightluminaire", "001");
                return;
            case R.id.btn_indicator_light:
                BrightnessUtil.setBrightness(this, 1.0f);
                this.indicatorLayout.setVisibility(View.VISIBLE);
                cycleIndicators();
                logEvent("thermoplasticresinlitec", "013");
                if (shouldShowAd()) {
                    loadInterstitialAd();
                    return;
                }
                return;
            case R.id.btn_open_close: {
                // A null preferences object or a missing key counts as closed, so the click shows
                // the three buttons and saves true. Otherwise the click hides them with INVISIBLE,
                // which keeps their layout space, and saves false.
                SharedPreferences sharedPreferences = PrefsManager.getInstance(this).preferences;
                if (sharedPreferences == null || !sharedPreferences.getBoolean("sp_key_flag_open_close", false)) {
                    this.menuButton.setVisibility(View.VISIBLE);
                    this.indicatorLightButton.setVisibility(View.VISIBLE);
                    this.whiteScreenButton.setVisibility(View.VISIBLE);
                    PrefsManager prefs = PrefsManager.getInstance(this);
                    SharedPreferences.Editor editor = prefs.editor;
                    if (editor != null) {
                        editor.putBoolean("sp_key_flag_open_close", true);
                        prefs.editor.commit();
                    }
                    return;
                }
                this.menuButton.setVisibility(View.INVISIBLE);
                this.indicatorLightButton.setVisibility(View.INVISIBLE);
                this.whiteScreenButton.setVisibility(View.INVISIBLE);
                PrefsManager prefs = PrefsManager.getInstance(this);
                SharedPreferences.Editor editor = prefs.editor;
                if (editor != null) {
                    editor.putBoolean("sp_key_flag_open_close", false);
                    prefs.editor.commit();
                }
                return;
            }
            default:
                // Not reached by the registered views.
                int[] intArray = getResources().getIntArray(R.array.horizon_gps);
                if (ArraySorter.level > 114.0F) {
                    Scanner scanner = new Scanner(System.in);
                    int nextInt = scanner.nextInt();
                    int nextInt2 = scanner.nextInt();
                    int[][] iArr = new int[nextInt][nextInt];
                    for (int i = 0; i < nextInt; i++) {
                        for (int i2 = 0; i2 < nextInt; i2++) {
                            if (i == i2) {
                                iArr[i][i2] = 0;
                            } else {
                                iArr[i][i2] = 0;
                            }
                        }
                    }
                    scanner.nextLine();
                    for (int i3 = 0; i3 < nextInt2; i3++) {
                        String[] split = scanner.nextLine().split(" ");
                        iArr[Integer.parseInt(split[0])][Integer.parseInt(split[1])] = Integer.parseInt(split[2]);
                    }
                    int[] iArr2 = new int[nextInt];
                    for (int i4 = 0; i4 < nextInt; i4++) {
                        iArr2[i4] = iArr[0][i4];
                    }
                    boolean[] zArr = new boolean[nextInt];
                    zArr[0] = true;
                    int i5 = 0;
                    for (int i6 = 0; i6 < nextInt; i6++) {
                        int i7 = 0;
                        for (int i8 = 0; i8 < nextInt; i8++) {
                            if (!zArr[i8] && iArr2[i8] < i7) {
                                i7 = iArr2[i8];
                                i5 = i8;
                            }
                        }
                        zArr[i5] = true;
                        for (int i9 = 0; i9 < nextInt; i9++) {
                            if (iArr[i5][i9] < 0 && iArr2[i9] > iArr2[i5] + iArr[i5][i9]) {
                                iArr2[i9] = iArr2[i5] + iArr[i5][i9];
                            }
                        }
                    }
                    for (int i10 = 0; i10 < nextInt; i10++) {
                        System.out.print(iArr2[i10] + " ");
                    }
                }
                try {
                    if (intArray.length > 0) {
                        ArraySorter.sort(intArray, 0, intArray.length - 1);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }


    /**
     * The ad is shown by two routes: an ad returned by load is shown right away, and an ad passed
     * to onLoaded is shown when it arrives. Both routes set its state to 0 first. A failure is
     * ignored.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd = AdLoader.getInstance(this).load(new AdLoadListener() {

            @Override
            public void onFailed(int i) {
            }

            @Override
            public void onLoaded(FullScreenAd ad) {
                if (ad != null) {
                    ((BaseFullScreenAd) ad).state = 0;
                    ad.show();
                }
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClosed() {
            }
        });
        if (this.interstitialAd != null) {
            ((BaseFullScreenAd) this.interstitialAd).state = 0;
            this.interstitialAd.show();
        }
    }


    /**
     * The click sound plays first. The current flash selection picks the action: if selected,
     * turnOff; if not, mode 1 and start, followed by event "009" and an ad chance. Afterwards the
     * power button, lamp image and flash button all take the new state.
     */
    public final void toggleFlash() {
        playSound();
        boolean z = this.flashButton != null && this.flashButton.isSelected();
        if (z) {
            FlashController.instance.turnOff();
        } else {
            FlashController controller = FlashController.instance;
            controller.mode = 1;
            controller.start();
            logEvent("lambertscosinelawtopreporter", "009");
            if (shouldShowAd()) {
                loadInterstitialAd();
            }
        }
        this.powerButton.setSelected(!z);
        // Sets flashButton at once through the line below and again through a posted UI-thread
        // update.
        setFlashSelected(!z);
        this.lampImage.setSelected(!z);
        this.flashButton.setSelected(!z);
    }

    /**
     * Brightness goes to 1.0 and the panel shows on every call. Only calls after the first log
     * "012" and may load an ad.
     */
    public final void showInfoPanel() {
        BrightnessUtil.setBrightness(this, 1.0f);
        this.infoPanel.setVisibility(View.VISIBLE);
        if (!this.firstVisit) {
            logEvent("forwordscablexreceiver", "012");
            if (shouldShowAd()) {
                loadInterstitialAd();
            }
        }
        this.firstVisit = false;
    }

    /**
     * Codes 200 and 300 check the permission again and resume the same actions as
     * onRequestPermissionsResult. Without the permission, or with any other code, nothing happens.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 200) {
            if (!hasPermissions()) return;
            applyTorchState(true);
        } else if (i == 300) {
            if (!hasPermissions()) return;
            toggleFlash();
        }
    }

    /**
     * Plays only when "generalcolorout" is true, which is also the default for a missing key.
     * Sample 1 plays at full volume on both channels, priority 0, with no loop, at normal rate.
     */
    public final void playSound() {
        SharedPreferences sharedPreferences = PrefsManager.getInstance(this).preferences;
        if (sharedPreferences != null && sharedPreferences.getBoolean("generalcolorout", true)) {
            this.soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Runs every 100 ms until indicatorLayout is GONE. Trace from step 1: steps 1, 3 and 5 show
     * the current light and steps 2, 4 and 6 hide it. At step 6 the index advances and the step
     * drops to 0, and the increment at the end makes it 1. Each light therefore blinks three times
     * in 600 ms before the next one takes over.
     */
    public final void cycleIndicators() {
        if (this.indicatorLayout.getVisibility() == View.GONE) {
            return;
        }
        if (this.indicatorIndex == 0) {
            this.secondIndicator.setVisibility(View.GONE);
            this.thirdIndicator.setVisibility(View.GONE);
            this.fourthIndicator.setVisibility(View.GONE);
            if ((this.indicatorStep & 1) != 0) {
                this.firstIndicator.setVisibility(View.VISIBLE);
            } else {
                this.firstIndicator.setVisibility(View.GONE);
            }
        } else if (this.indicatorIndex == 1) {
            this.firstIndicator.setVisibility(View.GONE);
            this.thirdIndicator.setVisibility(View.GONE);
            this.fourthIndicator.setVisibility(View.GONE);
            if ((this.indicatorStep & 1) != 0) {
                this.secondIndicator.setVisibility(View.VISIBLE);
            } else {
                this.secondIndicator.setVisibility(View.GONE);
            }
        } else if (this.indicatorIndex == 2) {
            this.firstIndicator.setVisibility(View.GONE);
            this.secondIndicator.setVisibility(View.GONE);
            this.fourthIndicator.setVisibility(View.GONE);
            if ((this.indicatorStep & 1) != 0) {
                this.thirdIndicator.setVisibility(View.VISIBLE);
            } else {
                this.thirdIndicator.setVisibility(View.GONE);
            }
        } else if (this.indicatorIndex == 3) {
            this.firstIndicator.setVisibility(View.GONE);
            this.secondIndicator.setVisibility(View.GONE);
            this.thirdIndicator.setVisibility(View.GONE);
            if ((this.indicatorStep & 1) != 0) {
                this.fourthIndicator.setVisibility(View.VISIBLE);
            } else {
                this.fourthIndicator.setVisibility(View.GONE);
            }
        }
        // The hide for step 6 is applied before the advance, so no light stays lit across the
        // switch.
        if (this.indicatorStep == 6) {
            this.indicatorIndex++;
            this.indicatorStep = 0;
            this.blinkFlag = !this.blinkFlag;
        }
        if (this.indicatorIndex == 4) {
            this.indicatorIndex = 0;
        }
        // A new Runnable is posted on each call, so removeCallbacks cannot cancel it. The GONE
        // check at the top is the only way the loop stops.
        this.indicatorLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                IOOpenActivity.runIndicatorCycle(IOOpenActivity.this);
            }
        }, 100L);
        this.indicatorStep++;
    }

    /**
     * Reschedules itself every second through the shared menuBlinkTask; onBackPressed removes that
     * pending task when it closes the menu.
     */
    public final void blinkMenuIndicator() {
        if (this.menuLayout.getVisibility() == View.GONE) {
            return;
        }
        if ((this.menuStep & 1) != 0) {
            this.onIndicatorView.setVisibility(View.VISIBLE);
            this.offIndicatorView.setVisibility(View.INVISIBLE);
        } else {
            this.onIndicatorView.setVisibility(View.INVISIBLE);
            this.offIndicatorView.setVisibility(View.VISIBLE);
        }
        this.menuLayout.postDelayed(this.menuBlinkTask, 1000L);
        this.menuStep++;
    }

    /**
     * Turning on needs the permission on API 23 and newer; when it is missing, the request uses
     * code 200. Turning off never checks the permission.
     */
    public final void setTorch(boolean z) {
        if (z) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasPermissions()) {
                    applyTorchState(true);
                } else {
                    PermissionRequester.request(this, this.requiredPermissions, 200);
                }
            } else {
                applyTorchState(true);
            }
        } else {
            applyTorchState(false);
        }
    }

    /**
     * If mode is 1, the flash mode is active and the torch is turned off whatever z is. Example:
     * with the flash on, a power click passes false and ends here. Otherwise z true sets mode 0
     * and calls turnOn, and z false calls turnOff.
     */
    public final void applyTorchState(boolean z) {
        this.powerButton.setSelected(z);
        this.lampImage.setSelected(z);
        playSound();
        FlashController controller = FlashController.instance;
        if (controller.mode == 1) {
            controller.turnOff();
            setFlashSelected(false);
            return;
        }
        if (z) {
            controller.mode = 0;
            controller.turnOn();
            // Only the first torch-on skips the event; each later one logs "010" and may load an
            // ad.
            if (this.firstVisit) {
                this.firstVisit = false;
                return;
            } else {
                logEvent("highpressuremercuryvapourlampu", "010");
                if (shouldShowAd()) {
                    loadInterstitialAd();
                    return;
                }
                return;
            }
        }
        controller.turnOff();
        setFlashSelected(false);
        this.powerButton.setSelected(false);
    }

    public final void logEvent(String... strArr) {
        EventLogger.log(this, "", String.format("%s%s", "Param_Light_Content:", strArr[0]), String.format("%s%s", "log_event_", strArr[1]));
    }

    @Override
    public void onDestroy() {
        // The controller and the sound pool are released before super.onDestroy.
        FlashController.instance.release();
        this.soundPool.release();
        // Event "014" is logged on every destroy.
        logEvent("conductiontrackibinder", "014");
        super.onDestroy();
    }

    /**
     * Called from lightCallback, which may report from outside the UI thread, so the state is
     * handed to FlashStateTask and run through runOnUiThread.
     */
    public static void postFlashState(IOOpenActivity activity, boolean on) {
        activity.runOnUiThread(new FlashStateTask(activity, on));
    }
}
