package tb.selmelix.scc.cpu;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import tb.selmelix.scc.bridge.SelmeLixBridge;

public final class AudioServiceProxyHandler implements InvocationHandler {
   final Object target;

   public AudioServiceProxyHandler(Object target) {
      this.target = target;
   }

   /**
    * Every call is traced, then forwarded with its arguments unchanged. An exception from the real
    * service reaches the caller as it was thrown.
    */
   @Override
   public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
      StringBuilder message = new StringBuilder("method=");
      message.append(method);
      SelmeLixBridge.trace(5, "[scc][jv]" + message.toString(), true);
      try {
         return method.invoke(this.target, args);
      } catch (InvocationTargetException e) {
         throw AudioServiceProxyHandler.<RuntimeException>rethrow(e.getCause());
      }
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> T rethrow(Throwable t) throws T {
      throw (T) t;
   }
}
