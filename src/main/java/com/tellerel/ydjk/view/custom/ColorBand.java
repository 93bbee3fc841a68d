/*
 * Plain holder of two float bounds and a color; MyLineChart fills one rectangle per instance
 * between the bounds.
 */
package com.tellerel.ydjk.view.custom;

public class ColorBand {
    public float xValue;  // to
    public float yValue;  // from
    public int color;

    public ColorBand(){

    }

    public ColorBand(float xValue, float yValue, int color)
    {
        this.yValue = yValue;
        this.xValue = xValue;
        this.color = color;

    }

}
