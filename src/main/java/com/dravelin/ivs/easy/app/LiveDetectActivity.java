/*
 * Runs a face liveness check screen and returns its verdict to the caller. onCreate reads the
 * launch options, builds a LiveCamera from a license and a fixed 640x480 preview config, and lays
 * out the views. Each resume checks the camera permission and then starts a session from a string
 * of action digits. LiveCamera reports back through the LiveCallback methods: beginAction shows
 * each action's hint and starts a progress-ring thread, endAction handles a pass or a timeout, and
 * update handles face-count and final liveness results. Every exit path checks and sets the shared
 * finished flag, so the first one to run sets the result and later ones do nothing; the result is
 * a Bundle under "result" holding errorCode, errorMessage and, after a verdict, a JPEG and a face
 * rectangle.
 */
package com.dravelin.ivs.easy.app;

import support.HintSoundPlayer;
import support.LiveUiBinder;
import support.ResourceUtil;
import support.ScreenUtil;
import support.StringUtil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.FaceType;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveStatus;
import com.dravelin.ivs.camera.CameraConfig;
import com.dravelin.ivs.camera.LiveCallback;
import com.dravelin.ivs.camera.LiveCamera;
import com.dravelin.ivs.camera.MLiveView;
import com.dravelin.ivs.easy.view.RoundProgressBarView;

