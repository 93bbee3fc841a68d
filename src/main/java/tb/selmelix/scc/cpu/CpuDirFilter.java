/*
 * As a FileFilter over directory entries, it accepts names such as cpu0 or cpu12 and rejects
 * cpufreq or cpuidle. A bare cpu is turned away by the length test, since the digit loop would
 * pass an empty suffix.
 */
package tb.selmelix.scc.cpu;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core folders of /sys/devices/system/cpu: "cpu" followed by digits.
 */
final class CpuDirFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        String name = pathname.getName();
        if (!name.startsWith("cpu") || name.length() == 3) {
            return false;
        }
        for (int i = 3; i < name.length(); i++) {
            if (!Character.isDigit(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
