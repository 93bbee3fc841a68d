// Stand-in for the JPush client (cn.jpush.android:jpush), which is not served: it keeps the state that
// the app sets (debug mode, started, alias, badge). Only the members that the app calls. Setting the alias
// reports the result to the app's JPushMessageService, and pushes to that alias reach this device
// (cn.jpush.android.service.PushChannel).
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.service.PushChannel;

public class JPushInterface {
    private static boolean debugMode;
    private static Context appContext;
    private static String alias;
    private static int badgeNumber;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only keeps the context; JPush's init also starts its push service.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static boolean isInited() {
        return appContext != null;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        PushChannel.deliver(context, PushChannel.EVENT_ALIAS, new JPushMessage(newAlias, sequence, 0));
    }

    public static Context getContext() {
        return appContext;
    }

    public static String getAlias() {
        return alias;
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }
}
