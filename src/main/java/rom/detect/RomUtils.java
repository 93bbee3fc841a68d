package rom.detect;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 手机系统判断
 */


public class RomUtils {

    private static String romName = "";


    /**
     * 这里做了些有无的缓存
     */
    public static boolean isRom(String str) {


        long startTime = System.currentTimeMillis();
        Log.e("TAG", "start check:");
        // The cache only holds a found name. When neither ROM matches, romName stays empty and the
        // next call probes again.
        if (!TextUtils.isEmpty(romName)) {
            return romName.equals(str);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                BuildProp buildProp = BuildProp.getInstance();
                if (buildProp.hasProperty("ro.build.version.emui") || buildProp.hasProperty("ro.build.hw_emui_api_level")) {
                    romName = "EMUI";
                }
                // Both checks run, so a build.prop with both key sets ends as MIUI.
                if (buildProp.hasProperty("ro.miui.ui.version.code") || buildProp.hasProperty("ro.miui.ui.version.name")) {
                    romName = "MIUI";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // MIUI is tested first here, and a null or empty getprop result means the property is
            // absent.
            if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
                romName = "MIUI";
            } else if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
                romName = "EMUI";
            }
        }

        Log.e("TAG", "end check: time " + (System.currentTimeMillis() - startTime));
        return romName.equals(str);
    }


    public static String getProp(String property) {
        BufferedReader input = null;

        try {
            Process p = Runtime.getRuntime().exec("getprop " + property);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);

            // Returns only the first output line, which is null when getprop prints nothing;
            // returns null on IOException.
            String line = input.readLine();
            input.close();
            return line;
        } catch (IOException ex) {
            Log.e("Rom", "Unable to read prop " + property, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isEmui() {
        return RomUtils.isRom("EMUI");
    }
}
