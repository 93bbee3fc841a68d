/*
 * Class whose Boolean constructor parameter is not kept as a property.
 */
package com.tellerel.ydjk.model

class BooleanHolderF(value: Boolean)
