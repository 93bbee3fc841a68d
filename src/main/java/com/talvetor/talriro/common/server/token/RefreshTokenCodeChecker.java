/*
 * Single shared checker for refresh-token responses. Codes -97, -96, -95, -94, -13, -6 and -4 fall
 * through to CodeCheckDelegate. Code 0 with flag 0 counts as success. Any other outcome throws
 * TokenRefreshFailedException while the retry budget lasts, then triggers login. The budget starts
 * at five, and reset, which TokenChecker.setValidToken calls, restores it.
 */
package com.talvetor.talriro.common.server.token;

import com.talvetor.talriro.common.server.exception.TokenRefreshFailedException;
import com.talvetor.talriro.common.server.module.ICodeCheck;
import com.talvetor.talriro.common.server.okhttp.CodeCheckDelegate;

import org.json.JSONObject;

public class RefreshTokenCodeChecker implements ICodeCheck {

    private static RefreshTokenCodeChecker sInstance;

    private final int RETYR_MAX_COUNT = 5;

    private volatile int retryCount = 0;

    private RefreshTokenCodeChecker() {
        retryCount = RETYR_MAX_COUNT;
    }

    public static synchronized RefreshTokenCodeChecker getInstance() {
        if (null == sInstance) {
            sInstance = new RefreshTokenCodeChecker();
        }
        return sInstance;
    }

    @Override
    public void checkGlobalCode(JSONObject result) throws Exception {
        // A missing code or flag defaults to 0, so a response with neither counts as success.
        int code = result.optInt("code", 0);
        String preString = "刷新token失败，";

        String tail = result.optString("errorInfo",
                "服务器返回未知参数:" + code);

        int flag = result.optInt("flag", 0);

        switch (code) {
        case -97:

        case -96:

        case -95:

        case -94:

        case -13:

        case -6:

        case -4:
            CodeCheckDelegate.getInstance().checkGlobalCode(result, false);
            break;
        // Code 0 with a nonzero flag is treated as a failure and spends the budget like other
        // codes. For example, with the budget at 0, login is triggered and the result is then also
        // passed to the delegate.
        case 0:
            if (flag == 0) {
                break;
            }
            if (retryCount > 0) {
                retryCount--;
                // 还可以重试几次就返回重试提醒
                throw new TokenRefreshFailedException(preString + tail);
            }
            // 超过重试次数，强制退出登陆
            CodeCheckDelegate.getInstance().triggerLogin();
            CodeCheckDelegate.getInstance().checkGlobalCode(result, false);
            break;
        default:
            // From a budget of five, the first five failures throw and the sixth triggers login
            // without throwing.
            if (retryCount > 0) {
                retryCount--;
                // 还可以重试几次就返回重试提醒
                throw new TokenRefreshFailedException(preString + tail);
            } else {
                // 超过重试次数，强制退出登陆
                CodeCheckDelegate.getInstance().triggerLogin();
            }
            break;
        }
    }

    public void reset() {
        retryCount = RETYR_MAX_COUNT;
    }

    @Override
    public void checkFrameworkException(Throwable t) throws Exception {
        // do nothing
    }

}
