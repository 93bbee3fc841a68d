/*
 * Gathers network, wifi and cellular signal details into a NetworkDetailInfo and keeps two system
 * listeners running. init stores the context, registers a PhoneSignalListener for signal and
 * call-state updates, then starts a connectivity receiver whose forwarder logs a fresh snapshot on
 * each change; release undoes both and then clears the context. getNetworkDetailInfo checks
 * permissions, reads the active network, and then picks a signal source: wifi data for network
 * type 2, otherwise the phone listener's last reading, otherwise the first cell the telephony
 * service reports. Exceptions are caught, so a snapshot, possibly only partly filled, is returned
 * even when a read fails.
 */
package tb.selmelix.scc.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.util.List;

import tb.selmelix.scc.cpu.SccLogger;

public final class NetworkInfoManager
{
    /**
     * Receives each call state the phone listener sees; while null, call states are only logged.
     */
    public AudioRouteListener callback;
    /**
     * Set by init and cleared by release; the connectivity receiver can only be registered while
     * it is non-null.
     */
    public Context mContext = null;
    /**
     * Non-null once init has created it, and getNetworkDetailInfo then prefers its reflected
     * readings over querying cell info directly.
     */
    public PhoneSignalListener phoneListener = null;
    /**
     * Non-null means listening was requested; it stays set even when registration was skipped for
     * lack of a context.
     */
    private ConnectionReceiver connectionReceiver = null;
    private ConnectionStateForwarder connectionForwarder = null;
    /**
     * Cell family last matched by fillCellSignal, cached so that later calls try that cast first;
     * it is reset to unknown whenever a cast fails.
     */
    private int cellType = CellType.CELL_TYPE_UNKNOWN;

    /**
     * Each permission check returns false for a null context, so callers that pass no context fall
     * into their no-permission branches.
     */
    private static boolean hasNetworkStatePermission(Context mcontext) {
        if (mcontext == null) {
            return false;
        }
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (mcontext.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
            return true;
        }
        return false;
    }

    private static boolean hasWifiStatePermission(Context mcontext) {
        if (mcontext == null) {
            return false;
        }
        if (mcontext.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0) {
            return true;
        }
        return false;
    }

    private static boolean hasPhoneStatePermission(Context mcontext) {
        if (mcontext == null) {
            return false;
        }
        if (mcontext.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
            return true;
        }
        return false;
    }

    /**
     * A second true call does nothing while a receiver exists. Stopping unregisters and drops the
     * receiver, so a later true call creates a new one.
     */
    public final void setConnectivityListening(boolean yes) {
        if (yes) {
            if (connectionReceiver == null) {
                try {
                    // The forwarder is kept in a field because the receiver holds it only weakly;
                    // without this reference it could be collected and broadcasts would be
                    // dropped.
                    connectionForwarder = new ConnectionStateForwarder(this);
                    ConnectionReceiver receiver = new ConnectionReceiver(connectionForwarder);
                    connectionReceiver = receiver;
                    // Without a context the receiver is created but not registered, and because
                    // the field is already set, later true calls do not retry.
                    if (!(mContext == null || receiver == null)) {
                        mContext.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    }
                } catch (Exception e) {
                    SccLogger.error("[net]unable to create CONNECTIVITY_ACTION," + e);
                }
                return;
            }
            return;
        }
        // Unregistering a receiver the context never registered throws IllegalArgumentException,
        // which is ignored so the field is still cleared.
        try {
            if (connectionReceiver != null) {
                mContext.unregisterReceiver(connectionReceiver);
            }
        } catch (IllegalArgumentException e2) {
        }
        connectionReceiver = null;
    }

