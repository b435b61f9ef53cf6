/*
 * Extends Chart with radial axes and grid lines, each kept in the order added. As in Chart, the
 * getters return new arrays, so changing them does not alter the chart.
 */
package com.zalnenex.blox.uimodel.core.chart;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: one radial axis a group, and its grid lines.
 */
public class RadarChart extends Chart {

    private final List<RadialAxis> axes = new ArrayList<RadialAxis>();
    private final List<RadialGrid> grids = new ArrayList<RadialGrid>();

    public void addAxis(RadialAxis axis) {
        axes.add(axis);
    }

    public RadialAxis[] getAxisList() {
        return axes.toArray(new RadialAxis[0]);
    }

    public void addGrid(RadialGrid grid) {
        grids.add(grid);
    }

    public RadialGrid[] getGridList() {
        return grids.toArray(new RadialGrid[0]);
    }

    /**
     * super.clear must run as well, or the data series would stay behind when the axes and grid
     * lines are rebuilt.
     */
    public void clear() {
        super.clear();
        axes.clear();
        grids.clear();
    }
}
