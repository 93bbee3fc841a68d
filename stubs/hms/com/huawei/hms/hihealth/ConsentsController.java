// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): withdraws this app's consent in
// HealthStore.
package com.huawei.hms.hihealth;

import com.huawei.hmf.tasks.Task;

public final class ConsentsController {
    /**
     * deleteData is ignored and samples stay; in Health Kit, true also deletes the user's data.
     */
    public Task<Void> cancelAuthorization(boolean deleteData) {
        HealthStore.revokeAll();
        return Task.forResult(null);
    }
}
