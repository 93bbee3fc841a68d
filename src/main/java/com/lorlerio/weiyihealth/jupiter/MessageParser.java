/*
 * Wraps one received JSON message and exposes its fields through getters that read lazily and
 * cache. The constructor sets the cached fields to "not yet read" values ("" for strings, -1 for
 * ints, 0 for the timestamp), stores the message, and parses its "data" string into a second JSON
 * object. Each getter reads either the top-level message or that nested object on its first call
 * and keeps the result. If "data" is missing or not valid JSON, the nested object is empty, so the
 * alert and content getters return "". isAlert and isGlobalAlert re-read the message on every
 * call.
 */
package com.lorlerio.weiyihealth.jupiter;

import com.talriro.android.utils.WYDateUtils;
import com.talriro.android.utils.WYLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

class MessageParser implements MessageFields {
    protected String uniqId;
    protected int version;
    protected String title;
    protected String group;
    protected String groupName;
    protected String groupIconUrl;
    protected String module;
    protected int businessType;
    protected String content;
    protected String img;
    protected String msg;
    protected String detailUrl;
    protected long date;
    protected String dateText;
    protected String data;
    protected boolean alertEnabled;
    protected boolean globalAlert;
    protected String haloveMsg;
    protected String alertIcon;
    protected String alertTitle;
    protected String alertContent;
    protected String alertAction;
    protected String alertDetailUrl;

    protected JSONObject json;
    private JSONObject parsedData;

    /**
     * The message must be non-null, since it is logged through toString before anything else.
     */
    MessageParser(JSONObject message) {
        uniqId = "";
        version = -1;
        title = "";
        group = "";
        groupName = "";
        groupIconUrl = "";
        module = "";
        businessType = -1;
        content = "";
        img = "";
        msg = "";
        detailUrl = "";
        date = 0;
        dateText = "";
        data = "";
        alertEnabled = true;
        globalAlert = false;
        haloveMsg = "";

        alertIcon = "";
        alertTitle = "";
        alertContent = "";
        alertAction = "";
        alertDetailUrl = "";

        json = message;
        WYLogUtils.d("MessageParserImpl", "recv -> " + message.toString());
        try {
            // getBusiness reads json, so the assignment above must come first; a missing "data"
            // key yields "", which org.json rejects, so that case also lands in the catch with an
            // empty object.
            parsedData = new JSONObject(getBusiness());
        } catch (JSONException e) {
            WYLogUtils.WYLogException("MessageParserImpl", e.getMessage(), e);
            parsedData = new JSONObject();
        }
    }

    /**
     * The "not yet read" test for string fields; a value that really is "" in the message is
     * therefore looked up again on every call, with the same result.
     */
    boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * -1 is the "not yet read" marker for int fields, so a message that actually holds -1 is
     * re-read on each call.
     */
    boolean isUnset(int number) {
        return number == -1;
    }

    @Override
    public String getImg() {
        if (isEmpty(img)) {
            img = json.optString("img","");
        }
        return img;
    }

    @Override
    public String getModule() {
        if (isEmpty(module)) {
            module = json.optString("module", "");
        }
        return module;
    }

    @Override
    public int getVersion() {
        if (isUnset(version)) {
            // A missing "version" gives 0, which is then cached because it differs from the -1
            // marker.
            version = json.optInt("version", 0);
        }
        return version;
    }

    @Override
    public String getUniqId() {
        if (isEmpty(uniqId)) {
            uniqId = json.optString("uniqId","");
        }
        return uniqId;
    }

    @Override
    public String getBusiness() {
        if (isEmpty(data)) {
            data = json.optString("data", "");
        }
        return data;
    }

    @Override
    public String getMsg() {
        if (isEmpty(msg)) {
            msg = json.optString("msg", "");
        }
        return msg;
    }

    @Override
    public String getAlertAction() {
        if (isEmpty(alertAction)) {
            alertAction = parsedData.optString("alertAction", "");
        }
        return alertAction;
    }

    @Override
    public String getGroupIconUrl() {
        if (isEmpty(groupIconUrl)) {
            groupIconUrl = json.optString("groupIconUrl","");
        }
        return groupIconUrl;
    }

    @Override
    public String getAlertTitle() {
        if (isEmpty(alertTitle)) {
            alertTitle = parsedData.optString("alertTitle", "");
        }
        return alertTitle;
    }

    @Override
    public boolean isAlert() {
        // Not cached: a missing "isAlert" counts as 1, so alerts default to on, and any value
        // other than 1 (e.g. 0 or 2) turns them off.
        alertEnabled = json.optInt("isAlert", 1) == 1;
        return alertEnabled;
    }

    @Override
    public String getTitle() {
        if (isEmpty(title)) {
            title = json.optString("title","");
        }
        return title;
    }

    @Override
    public String getAlertDetailUrl() {
        if (isEmpty(alertDetailUrl)) {
            alertDetailUrl = parsedData.optString("alertDetailUrl", "");
        }
        return alertDetailUrl;
    }

    @Override
    public String getAlertIcon() {
        if (isEmpty(alertIcon)) {
            alertIcon = parsedData.optString("alertIcon", "");
        }
        return alertIcon;
    }

    /**
     * Same result as isAlert, read fresh each time.
     */
    @Override
    public boolean isNotification() {
        return isAlert();
    }

    @Override
    public String getGroup() {
        if (isEmpty(group)) {
            group = json.optString("group", "");
        }
        return group;
    }

    @Override
    public int getBusinessType() {
        if (isUnset(businessType)) {
            businessType = json.optInt("businessType", 0);
        }
        return businessType;
    }

    @Override
    public String getHaloveMsg() {
        if (isEmpty(haloveMsg)) {
            haloveMsg = json.optString("haloveMsg", "");
        }
        return haloveMsg;
    }

    /**
     * Reads the "detailUrl" key despite the getter's name.
     */
    @Override
    public String getDealUrl() {
        if (isEmpty(detailUrl)) {
            detailUrl = json.optString("detailUrl", "");
        }
        return detailUrl;
    }

    @Override
    public String getContent() {
        if (isEmpty(content)) {
            content = parsedData.optString("content", "");
        }
        return content;
    }

    /**
     * Reads the "groupName" key.
     */
    @Override
    public String getGroupTitle() {
        if (isEmpty(groupName)) {
            groupName = json.optString("groupName", "");
        }
        return groupName;
    }

    @Override
    public boolean isGlobalAlert() {
        // Not cached; unlike isAlert, a missing key counts as 0, so global alerts default to off.
        globalAlert = json.optInt("isGlobalAlert", 0) == 1;
        return globalAlert;
    }

    @Override
    public String getDate() {
        if (isEmpty(dateText)) {
            // "date" is read as text and parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException to the caller. A missing key formats the current time instead.
            dateText = WYDateUtils.getStringByLong(
                    (Long.valueOf(json.optString("date", String.valueOf(System.currentTimeMillis())))),
                    "yyyy-MM-dd HH:mm:ss");
        }
        return dateText;
    }

    @Override
    public long getTimestamp() {
        // Cached apart from getDate: when "date" is absent, each of the two getters uses the clock
        // at its own first call, so the two can disagree slightly.
        if (date == 0) {
            date = json.optLong("date", System.currentTimeMillis());
        }
        return date;
    }

    @Override
    public String getAlertContent() {
        if (isEmpty(alertContent)) {
            alertContent = parsedData.optString("alertContent", "");
        }
        return alertContent;
    }
}
