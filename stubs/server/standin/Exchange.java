// Stand-in for the app's backend (stubs/server): what one request brought, as the handlers see it.
package standin;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Exchange {
    public final String method;
    public final String path;
    public final Map<String, List<String>> headers;
    /** The request body as text ("" for none). */
    public final String rawBody;
    /** The body when it is a JSON object, else an empty object. */
    public final JSONObject body;
    /** The signed-in user's phone for the X-user-token sent, or null. */
    public final String userPhone;
    public final Store store;

    Exchange(String method, String path, Map<String, List<String>> headers, String rawBody, JSONObject body,
            String userPhone, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.rawBody = rawBody;
        this.body = body;
        this.userPhone = userPhone;
        this.store = store;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** Fails with the app's logged-out code (-9990) unless a known token came with the request. */
    public String requireUser() throws StandInServer.Failure {
        if (userPhone == null) {
            throw new StandInServer.Failure(-9990, "请重新登录");
        }
        return userPhone;
    }
}
