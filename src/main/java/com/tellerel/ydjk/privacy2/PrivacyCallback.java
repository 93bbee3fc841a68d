package com.tellerel.ydjk.privacy2;

/**
 * The user's answer to a service's privacy terms.
 */
public interface PrivacyCallback {
    void onAgree();

    void onRefuse();

    /**
     * The dialog closed without either button, e.g. by back or an outside tap.
     */
    void onDismiss();
}
