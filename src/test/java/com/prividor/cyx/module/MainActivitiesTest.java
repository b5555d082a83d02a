/*
 * Tests MainActivities from first launch onward: the consent dialog and what agreeing or declining
 * starts, the H5 page and its bridge, the satellite-position buttons, the background-watch
 * service, and the update flow. One local UpdateServer serves the whole class and answers each
 * update check. setUp resets its offer and the shared statics. Each test then ends by letting the
 * update threads finish, so their dialogs cannot appear in the next test. agreed() stores an
 * earlier consent, so the app starts without the dialog.
 */
package com.prividor.cyx.module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.prividor.cyx.R;
import com.prividor.cyx.module.base.Constants;
import com.prividor.cyx.module.util.AppStatusService;
import com.prividor.cyx.module.util.SharePreferenceUtils;
import com.prividor.cyx.server.UpdateServer;
import com.telbelia.satellite.PosService;
import com.telbelia.satellite.models.GnssData;
import com.telbelia.satellite.models.SysParam;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivitiesTest {
    /**
     * This body is served as the update package; the install test compares the downloaded file
     * with it byte for byte.
     */
    private static final byte[] APK = "new version".getBytes();
    private static UpdateServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Created with port 0; the address tests use is read back through url().
        server = new UpdateServer(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Each test starts from a version 1 offer with no package, which the same-version test
        // shows brings no dialog; tests offering version 2 change this shared server.
        server.offer(1, false, true, "", null);
        UpdateConfig.getConfig().setUrl(server.url());
        // The importance flag, the satellite data, its source and the ship position are statics
        // that outlive a test, so each is reset here.
        Constants.isimportant = false;
        GnssData.init();
        SysParam.dataSource = SysParam.FROM_DRIVER;
        Constants.SHIP_LAT = null;
        Constants.SHIP_LON = null;
    }

    @After
    public void finishUpdateWork() throws InterruptedException {
        // Update threads started by a launch must finish, and their posted work must run, before
        // the next test begins.
        settle();
    }

    private ActivityController<MainActivities> launch() {
        return Robolectric.buildActivity(MainActivities.class).setup();
    }

    private MainActivities agreed() {
        // A stored "1" under this key marks consent as given, so the launch skips the dialog and
        // opens the page at once.
        SharePreferenceUtils.putString(app, "SP_IS_FIRST_ENTER_CYXAPP", "1");
        return launch().get();
    }

    private JSONObject pageData(MainActivities activity) throws Exception {
        String url = shadowOf(activity.mainsWebview).getLastLoadedUrl();
        // The page receives data as javascript:returnData(json); the JSON sits between that prefix
        // and the final parenthesis.
        assertTrue(url, url.startsWith("javascript:returnData("));
        return new JSONObject(url.substring("javascript:returnData(".length(), url.length() - 1));
    }

    @Test
    public void firstLaunchAgreeStartsAppWithLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        Location last = new Location(LocationManager.GPS_PROVIDER);
        last.setLatitude(30.25);
        last.setLongitude(120.17);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);
        // Push is stopped first, so the check after agreeing shows that agreeing turned it back
        // on.
        JPushInterface.stopPush(app);

        MainActivities activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Before consent the web view has not been created.
        assertNull(activity.mainsWebview);
        dialog.findViewById(R.id.tv_agree).performClick();

        // Agreeing closes the dialog, stores "1" as the first-enter flag and "0" as the push
        // status, loads the H5 page, and copies the last GPS fix into the shared constants.
        assertFalse(dialog.isShowing());
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals("1", MainActivities.isFirstEnterApp(app));
        assertEquals("0", SharePreferenceUtils.getString(app, "SP_JG_STATUS", null));
        assertNotNull(activity.imgTest);
        assertEquals(Constants.H5_URL, shadowOf(activity.mainsWebview).getLastLoadedUrl());
        assertEquals(30.25, Constants.SHIP_LAT, 1e-9);
        assertEquals(120.17, Constants.SHIP_LON, 1e-9);
    }

    @Test
    public void firstLaunchDeclineStartsAppWithoutLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location last = new Location(LocationManager.GPS_PROVIDER);
        // The permission is granted and a fix exists, so the null latitude below shows that
        // declining skips reading the position.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, last);

        MainActivities activity = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        // Declining stops push and stores "0" and "1" in the two flags, yet the H5 page still
        // loads.
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals("0", MainActivities.isFirstEnterApp(app));
        assertEquals("1", SharePreferenceUtils.getString(app, "SP_JG_STATUS", null));
        assertEquals(Constants.H5_URL, shadowOf(activity.mainsWebview).getLastLoadedUrl());
        assertNull(Constants.SHIP_LAT);
    }

    @Test
    public void laterLaunchShowsNoDialogAndLoadsH5Page() {
        MainActivities activity = agreed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.mainsWebview.getSettings().getJavaScriptEnabled());
        assertEquals(Constants.H5_URL, shadowOf(activity.mainsWebview).getLastLoadedUrl());

        // The same bridge as on the web screen is bound here: a showToast prompt shows the toast
        // and answers port 1.
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(activity.mainsWebview).getWebChromeClient().onJsPrompt(activity.mainsWebview, Constants.H5_URL,
                "JsBridge://bridge:1/showToast?{\"msg\":\"你好\"}", "", result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.mainsWebview).getLastLoadedUrl().startsWith("javascript:JSBridge.onFinish('1', "));
    }

    @Test
    public void dialogLinksOpenPrivacyAndProtocolPages() {
        MainActivities activity = launch().get();
        // tv_1 holds the consent text with two clickable spans, the privacy policy first and the
        // user agreement second.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString());
        assertEquals("《用户协议》", spanned.subSequence(spanned.getSpanStart(links[1]), spanned.getSpanEnd(links[1])).toString());

        // The agreement link passes PROTOCOL as the url extra. The privacy link starts
        // UserNoticeActivity with PRIVACY, which that screen titles with PRIVACY_TITLE and loads
        // in the WebView at the root of its content.
        links[1].onClick(text);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Constants.PROTOCOL, intent.getStringExtra("url"));
        links[0].onClick(text);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserNoticeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Constants.PRIVACY, intent.getStringExtra("url"));

        UserNoticeActivity notice = Robolectric.buildActivity(UserNoticeActivity.class, intent).setup().get();
        assertEquals(Constants.PRIVACY_TITLE, notice.getTitle().toString());
        ViewGroup content = notice.findViewById(android.R.id.content);
        assertEquals(Constants.PRIVACY, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void beidouButtonAsksPermissionThenAnswersPage() throws Exception {
        MainActivities activity = agreed();
        // Without the permissions in beidoupermissoins the button only requests them and starts no
        // service.
        activity.findViewById(R.id.btnHQ).performClick();
        assertEquals(Constants.RC_APP_PERMISSIN, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity).getNextStartedService());

        shadowOf(app).grantPermissions(Constants.beidoupermissoins);
        // With them granted it starts PosService and answers the page right away; with no fix yet
        // the answer is code −1.
        activity.findViewById(R.id.btnHQ).performClick();
        assertEquals(PosService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        JSONObject answer = pageData(activity);
        assertEquals(-1, answer.getInt("code"));
        assertEquals("未定位", answer.getString("msg"));

        // Once GnssData reports a fix, the answer is code 200 with the coordinates as
        // decimal-degree strings under data.
        GnssData.getInstance().setFixStatus(GnssData.Status_Fixed);
        GnssData.getInstance().setLatitude(30.2583333);
        GnssData.getInstance().setLongitude(120.5);
        activity.findViewById(R.id.btnHQ).performClick();
        answer = pageData(activity);
        assertEquals(200, answer.getInt("code"));
        assertEquals(30.2583333, Double.parseDouble(answer.getJSONObject("data").getString("bdLat")), 1e-6);
        assertEquals(120.5, Double.parseDouble(answer.getJSONObject("data").getString("bdLon")), 1e-6);
    }

    @Test
    public void satelliteButtonLogsPositionAndSatellites() throws Exception {
        MainActivities activity = agreed();
        activity.findViewById(R.id.btnBaiduFace).performClick(); // nothing received yet
        // A click without the permissions still requests them.
        assertEquals(Constants.RC_APP_PERMISSIN, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Constants.beidoupermissoins);
        GnssData.getInstance().setLatitude(30.5);
        GnssData.getInstance().setLongitude(114.25);
        // One GPS and one BeiDou satellite, both marked as used in the fix.
        GnssStatus status = new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 40f, 30f, 120f, false, false, true, false, 0f, false, 0f)
                .addSatellite(GnssStatus.CONSTELLATION_BEIDOU, 7, 35f, 60f, 200f, false, false, true, false, 0f, false, 0f)
                .build();
        GnssData.getInstance().setGnssSatellite(GpsStatus.create(status, 0));
        // Clearing the log makes get(0) below the entry this click writes.
        ShadowLog.clear();

        activity.findViewById(R.id.btnBaiduFace).performClick();

        JSONObject position = new JSONObject(ShadowLog.getLogsForTag("卫星数据经纬度").get(0).msg);
        // 30.5 degrees in degree-minute-second form: 30°, then 0.5 × 60 = 30 minutes and 0
        // seconds.
        assertEquals("30°30'0.0000", position.getString("bdLat"));
        assertEquals("N", position.getString("bdLatType"));
        assertEquals("E", position.getString("bdLonType"));
        assertEquals(30.5, position.getDouble("latDu"), 1e-9);
        assertEquals(114.25, position.getDouble("lonDu"), 1e-9);
        // doub holds two numbers joined by 和, longitude first; each must lie within 0.002 of a
        // small shift from the input, e.g. 114.25 − 0.0054 = 114.2446.
        String[] wgs = position.getString("doub").split("和");
        assertEquals(114.25 - 0.0054, Double.parseDouble(wgs[0]), 0.002);
        assertEquals(30.5 + 0.0024, Double.parseDouble(wgs[1]), 0.002);

        JSONObject shown = new JSONObject(ShadowLog.getLogsForTag("卫星数据").get(0).msg);
        // The first weixin entry is the BeiDou satellite, as type 3 with PRN 7; the BeiDou counts
        // are 1 each, while the total counts both satellites.
        assertEquals(3, shown.getJSONArray("weixin").getJSONObject(0).getInt("type"));
        assertEquals(7, shown.getJSONArray("weixin").getJSONObject(0).getInt("prn1Based"));
        assertEquals("1", shown.getString("beidouUsedCount"));
        assertEquals("1", shown.getString("beidouCount"));
        assertEquals("2", shown.getString("totalCount"));
    }

    @Test
    public void permissionResultStartsServiceOrToasts() {
        MainActivities activity = agreed();
        // Request code 100 with a grant starts PosService; a denial starts nothing and shows a
        // toast.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PosService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedService());
        assertEquals("未拥有相应权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backgroundWatchFollowsPauseAndResume() {
        SharePreferenceUtils.putString(app, "SP_IS_FIRST_ENTER_CYXAPP", "1");
        ActivityController<MainActivities> controller = launch();
        while (shadowOf(app).getNextStoppedService() != null) ;
        // The loop above drains stop records left by the launch. Pausing then starts
        // AppStatusService with the package name and the activity class name as extras.
        controller.pause();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AppStatusService.class.getName(), started.getComponent().getClassName());
        assertEquals(app.getPackageName(), started.getStringExtra("pageName"));
        assertEquals(MainActivities.class.getName(), started.getStringExtra("className"));

        // Running the service's start command shows the toast saying the app went to the
        // background.
        Robolectric.buildService(AppStatusService.class, started).create().startCommand(0, 1);
        assertEquals("cyx已进入后台运行", ShadowToast.getTextOfLatestToast());

        // Resuming stops the watch service, and pausing again through destroy stops it once more.
        controller.resume();
        assertEquals(AppStatusService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.pause().stop().destroy();
        assertEquals(AppStatusService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void declinedAppStartsNoBackgroundWatch() {
        // A stored "0" means consent was declined; such a launch starts no watch service when
        // paused.
        SharePreferenceUtils.putString(app, "SP_IS_FIRST_ENTER_CYXAPP", "0");
        ActivityController<MainActivities> controller = launch();
        controller.pause();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void dmsHelpers() {
        // With no stored flag the value is null.
        assertNull(MainActivities.isFirstEnterApp(app));
        // 30°15'30" is 30 + 15/60 + 30/3600 = 30.2583333. A leading minus negates the whole value,
        // and text without the degree mark gives 0.
        assertEquals(30.2583333, MainActivities.dfm2LatLng("30°15'30\""), 1e-9);
        assertEquals(-30.2583333, MainActivities.dfm2LatLng("-30°15'30\""), 1e-9);
        assertEquals(0, MainActivities.dfm2LatLng("30"), 0);
    }

    /** Waits for the update check/download threads, then runs what they posted to the main thread. */
    private static Dialog settle() throws InterruptedException {
        // Each update thread gets up to 10 s; the looper is idled afterwards whether or not it
        // finished.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("update-")) thread.join(10000);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog shown so far, or null if none was shown in this test.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updateDownloadsWithProgressAndInstalls() throws Exception {
        // A version 2 offer that is not forced, with notes and a package, shows the notes and a no
        // button, and can be cancelled.
        server.offer(2, false, true, "修复已知问题", APK);
        agreed();
        Dialog offer = settle();
        assertEquals("修复已知问题", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(offer.findViewById(R.id.tv_dialog_update_no).isShown());
        assertTrue(shadowOf(offer).isCancelable());

        // Saving starts the download behind a progress dialog. Settling lets it reach 100, close,
        // and give way to an install prompt.
        offer.findViewById(R.id.btn_save).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        SweetAlertDialog install = (SweetAlertDialog) settle();
        assertFalse(progress.isShowing());
        assertEquals(100, ((ProgressBar) progress.findViewById(android.R.id.progress)).getProgress());
        assertEquals("是否开始安装", install.getContentText());

        // Confirming starts an ACTION_VIEW intent with the package-archive MIME type, pointing at
        // the downloaded file, whose bytes match APK.
        install.findViewById(android.R.id.button1).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertArrayEquals(APK, Files.readAllBytes(new File(intent.getData().getPath()).toPath()));
    }

    @Test
    public void forcedUpdateCancelledAsksAgainAndChecksAgain() throws Exception {
        // A forced version 2 offer with empty notes shows the default text, hides the no button
        // and cannot be cancelled.
        server.offer(2, true, false, "", APK);
        agreed();
        Dialog offer = settle();
        assertEquals("您有新版本需要更新", ((TextView) offer.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(offer.findViewById(R.id.tv_dialog_update_no).isShown());
        assertFalse(shadowOf(offer).isCancelable());
        offer.findViewById(R.id.btn_save).performClick();
        // button2 on the install prompt declines installing; for a forced update this brings up a
        // prompt asking to update.
        settle().findViewById(android.R.id.button2).performClick();

        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请更新到最新版本", prompt.getContentText());
        // Confirming that prompt checks again, which makes one more server request and shows the
        // offer dialog again.
        int requests = server.requests();
        prompt.findViewById(android.R.id.button1).performClick();
        Dialog again = settle();
        assertEquals(requests + 1, server.requests());
        assertNotNull(again.findViewById(R.id.btn_save));
        assertTrue(again.isShowing());
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        // The server still offers version 1 from setUp: launching makes one request and shows no
        // dialog.
        int requests = server.requests();
        agreed();
        assertNull(settle());
        assertEquals(requests + 1, server.requests());
    }

    @Test
    public void checkErrorsShowNetworkOrCheckText() throws Exception {
        // A host that cannot be resolved gives the network error text; a reachable server without
        // the file gives the version-check error text.
        UpdateConfig.getConfig().setUrl("http://update.invalid/update.json");
        agreed();
        assertEquals("网络异常，请检查网络", ((SweetAlertDialog) settle()).getContentText());

        UpdateConfig.getConfig().setUrl(server.url().replace("update.json", "missing"));
        agreed();
        assertEquals("版本检测异常，请稍后重试", ((SweetAlertDialog) settle()).getContentText());
    }

    @Test
    public void failedDownloadShowsDialog() throws Exception {
        // A version 2 offer with no package makes the download fail, which closes the progress
        // dialog and shows the download error.
        server.offer(2, false, true, "", null);
        agreed();
        settle().findViewById(R.id.btn_save).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        SweetAlertDialog error = (SweetAlertDialog) settle();
        assertFalse(progress.isShowing());
        assertEquals("下载异常，请稍后重试。", error.getContentText());
    }
}
