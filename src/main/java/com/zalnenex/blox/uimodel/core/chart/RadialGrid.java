package com.zalnenex.blox.uimodel.core.chart;

/**
 * A grid line of a radar chart.
 */
public class RadialGrid {

    /**
     * The location as a percentage of the scale range.
     */
    private double location;

    public void setLocation(double location) {
        this.location = location;
    }

    public double getLocation() {
        return location;
    }
}
