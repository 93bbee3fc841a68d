package net.zalrefen;

import com.ixverel.ydjk.net.exception.NCEmptyInstanceException;

/**
 * getInstance throws until an instance exists; callers of fetchToken must expect
 * NCEmptyInstanceException.
 */
public class TokenChecker2 {

    private static TokenChecker2 instance = null;

    public static TokenChecker2 getInstance() {
        if (instance == null) {
            throw new NCEmptyInstanceException("TokenChecker without initialized, invoke initWithConfig method!");
        }
        return instance;
    }

    public String fetchToken(int tokenType, String tokenMark) throws Exception {
        // No instance is ever created, so this is never reached.
        throw null;
    }
}
