// Stand-in for the NetEase net-diagnosis library (LDNetDiagnoUtils, not served): network facts of
// the device and DNS lookups, done for real. Written from its callers in com.talvetor.ldnet.
package com.netease.LDNetDiagnoUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class LDNetUtil {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** "WIFI", "MOBILE" or "NONE". */
    public static String getNetWorkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    public static String getLocalIpByWifi(Context context) {
        return firstIpv4();
    }

    public static String getLocalIpByCellular() {
        return firstIpv4();
    }

    /** The gateway is not readable here: the device's own address stands for it. */
    public static String pingGateWayInWifi(Context context) {
        return firstIpv4();
    }

    /** "dns1"/"dns2": from the system property of that name, else the host's resolv.conf. */
    public static String getLocalDns(String name) {
        String dns = System.getProperty("net." + name);
        if (dns != null) {
            return dns;
        }
        try {
            int n = "dns2".equals(name) ? 2 : 1;
            for (String line : java.nio.file.Files.readAllLines(java.nio.file.Paths.get("/etc/resolv.conf"))) {
                if (line.startsWith("nameserver") && --n == 0) {
                    return line.substring("nameserver".length()).trim();
                }
            }
        } catch (Exception ignored) {
        }
        return "0.0.0.0";
    }

    /** Resolves domain: "remoteInet" (InetAddress[], null when it fails) and "useTime" (ms, text). */
    public static Map<String, Object> getDomainIp(String domain) {
        Map<String, Object> map = new HashMap<>();
        long start = System.currentTimeMillis();
        InetAddress[] inet = null;
        try {
            inet = InetAddress.getAllByName(domain);
        } catch (Exception ignored) {
        }
        map.put("useTime", String.valueOf(System.currentTimeMillis() - start));
        map.put("remoteInet", inet);
        return map;
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static String firstIpv4() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address && !a.isLoopbackAddress()) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "127.0.0.1";
    }
}
