/*
 * Int option keys covering server and log URIs, hardware and preview settings, proxy, audio
 * routing monitoring and request URL domain rewriting. The numbering has gaps, since no key exists
 * for 8 or 11, so the values cannot serve as contiguous indexes.
 */
package tb.selmelix.scc.macros;

public class SelmeLixOptionType {
    public static final int kOptionServerURI = 0;
    public static final int kOptionVideoHwOptions = 1;
    public static final int kOptionVideoPreviewMirror = 2;
    public static final int kOptionLogServerURI = 3;
    public static final int kOptionServerTranscoding = 4;
    public static final int kOptionOnlyTwoParticipants = 5;
    public static final int kOptionEvaluateDevicePerformance = 6;
    public static final int kOptionClientTag = 7;
    public static final int kOptionProxyInfo = 9;
    public static final int kOptionMonitorAudioRouting = 10;
    public static final int kOptionPublishResolutionRefineInfo = 12;
    public static final int kOptionRegexReplaceRequestUrlDomainIn = 13;
    public static final int kOptionRegexReplaceRequestUrlDomainOut = 14;
}
