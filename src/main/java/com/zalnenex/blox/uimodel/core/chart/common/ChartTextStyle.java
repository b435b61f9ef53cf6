/*
 * Stores a font name, a size and a bold flag through setters only. No getters exist here.
 */
package com.zalnenex.blox.uimodel.core.chart.common;

/**
 * The style of a chart text.
 */
public class ChartTextStyle {

    private String font;
    private int fontSize;
    private boolean bold;

    public void setFont(String font) {
        this.font = font;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
