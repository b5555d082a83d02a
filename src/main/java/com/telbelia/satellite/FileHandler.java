/*
 * Records NMEA sentences to text files, writes map-data lines to a second directory, lists and
 * deletes those files, and replays a saved log through the NMEA parser on a background thread. One
 * shared instance holds a single output stream, used by whichever of startRecording or startWrite
 * opened it last, so opening one while the other is open replaces the field. Replay begins in
 * startReplaying, which opens the reader and launches ReadThread, and the thread and stopReplaying
 * coordinate through the volatile stop flag. Each start and stop reports the matching work mode to
 * SysParam, which saveNmeaLine consults before writing.
 */
package com.telbelia.satellite;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.telbelia.satellite.models.EventToActivity;
import com.telbelia.satellite.models.GnssData;
import com.telbelia.satellite.models.GnssSatellite;
import com.telbelia.satellite.models.PointList;
import com.telbelia.satellite.models.SysParam;
import com.telbelia.satellite.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * FileHandler负责处理NMEA日志的读取和保存
 */

public class FileHandler {
    //SD卡存储方式选择
    public static final int STORAGE_SDCARD = 0; //SD卡
    public static final int STORAGE_INTERNAL = 1;   //内置
    /**
     * Only read in the shown code: CreateFile and CreateShujuFile use the app's internal files
     * directory when it equals STORAGE_INTERNAL, while listing and deleting always use the SD card
     * path.
     */
    private static int storageSel = STORAGE_SDCARD;  //默认选择SD卡存储
    //文件保存目录
    private static final String NMEA_DIR = "/iBeidou/iBeidou nmeadata/";    //NMEA日志文件保存目录
    private static final String SHUJU_DIR = "/iBeidou/iBeidou mapdata/";    //绘图数据文件保存目录
    private static FileHandler sInstance = new FileHandler();   //FileHandler单实例

    /**
     * Replaced on every getInstance call; used for the internal files directory and handed to
     * NmeaParser by ReadThread.
     */
    private Context context;    //应用程序上下文
    private BufferedReader bufferedReader;  //文件读入
    /**
     * Opened next to bufferedReader in startReplaying and only closed in stopReplaying, since all
     * lines are read through bufferedReader.
     */
    private FileInputStream inputStream;    //文件读入
    private int replayLength;   //回放日志文件的长度

    private FileOutputStream outputStream;  //文件写出
    /**
     * Counts lines saved with bSecondMount true since the last startRecording or startWrite, both
     * of which reset it to 0.
     */
    private int recordSecond;   //录制时间（秒为单位）
    /**
     * Set true by each start and cleared by saveNmeaLine at its first second-marked line, so a
     * recording begins on a second boundary.
     */
    private boolean bDroppingData = true;   //是否忽略数据
    /**
     * Written on the caller's thread by stopReplaying and read by ReadThread on each loop pass;
     * volatile so the thread sees the change.
     */
    private volatile boolean bThreadStop = false;    //线程停止
    private ReadThread mReadThread; //回放日志的线程

