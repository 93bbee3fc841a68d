// Stand-in for Huawei Health Kit (com.huawei.hms.hihealth, not served): the answer of the consent page,
// with the account and the scopes it granted.
package com.huawei.hms.hihealth.result;

import java.util.Set;

public final class HealthKitAuthResult {
    public static final class AuthAccount {
        private final Set<String> scopes;

        AuthAccount(Set<String> scopes) {
            this.scopes = scopes;
        }

        public Set<String> getAuthorizedScopes() {
            return scopes;
        }
    }

    private final int errorCode;
    private final AuthAccount account;

    public HealthKitAuthResult(int errorCode, Set<String> grantedScopes) {
        this.errorCode = errorCode;
        this.account = errorCode == 0 ? new AuthAccount(grantedScopes) : null;
    }

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public AuthAccount getAuthAccount() {
        return account;
    }
}
