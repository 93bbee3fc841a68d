// Stand-in for Tencent Mars (com.tencent.mars:mars-core, not served): keeps the context and the
// handler that the messaging core uses for platform calls. Written from its callers.
package com.tencent.mars.comm;

import android.content.Context;
import android.os.Handler;

public class PlatformComm {
    public static Context context;
    public static Handler handler;

    public static void init(Context ncontext, Handler nhandler) {
        context = ncontext;
        handler = nhandler;
    }
}
