/*
 * Receives the user's choice from PrivacyDialog: agree or disagree.
 */
package com.tellerel.ydjk.privacy;

public interface PrivacyListener {
    void onAgree();

    void onDisagree();
}
