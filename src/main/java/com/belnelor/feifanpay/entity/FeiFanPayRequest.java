/*
 * Holds one payment order's fields plus device details and turns them into payloads for a payment
 * app or the H5 page. toBundle and toQuickPayParams each refresh the stored timestamp and write
 * their keys. They then sign the values joined in sorted key order and add the result under
 * "sign". toQuickPayBundle carries the whole object as a Parcelable with no signature.
 * init(Context) should run before toQuickPayParams, because only init fills the device fields;
 * toBundle leaves those fields out, and writeToParcel and the Parcel constructor share one fixed
 * field order.
 */
package com.belnelor.feifanpay.entity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belnelor.feifanpay.util.AppLauncher;
import com.belnelor.feifanpay.util.DeviceInfo;
import com.belnelor.feifanpay.sign.SignUtils;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Request sent to the payment apps or the H5 quick-pay page; the signature is over the values
 * sorted by key.
 * <ul>
 * <li>签名参数：
 * <p>参数按字典序排序后连续拼接参数值形成签名原文字串
 * </ul>
 */
public class FeiFanPayRequest implements Parcelable {

    public static final String TAG = FeiFanPayRequest.class.getSimpleName();

    /**
     * Default value of mToken; both toBundle and toQuickPayParams put mToken into the signed set,
     * so this value is part of every signature source.
     */
    public static final String API_TOKEN = "com.bill99.feifantong_api_token";

    /**
     * A 24-hour pattern with zero-padded fields, so every timestamp is 19 characters long and its
     * text order matches time order within one time zone.
     */
    public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * These keys are used in both the Bundle and the Result payloads. They also fix the signing
     * order, because values are joined by sorted key, so renaming one moves its value within every
     * signature source.
     */
    public static final String INTENT_VERSION = "version";
    public static final String INTENT_APP_ID = "appId";
    public static final String INTENT_APP_PACKAGE = "appPackage";
    public static final String INTENT_MERCHANT_CODE = "merchantCode";
    public static final String INTENT_MERCHANT_NAME = "merchantName";
    public static final String INTENT_CALLBACK_SCHEMEID = "callbackSchemeId";
    public static final String INTENT_USER_IDENTIFIER = "userIdentifier";
    public static final String INTENT_MERCHANT_ID = "merchantId";
    public static final String INTENT_BILL_ORDER_NO = "billOrderNo";
    public static final String INTENT_ORDER_TYPE = "orderType";
    public static final String INTENT_PAYMENT_FROM = "sdkPaymentFrom";
    public static final String INTENT_OUT_TRADE_NO = "outTradeNo";
    public static final String INTENT_SDK_SIGN = "sign";
    public static final String INTENT_TIMESTAMP = "timestamp";
    public static final String INTENT_API_TOKEN = "apiToken";
    public static final String INTENT_DEVICE_ID = "deviceId";
    public static final String INTENT_CURRENT_NETWORK = "currentNetwork";
    public static final String INTENT_OS_VERSION = "osVersion";
    public static final String INTENT_PLATFORM_STRING = "platformString";
    public static final String INTENT_CURRENT_GMT = "currentGMT";
    public static final String INTENT_SCREENSIZE = "screenSize";
    public static final String INTENT_WIFI_NAME = "wifiName";
    public static final String INTENT_WIFI_MAC = "wifiMac";
    public static final String INTENT_H5_PLATFORM = "h5Platform";

