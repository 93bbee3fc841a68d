/*
 * Serves the SdkHelperListener requests that WDNativeManager makes after the constructor registers
 * the instance through registerSdkHelper. These cover network diagnosis, location, synchronous
 * HTTP, single-file upload, daily log upload and trace forwarding. sendFile and sendLog each zip
 * files on a new thread and upload the archive with ReportUtils.uploadUserLogFile, using the URL
 * they were given as the base URL. sendLog bundles the date's xlog with any video log and tblogs
 * files for the same date. The appId, deviceId, log directory and name prefix all come from
 * WDService.mConfigInner.
 */
package com.talriro.jupiter.local;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.talriro.jupiter.IWDTraceDataListener;
import com.talriro.jupiter._native.WDNativeManager;
import com.talriro.jupiter.core.WDService;
import com.talriro.jupiter.log.Logs;
import com.talriro.jupiter.netdiagnose.NetDiagnoseUtils;
import com.talriro.jupiter.report.ReportUtils;
import com.talriro.jupiter.report.UserLogMonitorReport;
import com.talriro.jupiter.utils.LocationUtils;
import com.talriro.jupiter.utils.UserInfoUtils;
import com.talriro.jupiter.utils.ZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class LocalMonitorManager implements SdkHelperListener {
    private static final String TAG = "LocalMonitorManager";
    private Context context;
    /**
     * Created by the first getInstance call. Later calls return it and ignore their context
     * argument.
     */
    private static LocalMonitorManager mLocalMonitorManager;
    private LocationUtils locationUtils;
    private NetDiagnoseUtils netDiagnoseUtils;
    /**
     * Receives the data passed to uploadTrace(String). While it is null, trace data is only
     * logged.
     */
    public IWDTraceDataListener mTraceDataListener;
    private Gson mGson;

    private Gson getParser() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }

    public LocalMonitorManager(Context context) {
        this.context = context;
        locationUtils = new LocationUtils(context);
        registerMonitorReportSDKHelper();
        netDiagnoseUtils = new NetDiagnoseUtils();
    }


    public static LocalMonitorManager getInstance(Context context) {
        if (mLocalMonitorManager == null) {
            mLocalMonitorManager = new LocalMonitorManager(context);
        }

        return mLocalMonitorManager;
    }

    /**
     * 获取指定日期的Scc日志文件
     *
     * @param date 日期
     * @return 日志文件list
     */
    private List<File> getSccDateLogFiles(String date) {
        List<File> files = new ArrayList<>();
        // The tblogs directory is taken from the parent of the external files directory. For
        // example, an external files dir of /X/files gives /X/Log/tblogs.
        String logPath = context.getExternalFilesDir(null).getParentFile().getAbsolutePath() + File.separator + "Log";
        String sccLogPath = logPath + File.separator + "tblogs";
        Log.d(TAG, "sccLogPath >>> " + sccLogPath);
        File sccLogFile = new File(sccLogPath);
        if (sccLogFile.exists()) {
            // ZipUtils.getFormatDateFile fills the list for the given date. If the directory is
            // missing, the list stays empty.
            ZipUtils.getFormatDateFile(sccLogFile, date, files);
        } else {
            Log.d(TAG, "File Not Exist" + sccLogPath);
        }
        return files;
    }

    /**
     * 获取指定日期的视频日志文件
     *
     * @param date 日期
     * @return 视频日志文件对象
     */
    private File getVideoLogFile(String date) {
        // Builds filesDir/WyVideo/WyVideo_<date> without checking that it exists. sendLog checks
        // existence before adding it.
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + "WyVideo" + File.separator + "WyVideo_" + date;
        Log.d(TAG, "videoFilePath >>> " + filePath);
        return new File(filePath);
    }

    @Override
    public void checkNetStatus() {
        Logs.logInfo(TAG, "startCheckNetStatus");
        netDiagnoseUtils.startDiagnose(this.context, WDService.mConfigInner.appId
        );
    }

    @Override
    public String getLocation() {
        Log.d(TAG, "getLocation");
        return locationUtils.getLocationStr(null);
    }

    public void registerMonitorReportSDKHelper() {
        WDNativeManager.registerSdkHelper(this);
    }

    public void reuploadNetStatusReports(Context context) {
        // Skipped entirely while WDService.mConfigInner is still null.
        if (WDService.mConfigInner != null) {
            Log.i(TAG, "reuploadNetStatusReports");
            netDiagnoseUtils.reUploadFiles(context, UserInfoUtils.getUserId(context),
                    WDService.mConfigInner.appId);
        }

    }

    @Override
    public void sendFile(String url, String filePath) {

        Log.d(TAG, "sendFile >>> url:" + url + " >>><<< filePath:" + filePath);
        // Zipping and uploading run on a new thread, so this method returns to its caller
        // immediately.
        new Thread() {
            @Override
            public void run() {
                File file = new File(filePath);
                if (file.exists()) {
                    // The base name is the text before the first dot. For example, "a.b.log" gives
                    // "a", and the zip is written beside the file as "a.zip". If the file does not
                    // exist, nothing is zipped, uploaded or logged.
                    String filePathName = new File(file.getParent(), file.getName().split("[.]")[0]).getPath();
                    Log.d(TAG, "absFileName = " + filePathName);
                    String zipPath = filePathName + ".zip";
                    Log.d(TAG, "zipPath = " + zipPath);
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(new File(zipPath));
                        ZipUtils.toZip(filePath, fileOutputStream, true);
                        String name = file.getName().split("[.]")[0] + ".zip";
                        Log.d(TAG, "fileName = " + name);
                        // Unlike sendLog, this report passes an empty string in place of a date.
                        UserLogMonitorReport report = new UserLogMonitorReport(zipPath, String.valueOf(System.currentTimeMillis()),
                                UserInfoUtils.getUserId(context), WDService.mConfigInner.appId, name, 1, "", WDService.mConfigInner.deviceId);

                        // Setting requestBaseUrl sends the upload to the url supplied by the
                        // caller of this method.
                        report.requestBaseUrl = url;
                        ReportUtils.uploadUserLogFile(report);

                    } catch (FileNotFoundException e) {
                        // If the zip file cannot be opened, the error is only logged and nothing
                        // is uploaded.
                        e.printStackTrace();
                        Log.d(TAG, "FileNotFoundException");
                    }
                }


            }
        }.start();

    }

    @Override
    public String sendHttpReq(int method, String url, String header, String body, int timeOut) {
        Log.d(TAG, "sendHttpReq >>> requestMethod : " + method + " | url : " + url + " | header : " + header + " | body : " + body + " | timeOut : " + timeOut);
        // Whatever ReportUtils.httpSyncRequest returns goes straight back to the caller. The log
        // line includes the full headers and body.
        return ReportUtils.httpSyncRequest(method, url, header, body, timeOut);
    }

    @Override
    public void sendLog(String url, String date) {
        Log.i(TAG, "sendLog >>> url:" + url + " >>><<< date:" + date);
        new Thread() {
            @Override
            public void run() {
                // For example, logFilePath "/L", namePrefix "app" and date "d1" give
                // "/L/app_d1.xlog".
                String filePath = WDService.mConfigInner.logFilePath + File.separator + WDService.mConfigInner.namePrefix + "_" + date + ".xlog";
                Log.d(TAG, "filePath >>> " + filePath);
                File file = new File(filePath);
                if (file.exists()) {
                    String formatFilePath = filePath.replace(".xlog", "");
                    Log.d(TAG, "absFileName >>> " + formatFilePath);
                    // Stripping ".xlog" gives the archive path "/L/app_d1.zip", written beside the
                    // xlog.
                    String zipPath = formatFilePath + ".zip";
                    List<File> srcFiles = new ArrayList<>();
                    srcFiles.add(file);

                    // The xlog always goes into the archive first. The video log and tblogs files
                    // are added only when they exist.
                    File videoLogFile = getVideoLogFile(date);
                    if (videoLogFile != null && videoLogFile.exists()) {
                        srcFiles.add(videoLogFile);
                    }

                    List<File> sccLogFiles = getSccDateLogFiles(date);
                    if (sccLogFiles != null && sccLogFiles.size() > 0) {
                        srcFiles.addAll(sccLogFiles);
                    }

                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(new File(zipPath));
                        ZipUtils.toZip(srcFiles, fileOutputStream);
                        // The upload name is the part of the xlog name before its first dot, such
                        // as "app_d1.zip". This report carries the date.
                        String name = file.getName().split("[.]")[0] + ".zip";
                        UserLogMonitorReport report = new UserLogMonitorReport(zipPath, String.valueOf(System.currentTimeMillis()),
                                UserInfoUtils.getUserId(context), WDService.mConfigInner.appId, name, 1, date, WDService.mConfigInner.deviceId);
                        Log.i(TAG, "report = " + report.toString());

                        report.requestBaseUrl = url;
                        ReportUtils.uploadUserLogFile(report);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Log.d(TAG, "FileNotFoundException");
                    }
                } else {
                    // Without the xlog for that date nothing is uploaded, even if video or tblogs
                    // files exist.
                    Log.d(TAG, "File Not Exist" + filePath);
                }


            }
        }.start();
    }

    public void setTraceDataListener(IWDTraceDataListener traceDataListener) {
        mTraceDataListener = traceDataListener;
    }

    @Override
    public void uploadTrace(String data) {
        Log.d(TAG, "uploadTrace data: " + data);
        if (mTraceDataListener != null) {
            try {
                // Any exception from the listener is printed rather than propagated to the caller.
                mTraceDataListener.uploadTrace(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void uploadTrace() {
        // This no-argument variant only writes a log line.
        Log.d(TAG, "uploadTrace ");
    }
}
