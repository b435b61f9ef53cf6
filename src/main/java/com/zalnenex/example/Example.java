/*
 * Runs three demonstrations against the repository folder passed as the first argument. First it
 * lists the Excel export templates and, if the list is enabled, fills the selected template with
 * three grid rows and prints the resulting URL and file. Next it builds a filled radar chart of
 * two series over three groups and prints each axis scale and grid line. Finally it formats a
 * positive and a negative number with several masks. blox.repository is set before anything else
 * because the repository root and the session's temporary area are both read from it.
 */
package com.zalnenex.example;

import com.zalnenex.blox.uimodel.ChartBrixModel;
import com.zalnenex.blox.uimodel.core.DropDownList;
import com.zalnenex.blox.uimodel.core.chart.RadarChart;
import com.zalnenex.blox.uimodel.core.chart.RadialAxis;
import com.zalnenex.blox.uimodel.core.chart.RadialGrid;
import com.zalnenex.blox.uimodel.dialog.export.ExcelTemplateManager;
import com.zalnenex.blox.uimodel.internal.chartbuilder.RadarChartBuilder;
import com.zalnenex.internal.chart.peer.ChartPeer;
import com.zalnenex.internal.chart.peer.ChartPeerResultSet;
import com.zalnenex.internal.common.peer.Director;
import com.zalnenex.internal.grid.peer.GridPeer;
import com.zalnenex.internal.util.NumericFormat;
import com.zalnenex.net.URLFactory;
import com.zalnenex.server.Session;

import java.io.File;
import java.util.Locale;

/**
 * Runs the library's jobs on a repository folder: java com.zalnenex.example.Example REPOSITORY
 */
public class Example extends ExcelTemplateManager {

    /**
     * Subclassing gives access to the template manager's protected members. The constructor fills
     * templatesList for the default locale only.
     */
    Example(DropDownList templatesList) throws Exception {
        super(templatesList, new Locale[] { Locale.getDefault() });
    }

    public static void main(String[] args) throws Exception {
        // args[0] is required; with no argument this line throws ArrayIndexOutOfBoundsException.
        // The property must be set before the constructor runs, because the template lookup
        // resolves against the repository root.
        System.setProperty("blox.repository", args[0]);

        // The export dialog's list of templates
        DropDownList list = new DropDownList();
        Example templates = new Example(list);
        for (int i = 0; i < list.size(); i++) {
            System.out.println("template: " + list.getLabel(i));
        }
        System.out.println("enabled: " + templates.enabledList());
        if (templates.enabledList()) {
            System.out.println("selected: " + templates.getSelectedItem());
            GridPeer grid = new GridPeer(new Director(new Session("example")),
                new Object[][] { { "North", 120.5 }, { "South", 98 }, { "West", 143.25 } });
            // The 1 passed here appears after the session folder in the report path, as the test
            // shows: id 3 gives /temp/s1/3.…Report.xls.
            String url = templates.getExcelFileUrl(templates.getSelectedItem(), 1, grid);
            System.out.println("url: " + url);
            // Removing the getServerURL("") prefix leaves a path relative to the repository root.
            // This works only if blox.server.url is unchanged between the two calls, because both
            // read that property.
            System.out.println("file: " + new File(args[0], url.substring(URLFactory.getServerURL("").length())));
        }

        // A radar chart of two series over three groups
        ChartPeerResultSet data = new ChartPeerResultSet(new String[] { "Price", "Quality", "Service" },
            new String[] { "2025", "2026" }, new Number[][] { { 30, 60, 90 }, { 45, null, 75 } });
        ChartPeer peer = new ChartPeer();
        peer.getChartPropertySet().setGridLinesVisible(true);
        RadarChart chart = new RadarChart();
        // RADAR_AREA makes the builder give every series a fill pattern. With grid lines switched
        // on and a largest value of 90, the tests expect a scale from 0 to 90 in steps of 30 and
        // grid lines at about 33.3, 66.7 and 100 percent.
        new RadarChartBuilder().build(chart, ChartBrixModel.RADAR_AREA, new ChartBrixModel(), peer, data);
        for (RadialAxis axis : chart.getAxisList()) {
            System.out.println("axis " + axis.getAxisTitle().getText() + ": " + axis.getScaleMinimum() + " to "
                + axis.getScaleMaximum() + " step " + axis.getScaleStep());
        }
        for (RadialGrid grid : chart.getGridList()) {
            System.out.println("grid line at " + grid.getLocation() + "%");
        }

        // Number masks
        String[] masks = { "#,##0.00", "#,##0.0k", "0.0-ABXROUNDMODE:RUP", "#,##0/100 units", "#,##0;[Red](#,##0)" };
        for (String mask : masks) {
            // Each mask gets its own format in the English locale. The red note is printed only
            // when the format reports red negatives.
            NumericFormat format = new NumericFormat(mask, Locale.ENGLISH);
            System.out.println(mask + ": " + format.format(12345.67) + " | " + format.format(-12345.67)
                + (format.isNegativeRed() ? " (negative red)" : ""));
        }
    }
}
