/*
 * Process-wide holder for the ICodeCheck that BaseRequest uses when a request has no check of its
 * own. getInstance lazily creates an instance with no delegate, in which case both checks do
 * nothing; init replaces the instance with one wrapping the given delegate.
 */
package com.talvetor.talriro.common.server.okhttp;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.exception.TokenInvalidException;
import com.talvetor.talriro.common.server.module.ICodeCheck;

import org.json.JSONObject;

public class CodeCheckDelegate {

    private ICodeCheck mDelegate;

    private static CodeCheckDelegate sInstance;

    public static synchronized CodeCheckDelegate getInstance() {
        if (sInstance == null) {
            sInstance = new CodeCheckDelegate();
        }
        return sInstance;
    }

    static synchronized void init(ICodeCheck delegate) {
        sInstance = new CodeCheckDelegate();
        sInstance.mDelegate = delegate;
    }

    /**
     * Exceptions thrown by the delegate are printed and do not reach the caller.
     */
    public void checkFrameworkException(Throwable error) {
        try {
            if (mDelegate != null) {
                mDelegate.checkFrameworkException(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A TokenInvalidException from the delegate is rethrown unchanged only when changeToken is
     * true, which lets BaseRequest retry with the newer token; otherwise it is wrapped in
     * OperationFailedException so no retry happens. Other exceptions pass through as they are.
     */
    public void checkGlobalCode(JSONObject result, boolean changeToken) throws Exception {
        RuntimeHelper.logDebug("needRetry:" + changeToken);
        try {
            if (mDelegate != null) {
                mDelegate.checkGlobalCode(result);
            }
        } catch (TokenInvalidException e) {
            if (changeToken) {
                throw e;
            } else {
                throw new OperationFailedException(e);
            }
        }
    }

    /**
     * Feeds the delegate a built response with code -13 and flag 0; any exception it throws is
     * discarded.
     */
    public void triggerLogin() {
        RuntimeHelper.logDebug("trigger login!!!");
        try {
            JSONObject object = new JSONObject();
            object.put("code", -13);
            object.put("flag", 0);
            if (mDelegate != null) {
                mDelegate.checkGlobalCode(object);
            }
        } catch (Exception e) {
        }
    }

}
