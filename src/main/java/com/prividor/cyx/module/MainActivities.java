/*
 * Hosts a bridge web view and asks for privacy consent before it starts any work. onCreate reads a
 * string flag from shared preferences. If the flag is "1" the activity binds its views and runs
 * start; otherwise a consent dialog decides which startup path runs and rewrites the flag. Two
 * buttons read the GnssData singleton. One turns the current fix into decimal degrees and returns
 * the result through returnDataJsonObject; the other only logs position and satellite counts.
 * While consent is stored, onPause starts AppStatusService, and onResume and onDestroy stop it
 * again. An update check prompts again after each cancel whenever the update is marked forced.
 */
package com.prividor.cyx.module;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prividor.cyx.R;
import com.prividor.cyx.module.amap.PositionUtil;
import com.prividor.cyx.module.base.BaseActivity;
import com.prividor.cyx.module.base.Constants;
import com.prividor.cyx.module.net.IMainView;
import com.prividor.cyx.module.net.MainPresenter;
import com.prividor.cyx.module.util.AppStatusService;
import com.prividor.cyx.module.util.SharePreferenceUtils;
import com.prividor.cyx.module.util.StringUtils;
import com.prividor.cyx.module.util.locationUtil;
import com.prividor.cyx.module.util.update.AllDialogShowStrategy;
import com.prividor.cyx.module.util.update.SweetInstallDialog;
import com.prividor.cyx.module.util.update.SweetUpdateDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.telbelia.satellite.PosService;
import com.telbelia.satellite.models.GnssData;
import com.telbelia.satellite.models.GnssSatellite;
import com.telbelia.satellite.models.SysParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.base.CheckCallback;
import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.model.Update;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements IMainView so MainPresenter, built in onCreate with this activity as both context and
 * view, can call wxPowerResult, showLoading and hideLoading back on it.
 */
