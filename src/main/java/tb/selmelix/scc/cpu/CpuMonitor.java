/*
 * Reads CPU facts from Linux pseudo-files under /sys/devices/system/cpu and /proc and turns them
 * into counts, frequencies, a JSON summary and a usage percentage. All members are static, and
 * INVALID_VALUE (-1) marks a value that could not be read. getCpuInfo is the widest entry point:
 * it takes the core count from getCpuCoreCount, parses the text from readCpuInfoText, calls the
 * per-core min/max readers for each index below that count, and ends with getCpuMaxFreq.
 * getCpuUsage is the only stateful method: it keeps the previous /proc/stat sample in two static
 * fields, so its result depends on the call before it.
 */
package tb.selmelix.scc.cpu;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CpuMonitor {
    public static final int INVALID_VALUE = -1;
    private static final FileFilter CPU_DIR_FILTER = new CpuDirFilter();
    /**
     * Previous aggregate jiffy total from /proc/stat; 0 means no sample has been taken yet, which
     * makes the next getCpuUsage call only record a baseline.
     */
    private static long lastTotalTime = 0;
    private static long lastWorkTime = 0;

    // Finds a line starting with targetKey and returns the first number that follows it on that line.
    public static int readIntAfterKey(String targetKey, FileInputStream fis) {
        // Only one read of up to 1024 bytes is made, so a key whose line starts beyond the first
        // 1024 bytes is not found and the method returns INVALID_VALUE.
        int length;
        int result = INVALID_VALUE;
        byte[] bytes = new byte[1024];
        try {
            length = fis.read(bytes);
            for (int i = 0; i < length; i++) {
                // A line starts either at index 0 or just after a newline; the newline itself is
                // skipped so that start points at the line's first character.
                if (bytes[i] == '\n' || i == 0) {
                    if (bytes[i] == '\n') {
                        i++;
                    }
                    int start = i;
                    for (int j = start; j < length; j++) {
                        int index = j - start;
                        if (bytes[j] != targetKey.charAt(index)) {
                            break;
                        }
                        if (index == targetKey.length() - 1) {
                            // parseIntAt scans from the key's last character, so for "cpu MHz :
                            // 1800.000" it skips " : " and returns 1800, stopping at the dot.
                            return parseIntAt(bytes, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException ex) {
            // NumberFormatException comes from parseIntAt when a digit run is too long for an int.
            result = INVALID_VALUE;
        }
        return result;
    }

    public static int getCpuMaxFreq() {
        int result = INVALID_VALUE;
        try {
            String path;
            int cpuCoreNum = getCpuCoreCount();
            int intValue = INVALID_VALUE;
            // Keeps the largest cpuinfo_max_freq over all cores; if the core count is
            // INVALID_VALUE the loop never runs and the fallback below is used.
            for (int i = 0; i < cpuCoreNum; i++) {
                path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File file = new File(path);
                if (file.exists() && file.canRead()) {
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        stream.read(buffer);
                        int cursor = 0;
                        while (Character.isDigit(buffer[cursor]) && cursor < 128) {
                            cursor++;
                        }
                        // When the file starts with no digit, cursor stays 0, the empty string
                        // fails to parse, and that core is skipped by the catch below.
                        Integer thisMaxCoreFreq = Integer.parseInt(new String(buffer, 0, cursor));
                        if (thisMaxCoreFreq > intValue) {
                            intValue = thisMaxCoreFreq;
                        }
                    } catch (NumberFormatException e2) {
                    } finally {
                        stream.close();
                    }
                }
            }
            // Fall back to the "cpu MHz" entry of /proc/cpuinfo, converted to kHz
            if (intValue == INVALID_VALUE) {
                FileInputStream stream = new FileInputStream("/proc/cpuinfo");
                int mhz;
                try {
                    mhz = readIntAfterKey("cpu MHz", stream);
                } finally {
                    stream.close();
                }
                // With the example 1800 MHz this gives 1800000; if the key was not found, mhz is
                // -1, mFreq is -1000, and intValue stays INVALID_VALUE.
                int mFreq = mhz * 1000;
                if (mFreq > intValue) {
                    intValue = mFreq;
                }
            }
            result = intValue;
        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Returns /proc/cpuinfo with blank lines dropped and each kept line ending in a newline; on an
     * I/O error it returns whatever was read so far, possibly an empty string.
     */
    private static String readCpuInfoText() {
        StringBuffer sb = new StringBuffer();
        FileReader fileReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fileReader);
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                } else if (!TextUtils.isEmpty(line)) {
                    sb.append(line + "\n");
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static int getCpuCoreCount() {
        // API level 10 and below are reported as single-core without touching the file system.
        if (Build.VERSION.SDK_INT <= 10) {
            return 1;
        }
        int count = INVALID_VALUE;
        try {
            count = parseCpuRangeFile("/sys/devices/system/cpu/possible");
            if (count == INVALID_VALUE) {
                count = parseCpuRangeFile("/sys/devices/system/cpu/present");
            }
            if (count == INVALID_VALUE) {
                // listFiles returns null when the directory cannot be listed, and the resulting
                // NullPointerException is caught so the method returns INVALID_VALUE.
                count = new File("/sys/devices/system/cpu/").listFiles(CPU_DIR_FILTER).length;
            }
        } catch (SecurityException e) {
        } catch (NullPointerException e2) {
        }
        return count;
    }

    /**
     * Same count as the last fallback in getCpuCoreCount, but a null from listFiles is not caught
     * here and reaches the caller as a NullPointerException.
     */
    private static int countCpuDirs() {
        return new File("/sys/devices/system/cpu/").listFiles(CPU_DIR_FILTER).length;
    }

    // Reads a range such as "0-7" and returns the number of CPUs it covers.
    private static int parseCpuRangeFile(String path) {
        int result = INVALID_VALUE;
        InputStream stream = null;
        try {
            stream = new FileInputStream(path);
            BufferedReader buf = new BufferedReader(new InputStreamReader(stream));
            String fileContents = buf.readLine();
            buf.close();
            // matches needs the whole line to fit, so "0-7" gives 7 + 1 = 8 CPUs, while a lone "0"
            // or a list such as "0-3,5" yields INVALID_VALUE.
            if (fileContents != null && fileContents.matches("0-[\\d]+$")) {
                result = Integer.valueOf(fileContents.substring(2)) + 1;
            }
        } catch (IOException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e2) {
                }
            }
        }
        return result;
    }

    /**
     * Same range rule as parseCpuRangeFile applied to a string already in hand; null also yields
     * INVALID_VALUE.
     */
    private static int parseCpuRange(String range) {
        if (range == null || !range.matches("0-[\\d]+$")) {
            return INVALID_VALUE;
        }
        return Integer.valueOf(range.substring(2)) + 1;
    }

    /**
     * Scans from startIndex to the end of the line for the first digit run and parses only that
     * run; the 1024 bound matches the buffer size used by readIntAfterKey.
     */
    private static int parseIntAt(byte[] bytes, int startIndex) {
        for (int j = startIndex; j < 1024 && bytes[j] != '\n'; j++) {
            if (Character.isDigit(bytes[j])) {
                int cursor = j + 1;
                while (cursor < 1024 && Character.isDigit(bytes[cursor])) {
                    cursor++;
                }
                // This String constructor sets the high byte of each char to 0, so each byte
                // becomes one char.
                return Integer.parseInt(new String(bytes, 0, j, cursor - j));
            }
        }
        return INVALID_VALUE;
    }

    public static String getCpuInfo() {
        int cpuCoreNum = getCpuCoreCount();
        String infoText = readCpuInfoText();
        // Splitting on runs of newlines means an empty infoText yields one empty element, which
        // matches none of the keys below.
        String[] infoArray = infoText.split("\\n+");
        JSONObject jo = new JSONObject();
        try {
            jo.put("cpuCoreNum", cpuCoreNum);
            List<String> BogoMIPSList = new ArrayList<>();
            for (String info : infoArray) {
                // The contains checks are case-sensitive, and split(":\\s", 2) cuts at the first
                // colon followed by whitespace; a repeated label overwrites the earlier JSON
                // value.
                if (info.contains("Hardware")) {
                    String[] hard = info.split(":\\s", 2);
                    if (hard.length >= 2) {
                        jo.put(hard[0].trim(), hard[1]);
                    }
                } else if (info.contains("Processor")) {
                    String[] processor = info.split(":\\s", 2);
                    if (processor.length >= 2) {
                        jo.put(processor[0].trim(), processor[1]);
                    }
                } else if (info.contains("BogoMIPS")) {
                    String[] bogoMips = info.split(":\\s", 2);
                    if (bogoMips.length >= 2) {
                        BogoMIPSList.add(bogoMips[1]);
                    }
                }
            }
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < cpuCoreNum; i++) {
                String minFreq = readCpuMinFreq(i);
                String maxFreq = readCpuMaxFreq(i);
                JSONObject cpuInfo = new JSONObject();
                cpuInfo.put("cpuIndex", "cpu" + i);
                cpuInfo.put("minFreq", minFreq);
                cpuInfo.put("maxFreq", maxFreq);
                // Core i gets the i-th BogoMIPS value, or the first one when there are fewer
                // values than cores; e.g. with 8 cores and one BogoMIPS line, all 8 entries share
                // it. With none, the key is omitted.
                int mipsSize = BogoMIPSList.size();
                if (mipsSize > i) {
                    cpuInfo.put("BogoMIPS", BogoMIPSList.get(i));
                } else if (mipsSize > 0) {
                    cpuInfo.put("BogoMIPS", BogoMIPSList.get(0));
                }
                jsonArray.put(cpuInfo);
            }
            jo.put("cpuFreq", jsonArray);
            // Stored as an int in kHz, or INVALID_VALUE when no frequency could be read.
            jo.put("cpuMaxFreq", getCpuMaxFreq());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    // Usage since the previous call, computed from the aggregate line of /proc/stat; the first call returns 0.
    public static float getCpuUsage() {
        float sys_use_precent = 0.0f;
        RandomAccessFile procStatFile = null;
        try {
            procStatFile = new RandomAccessFile("/proc/stat", "r");
            // The first line has the form "cpu user nice system idle iowait irq softirq ..."; the
            // limit 9 leaves later fields unsplit in toks[8].
            String[] toks = procStatFile.readLine().split("[ ]+", 9);
            // Busy time is user + nice + system; the total adds idle, iowait, irq and softirq.
            long work = Long.parseLong(toks[1]) + Long.parseLong(toks[2]) + Long.parseLong(toks[3]);
            long nowTotal = work + Long.parseLong(toks[4]) + Long.parseLong(toks[5]) + Long.parseLong(toks[6]) + Long.parseLong(toks[7]);
            procStatFile.close();
            if (0 != lastTotalTime) {
                long total = nowTotal - lastTotalTime;
                // Example: previous total 1000 and work 300, now 1200 and 350, gives 100 * 50 /
                // 200 = 25. If the total did not change, the float division gives NaN or infinity:
                // infinity is clamped to 100, NaN passes both checks and is returned.
                sys_use_precent = (((float) (100 * (work - lastWorkTime))) / ((float) total)) + 0.0f;
                if (sys_use_precent > 100.0f) {
                    sys_use_precent = 100.0f;
                } else if (sys_use_precent < 0.0f) {
                    sys_use_precent = 0.0f;
                }
            }
            // The baseline is updated on every successful read, so each result covers only the
            // interval since the previous call.
            lastTotalTime = nowTotal;
            lastWorkTime = work;
            try {
                procStatFile.close();
            } catch (IOException e11) {
                e11.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (procStatFile != null) {
                try {
                    procStatFile.close();
                } catch (IOException e12) {
                    e12.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (procStatFile != null) {
                try {
                    procStatFile.close();
                } catch (IOException e13) {
                    e13.printStackTrace();
                }
            }
            throw th;
        }
        return sys_use_precent;
    }

    private static String readCpuMaxFreq(int cpuIndex) {
        InputStream inputStream = null;
        String result = "";
        try {
            // Runs cat as a child process and reads its standard output only, so a missing file
            // yields an empty string, while "N/A" is returned only when starting the process or
            // reading fails.
            String[] args = {"/system/bin/cat", String.format("/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq", new Object[]{cpuIndex})};
            ProcessBuilder cmd = new ProcessBuilder(args);
            inputStream = cmd.start().getInputStream();
            byte[] re = new byte[24];
            while (inputStream.read(re) != -1) {
                result = result + new String(re);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex2) {
            ex2.printStackTrace();
            result = "N/A";
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex4) {
                    ex4.printStackTrace();
                }
            }
        } catch (Throwable th) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex3) {
                ex3.printStackTrace();
            }
            throw th;
        }
        // trim strips the surrounding whitespace and NUL characters left from the 24-byte chunks.
        return result.trim();
    }

    private static String readCpuMinFreq(int cpuIndex) {
        InputStream inputStream = null;
        String result = "";
        try {
            // Same process-based read as readCpuMaxFreq, applied to cpuinfo_min_freq.
            String[] args = {"/system/bin/cat", String.format("/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_min_freq", new Object[]{cpuIndex})};
            ProcessBuilder cmd = new ProcessBuilder(args);
            inputStream = cmd.start().getInputStream();
            byte[] re = new byte[24];
            while (inputStream.read(re) != -1) {
                result = result + new String(re);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex2) {
            ex2.printStackTrace();
            result = "N/A";
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex4) {
                    ex4.printStackTrace();
                }
            }
        } catch (Throwable th) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex3) {
                ex3.printStackTrace();
            }
            throw th;
        }
        return result.trim();
    }

    private static String readCpuCurFreq(int cpuIndex) {
        String result = "N/A";
        BufferedReader inputStream = null;
        try {
            try {
                // Reads the file directly instead of through a child process; a missing file or
                // I/O error leaves the result as "N/A".
                inputStream = new BufferedReader(new FileReader(String.format("/sys/devices/system/cpu/cpu%d/cpufreq/scaling_cur_freq", new Object[]{cpuIndex})));
                // An empty file makes readLine return null, and the NullPointerException passes
                // through the outer catch to the caller after the reader is closed.
                result = inputStream.readLine().trim();
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            } catch (FileNotFoundException ex2) {
                ex2.printStackTrace();
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex3) {
                    ex3.printStackTrace();
                }
            } catch (IOException ex4) {
                ex4.printStackTrace();
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ex5) {
                    ex5.printStackTrace();
                }
            }
            return result;
        } catch (Throwable th) {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ex6) {
                ex6.printStackTrace();
            }
            throw th;
        }
    }
}
