package com.tellerel.ydjk;

import com.lorlerio.basesdk.base.user.UserSessionManager;
import com.lorlerio.basesdk.base.user.UserToken;

import standin.StandInServer;

/** Test helper: a user signed in as the login screen leaves the session. */
public class TestSession {

    /** Saves a stand-in server token for the phone as the app's session token. */
    public static void saveSession(String phone) {
        // The token comes from the server store for this phone, so orders and data the server
        // records carry this user.
        UserToken token = new UserToken();
        token.setToken(StandInServer.store().newToken(phone));
        UserSessionManager.getInstance().saveToken(token);
    }
}
