/*
 * Appends text log lines to files on disk through a singleton that must first be given a Context
 * through init. VideoLog posts each entry to its own handler thread, which calls print2File or
 * print2FileNew. Those methods build a dated file path, create the file and its folders if needed,
 * and pass the text to input2File. A file that has just been created first gets a header with
 * device and app version data. input2File runs each write on a single-thread executor and blocks
 * until it finishes, so writes happen one at a time in the order they were submitted.
 */
package com.talriro.video.base.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * description ：将log输出至文件
 */
public class LogToFileUtils {

    private static final String TAG = "LogToFileUtils";

    private static final String LOG_FILE_DIR = "WyVideo";

    /**
     * Set by init. Both print methods only log an error and return while this is null, and the
     * path helpers read from it.
     */
    private Context mContext;

    // format of log date and time
    private static final Format FORMAT = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ");
    /**
     * Level letters indexed from 0; both print methods append T[2], which is 'I'.
     */
    private static final char[] T = new char[]{'V', 'D', 'I', 'W', 'E', 'A'};
    /**
     * These come from system properties, so path separators and line ends follow the running
     * platform.
     */
    private static final String FILE_SEP = System.getProperty("file.separator");
    private static final String LINE_SEP = System.getProperty("line.separator");

    /**
     * Created lazily by input2File on first use. It has a single worker thread, so queued writes
     * run in submission order.
     */
    private ExecutorService sExecutor;


    /**
     * Returns true if the path already exists as a directory or mkdirs creates it together with
     * any missing parents. Returns false for null, for an existing plain file, or when creation
     * fails.
     */
    private boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Returns true only when filePath ends up as a regular file. An existing file returns at once;
     * otherwise the parent folders are made and then the file is created. The device header is
     * written only on that first creation, so each new file starts with it once. An IOException
     * gives false.
     */
    private boolean createOrExistsFile(final String filePath) {
        File file = new File(filePath);
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            boolean isCreateSuccess = file.createNewFile();
            if (isCreateSuccess) {
                printDeviceInfo(filePath);
            }
            return isCreateSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Return the path of default directory to save log.
     *
     * @return the path of default directory to save log
     */
    private String getDefaultDir() {
        String dir;
        // External cache is used only when storage is mounted and the app has an external cache
        // dir; otherwise the internal cache is used. Either way the result ends with a separator,
        // as in cacheDir + "/log/".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) &&
                mContext.getExternalCacheDir() != null) {
            dir = String.valueOf(mContext.getExternalCacheDir()) + FILE_SEP + "log" + FILE_SEP;
        } else {
            dir = String.valueOf(mContext.getCacheDir()) + FILE_SEP + "log" + FILE_SEP;
        }
        return dir;
    }

    /**
     * Holder idiom: the class loader creates the single instance the first time getInstance reads
     * this class.
     */
    private static class WYAVChatHolder {
        private static LogToFileUtils instance = new LogToFileUtils();
    }

    public static LogToFileUtils getInstance() {
        return WYAVChatHolder.instance;
    }

