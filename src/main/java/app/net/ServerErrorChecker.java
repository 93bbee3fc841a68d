/*
 * Checks a JSON response's "code" and "flag" fields and returns normally only when both are 0.
 * Every other case throws OperationFailedException, with a fixed text, the server "message" or the
 * "errorInfo" text, depending on the code. checkFrameworkException takes no action for any
 * exception.
 */
package app.net;

import android.content.Context;

import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ICodeCheck;

import java.net.ConnectException;

import org.json.JSONObject;

public class ServerErrorChecker implements ICodeCheck {

    public ServerErrorChecker(Context context) {

    }

    @Override
    public void checkFrameworkException(Throwable e) throws Exception {
        if (e instanceof ConnectException) {
        }
    }

    @Override
    public void checkGlobalCode(JSONObject jo) throws Exception {

        // A non-numeric code stays -1000 and reaches the -1000 case, which throws with the message
        // and the parsed flag.
        int code = -1000;

        String codeStr = jo.optString("code", "0");
        try {
            code = Integer.parseInt(codeStr);
        } catch (Throwable e) {
        }

        String info = jo.optString("errorInfo", "服务器返回未知参数:" + codeStr);

        int flag = -1000;
        // codeStr is reused, so the message fallback shows the raw flag text rather than the code.
        codeStr = jo.optString("flag", "0");
        try {
            flag = Integer.parseInt(codeStr);
        } catch (Throwable e) {

        }

        String msg = jo.optString("message", "服务器返回错误参数:" + codeStr);

        switch (code) {
            case -1:
                throw new OperationFailedException("系统异常，请稍后再试", code, 0);
            case -4:
            case -97:
            case -96:
                msg = jo.optString("message");
                throw new OperationFailedException(msg, code, code);
            case -2:
            case -13:
                // Both codes get -2 as the third argument, the same value used for -6.
                throw new OperationFailedException("由于您的账号长时间未登录，验证已过期。为了您的账号安全，请重新登录。", code, -2);
            case -6:
                throw new OperationFailedException("您的账号已经在其他设备登录，请注意账号安全。如果不是您的操作，请重新登录。", code, -2);
            case -1000:
                throw new OperationFailedException(msg, code, flag);

            case 0:
                // For example, code 0 with flag 3 throws with the message and the whole response
                // attached.
                if (flag != 0) {
                    throw new OperationFailedException(msg, code, flag, jo);
                }
                break;
            default:
                // 其余错误码
                throw new OperationFailedException(info, code, 0);
        }
    }
}
