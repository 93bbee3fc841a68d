package net.zalrefen;

import com.ixverel.ydjk.net.exception.NCEmptyInstanceException;
import com.ixverel.ydjk.net.exception.NCTokenRefreshFailedException;

import net.garrobex.AuthProvider;

/**
 * getInstance throws until init has run (NetFacade.init); callers of fetchToken must expect
 * NCEmptyInstanceException.
 */
public class TokenChecker2 {

    private static TokenChecker2 instance = null;

    private AuthProvider authProvider;

    public static TokenChecker2 getInstance() {
        if (instance == null) {
            throw new NCEmptyInstanceException("TokenChecker without initialized, invoke initWithConfig method!");
        }
        return instance;
    }

    public static void init(AuthProvider authProvider) {
        instance = new TokenChecker2();
        instance.authProvider = authProvider;
    }

    /**
     * Returns the provider's current token, which becomes the request's token mark; with no token
     * the user has logged out.
     */
    public String fetchToken(int tokenType, String tokenMark) throws Exception {
        String token = authProvider.getToken();
        if (token == null || token.length() <= 0) {
            throw new NCTokenRefreshFailedException();
        }
        return token;
    }
}
