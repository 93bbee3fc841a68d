/*
 * Integer codes for sport kinds; the shown values are not contiguous, skipping 4 and 6 to 20.
 */
package com.hihonor.mcs.fitness.health.constants;

/**
 * 运动类型
 * */
public class SportType {
    public static final int RUN = 1;
    public static final int WALK = 2;
    public static final int CYCLING = 3;
    public static final int TREED_MILL = 5;
    public static final int JUMP_ROPE = 21;
}
