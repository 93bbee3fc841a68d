/*
 * Uploads trace entries that the database still marks as not uploaded. startActionFoo sends an
 * explicit intent to this IntentService. Its onHandleIntent runs on the service's worker thread,
 * asks TraceGreenDaoUtils for the pending entries, and passes a non-empty result to
 * TraceHttpClient.uploadTraceList.
 */
package com.talriro.video.trace.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.talriro.video.base.trace.db.TraceEntity;
import com.talriro.video.trace.greendao.TraceGreenDaoUtils;
import com.talriro.video.trace.greendao.inter.TraceQueryImp;
import com.talriro.video.trace.net.TraceHttpClient;

import java.util.List;

public class TraceService extends IntentService {

    private static final String TAG = "TraceService";

    private static final String ACTION_FOO = "com.talriro.video.trace.action.FOO";

    public TraceService() {
        super("TraceService");
    }

    public static void startActionFoo(Context context) {
        // The intent names this class directly and carries ACTION_FOO, the only action
        // onHandleIntent acts on; other actions and a null intent are ignored.
        Intent intent = new Intent(context, TraceService.class);
        intent.setAction(ACTION_FOO);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_FOO.equals(action)) {
                try {
                    TraceGreenDaoUtils.getGreenDaoUtils().queryByNotUpload(new TraceQueryImp() {
                        @Override
                        public void result(List<TraceEntity> list) {
                            // A null or empty result skips the upload. Errors from the query or
                            // the upload are only printed, so the service ends normally.
                            if (list != null && !list.isEmpty()) {
                                try {
                                    TraceHttpClient.getInstance().uploadTraceList(list);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
