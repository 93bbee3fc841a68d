/*
 * Inserts and queries health samples by handing each request to a shared executor and returning a
 * TaskImpl at once, which a service callback later completes. On the worker thread, a run method
 * checks that every item, or the query's data type, matches the expected sample kind (1 for
 * SampleData, 2 for SampleRecord). It then forwards the request to the HealthServiceManager
 * singleton along with an anonymous callback. Any exception thrown while scheduling, validating or
 * dispatching ends up on the task, and so does every service onFail, wrapped in a
 * HealthKitException that carries its code and message.
 */
package com.hihonor.mcs.fitness.health.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.mcs.fitness.health.constants.DataType;
import com.hihonor.mcs.fitness.health.data.HealthData;
import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.datastore.DataStoreClient;
import com.hihonor.mcs.fitness.health.datastore.InsertResponse;
import com.hihonor.mcs.fitness.health.datastore.QueryRequest;
import com.hihonor.mcs.fitness.health.datastore.QueryResponse;
import com.hihonor.mcs.fitness.health.exception.HealthKitException;
import com.hihonor.mcs.fitness.health.internal.HealthServiceManager;
import com.hihonor.mcs.fitness.health.internal.task.ExecutorProvider;
import com.hihonor.mcs.fitness.health.internal.task.TaskImpl;
import com.hihonor.mcs.fitness.health.internal.util.ValidationUtils;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 数据sdk与服务的连接类，负责sdk与服务端的通信交互
 */
public class DataStoreClientImpl implements DataStoreClient {
    public static volatile DataStoreClientImpl instance;

    /**
     * Application context passed to every service call; stays null when the constructor got a null
     * context.
     */
    public Context appContext;

    /**
     * DataStoreClientImpl构造函数
     *
     * @param ctx Context
     */
    public DataStoreClientImpl(Context ctx) {
        // Taking the application context rather than ctx itself keeps this long-lived client from
        // holding on to an activity.
        if (ctx != null) {
            this.appContext = ctx.getApplicationContext();
        }
    }

