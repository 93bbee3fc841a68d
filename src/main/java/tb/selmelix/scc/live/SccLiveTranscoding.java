/*
 * Groups transcoding users, a background image, a watermark and a mix mode, all left unset by
 * default.
 */
package tb.selmelix.scc.live;

import java.util.ArrayList;

public final class SccLiveTranscoding {
    public ArrayList<SccTranscodingUser> users;
    public SccImage backgroundImage;
    public SccImage watermark;
    /**服务器合流模式 */
    public int mode;
}
