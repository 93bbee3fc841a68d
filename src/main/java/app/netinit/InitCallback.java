package app.netinit;

/**
 * Result of PageTracker.init.
 */
public interface InitCallback {
    void onSuccess();

    /**
     * PageTracker passes "application is null" here.
     */
    void onFailure(String errMsg);
}
