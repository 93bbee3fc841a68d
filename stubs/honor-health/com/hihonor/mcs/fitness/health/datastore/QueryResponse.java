// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// one page of a query's items.
package com.hihonor.mcs.fitness.health.datastore;

import com.hihonor.mcs.fitness.health.data.HealthData;

import java.util.List;

public class QueryResponse<T extends HealthData> {
    private final List<T> items;
    private final int index;
    private final int total;

    public QueryResponse(List<T> items, int index, int total) {
        this.items = items;
        this.index = index;
        this.total = total;
    }

    public List<T> getItems() { return items; }
    public int getIndex() { return index; }
    public int getTotal() { return total; }
}
