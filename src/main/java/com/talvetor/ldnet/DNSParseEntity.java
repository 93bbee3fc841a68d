/*
 * Holds the result of one domain lookup: the resolved addresses as InetAddress values and as text,
 * the formatted lookup time, and whether resolution succeeded.
 */
package com.talvetor.ldnet;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class DNSParseEntity {
  public List<String> mRemoteIpList = new ArrayList<>();
  /**
   * Null when the lookup failed.
   */
  public InetAddress[] mRemoteInet;
  public String mUseTime;
  public boolean isParserOk;

  public DNSParseEntity(List<String> remoteIpList, InetAddress[] remoteInet, String useTime,
      boolean ok) {
    this.mRemoteIpList = remoteIpList;
    this.mRemoteInet = remoteInet;
    this.mUseTime = useTime;
    this.isParserOk = ok;
  }
}
