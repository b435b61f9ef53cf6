package com.zalnenex.blox.uimodel.core.chart.common;

/**
 * The fill of a chart area.
 */
public class ChartFillPattern {

    private int fillType;

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public int getFillType() {
        return fillType;
    }
}
