// Stand-in for JPush's NotificationMessage (JPush is not served): one notification as the push service
// hands it to the app's JPushMessageService; only the fields that the app reads.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public int notificationId;
    public int notificationType;
    public String notificationTitle;
    public String notificationContent;
    /** JSON object text of the notification's extras. */
    public String notificationExtras;
    public String notificationSmallIcon;

    @Override
    public String toString() {
        return "NotificationMessage{msgId=" + msgId + ", notificationId=" + notificationId + ", title="
                + notificationTitle + ", content=" + notificationContent + ", extras=" + notificationExtras + "}";
    }
}
