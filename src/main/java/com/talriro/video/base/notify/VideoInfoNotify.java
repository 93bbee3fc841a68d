package com.talriro.video.base.notify;

import com.talriro.video.base.entity.WYAVUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Room information (7301, and the answer to a call request): room type, members, the server
 * config and the engine's enter/init info.
 */
public class VideoInfoNotify extends VideoNotify {
    /** "p2p" or "multi" */
    public String roomType;
    public List<WYAVUserInfo> memberInfos;
    /** JSON text of the cloud config */
    public String serverConfig;
    /** room key for the engine */
    public String enterInfo;
    public String initInfo;

    @Override
    protected void parseFields(JSONObject json) throws JSONException {
        // A missing room type counts as "p2p".
        roomType = json.optString("roomType", "p2p");
        // The config may arrive as an object or as text. Either way it is kept as JSON text, and
        // "{}" is used when it is absent.
        JSONObject config = json.optJSONObject("serverConfig");
        serverConfig = config != null ? config.toString() : json.optString("serverConfig", "{}");
        enterInfo = json.optString("enterInfo");
        initInfo = json.optString("initInfo");
        JSONArray members = json.optJSONArray("members");
        // memberInfos stays null without a "members" array and is empty for an empty array.
        if (members != null) {
            memberInfos = new ArrayList<>();
            for (int i = 0; i < members.length(); i++) {
                // A member that is not an object throws. Fields already read keep their values.
                memberInfos.add(new WYAVUserInfo().parseFromJSON(members.getJSONObject(i)));
            }
        }
    }

    @Override
    public String toString() {
        // serverConfig and initInfo are left out of the text.
        return super.toString() + "{roomType=" + roomType + ", members=" + memberInfos + ", enterInfo=" + enterInfo + "}";
    }
}
