/*
 * Batch subtype that carries items to the service insert call.
 */
package com.hihonor.mcs.fitness.health.callback;

import com.hihonor.mcs.fitness.health.data.HealthData;

public class InsertBatch<T extends HealthData> extends DataBatch<T> {

}