    /**
     * 将log输入到文件中
     */
    private void input2File(final String input, final String filePath) {
        if (sExecutor == null) {
            sExecutor = Executors.newSingleThreadExecutor();
        }
        // The task opens FileWriter in append mode and closes the writer in finally. On any write
        // error it returns false instead of throwing.
        Future<Boolean> submit = sExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                BufferedWriter bw = null;
                try {
                    bw = new BufferedWriter(new FileWriter(filePath, true));
                    bw.write(input);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (bw != null) {
                        try {
                            bw.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        try {
            // get() blocks the caller until the write is done, so input2File is synchronous even
            // though it uses an executor. Only a true result skips the failure log below.
            Boolean aBoolean = submit.get();
            if (aBoolean) {
                return;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached on a false result, an interruption, or an exception thrown by the task.
        Log.e(TAG, "log to " + filePath + " failed!");

    }

    /**
     * 打印设备信息到日志文件
     */
    private void printDeviceInfo(String filePath) {
        // These defaults stay when the package lookup fails, giving an empty name and code 0 in
        // the header.
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            if (pi != null) {
                versionName = pi.versionName;
                versionCode = pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The header date is cut from the path: the five characters that end four characters
        // before its end. For a path ending in "_MM-dd.txt", that is the MM-dd part. The header
        // goes through input2File before the caller writes its own line.
        input2File("************* Log Head ****************" +
                        "\nDate of Log        : " + filePath.substring(filePath.length() - 9, filePath.length() - 4) +
                        "\nDevice Manufacturer: " + Build.MANUFACTURER +
                        "\nDevice Model       : " + Build.MODEL +
                        "\nAndroid Version    : " + Build.VERSION.RELEASE +
                        "\nAndroid SDK        : " + Build.VERSION.SDK_INT +
                        "\nApp VersionName    : " + versionName +
                        "\nApp VersionCode    : " + versionCode +
                        "\n************* Log Head ****************\n\n",
                filePath);
    }

    private String spiltPackageName() {
        String packageName = mContext.getPackageName();
        if (packageName != null) {
            return packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * Returns the internal files directory; external storage state plays no part here.
     */
    public String getCurrentAppFilePath() {
        return mContext.getFilesDir().getAbsolutePath();
    }

    /**
     * Makes sure <filesDir>/WyVideo exists using mkdirs, ignoring its result, and logs the path on
     * every call.
     */
    public String getLogFilePath() {
        String logFilePath = getCurrentAppFilePath() + File.separator + LOG_FILE_DIR;

        File logFile = new File(logFilePath);
        if (!logFile.exists()) {
            logFile.mkdirs();
        }
        Log.d(TAG, "getLogFilePath >>> " + logFilePath);
        return logFilePath;
    }

    /**
     * Must run before any entry can reach a file, because the Context kept here is used for
     * package lookups and the file paths.
     */
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Writes one line into a per-day file named from the package and the current date. FORMAT
     * yields "MM-dd HH:mm:ss.SSS ", so substring(0, 5) is the MM-dd date and substring(6) is the
     * time with its trailing space.
     */
    void print2File(int priority, String tag, String log) {
        if (mContext == null) {
            Log.e(TAG, "context is null , print2File failed!");
            return;
        }
        Date now = new Date(System.currentTimeMillis());
        String time = FORMAT.format(now);

        String date = time.substring(0, 5);
        String logTime = time.substring(6);

        //log存放的路径在sdcard->wyvideo->packagename_MM-dd.txt
        String logFilePath = "sdcard" + FILE_SEP + "wyvideo" + FILE_SEP + spiltPackageName() + "_" + date + ".txt";

        // If the file cannot be made, the line is dropped after an error log.
        if (!createOrExistsFile(logFilePath)) {
            Log.e(TAG, "create " + logFilePath + " failed!");
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Line layout is time, level letter, "/", tag, then the message with no gap, ending in the
        // platform line separator.
        sb.append(logTime).append(T[2]).append("/").append(tag).append(log).append(LINE_SEP);

        input2File(sb.toString(), logFilePath);
    }

    /**
     * 在LOG_FILE_DIR的目录下，创建格式为WyVideo_yyyyMMdd的日志文件
     */
    void print2FileNew(String tag, String log,long timeStamp) {

        // Also routes the entry through VideoLog.d. When debug is on, that prints it to logcat and
        // queues a copy for print2File as well.
        VideoLog.d(tag,log);

        if (mContext == null) {
            Log.e(TAG, "context is null , print2FileNew failed!");
            return;
        }
        // Both the file name date and the line time come from the caller's timeStamp, not from the
        // clock at write time. Entries queued on the handler thread therefore land in the file for
        // the day they were logged.
        String date = timestampToStringYMD(timeStamp);
        Date now = new Date(timeStamp);
        String time = FORMAT.format(now);
        String logTime = time.substring(6);
        //log存放的路径
        String logFilePath = getLogFilePath() + FILE_SEP + "WyVideo" + "_" + date;
        // The file is named WyVideo_yyyyMMdd with no extension, under getLogFilePath, one file per
        // day.
        if (!createOrExistsFile(logFilePath)) {
            Log.e(TAG, "create " + logFilePath + " failed!");
            return;
        }

        StringBuilder sb = new StringBuilder();
        // Same layout as print2File, except for two spaces between the tag and the message.
        sb.append(logTime).append(T[2]).append("/").append(tag).append("  ").append(log).append(LINE_SEP);

        input2File(sb.toString(), logFilePath);
    }

    /**
     * Uses a fresh SimpleDateFormat in the default time zone on each call. The long is boxed and
     * accepted by DateFormat.format as a Number, giving eight zero-padded digits: year, month,
     * day.
     */
    public String timestampToStringYMD(long timestamp){
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return mSimpleDateFormat.format(timestamp);
    }

}