    /**
     * mContext must be stored before setConnectivityListening runs, because that method registers
     * through it.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        try {
            // Any exception here is logged, and setup still continues on to the connectivity
            // receiver.
            phoneListener = new PhoneSignalListener(this, (byte) 0);
            // 288 = signal strength changes (256) | call state changes (32)
            ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, 288);
        } catch (Exception e) {
            SccLogger.error("[net]unable to create PhoneStateListener," + e);
        }
        setConnectivityListening(true);
    }

    /**
     * Unregisters the receiver before mContext is nulled, because unregistering needs the context;
     * listen with 0 then stops phone updates.
     */
    private void release() {
        setConnectivityListening(false);
        try {
            ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, 0);
        } catch (Exception e) {
            SccLogger.error("[net]no permission," + e);
        }
        mContext = null;
    }

    /**
     * Example on wifi: the active network type is 2, so the gateway comes from DHCP, quotes are
     * stripped from ssid and bssid, and rssi is bucketed into a level from 0 to 4.
     */
    public final NetworkDetailInfo getNetworkDetailInfo(Context context) {
        NetworkDetailInfo dInfo = new NetworkDetailInfo();
        try {
            if (hasNetworkStatePermission(context)) {
                dInfo.provider = "\u672a\u77e5";
            } else {
                SccLogger.error("[net]get provider fail, no readPhoneState permission");
            }
            if (hasNetworkStatePermission(context)) {
                String localIp = NetworkUtil.getLocalIpv4();
                if (localIp != null) {
                    dInfo.localIp4 = localIp;
                }
                NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
                dInfo.networkType = NetworkUtil.getNetworkType(info);
                // A null active network leaves the subtype at 0.
                if (info != null) {
                    dInfo.networkSubtype = info.getSubtype();
                }
                dInfo.dnsList = NetworkUtil.getDnsList();
                // In NetworkDetailInfo's labels, type 2 is wifi; every other type takes the
                // cellular branches below.
                if (dInfo.networkType == 2) {
                    if (hasWifiStatePermission(context)) {
                        WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        DhcpInfo dhcpInfo = mWifiManager.getDhcpInfo();
                        if (dhcpInfo != null) {
                            InetAddress gateway = NetworkUtil.intToInetAddress(dhcpInfo.gateway);
                            if (gateway != null) {
                                dInfo.gatewayIp4 = gateway.getHostAddress();
                            }
                        }
                        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            String bssid = wifiInfo.getBSSID();
                            dInfo.ssid = wifiInfo.getSSID().replace("\"", "");
                            // A missing bssid becomes an empty string instead of null.
                            if (bssid != null) {
                                bssid = bssid.replace("\"", "");
                            } else {
                                bssid = "";
                            }
                            dInfo.bssid = bssid;
                            dInfo.rssi = wifiInfo.getRssi();
                            // Maps rssi onto five buckets, which gives a level from 0 to 4.
                            dInfo.signalLevel = WifiManager.calculateSignalLevel(dInfo.rssi, 5);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                // 200/201 mark the 2.4 GHz and 5 GHz wifi bands
                                int frequency = wifiInfo.getFrequency();
                                // Example: 5180 MHz gives 201 and 2437 MHz gives 200; below 2400
                                // MHz the subtype read from the active network is kept.
                                if (frequency >= 5000) {
                                    dInfo.networkSubtype = 201;
                                } else if (frequency >= 2400) {
                                    dInfo.networkSubtype = 200;
                                }
                            }
                        }
                    } else {
                        dInfo.ssid = "";
                        dInfo.bssid = "";
                        dInfo.rssi = 0;
                        dInfo.signalLevel = 0;
                        SccLogger.error("[net]getNetworkInfo fail, no AccessWifiState permission");
                    }
                } else if (this.phoneListener != null) {
                    dInfo.rssi = this.phoneListener.invokeSignalMethod("getDbm");
                    dInfo.signalLevel = this.phoneListener.invokeSignalMethod("getLevel");
                    dInfo.asuLevel = this.phoneListener.invokeSignalMethod("getAsuLevel");
                } else if (context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    fillCellSignal(context, dInfo);
                }
            } else {
                dInfo.ssid = "";
                dInfo.bssid = "";
                dInfo.rssi = 0;
                dInfo.signalLevel = 0;
                SccLogger.error("[net]getNetworkInfo fail, no AccessNetworkState permission");
            }
        } catch (Exception e) {
            SccLogger.error("[net]failed to get network info," + e);
        }
        return dInfo;
    }

    /**
     * Reads the first reported cell by trying casts in the order GSM, CDMA, WCDMA, LTE, starting
     * from the cached type. A wrong cast throws, resets the cache to unknown and lets the next
     * branch try. Example: with cache 3 and a GSM cell now reported, the first three branches are
     * skipped, the LTE cast fails and false is returned, so the next call probes from GSM again.
     * Returns true only when a reading was copied into dInfo.
     */
    private boolean fillCellSignal(Context context, NetworkDetailInfo dInfo) {
        // Cell info needs API 17, so older devices or a null context clear the cache and report no
        // reading.
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.cellType = CellType.CELL_TYPE_UNKNOWN;
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> cellInfos = tm.getAllCellInfo();
            if (!(cellInfos == null || cellInfos.isEmpty())) {
                // Only the first listed cell is read.
                CellInfo cellInfo = cellInfos.get(0);
                if (cellInfo == null) {
                    return false;
                }
                try {
                    if (this.cellType == CellType.CELL_TYPE_UNKNOWN || this.cellType == 0) {
                        CellSignalStrengthGsm signal = ((CellInfoGsm) cellInfo).getCellSignalStrength();
                        if (signal != null) {
                            this.cellType = 0;
                            dInfo.rssi = signal.getDbm();
                            dInfo.signalLevel = signal.getLevel();
                            dInfo.asuLevel = signal.getAsuLevel();
                            return true;
                        }
                    }
                } catch (Exception e) {
                    this.cellType = CellType.CELL_TYPE_UNKNOWN;
                }
                try {
                    if (this.cellType == CellType.CELL_TYPE_UNKNOWN || this.cellType == 1) {
                        CellSignalStrengthCdma signalCdma = ((CellInfoCdma) cellInfo).getCellSignalStrength();
                        if (signalCdma != null) {
                            this.cellType = 1;
                            dInfo.rssi = signalCdma.getDbm();
                            dInfo.signalLevel = signalCdma.getLevel();
                            dInfo.asuLevel = signalCdma.getAsuLevel();
                            return true;
                        }
                    }
                } catch (Exception e2) {
                    this.cellType = CellType.CELL_TYPE_UNKNOWN;
                }
                try {
                    if (this.cellType == CellType.CELL_TYPE_UNKNOWN || this.cellType == 2) {
                        // CellInfoWcdma needs API 18; on older devices this returns false before
                        // the LTE branch is tried.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            return false;
                        }
                        CellSignalStrengthWcdma signalWcdma = ((CellInfoWcdma) cellInfo).getCellSignalStrength();
                        if (signalWcdma != null) {
                            this.cellType = 2;
                            dInfo.rssi = signalWcdma.getDbm();
                            dInfo.signalLevel = signalWcdma.getLevel();
                            dInfo.asuLevel = signalWcdma.getAsuLevel();
                            return true;
                        }
                    }
                } catch (Exception e3) {
                    this.cellType = CellType.CELL_TYPE_UNKNOWN;
                }
                try {
                    if (this.cellType == CellType.CELL_TYPE_UNKNOWN || this.cellType == 3) {
                        CellSignalStrengthLte signalLte = ((CellInfoLte) cellInfo).getCellSignalStrength();
                        if (signalLte != null) {
                            this.cellType = 3;
                            dInfo.rssi = signalLte.getDbm();
                            dInfo.signalLevel = signalLte.getLevel();
                            dInfo.asuLevel = signalLte.getAsuLevel();
                            return true;
                        }
                    }
                } catch (Exception e4) {
                    this.cellType = CellType.CELL_TYPE_UNKNOWN;
                }
            }
        }
        return false;
    }

    /**
     * Sets the listener that PhoneSignalListener notifies on each call-state change.
     */
    private void setCallback(AudioRouteListener cb) {
        this.callback = cb;
    }
}