public class MainActivities extends BaseActivity implements IMainView{
    private IWXAPI wxAPI;
    private MainPresenter mainPresenter;
    /**
     * Null until ButterKnife.bind runs in handleFirstEnterApp, enterApp or startFinish. Each of
     * those binds before initWebView reads this field, and any new startup path must keep that
     * order.
     */
    @BindView(R.id.mainsWebview)
    BridgeWebView mainsWebview;
    @BindView(R.id.imgTest)
    ImageView imgTest;
    /**
     * Set in onCreate before handleFirstEnterApp, because the consent dialog and the preference
     * calls all use it.
     */
    Context context;
    /**
     * Created only by startDialog. enterApp and startFinish cancel it, so those two must run only
     * from the dialog's buttons.
     */
    AlertDialog dialog;
    TextView tv_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mains);
        context = this;
        mainPresenter = new MainPresenter(this, this);
        // The button listeners below are attached whatever the consent state is, so both buttons
        // work even while the consent dialog is still open.
        handleFirstEnterApp(context);
        tv_content=findViewById(R.id.tv_content);

        // With the permissions granted, this starts PosService and reports the current fix.
        // Without them, it only asks for the permissions, and the user has to press the button
        // again afterwards.
        findViewById(R.id.btnHQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (EasyPermissions.hasPermissions(MainActivities.this, Constants.beidoupermissoins)) {
                    // 已经拥有权限所要使用的功能
                    //这里获取权限成功之后，启动北斗定位服务
                    startService(new Intent(MainActivities.this, PosService.class));
                    //定位成功之后，判断北斗星数数据
                    //北斗星数数据

                    if (GnssData.getInstance().getFixStatus() == GnssData.Status_Not_Fixed) {
                        // Without a position fix the result goes out with code -1 and no data,
                        // and the coordinate parsing below is skipped.
                        Log.e("dingwei","===========未定位");
                        returnDataJsonObject(-1,"未定位",null);
                    } else {
                        // The strings come back in the shape of the fallbacks below, for example
                        // 0°0'0.0000"N: degrees, minutes, seconds, a seconds mark and a hemisphere
                        // letter.
                        String latitude = GnssData.getInstance().transLat(2,"latitude", false);
                        String longitude = GnssData.getInstance().transLat(2,"longitude", false);
                        Log.e("dingwei","==========="+latitude);
                        // An empty coordinate is replaced by zero in the same shape, so the
                        // trimming below still finds a seconds mark and a hemisphere letter to
                        // cut.
                        if(StringUtils.isStrEmpty(latitude)){
                            latitude="0°0'0.0000\"N";
                        }
                        if(StringUtils.isStrEmpty(longitude)){
                            longitude="0°0'0.0000\"E";
                        }
                        //这里需要对转化后的北斗度分秒数据做度分秒转换度
                        JSONObject jsonObject=new JSONObject();
                        // Dropping the last two characters removes the seconds mark and the
                        // hemisphere letter, and two single quotes take their place. For example
                        // 0°0'0.0000"N becomes 0°0'0.0000'' before Dms2D reads it. The hemisphere
                        // is lost, so bdLat and bdLon carry no sign.
                        String userLatitude = latitude.substring(0, latitude.length() - 2) + "''";
                        String bdLat = PositionUtil.Dms2D(userLatitude);
                        String userLongitude = longitude.substring(0, longitude.length() - 2) + "''";
                        String bdLon = PositionUtil.Dms2D(userLongitude);
                        // The caller gets code 200 with bdLat and bdLon on success, or code -2
                        // with no data if building the JSON fails.
                        try {
                            jsonObject.put("bdLat",bdLat);
                            jsonObject.put("bdLon",bdLon);
                            returnDataJsonObject(200,"获取北斗数据成功",jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            returnDataJsonObject(-2,"获取北斗经纬度失败!",null);
                        }
                    }
                } else {
                    // 申请一个权限
                    EasyPermissions.requestPermissions(MainActivities.this, Constants.rationale, Constants.RC_APP_PERMISSIN,
                            Constants.beidoupermissoins);
                }
            }
        });
        // Reads the coordinates without checking the fix state or the permissions first, and only
        // logs what it builds; nothing is returned to the web page.
        findViewById(R.id.btnBaiduFace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String rawLatitude = GnssData.getInstance().transLat(2,"latitude", false);
                String rawLongitude = GnssData.getInstance().transLat(2,"longitude", false);
                // Trimming means the last character is the hemisphere letter and the one before it
                // is the seconds mark.
                String latitude = rawLatitude.trim();
                String longitude = rawLongitude.trim();
                // Drops only the seconds mark and keeps the hemisphere letter: 0°0'0.0000"N
                // becomes 0°0'0.0000N. Dms2D reads this form, and its result is parsed as a double
                // just below.
                String latitudeWithHemisphere= latitude.substring(0, latitude.length() - 2) + latitude.substring(latitude.length() - 1, latitude.length());
                String longitudeWithHemisphere = longitude.substring(0, longitude.length() - 2) + longitude.substring(longitude.length() - 1, longitude.length());

                JSONObject bdjson=new JSONObject();
                try {
                    // bdLat and bdLon hold the unsigned degree-minute-second text, and bdLatType
                    // and bdLonType hold the single hemisphere letter.
                    bdjson.put("bdLat",latitude.substring(0, latitude.length() - 2));
                    bdjson.put("bdLatType",latitude.substring(latitude.length() - 1, latitude.length()));
                    bdjson.put("bdLon",longitude.substring(0, longitude.length() - 2));
                    bdjson.put("bdLonType",longitude.substring(longitude.length() - 1, longitude.length()));
                    // latDu and lonDu use the same conversion as the other button's bdLat and
                    // bdLon, with no hemisphere.
                    bdjson.put("latDu",PositionUtil.Dms2D(latitude.substring(0, latitude.length() - 2)+"''"));
                    bdjson.put("lonDu",PositionUtil.Dms2D(longitude.substring(0, longitude.length() - 2)+"''"));
                    double latDegrees = Double.parseDouble(PositionUtil.Dms2D(latitudeWithHemisphere));
                    double lonDegrees= Double.parseDouble(PositionUtil.Dms2D(longitudeWithHemisphere));
                    // Takes longitude first. The doub field joins both elements of the returned
                    // array with 和 for the log.
                    double[] wgs84 = locationUtil.gcj02ToWgs(lonDegrees,latDegrees);
                    bdjson.put("doub",wgs84[0]+"和"+wgs84[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("卫星数据经纬度",bdjson.toString());

                //拿到所有天线的卫星编号和类型:type卫星类型,prn1Based卫星的编号
                List<GnssSatellite> viewedSatellites = new ArrayList<>();
                // The satellite list is read only when the data comes from the driver and no
                // replay is running; otherwise only the position JSON above is logged.
                if (SysParam.getDataSource() == SysParam.FROM_DRIVER && !SysParam.isReplaying()) {
                    viewedSatellites.clear();
                    List<GnssSatellite> satellitesList = GnssData.getInstance().getSatellitesList();
                    JSONArray jsonArray=new JSONArray();
                    // The loop condition also covers a null list, and null entries are skipped.
                    // Each remaining satellite adds one object with prn1Based and type to the
                    // array stored under weixin.
                    for (int i = 0; satellitesList != null && i < satellitesList.size(); i++) {
                        if (satellitesList.get(i) == null) continue;
                        int type =  satellitesList.get(i).getType();
                        Log.i("卫星类型",type+"展示");
                        int prn1Based = satellitesList.get(i).getPrn1Based();
                        Log.i("卫星编号",prn1Based+"展示");
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("prn1Based",prn1Based);
                            jsonObject.put("type",type);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                    Log.i("卫星类型11",jsonArray.toString());
                    JSONObject jsonshowdata=new JSONObject();
                    try {
                        jsonshowdata.put("weixin",jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    int[][] satelliteNumber = GnssData.getInstance().getSatelliteNumber();
                    // These start as empty strings and stay empty when satelliteNumber is null, so
                    // the logged JSON always has all three count keys.
                    String totalCount="";
                    String bdUseCount="";
                    String bdVisibleCount="";
                    if(satelliteNumber!=null){
                        // Rows are satellite types, column 0 counts used and column 1 visible
                        // satellites. An array with fewer than seven rows or two columns throws
                        // here.
                        String bdUsed=String.valueOf(satelliteNumber[GnssSatellite.SATE_BEIDOU][0]);//北斗卫星已用个数
                        String bdVisible=String.valueOf(satelliteNumber[GnssSatellite.SATE_BEIDOU][1]);//北斗卫星可视个数
                        String allVisible=String.valueOf(satelliteNumber[GnssSatellite.SATE_TOTAL][1]);//总可视卫星个数
                        bdUseCount=bdUsed;
                        bdVisibleCount=bdVisible;
                        totalCount=allVisible;
                    }
                    if(StringUtils.isStrEmpty(bdUseCount)){
                        bdUseCount="";
                    }
                    if(StringUtils.isStrEmpty(bdVisibleCount)){
                        bdVisibleCount="";
                    }
                    if(StringUtils.isStrEmpty(totalCount)){
                        totalCount="";
                    }
                    try {
                        jsonshowdata.put("beidouUsedCount",bdUseCount);
                        jsonshowdata.put("beidouCount",bdVisibleCount);
                        jsonshowdata.put("totalCount",totalCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.i("卫星数据",jsonshowdata.toString());
                }
                String[] perms = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                };
                // This check runs after the data above has been read and logged, so those logs
                // appear even without a grant. Only a missing grant triggers the request and the
                // early return.
                if (!EasyPermissions.hasPermissions(MainActivities.this, Constants.beidoupermissoins)) {
                    EasyPermissions.requestPermissions(MainActivities.this, Constants.rationale, Constants.RC_APP_PERMISSIN,
                            Constants.beidoupermissoins);
                    return;
                }

            }
        });
    }
    /**
     * 度分格式转 度
     */
    public static double dfm2LatLng(String dfm) {
        if (dfm == null) {
            return 0;
        }
        try {
            // Spaces are removed first, so 30° 15' 30" parses the same as 30°15'30".
            String[] split = dfm.replace(" ", "").split("°");

            // Text with no ° splits into a single part and returns 0 here.
            if (split.length < 2) {
                return 0;
            }

            // Degrees must be a whole number; text such as 30.5°… throws NumberFormatException and
            // ends up returning 0.
            int degrees = Integer.parseInt(split[0]);

            // The remainder splits at the minute mark: minutesAndSeconds[0] is the minutes and
            // minutesAndSeconds[1] the seconds with their trailing mark, which the substring below
            // drops.
            String[] minutesAndSeconds = split[1].split("'");

            // String.split drops trailing empty parts, so 30°15' splits into just ["15"] and
            // returns 0 here.
            if (minutesAndSeconds.length < 2) {
                return 0;
            }

            int minutes = Integer.parseInt(minutesAndSeconds[0]);

            // Removes the last character, the seconds mark: 30" becomes 30. An empty seconds part
            // makes substring throw, and the catch then returns 0.
            double seconds = Double.parseDouble(minutesAndSeconds[1].substring(0, minutesAndSeconds[1].length() - 1));

            double lat = minutes + (seconds / 60);

            // Worked example with minutes=15 and seconds=30: 15 + 30/60 = 15.5 minutes, then
            // 15.5/60 + |degrees|. For degrees=30 this gives 30.2583333. The sign of degrees is
            // applied afterwards, so the absolute value keeps the fraction adding in the right
            // direction for negative degrees.
            lat = lat / 60 + Math.abs(degrees);

            if (degrees < 0) {
                lat = -lat;
            }

            // Formatted with a point as the decimal separator, whatever the default locale, so
            // parseDouble can read it back.
            return Double.parseDouble(String.format(Locale.US, "%.7f", lat));
        } catch (Exception e) {
            // The catch turns every parse or substring failure into 0 instead of letting it reach
            // the caller.
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Links the request made in initPermission to the branch in onRequestPermissionsResult that
     * starts PosService.
     */
    private static final int OPEN_SET_REQUEST_CODE = 100;
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
    };
    /**
     * 启动北斗服务之前动态获取app授权信息
     */

    private void initPermission() {
        // Asks for all three location permissions in a single request if any is missing; if all
        // are already granted, it starts PosService at once.
        if (lacksPermission(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, OPEN_SET_REQUEST_CODE);
        } else {
            startService(new Intent(this, PosService.class));
        }
    }
    /**
     * Returns true at the first permission that is not granted. An empty array returns false.
     */
    public boolean lacksPermission(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    Log.i("北斗",grantResults[i]+"");
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "未拥有相应权限", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                startService(new Intent(this, PosService.class));
            } else {
                Toast.makeText(this, "未拥有相应权限", Toast.LENGTH_LONG).show();
            }
        }
    }
    // 重写 onDestroy()方法
    @Override
    protected void onDestroy() {
        // Unregisters the EventBus subscription made in start or startFinish and stops
        // AppStatusService as the activity goes away.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Intent intent = new Intent();
        intent.setClass(this, AppStatusService.class);
        stopService(intent);//停止服务，服务结束

    }

    @Override
    protected void onResume() {
        // Stops AppStatusService when the activity comes back to the foreground; together with
        // onPause this keeps the service running only while the activity is in the background.
        super.onResume();
        //    表示需要监听的app的包名和当前activity的名称
        Intent intent = new Intent();
        intent.putExtra("pageName", getComponentName().getPackageName());
        intent.putExtra("className", getComponentName().getClassName());
        intent.setClass(this, AppStatusService.class);
        stopService(intent);//停止服务，服务结束
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The flag is read again on each pause, so the service starts only while consent is stored
        // as "1". It does not start after a decline ("0") or while the dialog is still unanswered
        // (null).
        String first = isFirstEnterApp(context);
        Log.i("first","是否第一次进入："+first);
        if("1".equals(first)){
            Intent intent = new Intent();
            intent.putExtra("pageName", getComponentName().getPackageName());
            intent.putExtra("className", getComponentName().getClassName());
            intent.setClass(this, AppStatusService.class);
            startService(intent);  // 开启服务，服务开始执行
        }

    }


    /**
     * Each call builds a new UpdateBuilder with the Sweet check and install dialogs and then
     * starts the check. Downloads only react to errors, with an error dialog. A forced update that
     * the user cancels leads to another call of this method.
     */
    private void checkUpdate() {
        UpdateBuilder mUpdateBuilder = UpdateBuilder.create();
        mUpdateBuilder.setUpdateStrategy(new AllDialogShowStrategy());
        mUpdateBuilder.setCheckNotifier(new SweetUpdateDialog())
                .setInstallNotifier(new SweetInstallDialog())
                .setDownloadCallback(new DownloadCallback() {
                    @Override
                    public void onDownloadStart() {
                    }

                    @Override
                    public void onDownloadComplete(File path) {
                    }

                    @Override
                    public void onDownloadError(Throwable t) {
                        Log.i("下载", t.toString());
                        new SweetAlertDialog(MainActivities.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("错误")
                                .setContentText("下载异常，请稍后重试。")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onDownloadProgress(long current, long total) {
                    }

                }).setCheckCallback(new CheckCallback() {
                                        boolean isHasUpdate = true;//标记记录是否有更新，true为有

                                        @Override
                                        public void onCheckStart() {
                                            System.out.println("onCheckStart");
                                        }

                                        @Override
                                        public void hasUpdate(Update update) {
                                            isHasUpdate = true;
                                            // Stores the forced flag in the static
                                            // Constants.isimportant, which onUserCancel reads
                                            // later. It keeps its last value until the next
                                            // hasUpdate call.
                                            Constants.isimportant = update.isForced();
                                        }

                                        @Override
                                        public void noUpdate() {
                                            //已是最新版本
                                        }

                                        @Override
                                        public void onCheckIgnore(Update update) {

                                        }

                                        @Override
                                        public void onUserCancel() {
                                            // For a forced update, the warning's confirm button
                                            // runs checkUpdate again, so the update prompt returns
                                            // after every cancel.
                                            if (Constants.isimportant && isHasUpdate) {//强制更新
                                                new SweetAlertDialog(MainActivities.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText("提示")
                                                        .setContentText("请更新到最新版本")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                checkUpdate();
                                                                sDialog.dismiss();
                                                            }
                                                        })
                                                        .setConfirmText("确定")
                                                        .show();

                                            }
                                        }

                                        @Override
                                        public void onCheckError(Throwable t) {
                                            String errorText = String.valueOf(t.getMessage());
                                            Log.i("naj", errorText);
                                            try {
                                                // A missing message reads as "null" and gets the
                                                // general check-error text.
                                                if (errorText.toLowerCase().indexOf("unable to resolve host") >= 0) {
                                                    errorText = "网络异常，请检查网络";
                                                } else {
                                                    errorText = "版本检测异常，请稍后重试";
                                                }
                                            } catch (Exception e) {

                                            }
                                            // Shows the mapped error text; the confirm button only
                                            // dismisses the dialog.
                                            new SweetAlertDialog(MainActivities.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText("错误")
                                                    .setContentText(errorText)
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismiss();
                                                        }
                                                    })
                                                    .setConfirmText("确定")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismiss();
                                                        }
                                                    })
                                                    .show();
                                        }

                                    }
                );
        // Starts the check. The callbacks configured above do all the follow-up work.
        mUpdateBuilder.check();
    }


    /**
     * Only "1" counts as earlier consent, and leads to binding and start. Any other value shows
     * the dialog again, including null when nothing is stored and "0" after a decline.
     */
    private void handleFirstEnterApp(Context context) {
        String first = isFirstEnterApp(context);
        Log.i("first","是否第一次进入："+first);
        if("1".equals(first)){
            ButterKnife.bind(this);
            start();
        }else {
            startDialog();
        }
    }
    /**
     * 是否是第一次进入App
     */
    public static String isFirstEnterApp(Context context) {
        // Returns null when no value has been stored, for example on first launch.
        return SharePreferenceUtils.getString(context,"SP_IS_FIRST_ENTER_CYXAPP", null);
    }

    /**
     * 保存 第一次进入app 标志
     */
    public static void saveFirstEnterApp(Context context) {
        SharePreferenceUtils.putBoolean(context, "SP_IS_FIRST_ENTER_CYXAPP", false);
    }
    private void startDialog() {
        // The dialog is shown before its window content is set, so the custom layout replaces the
        // content AlertDialog installs when it is shown.
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        // Not cancelable, so the back key cannot close it and one of the two buttons has to be
        // pressed.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(R.layout.dialog_intimate);
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 宽度铺满屏幕，背景变暗
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // flags is assigned rather than combined, so FLAG_DIM_BEHIND becomes the only window flag,
        // and dimAmount 0.5 darkens what lies behind the dialog halfway.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.5f;
        window.setAttributes(layoutParams);

        // 字体改变颜色
        TextView mTv1 = (TextView) window.findViewById(R.id.tv_1);
        TextView mTvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        TextView mAgree = (TextView) window.findViewById(R.id.tv_agree);
        // A decline stops push and stores "0" under the first-entry key, so the dialog appears
        // again next launch. startFinish then loads the update check and the web view but not the
        // location.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JPushInterface.stopPush(context);
                SharePreferenceUtils.putString(context, "SP_JG_STATUS","1");// "0"不停止 "1"停止
                SharePreferenceUtils.putString(context, "SP_IS_FIRST_ENTER_CYXAPP","0");
                startFinish();
            }
        });
        // Consent resumes push and runs the full start, including initLocation. Only after that is
        // "1" stored, which also enables AppStatusService in onPause.
        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JPushInterface.resumePush(context);
                SharePreferenceUtils.putString(context, "SP_JG_STATUS","0");// "0"不停止 "1"停止
                enterApp();
                SharePreferenceUtils.putString(context, "SP_IS_FIRST_ENTER_CYXAPP","1");
            }
        });
        // This plain text is overwritten at the end of the method by the spanned copy, which is
        // the one the user sees.
        mTv1.setText("        "
                + "请你务必审慎阅读、充分理解'用户协议'和'隐私政策'各条款，包括但不限于：为了更好的向你提供服务，"
                + "我们需要收集你的设备标识,操作日志等信息用于分析、优化应用性能。\n"
                + "        您可阅读《隐私政策》和《用户协议》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("        "
                + "请你务必审慎阅读、充分理解'用户协议'和'隐私政策'各条款，包括但不限于：为了更好的向你提供服务，"
                + "我们需要收集你的设备标识,操作日志等信息用于分析、优化应用性能。\n"
                + "        您可阅读《隐私政策》和《用户协议》了解详细信息。如果你同意，请点击下面按钮开始接受我们的服务。");
        // The offsets are character indexes into the text above: the two indented paragraphs and
        // the newline take 98 characters and 您可阅读 takes four more, so 《隐私政策》 covers 102 to 108.
        // Any edit before that point shifts both spans.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                Log.i("first", "点击了隐私政策");
                Intent intent = new Intent(MainActivities.this, UserNoticeActivity.class);
                intent.putExtra("url", Constants.PRIVACY);
                intent.putExtra("title", Constants.PRIVACY_TITLE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, 102, 102 + 6, 0);

        // 和 sits at index 108, so 《用户协议》 covers 109 to 115, exactly six characters.
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View arg0) {
                Log.i("first", "点击了用户协议");
                Intent intent = new Intent(MainActivities.this, UserNoticeActivity.class);
                intent.putExtra("url", Constants.PROTOCOL);
                intent.putExtra("title", Constants.PROTOCOL_TITLE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);
            }
        }, 102 + 7, 102 + 13, 0);

        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        mTv1.setMovementMethod(LinkMovementMethod.getInstance());
        mTv1.setText(ssb, TextView.BufferType.SPANNABLE);//使之有用起来（以免出现阅读更多无效）
    }

    /**
     * Runs only from the agree button: it closes the dialog, binds the views and then runs the
     * full start.
     */
    private void enterApp() {
        dialog.cancel();
        ButterKnife.bind(this);
        start();
    }

    /**
     * The same as start except that initLocation is not called. It binds first because initWebView
     * reads the bound web view.
     */
    private void startFinish() {
        dialog.cancel();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        checkUpdate();
        initWebView();
    }

    /**
     * Must run at most once per instance, because EventBus.register throws if this subscriber is
     * already registered; onDestroy undoes the registration.
     */
    public void start() {
        EventBus.getDefault().register(this);
        //加载app
        initLocation(this);
        //检测app更新
        checkUpdate();
        //加载WebView
        initWebView();
    }
    /**
     * Passes the bound bridge web view to H5Version, so it must run after ButterKnife.bind.
     */
    public void initWebView() {
        H5Version(mainsWebview, MainActivities.this);
    }
    @Override
    public void wxPowerResult(int code, String msg) {
        returnDataJsonObject(code, msg, null);
    }


    /**
     * Left empty, so no loading indicator appears while the presenter works.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

}
