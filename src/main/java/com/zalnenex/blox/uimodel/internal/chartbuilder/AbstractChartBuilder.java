package com.zalnenex.blox.uimodel.internal.chartbuilder;

import com.zalnenex.blox.uimodel.ChartBrixModel;
import com.zalnenex.blox.uimodel.core.chart.Chart;
import com.zalnenex.blox.uimodel.core.chart.LineDataSeries;
import com.zalnenex.blox.uimodel.core.chart.SingleValueDataSeries;
import com.zalnenex.internal.chart.peer.ChartPeer;
import com.zalnenex.internal.chart.peer.ChartPeerResultSet;
import com.zalnenex.internal.chart.peer.ChartPropertySet;

/**
 * The base of the builders that turn a chart peer's result set into a chart model.
 */
public abstract class AbstractChartBuilder {

    private ChartPeer peer;
    private ChartPeerResultSet resultSet;
    private Chart chart;

    public abstract void build(Chart chart, int chartType, ChartBrixModel brix, ChartPeer peer,
            ChartPeerResultSet resultset) throws Exception;

    protected void setPeer(ChartPeer peer) {
        this.peer = peer;
    }

    protected void setResultSet(ChartPeerResultSet resultSet) {
        this.resultSet = resultSet;
    }

    protected void setChart(Chart chart) {
        this.chart = chart;
    }

    protected ChartPeerResultSet getChartResultSet() {
        return resultSet;
    }

    protected ChartPropertySet getChartPropertySet() {
        return peer.getChartPropertySet();
    }

    /**
     * @return A line series named after the series' label, holding its value for each group from
     * firstGroup on.
     */
    protected SingleValueDataSeries getDataSeriesFromResultSet(int seriesIndex,
            ChartPeerResultSet resultSet, Chart chart, int firstGroup) {
        LineDataSeries series = new LineDataSeries(resultSet.getSeriesLabel(seriesIndex));
        for (int group = firstGroup; group < resultSet.getGroupCount(); group++) {
            series.add(resultSet.getValue(seriesIndex, group));
        }
        return series;
    }

    /**
     * @return The index of the colour series name in the chart, or the next free index for a new
     * name.
     */
    protected int getColorSeriesIndex(Chart chart, String colorSeriesName) {
        int next = 0;
        SingleValueDataSeries[] series = chart.getAllDataSeries();
        for (int i = 0; i < series.length; i++) {
            if (series[i].getColorSeriesName().equals(colorSeriesName)) {
                return series[i].getColorSeriesIndex();
            }
            next = Math.max(next, series[i].getColorSeriesIndex() + 1);
        }
        return next;
    }
}
