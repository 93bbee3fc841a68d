/*
 * Holds one process-wide GlobalCodeChecker and applies it to server replies. setCodeChecker
 * replaces the whole instance, while getInstance lazily creates one without a checker, which then
 * lets every reply pass. checkResponse rethrows a token error only when the caller can retry;
 * otherwise it wraps the error so it is treated as a plain failure.
 */
package net.garrobex;

import com.ixverel.ydjk.net.exception.NCOperationFailedException;
import com.ixverel.ydjk.net.exception.NCTokenInvalidException;

import net.melsatia.GlobalCodeChecker;

import org.json.JSONObject;

public class GlobalCodeManager {
    private static GlobalCodeManager instance;
    private GlobalCodeChecker codeChecker;

    static synchronized void setCodeChecker(GlobalCodeChecker codeChecker) {
        instance = new GlobalCodeManager();
        instance.codeChecker = codeChecker;
    }

    public GlobalCodeManager() {
    }

    public static synchronized GlobalCodeManager getInstance() {
        if (instance == null) {
            instance = new GlobalCodeManager();
        }
        return instance;
    }

    /**
     * @param json      服务端新的返回值
     * @param needRetry 是否需要重试
     * @throws Exception
     */
    public void checkResponse(JSONObject json, boolean needRetry) throws Exception {
        NetLog.log("needRetry:" + needRetry);
        try {
            if (codeChecker != null) {
                codeChecker.checkGlobalCode(json);
            }
        } catch (NCTokenInvalidException ex) {
            // needRetry false turns NCTokenInvalidException into NCOperationFailedException, which
            // BaseRequest does not retry.
            if (needRetry) {
                throw ex;
            } else {
                throw new NCOperationFailedException(ex);
            }
        }
    }
}
