/*
 * Declares Calories, which inherits from CaloriesField and adds only a TYPE_ID constant of zero.
 */
package com.hihonor.mcs.fitness.health.internal.data;

import com.hihonor.mcs.fitness.health.datastruct.CaloriesField;

public class Calories extends CaloriesField {

    public static final int TYPE_ID = 0;

}
