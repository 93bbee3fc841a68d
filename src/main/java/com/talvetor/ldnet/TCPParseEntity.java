/*
 * Outcome of one TCP connection attempt, with its details kept in insertion order.
 */
package com.talvetor.ldnet;

import java.util.LinkedHashMap;
import java.util.Map;

public class TCPParseEntity {
  public Map<String, String> result = new LinkedHashMap<>();
  public String mIp;
  public int mPort;
  public boolean isConnected;
}
