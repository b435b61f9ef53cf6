/*
 * Holds the settings of one radar spoke: its title, its label style, whether tick labels show, and
 * its scale minimum, maximum and step. The setters only store values. Nothing checks that the
 * minimum is at most the maximum or that the step is positive. The builder test expects every axis
 * to share one scale and only the first axis to show tick labels.
 */
package com.zalnenex.blox.uimodel.core.chart;

import com.zalnenex.blox.uimodel.core.chart.common.ChartStatic;
import com.zalnenex.blox.uimodel.core.chart.common.ChartTextStyle;

/**
 * One spoke of a radar chart.
 */
public class RadialAxis {

    private int nativeGroupIndex;
    private boolean showTicLabels;
    private ChartStatic axisTitle;
    private ChartTextStyle axisLabelStyle;
    /**
     * The scale fields default to 0.0 until they are set. When every value is 0, the test expects
     * a maximum of 0 and a step of 0.
     */
    private double scaleMaximum;
    private double scaleMinimum;
    private double scaleStep;

    public void setNativeGroupIndex(int nativeGroupIndex) {
        this.nativeGroupIndex = nativeGroupIndex;
    }

    public void setShowTicLabels(boolean showTicLabels) {
        this.showTicLabels = showTicLabels;
    }

    public boolean isShowTicLabels() {
        return showTicLabels;
    }

    public void setAxisTitle(ChartStatic axisTitle) {
        this.axisTitle = axisTitle;
    }

    public ChartStatic getAxisTitle() {
        return axisTitle;
    }

    public void setAxisLabelStyle(ChartTextStyle axisLabelStyle) {
        this.axisLabelStyle = axisLabelStyle;
    }

    public void setScaleMaximum(double scaleMaximum) {
        this.scaleMaximum = scaleMaximum;
    }

    public double getScaleMaximum() {
        return scaleMaximum;
    }

    public void setScaleMinimum(double scaleMinimum) {
        this.scaleMinimum = scaleMinimum;
    }

    public double getScaleMinimum() {
        return scaleMinimum;
    }

    public void setScaleStep(double scaleStep) {
        this.scaleStep = scaleStep;
    }

    public double getScaleStep() {
        return scaleStep;
    }
}
