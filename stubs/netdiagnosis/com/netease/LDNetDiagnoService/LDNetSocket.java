// Stand-in for the NetEase net-diagnosis library (LDNetDiagnoService, not served): TCP connect
// probes to each resolved address, done for real. Written from its callers in com.talvetor.ldnet.
package com.netease.LDNetDiagnoService;

import com.talvetor.ldnet.TCPParseEntity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LDNetSocket {
    private static final int TIMES = 4;
    private static final int TIMEOUT_MS = 6000;
    private static LDNetSocket instance;

    public InetAddress[] _remoteInet;
    public List<String> _remoteIpList;

    public static synchronized LDNetSocket getInstance() {
        if (instance == null) {
            instance = new LDNetSocket();
        }
        return instance;
    }

    /** One entry per address: each attempt's connect time ("12ms") or "timeout". */
    public List<TCPParseEntity> execForResult(String host, int port) {
        List<TCPParseEntity> list = new ArrayList<>();
        if (_remoteInet == null) {
            return list;
        }
        for (InetAddress address : _remoteInet) {
            TCPParseEntity entity = new TCPParseEntity();
            entity.mIp = address.getHostAddress();
            entity.mPort = port;
            for (int i = 1; i <= TIMES; i++) {
                long start = System.currentTimeMillis();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT_MS);
                    entity.result.put("connect" + i, (System.currentTimeMillis() - start) + "ms");
                    entity.isConnected = true;
                } catch (Exception e) {
                    entity.result.put("connect" + i, "timeout");
                }
            }
            list.add(entity);
        }
        return list;
    }
}
