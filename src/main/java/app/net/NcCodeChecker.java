/*
 * Reads the "code" field of a JSON response and acts on it: 200 passes, -9990 passes the message
 * to the session manager's listeners, and any other value throws NCOperationFailedException with
 * the message and code.
 */
package app.net;

import android.content.Context;

import com.ixverel.ydjk.net.exception.NCOperationFailedException;
import com.talriro.android.utils.WYLogUtils;
import com.lorlerio.basesdk.ui.SessionManager;

import net.melsatia.GlobalCodeChecker;

import org.json.JSONObject;

public class NcCodeChecker implements GlobalCodeChecker {

    public NcCodeChecker(Context context) {
    }

    @Override
    public void checkGlobalCode(JSONObject jo) throws Exception {
        // Stays 1000 when "code" is not an integer; a missing "code" reads as "0", which parses to
        // 0 and so reaches the default branch and throws.
        int code = 1000;
        String codeStr = jo.optString("code", "0");
        try {
            code = Integer.parseInt(codeStr);
        } catch (Throwable e) {
        }
        // The fallback message uses the parsed code, so a non-numeric code shows as 1000.
        String msg = jo.optString("message", "服务异常:" + code);
        checkCode(code, msg, jo);
    }

    private void checkCode(int didCodeFlag, String message, JSONObject jo) throws Exception {
        WYLogUtils.d("NCCodeChecker", "didCodeFlag: " + didCodeFlag + message);
        switch (didCodeFlag) {
            case 200:
                break;
            case -9990:
                SessionManager.getInstance().notifyListeners(message);
                break;
            default:
                throw new NCOperationFailedException(message, didCodeFlag, 0);
        }
    }

}
