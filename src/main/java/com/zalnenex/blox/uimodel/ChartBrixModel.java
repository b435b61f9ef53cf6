package com.zalnenex.blox.uimodel;

/**
 * The model of a chart component, with its chart type codes.
 */
public class ChartBrixModel {

    public static final int RADAR = 13;
    public static final int RADAR_AREA = 14;

    public static boolean isAreaChart(int chartType) {
        return chartType == RADAR_AREA;
    }
}
