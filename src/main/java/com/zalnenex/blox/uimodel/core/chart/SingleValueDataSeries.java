/*
 * Stores one value per group in the order added, indexed from 0, together with a fixed colour
 * series name and a settable colour index. Values are plain Objects and may be null for a missing
 * value.
 */
package com.zalnenex.blox.uimodel.core.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A data series with one value a group.
 */
public class SingleValueDataSeries {

    private final List<Object> values = new ArrayList<Object>();
    private final String colorSeriesName;
    /**
     * Defaults to 0. getColorSeriesIndex reads it so that a repeated name reuses the same index
     * and a new name gets one above the largest index in use.
     */
    private int colorSeriesIndex;

    public SingleValueDataSeries(String colorSeriesName) {
        this.colorSeriesName = colorSeriesName;
    }

    public void add(Object value) {
        values.add(value);
    }

    public int size() {
        return values.size();
    }

    public Object get(int index) {
        return values.get(index);
    }

    public String getColorSeriesName() {
        return colorSeriesName;
    }

    public void setColorSeriesIndex(int colorSeriesIndex) {
        this.colorSeriesIndex = colorSeriesIndex;
    }

    public int getColorSeriesIndex() {
        return colorSeriesIndex;
    }
}
