// Stand-in for Tencent Mars (com.tencent.mars:mars-core, not served): the app-side callback holder
// that the messaging core asks about the app. Written from its callers in com.talriro.jupiter.
package com.tencent.mars.app;

public class AppLogic {
    private static ICallBack callBack;

    public interface ICallBack {
        /** Folder where the core keeps its files. */
        String getAppFilePath();
    }

    public static void setCallBack(ICallBack cb) {
        callBack = cb;
    }

    public static ICallBack getCallBack() {
        return callBack;
    }
}
