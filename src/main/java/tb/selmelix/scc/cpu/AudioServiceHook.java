/*
 * Redirects this process's AudioManager to a java.lang.reflect.Proxy of
 * android.media.IAudioService whose AudioServiceProxyHandler traces each call before forwarding
 * it. The real binder is fetched through the hidden getService first, because the proxy wraps it.
 * The sService field is written last, so a reflection failure at any step is logged and leaves the
 * manager unchanged.
 */
package tb.selmelix.scc.cpu;

import android.content.Context;
import android.media.AudioManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class AudioServiceHook {
   // Replaces AudioManager's service binder with a proxy that traces every call.
   private static void hookAudioService(Context context) {
      try {
         AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
         Method getService = AudioManager.class.getDeclaredMethod("getService");
         getService.setAccessible(true);
         Object service = getService.invoke(audioManager);
         Class serviceInterface = Class.forName("android.media.IAudioService");
         // The proxy is defined in the context's class loader and implements only the single
         // IAudioService interface.
         Object proxy = Proxy.newProxyInstance(context.getClass().getClassLoader(), new Class[]{serviceInterface}, new AudioServiceProxyHandler(service));
         Field serviceField = AudioManager.class.getDeclaredField("sService");
         serviceField.setAccessible(true);
         serviceField.set(audioManager, proxy);
      } catch (Exception e) {
         SccLogger.error("hook AudioManager failed," + e);
      }

   }
}
