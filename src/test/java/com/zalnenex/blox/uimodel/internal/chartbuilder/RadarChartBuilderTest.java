/*
 * Tests the radar chart builder with three groups (Price, Quality, Service) and two series (2025,
 * 2026). It checks one axis per group, one data series per result-set series, a single shared
 * scale, fill patterns for the area type, grid lines driven by the peer flag, and the scale-step
 * helper. Each build call creates a fresh peer, result set and chart, so the tests share no state.
 */
package com.zalnenex.blox.uimodel.internal.chartbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnenex.blox.uimodel.ChartBrixModel;
import com.zalnenex.blox.uimodel.core.chart.LineDataSeries;
import com.zalnenex.blox.uimodel.core.chart.RadarChart;
import com.zalnenex.blox.uimodel.core.chart.RadialAxis;
import com.zalnenex.blox.uimodel.core.chart.RadialGrid;
import com.zalnenex.blox.uimodel.core.chart.SingleValueDataSeries;
import com.zalnenex.internal.chart.peer.ChartPeer;
import com.zalnenex.internal.chart.peer.ChartPeerResultSet;

import org.junit.Test;

public class RadarChartBuilderTest {

    private static RadarChart build(int chartType, boolean gridLines) throws Exception {
        // In the default data the largest value is 90, and 2026 has null at Quality to check that
        // a missing value passes through.
        return build(chartType, gridLines, new Number[][] { { 30, 60, 90 }, { 45, null, 75 } });
    }

    private static RadarChart build(int chartType, boolean gridLines, Number[][] values) throws Exception {
        ChartPeer peer = new ChartPeer();
        peer.getChartPropertySet().setGridLinesVisible(gridLines);
        ChartPeerResultSet data = new ChartPeerResultSet(new String[] { "Price", "Quality", "Service" },
            new String[] { "2025", "2026" }, values);
        RadarChart chart = new RadarChart();
        new RadarChartBuilder().build(chart, chartType, new ChartBrixModel(), peer, data);
        return chart;
    }

    @Test
    public void buildsAnAxisPerGroupASeriesPerSeriesAndOneScale() throws Exception {
        RadarChart chart = build(ChartBrixModel.RADAR, true);

        RadialAxis[] axes = chart.getAxisList();
        assertEquals(3, axes.length);
        assertEquals("Price", axes[0].getAxisTitle().getText());
        assertEquals("Service", axes[2].getAxisTitle().getText());
        // Tick labels are expected on the first axis only.
        assertTrue(axes[0].isShowTicLabels());
        assertFalse(axes[1].isShowTicLabels());
        for (RadialAxis axis : axes) {
            // The scale runs from 0 to the largest value, 90, in steps of 30. This is the same
            // ratio as calculateRadialScaleStep giving 0.3 for a range of 0.9.
            assertEquals(0, axis.getScaleMinimum(), 0);
            assertEquals(90, axis.getScaleMaximum(), 0);
            assertEquals(30, axis.getScaleStep(), 0);
        }

        SingleValueDataSeries[] series = chart.getAllDataSeries();
        assertEquals(2, series.length);
        assertEquals("2026", series[1].getColorSeriesName());
        // 2025 takes colour index 0. 2026 is a new colour series name, so it gets the next free
        // index, 1.
        assertEquals(1, series[1].getColorSeriesIndex());
        assertEquals(3, series[1].size());
        // The missing Quality value stays null instead of becoming 0, and the series still holds
        // three entries.
        assertNull(series[1].get(1));
        // The plain RADAR type leaves the fill pattern unset.
        assertNull(((LineDataSeries) series[0]).getSeriesFillPattern());

        RadialGrid[] grids = chart.getGridList();
        assertEquals(3, grids.length);
        // Each grid line sits at a multiple of the step, given as a percentage of the range: 30/90
        // is 33.33, 60/90 is 66.67 and 90/90 is 100. The 0.001 tolerance absorbs rounding of
        // 100/3.
        assertEquals(100.0 / 3, grids[0].getLocation(), 0.001);
        assertEquals(100, grids[2].getLocation(), 0.001);
    }

    @Test
    public void areaTypeFillsEverySeriesAndGridLinesCanBeOff() throws Exception {
        RadarChart chart = build(ChartBrixModel.RADAR_AREA, false);

        for (SingleValueDataSeries series : chart.getAllDataSeries()) {
            // For the area type, every series is expected to get fill type 18.
            assertEquals(18, ((LineDataSeries) series).getSeriesFillPattern().getFillType());
        }
        // With grid lines off there are none, even though the scale is not zero.
        assertEquals(0, chart.getGridList().length);
    }

    @Test
    public void allZeroValuesGiveAZeroScaleAndNoGridLines() throws Exception {
        RadarChart chart = build(ChartBrixModel.RADAR, true, new Number[][] { { 0, 0, 0 }, { 0, 0, 0 } });

        // When every value is 0, the range is zero, so both the maximum and the step are 0.
        assertEquals(0, chart.getAxisList()[0].getScaleMaximum(), 0);
        assertEquals(0, chart.getAxisList()[0].getScaleStep(), 0);
        // A zero range gives no grid lines at all, rather than percentages of nothing.
        assertEquals(0, chart.getGridList().length);
    }

    @Test
    public void scaleStepSplitsTheRangeIntoStepsLessOneParts() {
        RadarChartBuilder builder = new RadarChartBuilder();
        // A zero range gives a step of 0.
        assertEquals(0, builder.calculateRadialScaleStep(0, 0, RadarChartBuilder.STEPS), 0);
        // Zero tolerance means the computed step must equal the double 0.3 exactly.
        assertEquals(0.3, builder.calculateRadialScaleStep(0.9, 0, RadarChartBuilder.STEPS), 0);
    }
}
