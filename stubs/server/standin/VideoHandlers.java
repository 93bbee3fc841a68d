// Stand-in for the video SDK's log gateway (stubs/server): the call-trace collection that
// TraceHttpClient posts (gzip, signed by CloudGatewayOption). It checks the body's content-md5
// and the gateway sign, keeps the traces and answers in the gateway's own format
// {"code":0,"flag":0} (no app envelope), which lets the app drop the uploaded rows.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoHandlers {
    public static final String TRACE_COLLECT = "/modulelog/biz/trace/collect.json";
    private static final List<JSONObject> traces = new ArrayList<>();

    static boolean owns(String path) {
        return path.startsWith("/modulelog/");
    }

    static void registerAll() {
        synchronized (traces) {
            traces.clear();
        }
        StandInServer.register(TRACE_COLLECT, ex -> {
            checkGatewaySign(ex);
            JSONArray list = ex.body.optJSONArray("spans");
            synchronized (traces) {
                for (int i = 0; list != null && i < list.length(); i++) {
                    traces.add(list.getJSONObject(i));
                }
            }
            StandInServer.log("traces kept " + (list == null ? 0 : list.length()) + " from " + ex.body.optString("appName"));
            return new JSONObject().put("code", 0).put("flag", 0).put("msg", "ok");
        });
    }

    /** The call traces uploaded so far, oldest first. */
    public static List<JSONObject> traces() {
        synchronized (traces) {
            return new ArrayList<>(traces);
        }
    }

    /**
     * content-md5 is md5 of the (unzipped) body; the sign is md5 (hex, either case) of "accessKeySecret", the signed
     * headers as sorted key-value pairs, the app's secret and the request URL.
     */
    private static void checkGatewaySign(Exchange ex) throws Exception {
        String secret = ex.store.appSecret(ex.header("accessKeyId"));
        if (secret == null) {
            throw new StandInServer.Failure(403, "unknown accessKeyId " + ex.header("accessKeyId"));
        }
        if (!StandInServer.md5(ex.rawBody).equalsIgnoreCase(ex.header("content-md5"))) {
            throw new StandInServer.Failure(403, "content-md5 does not match the body");
        }
        TreeMap<String, String> signed = new TreeMap<>();
        for (String name : new String[] {"accessKeyId", "weiyi-appid", "nonce", "signVersion", "ixverel-timestamp"}) {
            signed.put(name, ex.header(name) == null ? "" : ex.header(name));
        }
        for (String name : new String[] {"os-version", "os-token-id", "phone-model", "content-md5"}) {
            if (ex.header(name) != null && !ex.header(name).isEmpty()) {
                signed.put(name, ex.header(name));
            }
        }
        StringBuilder sb = new StringBuilder("accessKeySecret");
        signed.forEach((k, v) -> sb.append(k).append(v));
        sb.append(secret).append(StandInServer.baseUrl()).append(ex.path);
        if (!StandInServer.md5(sb.toString()).equalsIgnoreCase(ex.header("sign"))) {
            throw new StandInServer.Failure(403, "sign check failed");
        }
    }
}
