package com.zalnenex.internal.chart.peer;

/**
 * The peer of a chart component.
 */
public class ChartPeer {

    private final ChartPropertySet chartPropertySet = new ChartPropertySet();

    public ChartPropertySet getChartPropertySet() {
        return chartPropertySet;
    }
}
