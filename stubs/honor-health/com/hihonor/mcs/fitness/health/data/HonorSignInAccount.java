// Stand-in for the Honor Health Kit SDK (com.hihonor.mcs.fitness.health, not served):
// the signed-in Honor account the calls are made for.
package com.hihonor.mcs.fitness.health.data;

public class HonorSignInAccount {
    private final String appId;
    private final String userId;
    private final String accessToken;

    public HonorSignInAccount(String appId, String userId, String accessToken) {
        this.appId = appId;
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getAppId() { return appId; }
    public String getUserId() { return userId; }
    public String getAccessToken() { return accessToken; }
}
