/*
 * Maps network names to the int codes that JupiterReceiver passes to the native layer.
 */
package com.talriro.jupiter.constant;

public enum NetType {

    NO_NET(-1, "NO_NET"), WIFI(1, "WIFI"), MOBILE_2G(2, "2G"), MOBILE_3G(3, "3G"), MOBILE_4G(4, "4G");

    public int type;
    public String net;

    NetType(int type, String net) {
        this.type = type;
        this.net = net;
    }

    public static int getNetType(String netPram){

        // The match ignores case, so "wifi" gives 1 and "4g" gives 4. A null or unlisted name
        // falls through and returns -1, the same as NO_NET.
        for (NetType net : NetType.values()){

            if (net.net.equalsIgnoreCase(netPram)){
                return net.type;
            }

        }

        return -1;

    }
}
