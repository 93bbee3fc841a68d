// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served): the SDK's link to
// the phone's health service. There is no health service here, so this manager is the service itself:
// it keeps inserted items in memory, answers queries from them by type and time, and keeps goal and
// real-time subscriptions until they are dropped.
package com.hihonor.mcs.fitness.health.internal;

import android.content.Context;

import com.hihonor.mcs.fitness.health.a.e.d_2;
import com.hihonor.mcs.fitness.health.a.e.d_2$c;
import com.hihonor.mcs.fitness.health.a.e.f_2;
import com.hihonor.mcs.fitness.health.callback.InsertBatch;
import com.hihonor.mcs.fitness.health.callback.ListCallback;
import com.hihonor.mcs.fitness.health.callback.QueryCallback;
import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.datastore.QueryResponse;
import com.hihonor.mcs.fitness.health.goals.GoalListener;
import com.hihonor.mcs.fitness.health.goals.GoalRequest;
import com.hihonor.mcs.fitness.health.internal.data.GoalState;
import com.hihonor.mcs.fitness.health.realtimedata.RealTimeDataListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class HealthServiceManager extends d_2 {
    public static final Object LOCK = new Object();

    public static final class Holder {
        public static final HealthServiceManager INSTANCE = new HealthServiceManager();
    }

    private final List<HealthData> store = new ArrayList<>();
    private String userId;

    public boolean connectService(Context context) {
        return true;
    }

    public HealthServiceManager getRemoteService() {
        return this;
    }

    public void setAccountInfo(String appId, String userId, String accessToken) {
        this.userId = userId;
    }

    public void insertData(Context context, HonorSignInAccount account, InsertBatch<HealthData> batch, ListCallback<HealthData> callback) {
        synchronized (store) {
            for (HealthData item : batch.items) {
                item.setId(UUID.randomUUID().toString());
                store.add(item);
            }
        }
        callback.onSuccess(0, batch.items);
    }

    @SuppressWarnings("unchecked")
    public <T extends HealthData> void queryData(Context context, HonorSignInAccount account, QueryRequest request, QueryCallback<T> callback) {
        List<T> found = new ArrayList<>();
        synchronized (store) {
            for (HealthData item : store) {
                if (item.getDataType() == request.getDataType()
                        && item.getEndTime() >= request.getStartTime() && item.getStartTime() <= request.getEndTime()) {
                    found.add((T) item);
                }
            }
        }
        Comparator<T> byStart = (x, y) -> Long.compare(x.getStartTime(), y.getStartTime());
        Collections.sort(found, request.getOrderBy() == QueryRequest.ORDER_ASCENDING ? byStart : byStart.reversed());
        int pageSize = Math.max(1, request.getPageSize());
        int total = Math.max(1, (found.size() + pageSize - 1) / pageSize);
        for (int index = 0; index < total; index++) {
            List<T> page = found.subList(Math.min(found.size(), index * pageSize), Math.min(found.size(), (index + 1) * pageSize));
            callback.onSuccess(0, new QueryResponse<>(new ArrayList<>(page), index, total));
        }
    }

    public void subscribeGoal(Context context, HonorSignInAccount account, GoalRequest request, GoalListener listener, ListCallback<HealthData> callback) {
        GoalState state = b.get(listener);
        if (state == null) {
            state = new GoalState();
            state.requests = Collections.newSetFromMap(new ConcurrentHashMap<>());
            state.progressByRequest = new ConcurrentHashMap<>();
            state.callback = new f_2(listener, this);
            b.put(listener, state);
        }
        state.requests.add(request);
        callback.onSuccess(0, null);
    }

    public void unregisterGoalListener(GoalListener listener) {
        b.remove(listener);
    }

    public void registerRealTimeDataListener(Context context, HonorSignInAccount account, int type, RealTimeDataListener listener, ListCallback<HealthData> callback) {
        c_3.put(type, new d_2$c(this, callback, type, listener));
        callback.onSuccess(0, null);
    }

    public void unregisterRealTimeDataListener(int type) {
        c_3.remove(type);
    }
}
