package com.zalnenex.internal.chart.peer;

/**
 * The data of a chart: a value for each series and group.
 */
public class ChartPeerResultSet {

    private final String[] groupLabels;
    private final String[] seriesLabels;
    private final Number[][] values;

    /**
     * @param values The values by series, then group; null where a value is missing.
     */
    public ChartPeerResultSet(String[] groupLabels, String[] seriesLabels, Number[][] values) {
        this.groupLabels = groupLabels;
        this.seriesLabels = seriesLabels;
        this.values = values;
    }

    public int getGroupCount() {
        return groupLabels.length;
    }

    public String getGroupLabel(int group) {
        return groupLabels[group];
    }

    public int getSeriesCount() {
        return seriesLabels.length;
    }

    public String getSeriesLabel(int series) {
        return seriesLabels[series];
    }

    public Number getValue(int series, int group) {
        return values[series][group];
    }
}
