/*
 * Adds an optional fill pattern to a single-value series and passes the colour series name to the
 * parent class. The pattern stays null until setSeriesFillPattern is called, which is what the
 * radar test expects for a plain radar chart.
 */
package com.zalnenex.blox.uimodel.core.chart;

import com.zalnenex.blox.uimodel.core.chart.common.ChartFillPattern;

/**
 * A data series drawn as a line, optionally filled.
 */
public class LineDataSeries extends SingleValueDataSeries {

    private ChartFillPattern seriesFillPattern;

    public LineDataSeries(String colorSeriesName) {
        super(colorSeriesName);
    }

    public void setSeriesFillPattern(ChartFillPattern seriesFillPattern) {
        this.seriesFillPattern = seriesFillPattern;
    }

    public ChartFillPattern getSeriesFillPattern() {
        return seriesFillPattern;
    }
}
