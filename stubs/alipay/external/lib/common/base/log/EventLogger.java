// Stand-in for an Alipay SDK internal (external.lib.common.base.log.EventLogger; not served): logs an
// error event of an action.
package external.lib.common.base.log;

import android.util.Log;

import external.lib.common.base.action.ActionContext;

public final class EventLogger {
    public static void logException(ActionContext context, String category, String event, Throwable e) {
        Log.w("AlipaySdk", (context == null ? "" : context.name) + " " + category + " " + event, e);
    }
}
