/*
 * Collects data series in the order they are added. getAllDataSeries returns a new array on each
 * call, so changing that array leaves the chart unchanged, and clear empties the list.
 */
package com.zalnenex.blox.uimodel.core.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart and its data series.
 */
public class Chart {

    private final List<SingleValueDataSeries> dataSeries = new ArrayList<SingleValueDataSeries>();

    public void addDataSeries(SingleValueDataSeries series) {
        dataSeries.add(series);
    }

    public SingleValueDataSeries[] getAllDataSeries() {
        return dataSeries.toArray(new SingleValueDataSeries[0]);
    }

    public void clear() {
        dataSeries.clear();
    }
}
