/*
 * Static helpers that read the device's network state for NetworkInfoManager: the first
 * non-loopback IPv4 address, the active connection and its type code, the DNS servers, and the
 * conversion of an int-packed IPv4 address. getLocalIpv4 and getDnsList swallow lookup failures
 * and return an empty string or a shorter list. getActiveNetworkInfo gives null without a
 * ConnectivityManager.
 */
package tb.selmelix.scc.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Network lookups for {@link NetworkInfoManager#getNetworkDetailInfo}. Network types are those
 * NetworkDetailInfo prints: 0 disconnect, 1 lan, 2 wifi, 3 2g, 4 3g, 5 4g.
 */
final class NetworkUtil {

    static String getLocalIpv4() {
        try {
            // Interfaces are walked in the order the system lists them and the first match wins,
            // so when several are up, that order decides which address comes back. An exception
            // anywhere gives an empty string, the same as finding none.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    static int getNetworkType(NetworkInfo info) {
        // A network that exists but is not connected counts as 0, the same as no network at all.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                // GPRS, EDGE, CDMA, 1xRTT and iDEN give 3, and LTE and NR give 5. Any other
                // subtype, such as UMTS, HSPA or unknown, gives 4.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return 5;
                    default:
                        return 4;
                }
            default:
                // Any other transport, such as Bluetooth or VPN, is reported as 1, the same as
                // ethernet.
                return 1;
        }
    }

    /** DNS servers from the system properties net.dns1..4. */
    static ArrayList<String> getDnsList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            try {
                // Each property is read by running getprop in a child process. The first failure
                // stops the loop, so later indices are not tried, and empty values are skipped.
                Process process = Runtime.getRuntime().exec(new String[] { "getprop", "net.dns" + i });
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String value = reader.readLine();
                reader.close();
                if (value != null && value.length() > 0) {
                    list.add(value.trim());
                }
            } catch (Exception e) {
                break;
            }
        }
        return list;
    }

    /** An IPv4 address stored little-endian in an int (as DhcpInfo does). */
    static InetAddress intToInetAddress(int hostAddress) throws UnknownHostException {
        // The low byte goes first, so 0x0101A8C0 becomes the bytes C0 A8 01 01, which is
        // 192.168.1.1.
        byte[] bytes = { (byte) (0xff & hostAddress), (byte) (0xff & (hostAddress >> 8)),
                (byte) (0xff & (hostAddress >> 16)), (byte) (0xff & (hostAddress >> 24)) };
        return InetAddress.getByAddress(bytes);
    }
}
