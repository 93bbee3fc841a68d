/*
 * Holds one static lookup that maps integer data type codes to fixed values using a switch, with
 * no state of its own.
 */
package com.hihonor.mcs.fitness.health.internal.util;

public class FieldCodes {

    // Returns the value assigned to a data type code, or 0 for codes not listed here.
    public static int mapCodeToCategory(int i) {
        switch (i) {
            // Codes 12 and 13 are missing from this range, so mapCodeToCategory(12) falls through
            // to the default branch and returns 0.
            case 3:
            case 4:
            case 5:
            case 8:
            case 10:
            case 11:
                return 31;
            // 6, 7 and 9 are the only codes that yield 95.
            case 6:
            case 7:
            case 9:
                return 95;
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
                return 31;
            case 21:
            case 23:
            case 26:
                return 32;
            // All ten codes from 202 to 211 yield 8, including 206, the key that AltitudeStatistic
            // registers.
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
                return 8;
            case 402:
                return 8;
            case 554:
                return 27;
            case 557:
                return 27;
            default:
                // The nested switch runs only for codes not matched above, so 551, 552 and 553
                // return 27 like 554 and 557, and any other code, such as 550 or 556, returns 0.
                switch (i) {
                    case 551:
                    case 552:
                    case 553:
                        return 27;
                    default:
                        return 0;
                }
        }
    }
}
