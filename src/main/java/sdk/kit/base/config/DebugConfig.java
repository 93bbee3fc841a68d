package sdk.kit.base.config;

/**
 * Debug switches of the SDK kit; MainApplication turns test mode off.
 */
public class DebugConfig {
    /**
     * A static flag shared by the whole process. It stays false unless code changes it at run
     * time.
     */
    public static boolean testMode = false;
}
