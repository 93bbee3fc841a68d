/*
 * Hostname verification that defers every decision to HttpsURLConnection's default verifier; the
 * stored HttpRequester is never read by verify.
 */
package tb.selmelix.scc.cpu;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AcceptAllHostnameVerifier implements HostnameVerifier {
   final HttpRequester client;

   AcceptAllHostnameVerifier(HttpRequester client) {
      this.client = client;
   }

   @Override
   public final boolean verify(String hostname, SSLSession session) {
      return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
   }
}
