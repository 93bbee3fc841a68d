// Stand-in for JCore's JCollectionAuth (JPush, not served): keeps the consent flag that the app sets.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static boolean auth;

    /**
     * Only stored here; JPush gates its data collection on this flag.
     */
    public static void setAuth(Context context, boolean enable) {
        auth = enable;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
