/*
 * Loads the system build.prop into Properties once and answers whether a key is present.
 * getInstance keeps the first successful load. A load that throws IOException leaves the instance
 * null, so the next call tries again.
 */
package rom.detect;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {
    private static BuildProp instance;
    private Properties properties = new Properties();

    private BuildProp() throws IOException {
        properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public static BuildProp getInstance() throws IOException {
        if (instance == null) {
            instance = new BuildProp();
        }
        return instance;
    }

    public boolean hasProperty(String name) {
        return properties.containsKey(name);
    }
}
