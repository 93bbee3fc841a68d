/*
 * Declares JumpSpeed, which inherits from JumpSpeedField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.JumpSpeedField;

public class JumpSpeed extends JumpSpeedField {

    public static final int TYPE_ID = 0;

}
