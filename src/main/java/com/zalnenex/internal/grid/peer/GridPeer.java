package com.zalnenex.internal.grid.peer;

import com.zalnenex.internal.common.peer.AbstractPeer;
import com.zalnenex.internal.common.peer.Director;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * The peer of a grid, holding its rows of cells.
 */
public class GridPeer extends AbstractPeer {

    private final Object[][] rows;

    public GridPeer(Director director, Object[][] rows) {
        super(director);
        this.rows = rows;
    }

    /**
     * Writes the rows into the template's first sheet below its last used row: numbers as numeric
     * cells, anything else as text.
     */
    public void generateExcel(InputStream template, OutputStream report) throws IOException {
        try (HSSFWorkbook workbook = new HSSFWorkbook(template)) {
            HSSFSheet sheet = workbook.getSheetAt(0);
            int first = sheet.getLastRowNum() + 1;
            for (int r = 0; r < rows.length; r++) {
                HSSFRow row = sheet.createRow(first + r);
                for (int c = 0; c < rows[r].length; c++) {
                    Object value = rows[r][c];
                    if (value instanceof Number) {
                        row.createCell(c).setCellValue(((Number) value).doubleValue());
                    } else if (value != null) {
                        row.createCell(c).setCellValue(value.toString());
                    }
                }
            }
            workbook.write(report);
        }
    }
}
