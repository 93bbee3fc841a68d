// Stand-in for the app's backend (stubs/server): one endpoint of the stand-in server.
package standin;

/**
 * Answers one path. Returns the reply's "data" (a JSONObject, JSONArray, String, number or null);
 * throws StandInServer.Failure for a reply with an error code and message.
 */
public interface Handler {
    Object handle(Exchange ex) throws Exception;
}
