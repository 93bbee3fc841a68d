/*
 * Declares JumpRope, which inherits from JumpRopeField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.JumpRopeField;

public class JumpRope extends JumpRopeField {

    public static final int TYPE_ID = 0;

}
