// Stand-in for the app's backend (stubs/server): what the server holds in memory, plus the read-only
// data file (apps and their secrets, system parameters, fixed content by path).
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class Store {
    /** Read-only content from the data file. */
    public final JSONObject data;
    /** Rows the app sent, by table name (e.g. "tracking"). */
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> phoneByToken = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Store(File dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized void add(String table, JSONObject row) {
        table(table).add(row);
    }

    /** The secret of an app id (the data file's "apps"), or null for an unknown app. */
    public String appSecret(String appId) {
        JSONObject apps = data.optJSONObject("apps");
        return apps == null || appId == null || !apps.has(appId) ? null : apps.optString(appId);
    }

    /** Makes a new 6-digit SMS code for the phone; the last one made is the valid one. */
    public synchronized String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Uses up the phone's SMS code: true when it matches. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone)) && smsCodes.remove(phone) != null;
    }

    /** Signs the phone in: a new token for it. */
    public synchronized String newToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        phoneByToken.put(token, phone);
        return token;
    }

    public synchronized String phoneOf(String token) {
        return token == null ? null : phoneByToken.get(token);
    }

    public synchronized void dropToken(String token) {
        phoneByToken.remove(token);
    }
}
