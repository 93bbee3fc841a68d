/*
 * Generic holder for a list of health-data items sent as one batch.
 */
package com.hihonor.mcs.fitness.health.callback;

import com.hihonor.mcs.fitness.health.data.HealthData;

import java.util.List;

public class DataBatch<T extends HealthData> {
    public List<T> items;
}
