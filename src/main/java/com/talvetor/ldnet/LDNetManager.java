/*
 * Static helpers over the LDNetDiagno network tools: connection state and type, device, gateway
 * and DNS server addresses, domain resolution, TCP connect, ping and traceroute. Domain lookups go
 * through parserDomain, which turns the raw map from getDomainIp into a DNSParseEntity. The TCP
 * helpers copy that entity's addresses onto the shared LDNetSocket instance before connecting.
 * Ping comes in a callback form and a blocking form that waits up to ten seconds for the callback.
 * The connect, address and DNS-server helpers return fixed fallbacks or empty results when no
 * connection is reported.
 */
package com.talvetor.ldnet;

import android.content.Context;

import com.netease.LDNetDiagnoService.LDNetPing;
import com.netease.LDNetDiagnoService.LDNetSocket;
import com.netease.LDNetDiagnoService.LDNetTraceRoute;
import com.netease.LDNetDiagnoUtils.LDNetUtil;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class LDNetManager {

  private static String pingResult = "";

  /**
   * Returns an empty list when offline. Otherwise the host is resolved first, and both address
   * forms are written onto the singleton socket before execForResult runs. A failed lookup leaves
   * a null array and an empty list there.
   */
  public static List<TCPParseEntity> connectToHost(Context context, String host, int port) {
    List<TCPParseEntity> result = new ArrayList<>();

    if (LDNetUtil.isNetworkConnected(context)) {
      LDNetSocket _netSocket = LDNetSocket.getInstance();
      DNSParseEntity entity = parserDomain(host);
      _netSocket._remoteInet = entity.mRemoteInet;
      _netSocket._remoteIpList = entity.mRemoteIpList;
      result = _netSocket.execForResult(host, port);
    }
    return result;
  }

  /*
   * TCP连接，使用80端口
   *
   */
  public static List<TCPParseEntity> connectToHost(Context context, String host) {
    // Same steps as the three-argument overload, with the port fixed at 80.
    List<TCPParseEntity> result = new ArrayList<>();

    if (LDNetUtil.isNetworkConnected(context)) {
      LDNetSocket _netSocket = LDNetSocket.getInstance();
      int port = 80;
      DNSParseEntity entity = parserDomain(host);
      _netSocket._remoteInet = entity.mRemoteInet;
      _netSocket._remoteIpList = entity.mRemoteIpList;
      result = _netSocket.execForResult(host, port);
    }
    return result;
  }

  /*
   * 域名解析
   *
   *
   */
  public static DNSParseEntity getDNSsWithDormain(String dormain) {
    // Resolves without checking connectivity. parserDomain always builds a new entity, so the
    // result is not null, but its address array is null when the lookup failed.
    DNSParseEntity entity = null;
    entity = parserDomain(dormain);
    return entity;
  }

  /**
   * 获取设备的IP
   *
   * @param context 上下文
   * @return ip 设备ip
   */
  public static String getDeviceIPAdress(Context context) {
    // Loopback is the fallback when offline, or when the cellular lookup yields null. On Wi-Fi the
    // helper's value is returned as is.
    String ip = "127.0.0.1";
    if (LDNetUtil.isNetworkConnected(context)) {
      if ("WIFI".equals(LDNetUtil.getNetWorkType(context))) {
        ip = LDNetUtil.getLocalIpByWifi(context);
      } else {
        ip = LDNetUtil.getLocalIpByCellular();
        if (ip == null) {
          ip = "127.0.0.1";
        }
      }
    }
    return ip;
  }

  /*
   * 网关ip
   *
   */
  public static String getGatewayIPAddress(Context context) {
    // Only Wi-Fi gets a gateway lookup; offline and cellular connections both return 0.0.0.0.
    String ip = "0.0.0.0";
    if (LDNetUtil.isNetworkConnected(context)) {
      if ("WIFI".equals(LDNetUtil.getNetWorkType(context))) {
        ip = LDNetUtil.pingGateWayInWifi(context);
      }
    }
    return ip;
  }

  /*
   * dns信息
   */
  public static List<String> getLocalDns(Context context) {
    List<String> dns = new ArrayList<>();
    if (LDNetUtil.isNetworkConnected(context)) {
      String dns1 = LDNetUtil.getLocalDns("dns1");
      String dns2 = LDNetUtil.getLocalDns("dns2");
      dns.add(dns1);
      dns.add(dns2);
    } else {
      dns.add("0.0.0.0");
      dns.add("0.0.0.0");
    }
    return dns;
  }

  /*
   * 网络信息
   */
  public static String getNetWorkType(Context context) {
    return LDNetUtil.getNetWorkType(context);
  }

  public static boolean isNetworkConnected(Context context) {
    return LDNetUtil.isNetworkConnected(context);
  }

  /*
   * 未解析出ip且耗时超过10秒时，重新解析一次
   */
  private static DNSParseEntity parserDomain(String domain) {

    // Reads useTime and remoteInet from the map returned by getDomainIp; useTime must parse as a
    // decimal integer of milliseconds. Times above 5000 ms are shown as whole seconds, so 7340
    // becomes 7s, while 320 becomes 320ms.
    List<String> remoteIpList = new ArrayList<>();
    Map<String, Object> resultMap = LDNetUtil.getDomainIp(domain);
    String useTime = (String) resultMap.get("useTime");
    InetAddress[] remoteInet = (InetAddress[]) resultMap.get("remoteInet");
    int min = Integer.parseInt(useTime);
    if (min > 5000) {
      useTime = min / 1000 + "s";
    } else {
      useTime += "ms";
    }
    boolean isParseOK = true;
    // Success path: each resolved address is added in its text form.
    if (remoteInet != null) {
      for (InetAddress anADnsresult : remoteInet) {
        remoteIpList.add(anADnsresult.getHostAddress());
      }
    } else {
      // A retry happens only when the first lookup gave no addresses and took over 10000 ms; a
      // fast failure is reported at once. For example, 12000 ms with no result triggers a second
      // lookup, whose time and addresses replace those of the first.
      if (min > 10000) {
        resultMap = LDNetUtil.getDomainIp(domain);
        useTime = (String) resultMap.get("useTime");
        remoteInet = (InetAddress[]) resultMap.get("remoteInet");
        int min1 = Integer.parseInt(useTime);
        if (min1 > 5000) {
          min1 = min1 / 1000;
          useTime = min1 + "s";
        } else {
          useTime += "ms";
        }
        if (remoteInet != null) {
          for (InetAddress anAnDsresult : remoteInet) {
            remoteIpList.add(anAnDsresult.getHostAddress());
          }
        } else {
          // The retry also found nothing.
          isParseOK = false;
        }
      } else {
        isParseOK = false;
      }
    }

    // When isParseOK is false, remoteInet is null and remoteIpList is empty.
    return new DNSParseEntity(remoteIpList, remoteInet, useTime, isParseOK);
  }

  public static void pingToHost(String host, LDNetPing.LDNetPingListener pingListener) {
    // Returns immediately; the result arrives later through pingListener.
    LDNetPing _netPinger = new LDNetPing(pingListener, 4);
    _netPinger.exec(host, false);
  }

  /*
   * trace 路由，网络追踪
   */
  public static void traceRouteToHost(String host,
      LDNetTraceRoute.LDNetTraceRouteListener tracerouteListener) {
    // The listener and flag are set on the shared instance before startTraceRoute. A later call
    // therefore replaces the listener of an earlier one.
    LDNetTraceRoute _netTrace = LDNetTraceRoute.getInstance();
    _netTrace.initListenter(tracerouteListener);
    _netTrace.isCTrace = true;
    _netTrace.startTraceRoute(host);
  }

  /*
   * ping操作，网络状态情况调试
   */
  public static String pingToHost(String host) {
    // Blocks the caller until the ping listener delivers a result or ten seconds pass. It returns
    // an empty string on timeout or interrupt.
    final ReentrantLock lock = new ReentrantLock();
    final Condition condition = lock.newCondition();
    // One-slot array that lets the anonymous listener hand its result back to the waiting thread;
    // it is only touched under lock.
    final String[] holder = new String[1];

    LDNetPing _netPinger =
        new LDNetPing(
            new LDNetPing.LDNetPingListener() {

              @Override
              public void OnNetPingFinished(String result) {
                try {
                  lock.lock();
                  holder[0] = result;
                } finally {
                  // Signalling in finally wakes the waiter even if storing fails. It must happen
                  // while the lock is still held, so it comes before unlock.
                  condition.signal();
                  lock.unlock();
                }
              }
            },
            4);
    try {
      // The lock is taken before exec, so a fast result cannot signal before the wait begins.
      // ReentrantLock also lets a listener running on this same thread store its result. The loop
      // rechecks holder, which covers spurious wakeups and a result that was already stored.
      lock.lock();
      _netPinger.exec(host, false);
      // awaitNanos returns the time still left, so the loop ends once that drops to zero or below.
      long nanos = TimeUnit.SECONDS.toNanos(10);
      while (holder[0] == null && nanos > 0) {
        nanos = condition.awaitNanos(nanos);
      }
    } catch (InterruptedException e) {
      e.printStackTrace();
    } finally {
      lock.unlock();
    }
    return holder[0] == null ? "" : holder[0];
  }
}
