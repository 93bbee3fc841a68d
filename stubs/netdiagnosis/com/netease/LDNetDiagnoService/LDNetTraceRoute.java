// Stand-in for the NetEase net-diagnosis library (LDNetDiagnoService, not served): route trace by
// pings with a growing TTL through the system's ping command. Written from its callers.
package com.netease.LDNetDiagnoService;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class LDNetTraceRoute {
    private static LDNetTraceRoute instance;
    private LDNetTraceRouteListener listener;
    public boolean isCTrace;

    public interface LDNetTraceRouteListener {
        void OnNetTraceUpdated(String log);

        void OnNetTraceFinished();
    }

    public static synchronized LDNetTraceRoute getInstance() {
        if (instance == null) {
            instance = new LDNetTraceRoute();
        }
        return instance;
    }

    public void initListenter(LDNetTraceRouteListener listener) {
        this.listener = listener;
    }

    public void startTraceRoute(String host) {
        for (int ttl = 1; ttl <= 30; ttl++) {
            String hop = hop(host, ttl);
            if (listener != null) {
                listener.OnNetTraceUpdated(ttl + "\t" + hop);
            }
            if (!hop.contains("exceeded") && !hop.equals("*")) {
                break;
            }
        }
        if (listener != null) {
            listener.OnNetTraceFinished();
        }
    }

    private String hop(String host, int ttl) {
        try {
            Process p = new ProcessBuilder("ping", "-c", "1", "-W", "2", "-t", String.valueOf(ttl), host)
                    .redirectErrorStream(true).start();
            String found = "*";
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.startsWith("From ") || line.contains("bytes from")) {
                        found = line;
                    }
                }
            }
            p.waitFor();
            return found;
        } catch (Exception e) {
            return "*";
        }
    }
}
