// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// ids of the stored items.
package com.hihonor.mcs.fitness.health.datastore;

import java.util.List;

public class InsertResponse {
    private List<String> idsList;

    public List<String> getIdsList() { return idsList; }
    public void setIdsList(List<String> idsList) { this.idsList = idsList; }
}
