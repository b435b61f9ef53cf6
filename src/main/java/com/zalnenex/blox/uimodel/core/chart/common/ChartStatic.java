package com.zalnenex.blox.uimodel.core.chart.common;

/**
 * A static text of a chart, such as a title.
 */
public class ChartStatic {

    private final String text;
    private ChartTextStyle textStyle;

    public ChartStatic(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextStyle(ChartTextStyle textStyle) {
        this.textStyle = textStyle;
    }
}