import notch.NotchAdapter;
import notch.NotchManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class LiveDetectActivity extends Activity implements LiveCallback {

    private static final String TAG = "LiveDetectActivity";

    /**
     * Passed to requestPermissions with request code 0; the answer is picked up when
     * checkCameraPermission runs again.
     */
    private final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

    private String license;
    private boolean soundEnabled;
    private boolean useBackCamera;
    /**
     * In seconds, default 8. buildActionList turns it into milliseconds per action, and
     * startProgress uses the same number as the millisecond sleep per ring step, so 8 gives 1000
     * steps of 8 ms, which fills the ring in about 8 s.
     */
    private int actionTimeout = 8;
    /**
     * One decimal digit per action, each used as an index into Action.values(); readIntent falls
     * back to "1".
     */
    private String actionList;
    /**
     * Read from default shared preferences; when null, finishPassed and finishNotLive write no
     * image files.
     */
    private String saveFolder;
    private LiveConfig liveConfig;

    private LiveCamera liveCamera;
    private HintSoundPlayer hintSound;
    AnimationDrawable guiderAnim = null;
    /**
     * Captured in onCreate before onResume may change brightness, and written back in every
     * onPause.
     */
    private float originalBrightness;
    /**
     * Set by whichever exit path runs first. The other exit paths check it first, so later ones
     * cannot overwrite the result; onResume clears it.
     */
    private boolean finished;
    /**
     * Set while the camera permission is being asked for: the pause the system prompt causes is not
     * a cancellation, and the session waits for the answer.
     */
    private boolean requestingPermission;

    private ImageView guiderImage;
    private TextView tipText;
    private RoundProgressBarView progressBar;
    private TextView remindText;
    private ImageView actionAnim;

    /**
     * Loop flag for the progress thread. It is written from the UI thread and read in the worker
     * loop, so it is volatile.
     */
    private volatile boolean progressRunning;
    private Thread progressThread;
    /**
     * Counts steps against a maximum of 1000; the worker stops itself when it reaches 1001.
     */
    private int progress = 0;
    /**
     * Milliseconds slept per step. resetProgressDelay sets it to 0 after a pass, so a running ring
     * then fills with no pauses.
     */
    private int progressDelay = 0;
    /**
     * Time of the last tip refresh, used by showFaceTip to refresh at most every 500 ms.
     */
    private long lastTipTime = 0L;
    /**
     * The action of the final entry in the sequence. endAction compares against it to choose
     * between the closing text and the "next" text.
     */
    private Action lastAction;

    /**
     * Set by the notch callback in initNotch; adjustNotchLayout reads it and notchOffset to move
     * the bar on configuration changes.
     */
    private boolean notchScreen = false;
    private int notchOffset = 0;
    private NotchManager notchHelper = NotchManager.getInstance();

    /**
     * Reads each extra with a default, so a bare Intent still gives a working setup: front camera,
     * sound on, 8 s per action, face size 80 to 160, and occlusion and mask checks on. The four 30
     * paddings are fixed and cannot be set by the caller.
     */
    private void readIntent() {
        Intent intent = getIntent();
        license = intent.getStringExtra("license");
        soundEnabled = intent.getBooleanExtra("openSound", true);
        useBackCamera = intent.getBooleanExtra("isCameraBack", false);
        actionTimeout = intent.getIntExtra("actionTimeout", 8);
        String tempActionList = intent.getStringExtra("actionList");
        // Both null and empty fall back to "1". The string therefore always has at least one
        // character, which onResume depends on when it reads the last element of the built list.
        if (StringUtil.isNotEmpty(tempActionList)) {
            actionList = tempActionList;
        } else {
            actionList = "1";
        }

        liveConfig = new LiveConfig();
        liveConfig.minFaceSize = intent.getIntExtra("minFaceSize", 80);
        liveConfig.maxFaceSize = intent.getIntExtra("maxFaceSize", 160);
        liveConfig.checkOcclusion = intent.getBooleanExtra("checkOcclusion", true);
        liveConfig.checkMaskWear = intent.getBooleanExtra("checkMaskWear",true);
        liveConfig.checkMouthClose = intent.getBooleanExtra("closeMouthQuality",false);
        liveConfig.leftPadding = 30;
        liveConfig.topPadding = 30;
        liveConfig.rightPadding = 30;
        liveConfig.bottomPadding = 30;
    }

    /**
     * Nulls the field after release, so a second call, such as from a later onPause, does nothing.
     */
    private void releaseHintSound() {
        if (hintSound != null) {
            hintSound.release();
            hintSound = null;
        }
    }

    /**
     * Does not interrupt the worker. It only clears the loop flag and drops the reference, so a
     * worker in the middle of a sleep finishes that sleep before it sees the flag.
     */
    private void stopProgress() {
        if (progressThread != null) {
            progressRunning = false;
            progressThread = null;
        }
    }

    /**
     * Parses one character at a time, so only single digits 0 to 9 work. Example: "123" gives
     * three configs for Action.values()[1], [2] and [3], each with actionTimeout*1000 ms and a
     * 2000 ms prepare interval. A letter, or a digit past the end of the enum, is rethrown as a
     * LiveException naming that character, which onResume turns into IV_ERROR_PARAM.
     */
    private ArrayList<ActionConfig> buildActionList() throws LiveException {
        ArrayList<ActionConfig> actionList = new ArrayList<>();

        for (int i = 0; i < this.actionList.length(); i++) {
            char ch = this.actionList.charAt(i);
            int code = 0;
            try {
                code = Integer.parseInt(ch + "");
                Action action = Action.values()[code];
                ActionConfig config = new ActionConfig();
                config.action = action;
                config.actionTimeout = this.actionTimeout * 1000;
                config.prepareInterval = 2000;
                actionList.add(config);
            } catch (Exception e) {
                e.printStackTrace();
                throw new LiveException("sdk can not parse action: " + ch);
            }
        }

        return actionList;
    }

    /**
     * Sizes the preview container to the full screen width at a 4:3 portrait ratio, matching the
     * 640x480 camera preview set in initCamera. It places the container below the bar by using the
     * bar's current height as the top margin. The camera preview view is added only if initCamera
     * managed to create liveCamera.
     */
    private void layoutPreview() {
        FrameLayout previewLayout = (FrameLayout) findViewById(ResourceUtil.getResourceId
                (this, "id", "htjc_sfv_preview"));

        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams)
                previewLayout.getLayoutParams();
        // The width is the screen width. Example: 1080 gives a height of 1080*640/480 = 1440.
        int screenWidth = ScreenUtil.getScreenWidth(LiveDetectActivity.this);
        previewLayoutParams.width = screenWidth;
        previewLayoutParams.height = screenWidth * 640 / 480;
        int margin = findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_content")).getLayoutParams().height;
        previewLayoutParams.topMargin = margin;
        previewLayout.setLayoutParams(previewLayoutParams);

        if (liveCamera != null) {
            MLiveView cameraPreview = liveCamera.getPreview(LiveDetectActivity.this);
            cameraPreview.showFaceLocation = false;
            previewLayout.addView(cameraPreview);
        }
    }

    /**
     * Starts a fresh worker each time it is called; showActionHint calls it once per shown action.
     * The worker counts from 0 to 1001, updates progressBar, and sleeps progressDelay ms between
     * steps.
     */
    private void startProgress() {
        progress = 0;
        progressDelay = actionTimeout;
        progressBar.setProgress(0);
        progressBar.setMaxProgress(1000);
        progressThread = new Thread() {
            @Override
            public void run() {

                while (progressRunning) {
                    if (progress > 1000) {
                        continue;
                    }
                    progress++;

                    if (progressBar != null) {
                        progressBar.setProgress(progress);// 设置进度
                    }

                    // The sleep happens only while the field still points at a thread; once
                    // stopProgress has cleared it, the remaining steps run without pauses.
                    if (progressThread != null) {
                        try {
                            Thread.sleep(progressDelay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // When the count reaches 1001, the worker calls stopProgress itself. That
                    // clears progressRunning, which is the condition the Timeout branch of
                    // endAction waits for.
                    if (progress == 1001) {
                        stopProgress();
                        break;
                    }

                }
            }
        };

        progressRunning = true;
        progressThread.start();
    }

    @Override
    public void beginAction(Action action) {
        playActionSound(action);
        showActionHint(action);
    }

    @Override
    public void endAction(Action action, ActionStatus status) {
        // Identity comparison with lastAction: for a sequence "121", passing the first action 1
        // also matches lastAction and shows the final text. Both branches set progressDelay to 0
        // so the current ring finishes quickly.
        if (status == ActionStatus.Pass) {
            // 动作通过，开始设置进度条
            resetProgressDelay();
            if (action == lastAction) {
                remindText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string",
                        "liveDetectText"));
            } else {
                // 动作通过
                remindText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string",
                        "goodNextText"));
                playActionSound(Action.Idle);
            }
        } else if (status == ActionStatus.Timeout && !progressRunning) {
            if (liveCamera != null) {
                liveCamera.stopLive();
            }
            finishWithError(LiveHeader.IV_ERROR_TIMEOUT);
        }
    }

    /**
     * 竖屏切换为横屏，横屏切换为竖屏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Treats a height-to-width dp ratio above 2 as folded. Example: 360x780 dp gives 2.17, so
        // it is folded. The bar is adjusted before the preview because adjustPreviewSize reads the
        // bar's height for its top margin.
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp:" + newConfig.screenWidthDp);
        Log.i(TAG, "screenHeight:" + ScreenUtil.getScreenHeight(this) + ", screenWidth:" + ScreenUtil.getScreenWidth(this));

        boolean isFold = (newConfig.screenHeightDp * 1.0f / newConfig.screenWidthDp) > 2f ? true : false;
        // 调整刘海全面屏布局界面
        adjustNotchLayout(isFold);

        // 调整摄像头预览界面
        adjustPreviewSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(ResourceUtil.getResourceId(LiveDetectActivity.this, "layout",
                "activity_livedetect"));
        new LiveUiBinder(this);

        // Saved before onResume can apply the "screenBright" extra, so onPause restores the
        // brightness that was in effect before the screen opened.
        originalBrightness = ScreenUtil.getScreenBrightness(this);

        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        saveFolder = sharedPreferences.getString("HSFaceLiveSaveFolder", null);

        // Order matters: readIntent fills license and liveConfig for initCamera, and initCamera
        // must create liveCamera before initViews, whose layoutPreview attaches the camera
        // preview.
        readIntent();
        initCamera();
        initViews();
        initHintSound();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (liveCamera != null) {
            // Releases the camera here, after onPause has already stopped the live session.
            liveCamera.destroy();
            liveCamera = null;
        }

        System.gc();
    }

    /**
     * Leaving the screen counts as cancellation, except for the pause that the camera permission
     * prompt causes. Unless a result was already set, it returns RESULT_CANCELED and closes.
     * Brightness is restored and sound released in every case.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (liveCamera != null) {
            liveCamera.stopLive();
        }
        ScreenUtil.setScreenBrightness(this, originalBrightness);
        releaseHintSound();

        if (!finished && !requestingPermission) {
            finished = true;
            stopProgress();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A value of 0 or a missing extra leaves brightness unchanged; any positive value is
        // passed to ScreenUtil.
        if (getIntent().getFloatExtra("screenBright", 0) > 0) {
            ScreenUtil.setScreenBrightness(this, getIntent().getFloatExtra("screenBright", 0));
        }

        // Cleared on every resume so that the resume following a permission answer can still reach
        // a result.
        finished = false;
        // The permission request is asynchronous: the live session starts on the resume that
        // follows the answer.
        checkCameraPermission();

        // requestingPermission is true while the system prompt is showing. finished is true when
        // checkCameraPermission has just ended the screen with IV_ERROR_CAMERA. A null liveCamera
        // means initCamera failed, and the screen then waits without a session.
        if (liveCamera != null && !requestingPermission && !finished) {
            try {
                ArrayList<ActionConfig> actionSequence = buildActionList();
                lastAction = actionSequence.get(actionSequence.size() - 1).action;
                liveCamera.startLive(actionSequence, LiveDetectActivity.this);
            } catch (LiveException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                finishWithError(LiveHeader.IV_ERROR_PARAM);
            }
        }
    }

    @Override
    public void update(FaceQuality quality, LiveStatus sdkStatus) {
        showFaceTip(quality.faceType);

        if (sdkStatus == LiveStatus.Check) {
            int faceNum = quality.faceNum;
            if (faceNum > 1) {
                if (liveCamera != null) {
                    liveCamera.stopLive();
                }
                finishWithError(LiveHeader.IV_ERROR_MULTIFACE);
            } else if (faceNum == 0) {
                if (liveCamera != null) {
                    liveCamera.stopLive();
                }
                finishWithError(LiveHeader.IV_ERROR_NOFACE);
            } else if (quality.faceType == FaceType.HS_FACE_TYPE_DISCONTINUOUS) {
                if (liveCamera != null) {
                    liveCamera.stopLive();
                }
                finishWithError(LiveHeader.IV_ERROR_CONTINUE);
            }
        } else if (sdkStatus == LiveStatus.Live) {
            if (liveCamera != null) {
                liveCamera.stopLive();
            }
            finishPassed(quality);
        } else if (sdkStatus == LiveStatus.NotLive) {
            if (liveCamera != null) {
                liveCamera.stopLive();
            }
            finishNotLive(quality);
        } else if (sdkStatus == LiveStatus.NotSure) {
            if (liveCamera != null) {
                liveCamera.stopLive();
            }
            finishWithError(LiveHeader.IV_ERROR_PICTURE);
        }
    }

    private void initHintSound() {
        hintSound = new HintSoundPlayer(this);
        // When sound is disabled the player is kept and set to volume 0, so playActionSound still
        // calls play.
        hintSound.setVolume(soundEnabled ? 0.8f : 0);
    }

    /**
     * Uses the Intent license if given, otherwise the bundled asset. If the asset cannot be read,
     * it shows a toast and returns with liveCamera still null, so no preview is added and no
     * session starts. A LiveException from the constructor ends the screen with IV_ERROR_INIT.
     */
    private void initCamera() {
        if (license == null) {
            byte[] licenseBytes = readAssetBytes(this, "Mobile_Live.lic");
            if (licenseBytes == null) {
                Toast.makeText(LiveDetectActivity.this, "license is null", Toast
                        .LENGTH_SHORT).show();
                return;
            }
            // Converts the bytes with the platform default charset.
            license = new String(licenseBytes);
        }

        try {
            CameraConfig cameraConfig = new CameraConfig();
            cameraConfig.camId = useBackCamera ? CameraConfig.CAMERA_FACING_BACK : CameraConfig.CAMERA_FACING_FRONT;
            cameraConfig.previewWidth = 640;
            cameraConfig.previewHeight = 480;
            liveCamera = new LiveCamera(LiveDetectActivity.this, license, cameraConfig);
        } catch (LiveException e) {
            Toast.makeText(LiveDetectActivity.this, e.getMessage(), Toast
                    .LENGTH_SHORT).show();
            finishWithError(LiveHeader.IV_ERROR_INIT);
        }

        if (liveCamera != null) {
            liveCamera.setLiveConfig(liveConfig);
        }
    }

    private void initViews() {
        // 初始化全面屏信息
        initNotch();
        // 预览界面的预览图像布局
        layoutPreview();

        tipText = (TextView) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this,
                "id", "htjc_tv_tip"));

        guiderImage = (ImageView) findViewById(ResourceUtil.getResourceId(LiveDetectActivity
                .this, "id", "htjc_iv_guider"));
        // The cast expects the guider image's drawable to be an AnimationDrawable; it is stopped
        // so the guider starts still.
        guiderAnim = (AnimationDrawable) guiderImage.getDrawable();
        guiderAnim.stop();

        ImageView succeedView = (ImageView) findViewById(ResourceUtil.getResourceId
                (LiveDetectActivity.this, "id", "htjc_iv_succeed"));
        progressBar = (RoundProgressBarView) findViewById(ResourceUtil.getResourceId
                (LiveDetectActivity.this, "id", "htjc_progress_bar"));
        final ImageView returnButton = (ImageView) findViewById(ResourceUtil.getResourceId
                (LiveDetectActivity.this, "id", "htjc_iv_return"));
        // A user exit is reported as RESULT_OK with IV_ERROR_BREAK rather than RESULT_CANCELED.
        // Setting finished first stops the onPause that follows finish() from replacing this
        // result with a cancellation.
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!finished) {
                    finished = true;
                    stopProgress();

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("errorCode", LiveHeader.IV_ERROR_BREAK);
                    bundle.putString("errorMessage", errorMessage(LiveHeader.IV_ERROR_BREAK));
                    intent.putExtra("result", bundle);

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        remindText = (TextView) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this,
                "id", "htjc_tv_remind"));
        actionAnim = (ImageView) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this,
                "id", "htjc_action_anim"));
    }

    /**
     * Below Android M, nothing is checked and requestingPermission stays false. Otherwise there
     * are three outcomes: granted clears the flag; not granted after a request was already made
     * ends the screen; not granted and not yet asked sets the flag and shows the system prompt.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int useCameraPerm = checkPermission(Manifest.permission.CAMERA,
                    android.os.Process.myPid(), android.os.Process.myUid());
            if (useCameraPerm == PackageManager.PERMISSION_GRANTED) {
                requestingPermission = false;
            } else if (requestingPermission) {
                // Asked and still not granted: the camera cannot be opened.
                requestingPermission = false;
                finishWithError(LiveHeader.IV_ERROR_CAMERA);
            } else {
                requestingPermission = true;
                requestPermissions(cameraPermissions, 0);
            }
        }
    }

    /**
     * Called only on a pass, so the running ring fills without sleeping. startProgress sets the
     * delay back to actionTimeout for the next action.
     */
    private void resetProgressDelay() {
        progressDelay = 0;
    }

    /**
     * Includes milliseconds, so two images saved within the same second still get different file
     * names.
     */
    private String timestamp() {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
        return fmt.format(new Date());
    }

    /**
     * Maps each of the six named actions to sound indices 0 to 5 in order; any other action plays
     * nothing. endAction uses index 0, for Idle, as the "next" cue.
     */
    private void playActionSound(Action action) {
        if (action == Action.Idle) {
            hintSound.play(0);
        } else if (action == Action.Still) {
            hintSound.play(1);
        } else if (action == Action.Nod) {
            hintSound.play(2);
        } else if (action == Action.Shake) {
            hintSound.play(3);
        } else if (action == Action.Blink) {
            hintSound.play(4);
        } else if (action == Action.OpenMouth) {
            hintSound.play(5);
        }
    }

    /**
     * Five separate checks, but only one can match a given action. The match sets the hint text,
     * replaces the background with that action's animation, starts it, and restarts the progress
     * ring. Idle and any unlisted action leave the hint, the animation and the ring unchanged.
     */
    private void showActionHint(Action action) {
        if (action == Action.Still) {
            remindText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string",
                    "keepStillText"));
            actionAnim.setBackgroundResource(ResourceUtil.getResourceId(LiveDetectActivity.this, "drawable",
                    "htjc_miaodaianimgaze"));
            AnimationDrawable animation = (AnimationDrawable) actionAnim.getBackground();
            animation.start();
            startProgress();
        }

        if (action == Action.Nod) {
            remindText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string",
                    "nodHeadText"));
            actionAnim.setBackgroundResource(ResourceUtil.getResourceId(LiveDetectActivity.this, "drawable",
                    "htjc_miaodaianimnod"));
            AnimationDrawable animation = (AnimationDrawable) actionAnim.getBackground();
            animation.start();
            startProgress();
        }

        if (action == Action.Shake) {
            remindText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string",
                    "shakeHeadText"));
            actionAnim.setBackgroundResource(ResourceUtil.getResourceId(LiveDetectActivity.this, "drawable",
                    "htjc_miaodaianimshake"));
            AnimationDrawable animation = (AnimationDrawable) actionAnim.getBackground();
            animation.start();
            startProgress();
        }

        if (action == Action.Blink) {
            remindText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string",
                    "blinkEyeText"));
            actionAnim.setBackgroundResource(ResourceUtil.getResourceId(LiveDetectActivity.this, "drawable",
                    "htjc_miaodaianimblink"));
            AnimationDrawable animation = (AnimationDrawable) actionAnim.getBackground();
            animation.start();
            startProgress();
        }

        if (action == Action.OpenMouth) {
            remindText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string",
                    "openMouthText"));
            actionAnim.setBackgroundResource(ResourceUtil.getResourceId(LiveDetectActivity.this, "drawable",
                    "htjc_miaodaianimopenmouth"));
            AnimationDrawable animation = (AnimationDrawable) actionAnim.getBackground();
            animation.start();
            startProgress();
        }
    }

    // 初始化全面屏
    private void initNotch() {

        // A device that does not report a notch keeps its layout, and notchScreen stays false.
        if (!notchHelper.hasNotch(this)) {
            Log.i(TAG, Build.MODEL + "is not notchScreen device");
            return;
        }
        // The notch flags are applied before querying the notch info.
        notchHelper.applyNotchFlags(this);

        notchHelper.queryNotchInfo(this, new NotchAdapter.NotchResultCallback() {
            @Override
            public void onResult(NotchAdapter.NotchResult notchResult) {

                boolean hasNotchInScreen = notchResult.hasNotch;
                // 需要适配刘海屏
                Log.i(TAG, Build.MODEL + " Is this screen notch? " + hasNotchInScreen);

                if (hasNotchInScreen) {
                    // Each rect adds its bottom to the bar height, while the title margin and
                    // notchOffset are set rather than added. With two rects whose bottoms are 80
                    // and 60, the bar grows by 140 but the title margin and notchOffset end at 60.
                    for (Rect rect : notchResult.rects) {
                        Log.i(TAG, Build.MODEL + " notch screen Rect =  " + rect.toShortString());

                        LinearLayout notchlayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_content"));

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) notchlayout.getLayoutParams();
                        layoutParams.height += rect.bottom;
                        notchlayout.setLayoutParams(layoutParams);

                        RelativeLayout notchTitleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_title"));
                        LinearLayout.LayoutParams notchlayoutParams = (LinearLayout.LayoutParams) notchTitleLayout.getLayoutParams();
                        notchlayoutParams.topMargin = rect.bottom;
                        notchTitleLayout.setLayoutParams(notchlayoutParams);

                        notchScreen = true;
                        notchOffset = rect.bottom;
                    }
                }
            }
        });
    }

    /**
     * Changes the bar height and the title top margin relative to their current values instead of
     * setting them: the offset is added when isFold is true and subtracted otherwise. A notch
     * device uses notchOffset. Other devices use 0, except models whose name contains "TET-AN",
     * which use a fixed 126.
     */
    private void adjustNotchLayout(boolean isFold) {
        LinearLayout notchlayout = (LinearLayout) this.findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_content"));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) notchlayout.getLayoutParams();

        if (notchScreen) {
            Log.i(TAG, Build.MODEL + " isNotchScreen and isFold = " + isFold);
            if (isFold) {
                layoutParams.height += notchOffset;
                notchlayout.setLayoutParams(layoutParams);

                RelativeLayout notchTitleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_title"));
                LinearLayout.LayoutParams notchlayoutParams = (LinearLayout.LayoutParams) notchTitleLayout.getLayoutParams();
                notchlayoutParams.topMargin += notchOffset;
                notchTitleLayout.setLayoutParams(notchlayoutParams);
            } else {
                layoutParams.height -= notchOffset;
                notchlayout.setLayoutParams(layoutParams);

                RelativeLayout notchTitleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_title"));
                LinearLayout.LayoutParams notchlayoutParams = (LinearLayout.LayoutParams) notchTitleLayout.getLayoutParams();
                notchlayoutParams.topMargin -= notchOffset;
                notchTitleLayout.setLayoutParams(notchlayoutParams);
            }
        } else {
            int modelOffset = 0;
            if (Build.MODEL.toUpperCase().contains("TET-AN")) {
                modelOffset = 126;
            }
            Log.i(TAG, Build.MODEL + " is notNotchScreen and isFold = " + isFold);
            if (isFold) {
                layoutParams.height += modelOffset;
                notchlayout.setLayoutParams(layoutParams);

                RelativeLayout notchTitleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_title"));
                LinearLayout.LayoutParams notchlayoutParams = (LinearLayout.LayoutParams) notchTitleLayout.getLayoutParams();
                notchlayoutParams.topMargin += modelOffset;
                notchTitleLayout.setLayoutParams(notchlayoutParams);
            } else {
                layoutParams.height -= modelOffset;
                notchlayout.setLayoutParams(layoutParams);

                RelativeLayout notchTitleLayout = (RelativeLayout) findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_title"));
                LinearLayout.LayoutParams notchlayoutParams = (LinearLayout.LayoutParams) notchTitleLayout.getLayoutParams();
                notchlayoutParams.topMargin -= modelOffset;
                notchTitleLayout.setLayoutParams(notchlayoutParams);
            }
        }
    }

    /**
     * Repeats the sizing in layoutPreview without adding a view, using the new screen width.
     * Example: a width of 1200 gives a height of 1200*640/480 = 1600.
     */
    private void adjustPreviewSize() {
        FrameLayout previewLayout = (FrameLayout) findViewById(ResourceUtil.getResourceId
                (LiveDetectActivity.this, "id", "htjc_sfv_preview"));

        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams)
                previewLayout.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(LiveDetectActivity.this);
        previewLayoutParams.width = screenWidth;
        previewLayoutParams.height = screenWidth * 640 / 480;
        int margin = findViewById(ResourceUtil.getResourceId(LiveDetectActivity.this, "id", "htjc_bar_content")).getLayoutParams().height;
        previewLayoutParams.topMargin = margin;
        previewLayout.setLayoutParams(previewLayoutParams);
    }

    /**
     * Builds the face rectangle from the origin plus the size. Example: x=100, y=150, width=200,
     * height=240 gives RectF(100, 150, 300, 390). The same JPEG bytes, at quality 80, are saved
     * with the suffix "-0" and returned to the caller.
     */
    private void finishPassed(FaceQuality quality) {
        if (!finished) {
            finished = true;
            stopProgress();

            Bitmap faceImage = quality.faceImage;
            RectF faceRect = new RectF(quality.x, quality.y, quality.x + quality.width, quality.y + quality.height);
            byte[] liveImage = compressJpeg(faceImage, 80);

            if (saveFolder != null) {
                writeBytes(liveImage, saveFolder + File.separator + timestamp() + "-0.jpg");
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", LiveHeader.IV_ERROR_NONE);
            bundle.putString("errorMessage", errorMessage(LiveHeader.IV_ERROR_NONE));
            bundle.putByteArray("liveImage", liveImage);
            bundle.putParcelable("faceRect", faceRect);
            intent.putExtra("result", bundle);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Used for every failure that has no image. The caller tells the cases apart only by
     * errorCode, since resultCode is RESULT_OK here as on a pass.
     */
    private void finishWithError(int errorCode) {
        if (!finished) {
            finished = true;
            stopProgress();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", errorCode);
            bundle.putString("errorMessage", errorMessage(errorCode));
            intent.putExtra("result", bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Mirrors finishPassed, but with IV_ERROR_NOTLIVE and a "-1" file suffix, so saved pass and
     * fail images can be told apart by name.
     */
    private void finishNotLive(FaceQuality quality) {
        if (!finished) {
            finished = true;
            stopProgress();

            byte[] liveImage = compressJpeg(quality.faceImage, 80);
            RectF faceRect = new RectF(quality.x, quality.y, quality.x + quality.width, quality.y + quality.height);

            if (saveFolder != null) {
                writeBytes(liveImage, saveFolder + File.separator + timestamp() + "-1.jpg");
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", LiveHeader.IV_ERROR_NOTLIVE);
            bundle.putString("errorMessage", errorMessage(LiveHeader.IV_ERROR_NOTLIVE));
            bundle.putByteArray("liveImage", liveImage);
            bundle.putParcelable("faceRect", faceRect);
            intent.putExtra("result", bundle);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Refreshes at most once per 500 ms, and a call inside that window changes nothing.
     * lastTipTime is reset even for a face type none of the branches handle. Yaw, pitch and roll
     * share a single message, and a valid face hides the tip.
     */
    private void showFaceTip(FaceType faceType) {
        if (System.currentTimeMillis() - lastTipTime > 500) {
            if (faceType == FaceType.HS_FACE_TYPE_OUTSIDE) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceOutsideText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_FAR) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceFarText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_CLOSE) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceCloseText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_YAW || faceType == FaceType.HS_FACE_TYPE_PITCH || faceType == FaceType.HS_FACE_TYPE_ROLL) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceYawText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_BLUR) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceBlurText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_MASK) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceMaskText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_LIGHT) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceLightText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_EYE_OCCLUSION) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "eyeOcclusionText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_MOUTH_OCCLUSION) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "mouthOcclusionText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_NOSE_OCCLUSION) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "noseOcclusionText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_DISCONTINUOUS) {
                tipText.setText(ResourceUtil.getResourceId(LiveDetectActivity.this, "string", "faceDiscontinuousText"));
                tipText.setVisibility(View.VISIBLE);
            } else if (faceType == FaceType.HS_FACE_TYPE_VALID) {
                tipText.setVisibility(View.INVISIBLE);
            }
            lastTipTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns null when compression throws; callers pass that null on into the result bundle and
     * to writeBytes.
     */
    private byte[] compressJpeg(Bitmap image, int quality) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            byte[] data = outputStream.toByteArray();
            outputStream.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates or overwrites the file. Any failure is only printed, so a failed save does not
     * change the result of the check.
     */
    private static void writeBytes(byte[] bytes, String filename) {
        try (FileOutputStream fos = new FileOutputStream(filename)) {
            fos.write(bytes);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes available() as the asset length and reads it in one call. It returns null for a zero
     * length or any exception, which initCamera treats as no license.
     */
    private static byte[] readAssetBytes(Context context, String filename) {
        try (InputStream is = context.getAssets().open(filename)) {
            int length = is.available();
            if (length > 0) {
                byte[] data = new byte[length];
                is.read(data);
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps each known code to a fixed Chinese message that goes into "errorMessage" beside the
     * code; an unknown code gives an empty string.
     */
    private String errorMessage(int errorCode) {
        if (errorCode == LiveHeader.IV_ERROR_NONE) {
            return "活体检测通过";
        } else if (errorCode == LiveHeader.IV_ERROR_NOTLIVE) {
            return "非活体失败";
        } else if (errorCode == LiveHeader.IV_ERROR_INIT) {
            return "SDK初始化失败";
        } else if (errorCode == LiveHeader.IV_ERROR_CAMERA) {
            return "摄像头打开失败";
        } else if (errorCode == LiveHeader.IV_ERROR_TIMEOUT) {
            return "动作检测超时失败";
        } else if (errorCode == LiveHeader.IV_ERROR_NOFACE) {
            return "检测中无人脸失败";
        } else if (errorCode == LiveHeader.IV_ERROR_MULTIFACE) {
            return "检测中多人脸失败";
        } else if (errorCode == LiveHeader.IV_ERROR_CONTINUE) {
            return "非常规操作";
        } else if (errorCode == LiveHeader.IV_ERROR_PICTURE) {
            return "未采集到活体照片";
        } else if (errorCode == LiveHeader.IV_ERROR_VIDEO) {
            return "视频录制失败";
        } else if (errorCode == LiveHeader.IV_ERROR_BREAK) {
            return "检测中断退出";
        } else if (errorCode == LiveHeader.IV_ERROR_PARAM) {
            return "参数设置错误";
        }
        return "";
    }
}