    public static FileHandler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileHandler();
        }

        // Overwrites the stored context on every call, so the most recent caller's context is the
        // one used for internal storage and replay parsing.
        sInstance.context = context;

        return sInstance;
    }

    public boolean isUseSDCard() {
        return (storageSel == STORAGE_SDCARD);
    }

    /**
     * Compares against MEDIA_MOUNTED only, so a card mounted read-only counts as absent.
     */
    public boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public String getSdCardPath() {
        if (isSdCardExist()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * 确保目录存在
     *
     * @param dir 当前目录名
     * @return 目录是否存在
     */
    public boolean isDirectoryExist(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Returns a fresh exists() check after mkdirs, so it is false only when the path still
        // does not exist; an existing plain file with that name also passes.
        return file.exists();
    }

    /**
     * Resolves a log name inside the internal files directory or under the SD card NMEA directory,
     * creating that directory first, and returns null when it cannot be created. The file itself
     * is not created here.
     */
    private File CreateFile(String filename) {
        File targetFile;

        if (storageSel == STORAGE_INTERNAL) {   //存储内部
            targetFile = new File(sInstance.context.getFilesDir(), filename);
        } else {    //存储到SD卡
            String dir = getSdCardPath() + NMEA_DIR;
            Log.i("bbbbb", "===============" + dir);
            if (!isDirectoryExist(dir)) {
                return null;
            }

            String filePath = dir + filename;
            targetFile = new File(filePath);
        }
        return targetFile;
    }

    /**
     * Same resolution as CreateFile but under the map-data directory; in internal mode both
     * resolve to the same internal files directory.
     */
    private File CreateShujuFile(String filename) {
        File targetFile;

        if (storageSel == STORAGE_INTERNAL) {   //存储内部
            targetFile = new File(sInstance.context.getFilesDir(), filename);
        } else {    //存储到SD卡
            String dir = getSdCardPath() + SHUJU_DIR;
            Log.i("bbbbb", "===============" + dir);
            if (!isDirectoryExist(dir)) {
                return null;
            }

            String filePath = dir + filename;
            targetFile = new File(filePath);
        }
        return targetFile;
    }

    public boolean startWrite(Activity act, String filename) {
        try {
            File targetFile = CreateShujuFile(filename);

            // CreateShujuFile can return null; the NullPointerException here is caught and reported as
            // false.
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            Log.i("startWrite", "startWrite: " + filename);
            Log.i("startWrite", "startWrite: " + targetFile);
            // Without the append flag the stream truncates the file, so restarting with an
            // existing name discards its earlier lines.
            outputStream = new FileOutputStream(targetFile);
            recordSecond = 0;

            bDroppingData = true;
        } catch (Exception e) {
            Log.i("startWrite", "startWrite: " + e.getMessage());
            if (act != null)
                e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Closes the map-data stream and returns the mode to receiving; with no open stream the close
     * throws, which is caught and gives false.
     */
    public boolean stopWrite() {

        try {
            outputStream.close();

            outputStream = null;

            SysParam.setWorkStatus(SysParam.MODE_RECEIVING);
        } catch (Exception e1) {

            e1.printStackTrace();
            return false;
        }

        return true;
    }

    String saveContent = "";

    /**
     * Needs a stream opened by startWrite. Each call overwrites saveContent with one
     * newline-terminated line and writes it at once; write errors are only printed, so the stream
     * stays open.
     */
    public void saveLatLngLine(String line) {
        saveContent = line + "\n";
        try {
            outputStream.write(saveContent.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始录制日志
     *
     * @param act      父Activity
     * @param filename 日志名称
     * @return true 确保录制开始 false 录制失败
     */
    public boolean startRecording(Activity act, String filename) {
        try {
            File targetFile = CreateFile(filename);
            // Truncates any existing log of that name. A null File from CreateFile makes this
            // constructor throw, which the catch turns into false.
            outputStream = new FileOutputStream(targetFile);
            recordSecond = 0;

            // MODE_RECORDING is what lets saveNmeaLine write, since it returns early unless
            // SysParam reports recording.
            SysParam.setWorkStatus(SysParam.MODE_RECORDING);
            bDroppingData = true;

            SysParam.filename = filename;
        } catch (Exception e) {
            ShowAlertDlg(act, "写入文件错误,请检查SD卡是否正常,存储权限是否打开!", "错误");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 停止录制日志
     *
     * @return true 停止录制成功 false 停止录制失败，意味着可能日志文件已损坏
     */
    public boolean stopRecording() {
        try {
            outputStream.close();

            outputStream = null;

            // Back in MODE_RECEIVING, later saveNmeaLine calls return early, so none of them
            // reaches the nulled stream.
            SysParam.setWorkStatus(SysParam.MODE_RECEIVING);
        } catch (Exception e1) {

            e1.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 开始回放日志
     *
     * @param act      父Activity
     * @param filename 日志名称
     * @return true 回放开始 false 回放失败
     */
    public boolean startReplaying(Activity act, String filename) {
        if (filename == null) return false;
        try {
            //获取文件
            File targetFile = CreateFile(filename);

            if (null == targetFile) {
                ShowAlertDlg(act, "读取场景文件错误,请检查SD卡是否正常!", "错误");
                LogUtil.d("Error: open file failed! " + filename);
                return false;
            }
            //文件读入
            inputStream = new FileInputStream(targetFile);
            if (null == inputStream) {
                ShowAlertDlg(act, "读取场景文件错误,请检查SD卡是否正常!", "错误");
                LogUtil.d("Error: open file failed! " + filename);
                return false;
            }
            bufferedReader = new BufferedReader(new FileReader(targetFile));
            // Marks the start with a read-ahead limit equal to the file size, and the immediate
            // reset leaves the reader at the first line.
            bufferedReader.mark((int) targetFile.length());
            bufferedReader.reset();
            //获取当前点列表&卫星列表并清空
            PointList.getInstance().ClearData();
            GnssData.getInstance().setGnssSatellite((GnssSatellite[][]) null);
            //进入日志回放状态
            SysParam.setWorkStatus(SysParam.MODE_REPLAYING);
            SysParam.filename = filename;
            SysParam.clearTime();
            // Cleared before the thread starts because a replay that ended at end of file leaves
            // the flag true: ReadThread returns right after calling stopReplaying without checking
            // it again.
            bThreadStop = false;
            mReadThread = new ReadThread();
            mReadThread.start();
        } catch (FileNotFoundException e) {
            Log.e("login activity", "File not found: " + e.toString());
            return false;
        } catch (IOException e) {
            Log.e("login activity", "Can not read file: " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * 停止回放日志
     *
     * @return true 停止成功 false 停止失败
     */
    public boolean stopReplaying() {
        try {
            //停止标志
            SysParam.setWorkStatus(SysParam.MODE_RECEIVING);
            SysParam.setShowLastReplay();
            // The flag is set before the reader is closed, so a read that then fails on the closed
            // reader is followed by the thread seeing the flag and ending.
            bThreadStop = true;
            // Both streams are closed here, whether the call comes from the UI or from ReadThread
            // at end of file.
            inputStream.close();
            bufferedReader.close();

            //获取点列表并清空
            PointList.getInstance().ClearData();
            GnssData.getInstance().setGnssSatellite((GnssSatellite[][]) null);
        } catch (IOException e) {
            Log.e("login activity", "Can not stop reading file: " + e.toString());
            return false;
        }

        return true;
    }

    /**
     * 保存NMEA日志
     *
     * @param nmea         保存的NMEA语句
     * @param bSecondMount 是否是秒信息
     */
    public void saveNmeaLine(String nmea, boolean bSecondMount) {

        if (!SysParam.isRecording()) return;//判断录制开关打开，如果没打开，就不保存

        // For a GSV line (false), then a GGA line (true), then an RMC line (false): the GSV is
        // dropped, the GGA clears the flag and counts as second 1, and the RMC is written.
        if (bDroppingData && !bSecondMount) return;//收到第一条秒信息之前丢弃数据

        bDroppingData = false;//之后不再丢弃数据

        if (bSecondMount) {//是否记录时间
            recordSecond++;
        }

        // Lines already ending in CRLF are written as they are; others get CRLF appended, matching
        // the CRLF that ReadThread adds back on replay.
        if (!nmea.endsWith("\r\n")) {
            nmea += "\r\n";
        }

        try {
            if (nmea.getBytes() != null) {
                outputStream.write(nmea.getBytes());//向TXT里面写
            }
        } catch (IOException e) {
            e.printStackTrace();
            stopRecording();//写入失败则结束录制，以免静默丢失数据
        }
    }

    /**
     * 获取日志文件列表
     *
     * @return 日志文件列表
     */
    public List<String> getFileList() {
        // Lists .txt names in the SD NMEA directory, creating it if needed, and returns null if it
        // cannot be created or listed. A name is the text after the last '/', so ".../iBeidou
        // nmeadata/a.txt" gives "a.txt"; an empty directory gives an empty list.
        String dir = getSdCardPath() + NMEA_DIR;
        List<String> fileList = new ArrayList<String>();
        File specItemDir = new File(dir);

        if (!specItemDir.exists()) {
            specItemDir.mkdirs();
        }

        if (specItemDir.exists()) {
            File subFiles[] = specItemDir.listFiles();
            // listFiles returns null if the directory cannot be read.
            if (subFiles == null) return null;
            for (File subFile : subFiles) {
                String path = subFile.getPath();
                int i = path.lastIndexOf("/");
                if (i != -1) {
                    String fileName = path.substring(i + 1);
                    if (fileName.endsWith(".txt")) {
                        fileList.add(fileName);
                    }
                }
            }
        } else {
            LogUtil.d("Create specItemDir failed!");
            return null;
        }

        return fileList;
    }


    /**
     * Same listing as getFileList, over the map-data directory.
     */
    public List<String> getFileshuju() {
        String dir = getSdCardPath() + SHUJU_DIR;
        List<String> fileList = new ArrayList<String>();
        File specItemDir = new File(dir);

        if (!specItemDir.exists()) {
            specItemDir.mkdirs();
        }

        if (specItemDir.exists()) {
            File subFiles[] = specItemDir.listFiles();
            if (subFiles == null) return null;
            for (File subFile : subFiles) {
                String path = subFile.getPath();
                int i = path.lastIndexOf("/");
                if (i != -1) {
                    String fileName = path.substring(i + 1);
                    if (fileName.endsWith(".txt")) {
                        fileList.add(fileName);
                    }
                }
            }
        } else {
            LogUtil.d("Create specItemDir failed!");
            return null;
        }

        return fileList;
    }

    /**
     * 获取第num个日志文件
     *
     * @param num 第num个日志文件
     * @return 日志文件File
     */
    public File getItemFile(int num) {
        // num indexes the raw listFiles array, which counts every entry rather than only the .txt
        // names from getFileList, in the order listFiles returns.
        String dir = getSdCardPath() + NMEA_DIR;
        File specItemDir = new File(dir);
        if (!specItemDir.exists()) {
            specItemDir.mkdirs();
        }

        if (specItemDir.exists()) {
            File subFiles[] = specItemDir.listFiles();
            return subFiles[num];
        } else {
            LogUtil.d("Create specItemDir failed!");
            return null;
        }
    }


    /**
     * Same lookup as getItemFile over the map-data directory, with the same unfiltered indexing.
     */
    public File getItemshuju(int num) {
        String dir = getSdCardPath() + SHUJU_DIR;
        File specItemDir = new File(dir);
        if (!specItemDir.exists()) {
            specItemDir.mkdirs();
        }

        if (specItemDir.exists()) {
            File subFiles[] = specItemDir.listFiles();
            return subFiles[num];
        } else {
            LogUtil.d("Create specItemDir failed!");
            return null;
        }
    }

    /**
     * 删除日志文件
     *
     * @param filename 删除日志文件的名称
     */
    public void deleteFile(String filename) {
        // Always resolves against the SD card directory, whatever storageSel says; the result of
        // delete is ignored, so a missing file goes unnoticed.
        String NmeaDatapath = getSdCardPath() + NMEA_DIR;
        File f = new File(NmeaDatapath, filename);
        f.delete();
    }


    public void deleteshuju(String filename) {
        String Shujupath = getSdCardPath() + SHUJU_DIR;
        File f = new File(Shujupath, filename);
        f.delete();
    }

    /**
     * 日志回放线程
     */
    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Each pass checks the stop flag, then reads and parses one line; at end of file the
            // thread stops the replay itself and posts EVENT_REPLAY_END to EventBus subscribers.
            while (true) {
                if (bThreadStop) {
                    // Cleared on exit so the flag does not stay set for the next replay thread.
                    bThreadStop = false;
                    return;//这里return的是回调到整个日志回放线程结束
                }

                try {
                    String line = bufferedReader.readLine();//读取一行
                    if (line != null) {//判断是否读到一行
                        //读到GGA开头行才延时
                        if (line.startsWith("$GPGGA") || line.startsWith("$GNGGA")) {  //在这个位置实现多倍速，需要读取GPGGA处的速度
                            // The delay falls once per GGA sentence, which a receiver emits once
                            // per fix. Speed 1 waits 1000 ms, speed 4 waits 1000/4 = 250 ms and
                            // speed 10 waits 100 ms; any other value adds no delay, so lines are
                            // replayed as fast as they can be read.
                            if (SysParam.replayingSpeed == 1)//多倍播放
                                sleep(1000);
                            else if (SysParam.replayingSpeed == 4)
                                sleep(250);
                            else if (SysParam.replayingSpeed == 10)
                                sleep(100);
                        }

                        // readLine strips the line terminator, so CRLF is added back before
                        // parsing.
                        NmeaParser.parseNmea(line + "\r\n", context);
                    } else {//读到值不存在，读完了
                        FileHandler.this.stopReplaying();//停止回放
                        EventToActivity event = new EventToActivity(EventToActivity.EVENT_REPLAY_END);
                        EventBus.getDefault().post(event);
                        return;
                    }
                } catch (InterruptedException e) {//线程被中断
                    e.printStackTrace();
                } catch (IOException e) {
                    LogUtil.d("Error in reading file");//读取文件出错
                }
            }
        }
    }

    private void ShowAlertDlg(Activity act, String message, String title) {
    }

}
