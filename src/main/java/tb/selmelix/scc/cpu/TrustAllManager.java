/*
 * X509TrustManager that passes each check to the platform's default X509 trust manager, which is
 * looked up once in the constructor. A certificate rejection is rethrown as an unchecked
 * IllegalStateException instead of a CertificateException, so code that catches only
 * CertificateException will not catch it.
 */
package tb.selmelix.scc.cpu;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
   final HttpRequester client;
   private final X509TrustManager platform;

   TrustAllManager(HttpRequester client) {
      this.client = client;
      this.platform = platformTrustManager();
   }

   /**
    * Initialising the factory with a null KeyStore loads the system's default trust anchors, and
    * the first X509TrustManager offered is used. If none exists or the factory fails, construction
    * throws IllegalStateException.
    */
   private static X509TrustManager platformTrustManager() {
      try {
         TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
         factory.init((KeyStore)null);
         for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
               return (X509TrustManager)manager;
            }
         }
      } catch (GeneralSecurityException e) {
         throw new IllegalStateException(e);
      }

      throw new IllegalStateException("no X509TrustManager available");
   }

   @Override
   public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
      try {
         this.platform.checkClientTrusted(certificates, authType);
      } catch (CertificateException e) {
         throw new IllegalStateException(e);
      }
   }

   @Override
   public final void checkServerTrusted(X509Certificate[] certificates, String authType) {
      try {
         this.platform.checkServerTrusted(certificates, authType);
      } catch (CertificateException e) {
         throw new IllegalStateException(e);
      }
   }

   @Override
   public final X509Certificate[] getAcceptedIssuers() {
      return this.platform.getAcceptedIssuers();
   }
}
