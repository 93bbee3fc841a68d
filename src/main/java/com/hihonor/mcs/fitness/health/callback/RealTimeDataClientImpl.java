/*
 * Registers and unregisters real-time data listeners, identified by an integer type, with the
 * health service. Registration is queued on the shared executor and reported through a TaskImpl
 * that the service callback completes or fails. Unregistration runs one Callable through
 * Tasks.callInBackground. That Callable rejects a null account, connects to the service, sets the
 * account info, and then removes the listener for that type on the remote service.
 */
package com.hihonor.mcs.fitness.health.callback;

import android.content.Context;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.internal.HealthServiceManager;
import com.hihonor.mcs.fitness.health.internal.task.ExecutorProvider;
import com.hihonor.mcs.fitness.health.internal.task.TaskImpl;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataClient;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;
import com.hihonor.mcs.fitness.health.task.Task;
import com.hihonor.mcs.fitness.health.task.Tasks;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 实时数据客户端实现类
 */
public class RealTimeDataClientImpl implements RealTimeDataClient {
    public static volatile RealTimeDataClientImpl instance;

    /**
     * Context given to connectService and to registration calls; null when constructed with a null
     * context.
     */
    public Context appContext;

    /**
     * RealTimeDataClient构造函数
     *
     * @param ctx Context
     */
    public RealTimeDataClientImpl(Context ctx) {
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }
    }

    /**
     * Worker-side register; passes the type and the caller's listener to the manager, along with a
     * callback that completes the task.
     */
    private void runRegisterListener(final Task<Void> task, final HonorSignInAccount account, final int type, final RealTimeDataListener dataListener) {
        ListCallback<HealthData> listCallback = new ListCallback<HealthData>() {
            @Override
            public void onSuccess(int callbackId, List<HealthData> list) {
                // Success carries no data: the list is ignored and the task gets null.
                task.setResult(null, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                task.setException(new HealthKitException(errorCode, errorMsg));
            }
        };
        try {
            // reading a static field makes sure HealthServiceManager is initialized
            Object initLock = HealthServiceManager.LOCK;
            HealthServiceManager.Holder.INSTANCE.registerRealTimeDataListener(this.appContext, account, type, dataListener, listCallback);
        } catch (Exception e) {
            task.setException(e);
        }
    }

    @Override
    public Task<Void> registerRealTimeDataListener(HonorSignInAccount account, int type, RealTimeDataListener dataListener) {
        final TaskImpl<Void> taskRef = new TaskImpl();
        // Scheduling failures, including a failed ThreadPoolExecutor cast, are set on the returned
        // task.
        try {
            ((ThreadPoolExecutor) ExecutorProvider.getExecutor()).execute(() -> {
                runRegisterListener(taskRef, account, type, dataListener);
            });
        } catch (Exception e) {
            taskRef.setException(e);
        }

        return taskRef;
    }

    @Override
    public Task<Void> unregisterRealTimeDataListener(final HonorSignInAccount signInAccount, final int type) {

        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // reading a static field makes sure HealthServiceManager is initialized
                Object initLock = HealthServiceManager.LOCK;
                HealthServiceManager manager = HealthServiceManager.Holder.INSTANCE;
                // Checked before connectService, so a null account fails with 100005 without a
                // connection attempt.
                if (signInAccount == null) {
                    throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
                }
                // If connectService fails or yields no remote service, the call fails with 100013
                // and nothing is unregistered.
                if (!manager.connectService(appContext) || manager.getRemoteService() == null) {
                    throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
                }
                manager.setAccountInfo(signInAccount.getAppId(), signInAccount.getUserId(), signInAccount.getAccessToken());
                // Only the type is sent, so the remote side is asked to drop the listener by type,
                // not by listener object.
                manager.getRemoteService().unregisterRealTimeDataListener(type);
                return null;
            }
        });
    }
}