    /**
     * Worker-side insert: validates the list and its sample kinds, sends it as an InsertBatch, and
     * on success answers with the ids of the items the service returned.
     */
    private void runSampleDataInsert(final Task<InsertResponse> task, final List<? extends HealthData> dataList, final int type, final HonorSignInAccount account) {
        ListCallback<HealthData> listCallback = new ListCallback<HealthData>() {
            @Override
            public void onSuccess(int callbackId, List<HealthData> list) {
                if (list == null) {
                    return;
                }

                List<String> idsList = new ArrayList<String>();
                InsertResponse insertResponse = new InsertResponse();
                // One id is collected per returned item, in the order the service returned them.
                for (HealthData healthData : list) {
                    idsList.add(healthData.getId());
                }
                insertResponse.setIdsList(idsList);
                task.setResult(insertResponse, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                task.setException(new HealthKitException(errorCode, errorMsg));
            }
        };
        try {
            // Whatever this throws reaches the task through the catch below, so nothing is sent to
            // the service.
            ValidationUtils.checkDataList(dataList);
            for (HealthData healthData : dataList) {
                // Every item must match the requested kind. For example, insertSampleRecord passes
                // 2, so a single item whose sample type is 1 rejects the whole batch with 100002
                // before any service call.
                if (DataType.getSampleType(healthData.getDataType()) != type) {
                    throw new HealthKitException(100002, "ILLEGAL_DATA_TYPE");
                }
            }
            InsertBatch<HealthData> insertBatch = new InsertBatch();
            // The wildcard list is stored through an unchecked cast; the batch holds the caller's
            // list object itself, not a copy.
            insertBatch.items = (List<HealthData>) dataList;
            // reading a static field makes sure HealthServiceManager is initialized
            Object initLock = HealthServiceManager.LOCK;
            // On a normal return the task is left for listCallback to complete or fail.
            HealthServiceManager.Holder.INSTANCE.insertData(this.appContext, account, (InsertBatch) insertBatch, listCallback);
        } catch (Exception e) {
            task.setException(e);
        }
    }

    /**
     * 执行查询操作
     *
     * @param task     Task<T>
     * @param queryReq QueryRequest
     * @param account  HonorSignInAccount
     */
    private void runSampleDataQuery(final Task<QueryResponse<SampleData>> task, final QueryRequest queryReq, final HonorSignInAccount account) {

        QueryCallback<SampleData> listCallback = new QueryCallback<SampleData>() {
            @Override
            public void onSuccess(int callbackId, QueryResponse<SampleData> response) {
                // The response is passed through unchanged with true, whereas record queries pass
                // true only when index+1 reaches total.
                task.setResult(response, true);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                task.setException(new HealthKitException(errorCode, errorMsg));
            }
        };

        try {
            // A null request and a type whose sample kind is not 1 are both rejected with the same
            // 100002 error.
            if (queryReq == null || DataType.getSampleType(queryReq.getDataType()) != 1) {
                throw new HealthKitException(100002, "ILLEGAL_DATA_TYPE");
            }
            // reading a static field makes sure HealthServiceManager is initialized
            Object initLock = HealthServiceManager.LOCK;
            HealthServiceManager.Holder.INSTANCE.queryData(this.appContext, account, queryReq, listCallback);
        } catch (Exception e) {
            task.setException(e);
        }
    }

    /**
     * Same flow as runSampleDataQuery, but it requires sample kind 2 and derives the second
     * setResult argument from the response's position.
     */
    private void runSampleRecordQuery(final Task<QueryResponse<SampleRecord>> task, final QueryRequest queryReq, final HonorSignInAccount account) {

        QueryCallback<SampleRecord> listCallback = new QueryCallback<SampleRecord>() {
            @Override
            public void onSuccess(int callbackId, QueryResponse<SampleRecord> response) {
                // The flag is true once index+1 reaches total. With total 3, index 0 and index 1
                // give false and index 2 gives true; a null response gives false.
                if (response != null && response.getIndex() + 1 >= response.getTotal()) {
                    task.setResult(response, true);
                } else {
                    task.setResult(response, false);
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                task.setException(new HealthKitException(errorCode, errorMsg));
            }
        };

        try {
            // Kind 2 is required here, so a request for a SampleData type is rejected with 100002.
            if (queryReq == null || DataType.getSampleType(queryReq.getDataType()) != 2) {
                throw new HealthKitException(100002, "ILLEGAL_DATA_TYPE");
            }
            // reading a static field makes sure HealthServiceManager is initialized
            Object initLock = HealthServiceManager.LOCK;
            HealthServiceManager.Holder.INSTANCE.queryData(this.appContext, account, queryReq, listCallback);
        } catch (Exception e) {
            task.setException(e);
        }
    }

    @NonNull
    public final Task<InsertResponse> insertAsync(final HonorSignInAccount account, final int type, final List<? extends HealthData> list) {
        // The task is returned immediately; the caller learns the outcome only through it.
        final TaskImpl<InsertResponse> taskRef = new TaskImpl();
        try {
            ((ThreadPoolExecutor) ExecutorProvider.getExecutor()).execute(() -> {
                runSampleDataInsert(taskRef, list, type, account);
            });
        } catch (Exception e) {
            taskRef.setException(e);
        }

        return taskRef;
    }

    @NonNull
    public final Task<QueryResponse<SampleData>> querySampleDataAsync(final HonorSignInAccount account, final QueryRequest queryReq) {
        final TaskImpl<QueryResponse<SampleData>> taskRef = new TaskImpl();
        try {
            ((ThreadPoolExecutor) ExecutorProvider.getExecutor()).execute(() -> {
                runSampleDataQuery(taskRef, queryReq, account);
            });
        } catch (Exception e) {
            taskRef.setException(e);
        }

        return taskRef;
    }

    @NonNull
    public final Task<QueryResponse<SampleRecord>> querySampleRecordAsync(final HonorSignInAccount account, final QueryRequest queryReq) {
        final TaskImpl<QueryResponse<SampleRecord>> taskRef = new TaskImpl();
        try {
            ((ThreadPoolExecutor) ExecutorProvider.getExecutor()).execute(() -> {
                runSampleRecordQuery(taskRef, queryReq, account);
            });
        } catch (Exception e) {
            taskRef.setException(e);
        }

        return taskRef;
    }

    /**
     * Kind 1 pins this list to SampleData; runSampleDataInsert checks each item against it.
     */
    @Override
    public Task<InsertResponse> insertSampleData(HonorSignInAccount account, List<SampleData> list) {
        return insertAsync(account, 1, list);
    }

    /**
     * Kind 2 does the same for SampleRecord items.
     */
    @Override
    public Task<InsertResponse> insertSampleRecord(HonorSignInAccount account, List<SampleRecord> list) {
        return insertAsync(account, 2, list);
    }

    @Override
    public Task<QueryResponse<SampleData>> querySampleData(HonorSignInAccount account, QueryRequest queryReq) {
        return querySampleDataAsync(account, queryReq);
    }

    @Override
    public Task<QueryResponse<SampleRecord>> querySampleRecord(HonorSignInAccount account, QueryRequest queryReq) {
        return querySampleRecordAsync(account, queryReq);
    }
}
