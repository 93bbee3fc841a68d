package tb.selmelix.scc.cpu;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class HttpRequester {
   /**
    * Returns an empty string for any status other than 200; connection and I/O failures propagate
    * as IOException.
    */
   private static String post(String url, String body) throws IOException {
      StringBuffer result = new StringBuffer();
      HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setUseCaches(false);
      connection.setConnectTimeout(5000);
      connection.setReadTimeout(5000);
      connection.setRequestMethod("POST");
      connection.setRequestProperty("Connection", "Keep-Alive");
      connection.setRequestProperty("Charset", "UTF-8");
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      connection.setRequestProperty("Content-Length", String.valueOf(body.length()));
      // The body is written and the writer closed before getResponseCode, which is what sends the
      // request and waits for the reply.
      PrintWriter writer = new PrintWriter(connection.getOutputStream());
      writer.write(body);
      writer.flush();
      writer.close();
      if (200 == connection.getResponseCode()) {
         BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            result.append(line);
         }
      }

      connection.disconnect();
      return result.toString();
   }

   private static void noop() {
   }

   public final HttpResponse get(String url) {
      StringBuffer address = new StringBuffer(url);
      HttpResponse response = new HttpResponse(this);
      HttpURLConnection connection = null;

      try {
         String spec = address.toString();
         boolean isHttps = spec.startsWith("https://");
         if (!isHttps && !spec.startsWith("http://")) {
            address.insert(0, "http://");
         }

         URL target = new URL(address.toString());
         if (isHttps) {
            // Initialising with nulls uses the provider's default key and trust managers. The
            // resulting factory becomes the process-wide default, so it also applies to
            // HttpsURLConnections opened later elsewhere.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
         }

         StringBuffer content;
         BufferedReader reader;
         if (isHttps) {
            connection = (HttpsURLConnection)target.openConnection();
         } else {
            connection = (HttpURLConnection)target.openConnection();
         }

         connection.setDoInput(true);
         connection.setDoOutput(false);
         connection.setRequestProperty("Charset", "UTF-8");
         connection.setRequestProperty("Connection", "Keep-Alive");
         connection.setConnectTimeout(2000);
         connection.setReadTimeout(2000);
         connection.setRequestMethod("GET");
         connection.connect();
         content = new StringBuffer();
         // For status 400 and above getInputStream throws, so those responses end as code -1
         // without their status.
         reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

         while(true) {
            String line = reader.readLine();
            if (line == null) {
               break;
            }

            content.append(line);
         }

         reader.close();
         Log.e("scc", content.toString());
         // The status is taken only after the body is consumed; the body is also logged at error
         // level under the tag scc.
         response.code = connection.getResponseCode();
         response.body = content.toString();
      } catch (MalformedURLException e) {
         e.printStackTrace();
         response.code = -1;
         response.body = e.getMessage();
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
         response.code = -1;
         response.body = e.getMessage();
      } catch (KeyManagementException e) {
         e.printStackTrace();
         response.code = -1;
         response.body = e.getMessage();
      } catch (IOException e) {
         e.printStackTrace();
         response.code = -1;
         response.body = e.getMessage();
      } finally {
         // connection is still null if URL parsing or TLS setup fails before openConnection.
         if (connection != null) {
            connection.disconnect();
         }

      }

      return response;
   }
}
