/*
 * Prints app log entries to logcat and hands them to LogToFileUtils on one background
 * HandlerThread, created on first use. The d, e, i and w methods treat their first string argument
 * as the tag and go through the private log method. That method does nothing when isDebug is
 * false; otherwise it joins the extra arguments into the message, prints it, and posts a file
 * write. log(tag, msg) always posts a file write stamped with the call time, and prints to logcat
 * only when isDebug is true.
 */
package com.talriro.video.base.tool;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

public class VideoLog {

    public static final String LOG_TAG = "videoDebugInfo";
    public static final String LOG_INFO_TAG = "videoInfo";


    private static final String KEY_PRIORITY = "priority";
    private static final String KEY_TAG = "tag";
    private static final String KEY_LOG = "log";
    /**
     * Message text, then the stack trace on the next line; used when a Throwable is logged.
     */
    private static final String LOG_FORMAT = "%1$s\n%2$s";

    private static final int MSG_WHAT = 0;


    /**
     * Handler on the Video_LOG thread. Every post runs on that one looper, so file writes are
     * queued in order.
     */
    private static Handler sFileHandler;

    public static boolean isDebug = true;


    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean isDebug) {
        VideoLog.isDebug = isDebug;
    }

    /**
     * The null check sits inside the synchronized method, so concurrent first calls start only one
     * thread.
     */
    private static synchronized void createHandler() {
        if (sFileHandler == null) {
            HandlerThread thread = new HandlerThread("Video_LOG");
            thread.start();
            sFileHandler = new Handler(thread.getLooper());
        }
    }

    public static void d(String format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }

    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void e(String format, Object... args) {
        log(Log.ERROR, null, format, args);
    }

    public static void e(Throwable t, String format, Object... args) {
        log(Log.ERROR, t, format, args);
    }

    public static void i(String format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    public static void w(String format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    private static void print2File(final int priority, final String tag, final String log) {
        // This unsynchronized check is a fast path; createHandler repeats the check under its
        // lock.
        if (sFileHandler == null) {
            createHandler();
        }

        if (sFileHandler != null) {
            // The write runs on the handler thread, so the caller does not wait for disk I/O.
            sFileHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogToFileUtils.getInstance().print2File(priority, tag, log);
                }
            });
        }
    }

    private static void print2FileNew(final String tag, final String log,final long timeStamp) {
        if (sFileHandler == null) {
            createHandler();
        }

        if (sFileHandler != null) {
            sFileHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogToFileUtils.getInstance().print2FileNew(tag, log,timeStamp);
                }
            });
        }
    }

    public static void log(String tag, String msg){
        // The file write is queued before the isDebug check, so these entries reach the file even
        // when debug is off.
        print2FileNew(tag,msg,System.currentTimeMillis());

        if (!isDebug) {
            return;
        }

        // Printed at ERROR priority whatever the kind of entry.
        Log.println(Log.ERROR,tag,msg);
    }

    private static void log(int priority, Throwable t, String format, Object... args) {
        if (!isDebug) {
            return;
        }

        String message;
        if (t == null) {
            message = "";
            // Arguments are concatenated with no separator: d("tag", "a", 1) gives the message
            // "a1". With no arguments, the message is empty.
            if (args != null && args.length > 0){
                for (Object arg : args) {
                    message += arg;
                }
            }
        } else {
            // With a Throwable, any varargs are ignored and the message is its text followed by
            // its stack trace.
            message = String.format(LOG_FORMAT, t.getMessage(), Log.getStackTraceString(t));
        }

        Log.println(priority, format, message);

        print2File(priority, format, message);
    }
}
