// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): the entry to its controllers.
package com.huawei.hms.hihealth;

import android.content.Context;

public final class HuaweiHiHealth {
    public static SettingController getSettingController(Context context) {
        return new SettingController();
    }

    public static DataController getDataController(Context context) {
        return new DataController();
    }

    public static ConsentsController getConsentsController(Context context) {
        return new ConsentsController();
    }
}
