/*
 * Hands out one lazily created client for each of three areas: data storage, goals and real-time
 * data. Each getter uses double-checked locking on its implementation class and keeps the client
 * in that class's static instance field. Later calls return the same object whatever Context they
 * pass.
 */
package com.hihonor.mcs.fitness.health;

import android.content.Context;

import com.hihonor.mcs.fitness.health.callback.DataStoreClientImpl;
import com.hihonor.mcs.fitness.health.callback.GoalsClientImpl;
import com.hihonor.mcs.fitness.health.callback.RealTimeDataClientImpl;
import com.hihonor.mcs.fitness.health.datastore.DataStoreClient;
import com.hihonor.mcs.fitness.health.goals.GoalsClient;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataClient;

/**
 * 入口类
 */
public class HealthKit {
    private static final String TAG = "HealthKit";

    /**
     * 获取hdk DataStoreClient
     *
     * @param context 上下文
     * @return DataStoreClient
     */
    public static DataStoreClient getDataStoreClient(Context context) {
        // The unlocked check skips locking once the client exists; the second check inside the
        // lock stops two threads that both saw null from each building a client.
        if (DataStoreClientImpl.instance == null) {
            synchronized (DataStoreClientImpl.class) {
                if (DataStoreClientImpl.instance == null) {
                    // Only the Context from the first successful call is kept; contexts passed on
                    // later calls are ignored.
                    DataStoreClientImpl.instance = new DataStoreClientImpl(context);
                }
            }
        }
        return DataStoreClientImpl.instance;
    }

    /**
     * 获取hdk goalsClient
     *
     * @param context 上下文
     * @return GoalsClient
     */
    public static GoalsClient getGoalsClient(Context context) {
        if (GoalsClientImpl.instance == null) {
            // Locks on GoalsClientImpl rather than a shared lock, so each client type is created
            // under its own monitor.
            synchronized (GoalsClientImpl.class) {
                if (GoalsClientImpl.instance == null) {
                    GoalsClientImpl.instance = new GoalsClientImpl(context);
                }
            }
        }
        return GoalsClientImpl.instance;
    }

    /**
     * 获取hdk RealTimeDataClient
     *
     * @param context 上下文
     * @return RealTimeDataClient
     */
    public static RealTimeDataClient getRealTimeDataClient(Context context) {
        if (RealTimeDataClientImpl.instance == null) {
            synchronized (RealTimeDataClientImpl.class) {
                if (RealTimeDataClientImpl.instance == null) {
                    // Same pattern as the other getters: at most one RealTimeDataClientImpl is
                    // built and stored for all callers.
                    RealTimeDataClientImpl.instance = new RealTimeDataClientImpl(context);
                }
            }
        }
        return RealTimeDataClientImpl.instance;
    }

}
