// Stand-in for the NetEase net-diagnosis library (LDNetDiagnoService, not served): ping through the
// system's ping command, else timed reachability checks. Written from its callers.
package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class LDNetPing {
    private final LDNetPingListener listener;
    private final int count;

    public interface LDNetPingListener {
        void OnNetPingFinished(String result);
    }

    public LDNetPing(LDNetPingListener listener, int count) {
        this.listener = listener;
        this.count = count;
    }

    /** Pings host count times and reports the output once (on the calling thread). */
    public void exec(String host, boolean isNeedL) {
        listener.OnNetPingFinished(run(host, count));
    }

    static String run(String host, int count) {
        StringBuilder out = new StringBuilder();
        try {
            Process p = new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", "2", host)
                    .redirectErrorStream(true).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    out.append(line).append("\n");
                }
            }
            if (p.waitFor() == 0 || out.length() > 0) {
                return out.toString();
            }
        } catch (Exception ignored) {
        }
        out.setLength(0);
        for (int i = 0; i < count; i++) {
            long start = System.currentTimeMillis();
            try {
                boolean ok = InetAddress.getByName(host).isReachable(2000);
                out.append(ok ? "reply from " + host + ": time=" + (System.currentTimeMillis() - start) + "ms" : "timeout").append("\n");
            } catch (Exception e) {
                out.append("unknown host ").append(host).append("\n");
            }
        }
        return out.toString();
    }
}
