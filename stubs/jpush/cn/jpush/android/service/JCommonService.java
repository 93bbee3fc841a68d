// Stand-in for JCore's JCommonService (JPush is not served): the service that the app subclasses and
// declares so the push core can run in its process. Here it only has to exist and start.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