    /**
     * Every field starts non-null, so an untouched request puts "" into the signature source. If a
     * setter is given null, StringBuilder appends the four letters "null" instead.
     */
    private String mAppID = "";
    private String mMerchantCode = "";
    private String mMerchantName = "";
    private String mOrderType = "";
    private String mOutTradeNo = "";
    private String mMerchantId = "";
    private String mUserIdentifier = "";
    private String mBillOrderNo = "";
    private String mCallbackSchemeId = "";
    /**
     * There is no setter; only the Parcel constructor replaces this value.
     */
    private String mVersion = "2.0";
    private String mFrom = "0";
    private String mAppPackage = "";
    private String mTimeStamp = "";
    /**
     * The token defaults to a fixed constant and has no setter.
     */
    private String mToken = API_TOKEN;
    /**
     * The device fields are filled only by init. They are sent by toQuickPayParams and kept in the
     * Parcel; toBundle leaves them out.
     */
    private String mDeviceId = "";
    private String mCurrentNetwork = "";
    private String mOsVersion = "";
    private String mPlatformString = "";
    private String mCurrentGMT = "";
    private String mScreenSize = "";
    private String mWifiName = "";
    private String mWifiMac = "";
    /**
     * A fixed platform tag that only toQuickPayParams sends.
     */
    private String mH5Platform = "android_h5";

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        mAppID = appID;
    }

    public String getMerchantCode() {
        return mMerchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        mMerchantCode = merchantCode;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }

    public String getOrderType() {
        return mOrderType;
    }

    public void setOrderType(String orderType) {
        mOrderType = orderType;
    }

    public String getOutTradeNo() {
        return mOutTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        mOutTradeNo = outTradeNo;
    }

    public String getMerchantId() {
        return mMerchantId;
    }

    public void setMerchantId(String merchantId) {
        mMerchantId = merchantId;
    }

    public String getUserIdentifier() {
        return mUserIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        mUserIdentifier = userIdentifier;
    }

    public String getBillOrderNo() {
        return mBillOrderNo;
    }

    public void setBillOrderNo(String billOrderNo) {
        mBillOrderNo = billOrderNo;
    }

    public String getCallbackSchemeId() {
        return mCallbackSchemeId;
    }

    public void setCallbackSchemeId(String callbackSchemeId) {
        mCallbackSchemeId = callbackSchemeId;
    }

    public String getVersion() {
        return mVersion;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public String getAppPackage() {
        return mAppPackage;
    }

    public void setAppPackage(String appPackage) {
        mAppPackage = appPackage;
    }

    /**
     * 获取时间戳
     */
    public String getTimestamp() {
        // A new formatter is made on each call. It uses the device's default time zone, and
        // Locale.CHINA only affects text symbols, which this all-numeric pattern does not use.
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.CHINA);
        return simpleDateFormat.format(date);
    }

    /**
     * Copies the host package name and each DeviceInfo value into the fields. Any exception is
     * swallowed, so fields read before the failure keep their new values and the rest keep their
     * old ones; for example, a null context fails on the first line and leaves everything
     * unchanged.
     */
    public void init(Context context) {
        try {
            mAppPackage = context.getPackageName();
            DeviceInfo deviceInfo = new DeviceInfo(context);
            mDeviceId = deviceInfo.getDeviceId();
            mCurrentNetwork = deviceInfo.getCurrentNetwork();
            mOsVersion = deviceInfo.getOsVersion();
            mPlatformString = deviceInfo.getPlatformString();
            mCurrentGMT = deviceInfo.getCurrentGMT();
            mScreenSize = deviceInfo.getScreenSize();
            mWifiName = deviceInfo.getWifiName();
            mWifiMac = deviceInfo.getWifiMac();
        } catch (Exception e) {
        }
    }

    /**
     * Only the callback scheme id is checked: null or "" fails, and every other field may be
     * empty.
     */
    public boolean checkArgs() {
        return !TextUtils.isEmpty(mCallbackSchemeId);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Refreshes the stored timestamp as a side effect, so the Parcel and any later payload
        // carry this time.
        mTimeStamp = getTimestamp();
        bundle.putString(INTENT_APP_ID, mAppID);
        bundle.putString(INTENT_MERCHANT_CODE, mMerchantCode);
        bundle.putString(INTENT_MERCHANT_NAME, mMerchantName);
        bundle.putString(INTENT_ORDER_TYPE, mOrderType);
        bundle.putString(INTENT_OUT_TRADE_NO, mOutTradeNo);
        bundle.putString(INTENT_MERCHANT_ID, mMerchantId);
        bundle.putString(INTENT_USER_IDENTIFIER, mUserIdentifier);
        bundle.putString(INTENT_BILL_ORDER_NO, mBillOrderNo);
        bundle.putString(INTENT_CALLBACK_SCHEMEID, mCallbackSchemeId);
        bundle.putString(INTENT_VERSION, mVersion);
        bundle.putString(INTENT_PAYMENT_FROM, mFrom);
        bundle.putString(INTENT_APP_PACKAGE, mAppPackage);
        bundle.putString(INTENT_TIMESTAMP, mTimeStamp);
        bundle.putString(INTENT_API_TOKEN, mToken);


        // Signing happens before the sign key is added, so the signature never covers itself.
        // Whatever the put order above, the source is the 14 values in this key order: apiToken,
        // appId, appPackage, billOrderNo, callbackSchemeId, merchantCode, merchantId,
        // merchantName, orderType, outTradeNo, sdkPaymentFrom, timestamp, userIdentifier, version.
        String sign = SignUtils.sign(bundleToString(bundle));
        bundle.putString(INTENT_SDK_SIGN, sign);
        return bundle;
    }

    /**
     * Refreshes this object's timestamp, then stores the given request under key_pay_request with
     * no signature. AppLauncher passes the same object as both receiver and argument, so the
     * stored request carries the fresh timestamp.
     */
    public Bundle toQuickPayBundle(FeiFanPayRequest request) {
        Bundle bundle = new Bundle();
        mTimeStamp = getTimestamp();

        bundle.putParcelable("key_pay_request", request);
        return bundle;
    }

    /**
     * Writes 23 fields into the caller's Result, signs them, adds the sign entry and returns that
     * same Result.
     */
    public Result toQuickPayParams(Result result) {
        mTimeStamp = getTimestamp();

        result.put(INTENT_APP_ID, mAppID);
        result.put(INTENT_MERCHANT_CODE, mMerchantCode);
        result.put(INTENT_MERCHANT_NAME, mMerchantName);
        result.put(INTENT_ORDER_TYPE, mOrderType);
        result.put(INTENT_OUT_TRADE_NO, mOutTradeNo);
        result.put(INTENT_MERCHANT_ID, mMerchantId);
        result.put(INTENT_USER_IDENTIFIER, mUserIdentifier);
        result.put(INTENT_BILL_ORDER_NO, mBillOrderNo);
        result.put(INTENT_CALLBACK_SCHEMEID, mCallbackSchemeId);
        result.put(INTENT_VERSION, mVersion);
        result.put(INTENT_PAYMENT_FROM, mFrom);
        result.put(INTENT_APP_PACKAGE, mAppPackage);
        result.put(INTENT_TIMESTAMP, mTimeStamp);
        result.put(INTENT_API_TOKEN, mToken);
        result.put(INTENT_DEVICE_ID, mDeviceId);
        result.put(INTENT_CURRENT_NETWORK, mCurrentNetwork);
        result.put(INTENT_OS_VERSION, mOsVersion);
        result.put(INTENT_PLATFORM_STRING, mPlatformString);
        result.put(INTENT_CURRENT_GMT, mCurrentGMT);
        result.put(INTENT_SCREENSIZE, mScreenSize);
        result.put(INTENT_WIFI_NAME, mWifiName);
        result.put(INTENT_WIFI_MAC, mWifiMac);
        result.put(INTENT_H5_PLATFORM, mH5Platform);


        // The source is built from every key in the Result's JSON object, so entries the caller
        // put in before this call are signed as well.
        String sign = SignUtils.sign(resultToString(result));
        result.put(INTENT_SDK_SIGN, sign);
        return result;
    }

    /**
     * Joins the values in ascending key order with no separator, and a null or empty bundle gives
     * "". getString returns null for a value that is not a String, and that null is appended as
     * "null".
     */
    private String bundleToString(Bundle bundle) {
        if (bundle == null || bundle.keySet().size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        Set<String> keySet = bundle.keySet();
        List<String> keys = new ArrayList<String>(keySet);
        Collections.sort(keys);
        for (String key : keys) {
            Object value = bundle.getString(key);
            stringBuilder.append(value);
        }
        return stringBuilder.toString();
    }

    /**
     * Keys come from the JSON object and are sorted the same way as in bundleToString. If
     * getString throws for a value, its stack trace is printed and the value is skipped, so it
     * drops out of the signature source.
     */
    private String resultToString(Result result) {
        if (result == null || result.getJSONObject().length() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<String> keys = AppLauncher.toList(result.getJSONObject().keys());
        Collections.sort(keys);
        for (String key : keys) {
            try {
                Object value = result.getJSONObject().getString(key);
                stringBuilder.append(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppID);
        dest.writeString(mMerchantCode);
        dest.writeString(mMerchantName);
        dest.writeString(mOrderType);
        dest.writeString(mOutTradeNo);
        dest.writeString(mMerchantId);
        dest.writeString(mUserIdentifier);
        dest.writeString(mBillOrderNo);
        dest.writeString(mCallbackSchemeId);
        dest.writeString(mVersion);
        dest.writeString(mFrom);
        dest.writeString(mAppPackage);
        dest.writeString(mTimeStamp);
        dest.writeString(mToken);
        dest.writeString(mDeviceId);
        dest.writeString(mCurrentNetwork);
        dest.writeString(mOsVersion);
        dest.writeString(mPlatformString);
        dest.writeString(mCurrentGMT);
        dest.writeString(mScreenSize);
        dest.writeString(mWifiName);
        dest.writeString(mWifiMac);
        dest.writeString(mH5Platform);
    }

    public FeiFanPayRequest() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; a string written as null
     * reads back as null.
     */
    protected FeiFanPayRequest(Parcel in) {
        mAppID = in.readString();
        mMerchantCode = in.readString();
        mMerchantName = in.readString();
        mOrderType = in.readString();
        mOutTradeNo = in.readString();
        mMerchantId = in.readString();
        mUserIdentifier = in.readString();
        mBillOrderNo = in.readString();
        mCallbackSchemeId = in.readString();
        mVersion = in.readString();
        mFrom = in.readString();
        mAppPackage = in.readString();
        mTimeStamp = in.readString();
        mToken = in.readString();
        mDeviceId = in.readString();
        mCurrentNetwork = in.readString();
        mOsVersion = in.readString();
        mPlatformString = in.readString();
        mCurrentGMT = in.readString();
        mScreenSize = in.readString();
        mWifiName = in.readString();
        mWifiMac = in.readString();
        mH5Platform = in.readString();
    }

    /**
     * Required by the Parcelable contract so the system can rebuild a request, such as the one
     * toQuickPayBundle stores.
     */
    public static final Creator<FeiFanPayRequest> CREATOR = new Creator<FeiFanPayRequest>() {
        @Override
        public FeiFanPayRequest createFromParcel(Parcel source) {
            return new FeiFanPayRequest(source);
        }

        @Override
        public FeiFanPayRequest[] newArray(int size) {
            return new FeiFanPayRequest[size];
        }
    };
}
