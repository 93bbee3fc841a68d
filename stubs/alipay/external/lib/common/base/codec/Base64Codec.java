// Stand-in for an Alipay SDK internal (external.lib.common.base.codec.Base64Codec; not served): Base64.
package external.lib.common.base.codec;

import android.util.Base64;

public final class Base64Codec {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
