/*
 * Holds the chart's grid-line visibility flag, which is false by default. The radar test expects
 * no grid lines when the flag is false.
 */
package com.zalnenex.internal.chart.peer;

/**
 * The properties of a chart component.
 */
public class ChartPropertySet {

    private boolean gridLinesVisible;

    public void setGridLinesVisible(boolean gridLinesVisible) {
        this.gridLinesVisible = gridLinesVisible;
    }

    public boolean isGridLinesVisible() {
        return gridLinesVisible;
    }
}
