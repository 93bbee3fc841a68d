package com.hihonor.mcs.fitness.health.datastore;

import com.hihonor.mcs.fitness.health.data.HonorSignInAccount;
import com.hihonor.mcs.fitness.health.data.SampleData;
import com.hihonor.mcs.fitness.health.data.SampleRecord;
import com.hihonor.mcs.fitness.health.task.Task;

import java.util.List;

/**
 * Each call returns a Task rather than a result, so work finishes asynchronously and every call
 * needs the signed-in account.
 */
public interface DataStoreClient {

    /**
     * 根据指定查询条件读取概要数据{@link SampleRecord}。
     *
     * @param account 账号信息
     * @param request 查询条件
     */
    Task<QueryResponse<SampleRecord>> querySampleRecord(HonorSignInAccount account, QueryRequest request);


    /**
     * 根据指定查询条件读取明细数据{@link SampleData}。
     *
     * @param account 账号信息
     * @param request 查询条件
     */
    Task<QueryResponse<SampleData>> querySampleData(HonorSignInAccount account, QueryRequest request);


    /**
     * 批量写入明细数据点。
     *
     * @param account 账号信息
     * @param datas 要写入的明细数据
     */
    Task<InsertResponse> insertSampleData(HonorSignInAccount account, List<SampleData> datas);


    /**
     * 批量写入概要数据。
     *
     * @param account 账号信息
     * @param data 要写入的概要数据
     */
    Task<InsertResponse> insertSampleRecord(HonorSignInAccount account, List<SampleRecord> data);


}
