/*
 * Plain settings holder. appKey, clientTag and logServerURI default to null; the flags default to
 * false except enableAudioOpenSLES; androidStreamType defaults to 0.
 */
package selmelix.scc;

public class SelmeLixConfig {
    public String appKey;
    public String clientTag;
    public String logServerURI;
    public boolean onlyTwoParticipants = false;
    public boolean serverTranscoding = false;
    public boolean localVideoMirrorPreview = false;
    public boolean debug = false;
    public int androidStreamType = 0;
    public boolean enableAudioOpenSLES = true;
}
