/*
 * String keys for recording layout entries, matched by their exact text. Most of them parallel
 * SccTranscodingUser fields: content, position, size, uid, sourceId and renderMode. Z-order,
 * however, is keyed by the single letter "z".
 */
package tb.selmelix.scc.macros;

public class SccRecordLayoutKey {
    public static final String kSccRecordLayoutKeyContent = "content";
    public static final String kSccRecordLayoutKeyPosX = "x";
    public static final String kSccRecordLayoutKeyPosY = "y";
    public static final String kSccRecordLayoutKeyWidth = "width";
    public static final String kSccRecordLayoutKeyHeight = "height";
    public static final String kSccRecordLayoutKeyZOrder = "z";
    public static final String kSccRecordLayoutKeyUid = "uid";
    public static final String kSccRecordLayoutKeySourceId = "sourceId";
    public static final String kSccRecordLayoutKeyLayout = "layout";
    public static final String kSccRecordLayoutKeyRenderMode = "renderMode";
}
