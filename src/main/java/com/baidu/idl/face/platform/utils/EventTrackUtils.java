/*
 * Maps colour indices and liveness action statuses to Chinese display labels, and appends event
 * log text to a file on external storage. The file write happens only when the SDK's face config
 * has event logging enabled. Writes never truncate the log; each accepted call adds its bytes to
 * the end of one shared file.
 */
package com.baidu.idl.face.platform.utils;

import android.os.Environment;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//收集event事件log保存到本地文档

public class EventTrackUtils {

    /**
     * Indices 0 to 5 each map to a fixed label; any other value, such as 6 or -1, falls through to
     * default and yields an empty string rather than null.
     */
    public static String getColorName(int number) {
        switch (number) {
            case 0:
                //红色
                return "红色";
            case 1:
                //绿色
                return "绿色";
            case 2:
                //蓝色
                return "蓝色";
            case 3:
                //黄色
                return "黄色";
            case 4:
                //青色
                return "青色";
            case 5:
                //紫色
                return "紫色";
            default:
                break;
        }
        return "";
    }

    public static String getActionName(FaceStatusNewEnum status) {
        String word = "";
        // A switch on a null enum throws NullPointerException, so null is turned away first and
        // gets the empty string.
        if (status == null) {
            return word;
        }
        // Statuses not listed here leave word as the empty string.
        switch (status) {
            case FaceLivenessActionTypeLiveEye:
                //眨眨眼
                word = "眨眨眼";
                break;
            case FaceLivenessActionTypeLiveMouth:
                //张张嘴
                word = "张张嘴";
                break;
            case FaceLivenessActionTypeLiveYawRight:
                //向右转头
                word = "向右转头";
                break;
            case FaceLivenessActionTypeLivePitchDown:
                //向下低头
                word = "向下低头";
                break;
            case FaceLivenessActionTypeLiveYaw:
                //摇摇头
                word = "摇摇头";
                break;
            case FaceLivenessActionTypeLivePitch:
                //点点头
                word = "点点头";
                break;
            case FaceLivenessActionTypeLiveYawLeft:
                //向左转头
                word = "向左转头";
                break;
            case FaceLivenessActionTypeLivePitchUp:
                //向上抬头
                word = "向上抬头";
                break;
        }
        return word;
    }

    //保存事件到txt文件
    public static boolean saveStringToFile(String str) {
        // When logging is off in the config, the method returns false without touching storage.
        if (!FaceSDKManager.getInstance().getFaceConfig().isSaveEventLogs()) {
            return false;
        }
        // Null or empty text is rejected, so an empty write never creates or touches the file.
        if (str == null || "".equals(str)) {
            return false;
        }
        boolean saved = false;
        // The folder named collect sits under the external storage root and is created with any
        // missing parents before the file is opened.
        File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator
                + "collect");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File file = new File(fileDir, "event.txt");
        FileOutputStream fileOutputStream = null;

        try {
            // The true flag opens in append mode, so each call adds to the end of event.txt. No
            // separator is written, so callers must include their own line breaks.
            fileOutputStream = new FileOutputStream(file, true);
            // getBytes with no argument encodes using the platform default charset.
            fileOutputStream.write(str.getBytes());
            // saved turns true only after the write returns; any exception leaves it false and is
            // printed instead of thrown.
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Flush and close each sit in their own try, so a failed flush still lets close run.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saved;
    }
}
