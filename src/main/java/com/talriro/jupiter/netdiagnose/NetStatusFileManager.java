/*
 * Stores network diagnosis reports on disk under a base directory, with one subdirectory per date.
 * It reads reports back for upload and deletes them once uploaded or expired. The base path is
 * static and shared by all callers, and setParentPath replaces the default data-directory path.
 * createFile writes a new report file, getBytes and file2String read one back, and the two delFile
 * forms remove a single file or a bean's files. getTotalReUploadBeans first prunes directories
 * older than OUT_OF_DAYS days, then builds one ReUploadFileBean per remaining directory for bulk
 * re-upload.
 */
package com.talriro.jupiter.netdiagnose;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.talriro.jupiter.utils.DateUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 网络诊断文件管理
 * </pre>
 */

public class NetStatusFileManager {

    private final static String TAG = "NetStatusFileManager";

    /**
     * Default base path under the system data directory, used until setParentPath is called with a
     * non-empty path.
     */
    public final static String TALRIRO_NET_DIAGNOSE_FILE_PATH = Environment.getDataDirectory() + "/netdiagnose/";

    private static String path = TALRIRO_NET_DIAGNOSE_FILE_PATH;

    private static final int OUT_OF_DAYS = 10;//视为过期文件的时间：10天

    public static boolean createFile(String name, String dirName, String content) {
        boolean result = false;
        // The target is path + dirName + separator + name; missing parent directories are created
        // first.
        String totalPath = path + dirName + File.separator;
        File file = new File(totalPath);

        //如果要创建的文件不存在，先创建目录
        if (file == null || !file.exists()) {
            file.mkdirs();
        }

        String absolutePath = totalPath + name;
        file = new File(absolutePath);
        try {
            // An existing file is left untouched and reported as false, so a repeated name never
            // overwrites a report.
            if (!file.exists()) {
                //在指定的文件夹中创建文件
                file.createNewFile();
                // True is set as soon as the file is created, so the return value reflects
                // creation rather than the outcome of the write.
                result = true;
                writeFileContent(absolutePath, content);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * 删除一个文件
     */
    public static void delFile(String name, String dirName) {

        String filePath = path + dirName + File.separator + name;

        Log.i(TAG, "delFile >>> absPath:" + filePath);

        File file = new File(filePath);

        // Only a regular file is deleted; a missing path or a directory is ignored.
        if (file != null && file.exists()) {

            if (file.isFile()) {
                file.delete();
            }
        }

    }

    /**
     * 删除文件夹
     *
     * @param file
     * @return
     */
    public static boolean deleteDirFile(File file) {
        // Deletes depth-first, contents first and then the directory itself. The result is that
        // final delete, e.g. false if a child could not be removed.
        if (!file.exists()) {
            return false;
        }

        if (file.isFile()) {
            return file.delete();
        }

        //dir
        for (File f : file.listFiles()) {
            deleteDirFile(f);
        }
        return file.delete();
    }

    private static void deleteFilesOutOfTime() {

        try {
            File[] totalDirs = getTotalUnUploadDirs();

            if (totalDirs == null || totalDirs.length == 0) {
                return;
            }

            // The cutoff is ten days of milliseconds before now (864,000,000 ms, which fits in an
            // int). Its date string uses the same DateUtils format that
            // saveMsgInfoToLocalFileAndUploadToServer uses for directory names.
            long timeLong = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * OUT_OF_DAYS;
            String timeStr = DateUtils.timestampToStringYMD(timeLong);
            Log.i(TAG, "outTimeDayStr >>> " + timeStr);

            long outTimeDays = Long.parseLong(timeStr);
            Log.i(TAG, "outTimeDay >>> " + outTimeDays);

            for (File file : totalDirs) {
                if (file != null && file.isDirectory()) {
                    String dirName = file.getName();
                    // Directory names are parsed as numbers and compared with the numeric cutoff
                    // date. A non-numeric name throws, and the catch below ends the sweep for the
                    // remaining directories.
                    long dirNameLong = Long.parseLong(dirName);

                    // Only directories strictly older than the cutoff are deleted; the cutoff day
                    // itself is kept.
                    if (outTimeDays > dirNameLong) {
                        deleteDirFile(file);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Each line is prefixed with the platform line separator, so lines "a" and "b" give "\na\nb".
     * A missing or unreadable file yields an empty string, or the text read before the error.
     */
    public static String file2String(File file) {
        //获得完整的文件
        StringBuilder result = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String s = null;
            while ((s = br.readLine()) != null) {
                result.append(System.getProperty("line.separator") + s);
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static byte[] getBytes(String name, String dirName) {
        String filePath = path + dirName + File.separator + name;

        String content = file2String(new File(filePath));

        try {
            // Returns the UTF-8 bytes of the text from file2String; null only if UTF-8 is
            // unsupported.
            return content.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<ReUploadFileBean> getTotalReUploadBeans() {

        // Expired directories are removed before listing, so old reports are never returned for
        // upload.
        deleteFilesOutOfTime();

        File[] totalDirs = getTotalUnUploadDirs();

        if (totalDirs == null || totalDirs.length == 0) {
            // Returns null rather than an empty list when the base directory is missing or empty;
            // uploadTotalFilesAndDelSync treats both as nothing to send.
            return null;
        }

        List<ReUploadFileBean> reUploadFiles = new ArrayList<>();

        for (File file : totalDirs) {
            if (file != null && file.exists() && file.isDirectory()) {
                ReUploadFileBean bean = new ReUploadFileBean();
                bean.dirName = file.getName();
                // File names are captured now; delFile(bean) later deletes exactly these when the
                // directory is today's.
                bean.logFiles = file.list();
                bean.generateContent();

                reUploadFiles.add(bean);
            } else if (file != null && file.exists()) {
                // Plain files at the top level are deleted, since only date directories are
                // expected there.
                file.delete();//找到的dir不规范，直接删除
            }
        }

        return reUploadFiles;
    }

    public static File[] getTotalUnUploadDirs() {
        File absFile = new File(path);
        // File.listFiles returns null when the path does not exist or is not a directory.
        File[] totalDirs = absFile.listFiles();
        return totalDirs;
    }

    public static void setParentPath(String lastPath) {
        // A null or empty argument keeps the current path. Otherwise "netdiagnose/" is appended,
        // e.g. "/logs" and "/logs/" both become "/logs/netdiagnose/".
        if (!TextUtils.isEmpty(lastPath)) {

            if (lastPath.endsWith(File.separator)) {
                path = lastPath + "netdiagnose/";
            } else {
                path = lastPath + "/netdiagnose/";
            }
        }
    }

    /**
     * Reads any existing content, appends the new text plus CRLF, and rewrites the whole file; for
     * a newly created empty file the result is just the content followed by CRLF. Errors while
     * reading or writing are logged and give false, but closing can still throw IOException.
     */
    public static boolean writeFileContent(String filePath, String content) throws IOException {
        Boolean success = false;
        String str = content + "\r\n";//换行
        File myFile = null;
        FileInputStream in = null;
        FileOutputStream out = null;
        InputStreamReader isr = null;
        PrintWriter pw = null;
        BufferedReader br = null;
        try {
            myFile = new File(filePath);
            in = new FileInputStream(myFile);
            isr = new InputStreamReader(in);
            br = new BufferedReader(isr);
            String line = "";
            StringBuffer buffer = new StringBuffer();
            while ((line = br.readLine()) != null) {
                buffer.append(line);
                buffer.append(System.getProperty("line.separator"));
            }
            buffer.append(str);
            out = new FileOutputStream(myFile);
            pw = new PrintWriter(out);
            pw.write((buffer.toString().toCharArray()));
            pw.flush();
            success = true;
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            if (pw != null) {
                pw.close();
            }
            if (out != null) {
                out.close();
            }
            if (br != null) {
                br.close();
            }
            if (isr != null) {
                isr.close();
            }
            if (in != null) {
                in.close();
            }
        }
        return success;
    }

    public static void delFile(ReUploadFileBean bean) {

        if (bean == null || TextUtils.isEmpty(bean.dirName)) {
            return;
        }

        // Past-date directories are removed whole. For today's directory, only the files listed in
        // the bean are removed, so reports saved after the bean was built survive.
        String dirName = DateUtils.timestampToStringYMD(System.currentTimeMillis());
        if (!dirName.equals(bean.dirName)) {
            final String dirPath = path + bean.dirName;

            File dirFile = new File(dirPath);

            if (dirFile != null && dirFile.exists() && dirFile.isDirectory()) {
                deleteDirFile(dirFile);
            }

        } else {

            if (bean.logFiles != null) {
                for (String file : bean.logFiles) {
                    NetStatusFileManager.delFile(file, bean.dirName);
                }
            }
        }
    }

    /**
     * Same text format as file2String(File), but returns null when the path is missing or is not a
     * regular file.
     */
    public static String file2String(String name, String dirName) {
        String filePath = path + dirName + File.separator + name;

        File file = new File(filePath);

        if (file != null && file.exists()) {

            if (file.isFile()) {

                //获得完整的文件
                StringBuilder result = new StringBuilder();
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String s = null;
                    while ((s = br.readLine()) != null) {
                        result.append(System.getProperty("line.separator") + s);
                    }
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result.toString();
            }
        }

        return null;
    }
}
