// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): the authorization side of the
// health service. The consent page is not here: the intent it is opened with carries the requested
// scopes, and the page's answer (that intent returned as result data) grants them in HealthStore;
// no result data means the user backed out.
package com.huawei.hms.hihealth;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.hihealth.result.HealthKitAuthResult;

public final class SettingController {
    static final String ACTION_AUTHORIZE = "com.huawei.hms.hihealth.action.AUTHORIZE";
    static final String EXTRA_SCOPES = "scopes";

    /** whether this app holds any granted scope */
    public Task<Boolean> getHealthAppAuthorization() {
        return Task.forResult(!HealthStore.granted().isEmpty());
    }

    /**
     * enableHealthAuth is ignored; Health Kit uses it to include Huawei Health app authorization.
     */
    public Intent requestAuthorizationIntent(String[] scopes, boolean enableHealthAuth) {
        return new Intent(ACTION_AUTHORIZE).putExtra(EXTRA_SCOPES, scopes);
    }

    public HealthKitAuthResult parseHealthKitAuthResultFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        String[] scopes = intent.getStringArrayExtra(EXTRA_SCOPES);
        if (!ACTION_AUTHORIZE.equals(intent.getAction()) || scopes == null || scopes.length == 0) {
            return new HealthKitAuthResult(50001, null);
        }
        HealthStore.grant(scopes);
        return new HealthKitAuthResult(0, HealthStore.granted());
    }
}
