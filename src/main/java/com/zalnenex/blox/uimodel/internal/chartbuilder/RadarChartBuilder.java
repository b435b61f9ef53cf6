package com.zalnenex.blox.uimodel.internal.chartbuilder;

import com.zalnenex.blox.uimodel.ChartBrixModel;
import com.zalnenex.blox.uimodel.core.ModelException;
import com.zalnenex.blox.uimodel.core.chart.Chart;
import com.zalnenex.blox.uimodel.core.chart.LineDataSeries;
import com.zalnenex.blox.uimodel.core.chart.RadarChart;
import com.zalnenex.blox.uimodel.core.chart.RadialAxis;
import com.zalnenex.blox.uimodel.core.chart.RadialGrid;
import com.zalnenex.blox.uimodel.core.chart.SingleValueDataSeries;
import com.zalnenex.blox.uimodel.core.chart.common.ChartFillPattern;
import com.zalnenex.blox.uimodel.core.chart.common.ChartStatic;
import com.zalnenex.blox.uimodel.core.chart.common.ChartTextStyle;
import com.zalnenex.internal.chart.peer.ChartPeer;
import com.zalnenex.internal.chart.peer.ChartPeerResultSet;

public class RadarChartBuilder extends AbstractChartBuilder {
	
	/**
	 * # of scale steps
	 */
	public static final int STEPS = 4;

	public void build(Chart chart, int chartType,
			ChartBrixModel brix, ChartPeer peer,
			ChartPeerResultSet resultset) throws Exception {
		
		setPeer(peer);
		setResultSet(resultset);
		RadarChart radarChart = (RadarChart) chart;
		setChart(radarChart);
		setUpRadarChart(radarChart, getChartResultSet(), chartType);
	
	}
	
	/**
	 * Radar chart algorithm
	 * @param chart
	 * @param resultSet
	 * @param chartType
	 * @throws ModelException
	 */
	private void setUpRadarChart(RadarChart chart, ChartPeerResultSet resultSet, int chartType) throws ModelException {
		
	
		// Translate all results into a series of data sets
		
		buildRadarDataSet(chart, resultSet);
		
		
		// Fill Radar in chart
		if (ChartBrixModel.isAreaChart(chartType)) {
			SingleValueDataSeries[] series = chart.getAllDataSeries();
			for (int i = 0; i < series.length; i++) {
				// Every series must be a LineDataSeries, or the cast throws ClassCastException.
				LineDataSeries dataSeries = (LineDataSeries) series[i];
				ChartFillPattern fillPattern = new ChartFillPattern();
				fillPattern.setFillType(18);
				dataSeries.setSeriesFillPattern(fillPattern);
			}
		}
		
		// Calculate the max value and min value
		double maxValue = Double.NEGATIVE_INFINITY;
		double minValue = Double.POSITIVE_INFINITY;
		
		SingleValueDataSeries[] series = chart.getAllDataSeries();
		for (int i = 0; i < series.length; i++) {
			LineDataSeries dataSeries = (LineDataSeries) series[i];
			for (int j = 0; j < dataSeries.size(); j++) {
				Number data = (Number) dataSeries.get(j);
				// Null points are skipped and do not affect the scale.
				if(data == null) continue;
				if (data.doubleValue() > maxValue)
					maxValue = data.doubleValue();
				if (data.doubleValue() < minValue)
					minValue = data.doubleValue();
			}
		}
		
		// Override min value if it is positive
		if (minValue > 0)
			minValue = 0;
		
		// With no series or only null values, the scale is 0 to 0
		if (maxValue == Double.NEGATIVE_INFINITY)
			maxValue = 0;
		
		// Calculate step value
		double step = calculateRadialScaleStep(maxValue, minValue, STEPS);
		
		// Set scale range
		for(int i=0; i<chart.getAxisList().length; i++) {
			RadialAxis axis = chart.getAxisList()[i];
			// Every axis gets the same range and step, so values are comparable across spokes.
			axis.setScaleMaximum(maxValue);
			axis.setScaleMinimum(minValue);
			axis.setScaleStep(step);
		}
		
		// Render grid lines; a zero range has no steps to mark
		if(getChartPropertySet().isGridLinesVisible() && maxValue != minValue) {
			double range = maxValue-minValue;
			for(int i=1; i<STEPS; i++) {
				// The location is a percentage of the scale range. Lines are drawn only for i = 1
				// to STEPS-1, so none sits on the centre, and the last one sits on the outer edge.
				double location = (i*step)/range*100;
				RadialGrid grid = new RadialGrid();
				grid.setLocation(location);
				chart.addGrid(grid);		
			}
		}
	}
	
	
	/**
	 * 
	 * @param chart
	 * @param resultSet
	 * @throws ModelException
	 */
	protected void buildRadarDataSet(RadarChart chart,
			ChartPeerResultSet resultSet) throws ModelException {
		
		// Clear the chart
		chart.clear();
		
		// Translate the groups into category axis
		int numGroup = resultSet.getGroupCount();
		
		for (int i = 0; i < numGroup; i++) {
			RadialAxis axis = new RadialAxis();
			axis.setNativeGroupIndex(i);
			// Only the first axis shows tick labels, since all axes share one scale.
			axis.setShowTicLabels(i==0);
			
			ChartStatic axisTitle = new ChartStatic(resultSet.getGroupLabel(i));
			ChartTextStyle style = new ChartTextStyle();
			
			style.setFontSize(11);
			style.setFont("Helvetica");
			style.setBold(true);
			axisTitle.setTextStyle(style);
			
			// Set style for axis labels
			ChartTextStyle labelStyle = new ChartTextStyle();
			labelStyle.setFontSize(11);
			labelStyle.setFont("Helvetica");
			
			axis.setAxisLabelStyle(labelStyle);
			axis.setAxisTitle(axisTitle);
			
			chart.addAxis(axis);
		}
		
		// Translate the series into data series
		int numSeries = resultSet.getSeriesCount();
		
		for (int i = 0; i < numSeries; i++) {
			SingleValueDataSeries series = getDataSeriesFromResultSet(i, resultSet, chart, 0);
			series.setColorSeriesIndex(getColorSeriesIndex(chart, series.getColorSeriesName()));
			chart.addDataSeries(series);
		}
	}
	
	/**
	 * Return the interval step for the given number of scale steps,
	 * rounded to two decimals.
	 * @param high upper bound
	 * @param low lower bound
	 * @param steps number of scale steps
	 * @return the interval step
	 */
	public double calculateRadialScaleStep(double high, double low, int steps) {
		double step = 0;

		if(high-low != 0) {
			// STEPS points need STEPS-1 intervals: with 4 steps, a range of 0 to 90 is split into
			// three parts of 30.
			step = (high-low)/(steps-1);
		}
		
		// Rounds to two decimals: 33.3333 becomes 33.33.
		step = Math.round(step*100)/100.0;
		return step;
	}
}
