/*
 * Subscribes and unsubscribes goal listeners with the health service. Subscribing follows the
 * executor-and-callback pattern: a TaskImpl is returned at once and completed when the service's
 * callback fires, with failures set as exceptions. Unsubscribing instead runs one Callable through
 * Tasks.callInBackground. That Callable checks the account, connects to the service, sets the
 * account info, and then removes the listener on the remote service directly.
 */
package com.hihonor.mcs.fitness.health.callback;

import android.content.Context;

import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.goals.GoalListener;
import com.hihonor.mcs.fitness.health.goals.GoalRequest;
import com.hihonor.mcs.fitness.health.goals.GoalsClient;
import com.hihonor.mcs.fitness.health.internal.HealthServiceManager;
import com.hihonor.mcs.fitness.health.internal.task.ExecutorProvider;
import com.hihonor.mcs.fitness.health.internal.task.TaskImpl;
import com.hihonor.mcs.fitness.health.task.Task;
import com.hihonor.mcs.fitness.health.task.Tasks;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 数据sdk与服务的连接类，负责sdk与服务端的通信交互
 */
public class GoalsClientImpl implements GoalsClient {
    public static volatile GoalsClientImpl instance;

    /**
     * Application context used for every service connection; null if the constructor received
     * null.
     */
    public Context appContext;

    /**
     * GoalsClientImpl构造函数
     *
     * @param ctx Context
     */
    public GoalsClientImpl(Context ctx) {
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }
    }

    /**
     * Worker-side subscribe; the manager receives both the caller's listener and a callback that
     * completes the task.
     */
    private void runSubscribeGoal(final Task<Void> task, final HonorSignInAccount account, final GoalRequest subOption, final GoalListener listener) {
        ListCallback<HealthData> listCallback = new ListCallback<HealthData>() {
            @Override
            public void onSuccess(int callbackId, List<HealthData> list) {
                // The returned list is ignored; success only completes the task with a null value.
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
            HealthServiceManager.Holder.INSTANCE.subscribeGoal(this.appContext, account, subOption, listener, listCallback);
        } catch (Exception e) {
            task.setException(e);
        }
    }

    @Override
    public Task<Void> subscribeGoal(HonorSignInAccount account, GoalRequest subOption, GoalListener listener) {
        final TaskImpl<Void> taskRef = new TaskImpl();
        // A failure to get, cast or run on the executor is set on the task rather than thrown.
        try {
            ((ThreadPoolExecutor) ExecutorProvider.getExecutor()).execute(() -> {
                runSubscribeGoal(taskRef, account, subOption, listener);
            });
        } catch (Exception e) {
            taskRef.setException(e);
        }

        return taskRef;
    }

    @Override
    public Task<Void> unsubscribeGoal(final HonorSignInAccount signInAccount, final GoalListener goalListener) {

        return Tasks.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // reading a static field makes sure HealthServiceManager is initialized
                Object initLock = HealthServiceManager.LOCK;
                HealthServiceManager manager = HealthServiceManager.Holder.INSTANCE;
                // A null account fails with 100005 before connectService is called.
                if (signInAccount == null) {
                    throw new HealthKitException(100005, "DATA_IS_NULL_OR_EMPTY");
                }
                // Fails with 100013 when connecting returns false or no remote service is
                // available afterwards; getRemoteService is only consulted once connectService has
                // succeeded.
                if (!manager.connectService(appContext) || manager.getRemoteService() == null) {
                    throw new HealthKitException(100013, "REMOTE_SERVICE_FAILED");
                }
                // The account's app id, user id and access token are handed to the manager before
                // the remote unregister call.
                manager.setAccountInfo(signInAccount.getAppId(), signInAccount.getUserId(), signInAccount.getAccessToken());
                manager.getRemoteService().unregisterGoalListener(goalListener);
                return null;
            }
        });
    }
}
