/*
 * Result of HttpRequester.get: code is the HTTP status or -1 on failure, and body is the text or
 * error message.
 */
package tb.selmelix.scc.cpu;

public final class HttpResponse {
   final HttpRequester client;
   public int code;
   public String body;

   private HttpResponse(HttpRequester client, int code, String body) {
      this.client = client;
      this.code = code;
      this.body = body;
   }

   public HttpResponse(HttpRequester client) {
      this.client = client;
   }
}
