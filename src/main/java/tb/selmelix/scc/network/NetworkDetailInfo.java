/*
 * Holds one snapshot of network state that NetworkInfoManager fills in, and renders it as a single
 * log line. Strings start empty and numbers start at zero, so fields nobody filled still print.
 * toString appends each field in a fixed order and turns the type and subtype codes into labels,
 * falling back to "unknow" for any code it does not list.
 */
package tb.selmelix.scc.network;

import java.util.ArrayList;

public final class NetworkDetailInfo {
    int asuLevel;
    String bssid = "";
    String gatewayIp4 = "";
    String gatewayIp6 = "";
    /**
     * Stays null unless the manager reaches its DNS lookup, and in that case prints as "null".
     */
    ArrayList<String> dnsList = null;
    String localIp4 = "";
    String localIp6 = "";
    int networkType;
    int networkSubtype;
    String provider = "";
    /**
     * rssi, signalLevel and asuLevel hold wifi or cellular readings, depending on which branch of
     * the manager filled them, and stay zero when none did.
     */
    int rssi;
    int signalLevel;
    String ssid = "";

    public NetworkDetailInfo() {
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[net]networkDetailInfo{").append("localIp4='").append(this.localIp4).append('\'').append(", gatewayIp4='").append(this.gatewayIp4).append('\'').append(", localIp6='").append(this.localIp6).append('\'').append(", gatewayIp6='").append(this.gatewayIp6).append('\'').append(", networkType=").append(this.networkType).append("[");
        // Example: networkType 2 prints "networkType=2[wifi]", while a default snapshot prints its
        // 0 as "disconnect".
        String type = "unknow";
        switch (this.networkType) {
            case 0:
                type = "disconnect";
                break;
            case 1:
                type = "lan";
                break;
            case 2:
                type = "wifi";
                break;
            case 3:
                type = "2g";
                break;
            case 4:
                type = "3g";
                break;
            case 5:
                type = "4g";
                break;
        }
        builder = builder.append(type).append("]").append(", networkSubtype=").append(this.networkSubtype).append("[");
        String subType = "unknow";
        // Codes 1 to 15 come from the active network's subtype, while the manager sets 200 and 201
        // only for wifi bands. For example, subtype 201 prints "networkSubtype=201[wifi_5g]" and 0
        // prints "[unknow]".
        switch (this.networkSubtype) {
            case 1:
                subType = "gprs";
                break;
            case 2:
            case 4:
            case 7:
                subType = "edge";
                break;
            case 3:
                subType = "umts";
                break;
            case 5:
                subType = "evdo_0";
                break;
            case 6:
                subType = "evdo_a";
                break;
            case 8:
                subType = "hsdpa";
                break;
            case 9:
                subType = "hsupa";
                break;
            case 10:
                subType = "hspa";
                break;
            case 11:
                subType = "iden";
                break;
            case 12:
                subType = "evdo_b";
                break;
            case 13:
                subType = "lte";
                break;
            case 14:
                subType = "ehrpd";
                break;
            case 15:
                subType = "hspap";
                break;
            case 200:
                subType = "wifi_4g";
                break;
            case 201:
                subType = "wifi_5g";
                break;
        }
        return builder.append(subType).append("]").append(", signalLevel=").append(this.signalLevel).append(", rssi=").append(this.rssi).append(", asu=").append(this.asuLevel).append(", ssid='").append(this.ssid).append('\'').append(", bssid='").append(this.bssid).append('\'').append(", provider='").append(this.provider).append('\'').append(", dnsList=").append(this.dnsList).append('}').toString();
    }
}
