// Stand-in for a Bluetooth blood-pressure meter and the phone's Bluetooth link to it (a device that
// can't be had here). A test or the start command switches meters on ("in reach") and takes
// measurements on them; the BLE SDK (com.ixverel.wyblesdk.client.WYBleManger) scans for them,
// connects by address and receives each stored measurement as a Blood Pressure Measurement
// notification (GATT characteristic 0x2A35: flags, systolic, diastolic, mean, pulse as SFLOAT, mmHg).
// The start command gives meters with -Dble.meters="NAME@MAC=SYS/DIA/PULSE,SYS/DIA/PULSE;...".
package ble.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInMeter {
    private static final Map<String, StandInMeter> inReach = new LinkedHashMap<>();
    private static boolean propertyRead;

    public final String name;
    public final String mac;
    private final List<byte[]> memory = new ArrayList<>();

    private StandInMeter(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }

    /** Switches a meter on near the phone (replacing one with the same address). */
    public static synchronized StandInMeter switchOn(String name, String mac) {
        StandInMeter meter = new StandInMeter(name, mac);
        inReach.put(mac, meter);
        return meter;
    }

    /** Switches every meter off: none is in reach any more. */
    public static synchronized void switchOffAll() {
        inReach.clear();
    }

    /** The meter takes a measurement and keeps it until a connected phone reads it. */
    public synchronized StandInMeter measure(int systolic, int diastolic, int pulse) {
        int mean = diastolic + (systolic - diastolic) / 3;
        byte[] value = new byte[9];
        value[0] = 0x04; // mmHg, pulse rate present
        put(value, 1, systolic);
        put(value, 3, diastolic);
        put(value, 5, mean);
        put(value, 7, pulse);
        memory.add(value);
        return this;
    }

    /** The meters that answer a scan now. */
    public static synchronized List<StandInMeter> scan() {
        readProperty();
        return new ArrayList<>(inReach.values());
    }

    /** Connects to the meter of that address, or null when it is not in reach. */
    public static synchronized StandInMeter connect(String mac) {
        readProperty();
        return inReach.get(mac);
    }

    /** Sends the stored measurements as notifications; the meter's memory is empty afterwards. */
    public synchronized List<byte[]> notifyMeasurements() {
        List<byte[]> sent = new ArrayList<>(memory);
        memory.clear();
        return sent;
    }

    private static void put(byte[] value, int at, int number) {
        // SFLOAT with exponent 0: the 12-bit mantissa is the number itself
        value[at] = (byte) (number & 0xFF);
        value[at + 1] = (byte) ((number >> 8) & 0x0F);
    }

    private static void readProperty() {
        if (propertyRead) {
            return;
        }
        propertyRead = true;
        String meters = System.getProperty("ble.meters", "");
        for (String one : meters.split(";")) {
            int at = one.indexOf('@');
            if (at < 0) {
                continue;
            }
            int eq = one.indexOf('=', at);
            StandInMeter meter = switchOn(one.substring(0, at).trim(), one.substring(at + 1, eq < 0 ? one.length() : eq).trim());
            if (eq > 0) {
                for (String reading : one.substring(eq + 1).split(",")) {
                    String[] v = reading.trim().split("/");
                    meter.measure(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2]));
                }
            }
        }
    }
}
