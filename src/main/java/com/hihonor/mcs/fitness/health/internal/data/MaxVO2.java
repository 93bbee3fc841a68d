/*
 * Declares MaxVO2, which inherits from MaxVO2Field and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.MaxVO2Field;

public class MaxVO2 extends MaxVO2Field {

    public static final int TYPE_ID = 0;

}
