package com.ixverel.wyblesdk.client;

/**
 * One blood-pressure measurement received from a meter (mmHg, pulse per minute).
 */
public class WYBpData {
    public final int systolic;
    public final int diastolic;
    public final int pulse;

    public WYBpData(int systolic, int diastolic, int pulse) {
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pulse = pulse;
    }

    /**
     * Decodes a Blood Pressure Measurement value (GATT 0x2A35): flags, then systolic, diastolic and
     * mean pressure as SFLOAT, then the pulse rate when flag bit 2 is set. kPa values (flag bit 0)
     * are turned into mmHg.
     */
    public static WYBpData parse(byte[] value) {
        // Only the low three flag bits are tested, so the byte's sign does not matter.
        int flags = value[0];
        // Bit 0 set means kPa: 16.0 kPa times 7.50062 gives 120 mmHg.
        double factor = (flags & 0x01) != 0 ? 7.50062 : 1;
        int systolic = (int) Math.round(sfloat(value, 1) * factor);
        int diastolic = (int) Math.round(sfloat(value, 3) * factor);
        // Flags plus three SFLOATs make 7 bytes; a timestamp (bit 1) adds 7, putting the pulse at
        // 14.
        int at = 7 + ((flags & 0x02) != 0 ? 7 : 0);
        // Pulse is 0 when the meter sent none. value needs 7 bytes, 9 with pulse, 16 with
        // timestamp too.
        int pulse = (flags & 0x04) != 0 ? (int) Math.round(sfloat(value, at)) : 0;
        return new WYBpData(systolic, diastolic, pulse);
    }

    private static double sfloat(byte[] value, int at) {
        // Little-endian: bytes A0 F0 give raw 0xF0A0.
        int raw = (value[at] & 0xFF) | ((value[at + 1] & 0xFF) << 8);
        // Low 12 bits are a signed mantissa: 0x0A0 is 160.
        int mantissa = raw & 0x0FFF;
        if (mantissa >= 0x0800) {
            mantissa -= 0x1000;
        }
        // High 4 bits are a signed exponent: 0xF is -1, so 0xF0A0 gives 16.0.
        int exponent = raw >> 12;
        if (exponent >= 0x08) {
            exponent -= 0x10;
        }
        return mantissa * Math.pow(10, exponent);
    }
}
