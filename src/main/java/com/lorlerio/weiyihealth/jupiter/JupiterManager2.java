package com.lorlerio.weiyihealth.jupiter;

/**
 * Messaging login after a partner (web page) login: the session it saved logs in to messaging.
 */
public class JupiterManager2 {
    /**
     * Same as JupiterManager.login: logs in whatever user UserDataManager holds.
     */
    public static void login() {
        JupiterManager.login();
    }
}
