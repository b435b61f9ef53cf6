/*
 * Tests the Excel template manager against a fresh temporary repository. Before each test,
 * blox.repository is pointed at a TemporaryFolder root, and afterwards it is cleared, so template
 * lookup and session temporary areas resolve inside that folder. The tests cover how the template
 * list is labelled, sorted and selected for each locale, the case with no templates folder,
 * filling an .xlt template with grid rows, and the error for an unknown label.
 */
package com.zalnenex.blox.uimodel.dialog.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalnenex.blox.uimodel.core.DropDownList;
import com.zalnenex.internal.common.peer.Director;
import com.zalnenex.internal.grid.peer.GridPeer;
import com.zalnenex.net.URLFactory;
import com.zalnenex.server.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelTemplateManagerTest {

    @Rule
    public TemporaryFolder repository = new TemporaryFolder();

    @Before
    public void pointServerAtRepository() {
        // This has to happen before any manager is built, because the repository root is read from
        // this property.
        System.setProperty("blox.repository", repository.getRoot().getPath());
    }

    @After
    public void clearRepository() {
        // Without clearing, later tests would see a deleted folder. Once cleared, the root falls
        // back to user.dir.
        System.clearProperty("blox.repository");
    }

    private File write(String path, String text) throws Exception {
        File file = new File(repository.getRoot(), path);
        // Creates nested folders such as templates/sales before the file is written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String template(String displayName) {
        // Every descriptor names sales.xlt and only the display name changes, so one folder can
        // carry both an English and a German label.
        return "<template><displayName>" + displayName + "</displayName><file>sales.xlt</file></template>";
    }

    @Test
    public void listsTemplatesSortedWithTheDefaultSelected() throws Exception {
        // A folder with template.xml is expected to take its label from displayName.
        write("templates/sales/template.xml", template("Sales"));
        write("templates/sales/template_de.xml", template("Umsatz"));
        File sales = write("templates/sales/sales.xlt", "");
        // A folder without a descriptor is expected to be labelled by its folder name, here
        // budget.
        File budget = write("templates/budget/budget.xlt", "");
        // A loose .xlt file directly under templates keeps its full file name, extension included,
        // as its label.
        write("templates/Archive.xlt", "");
        // The folder named in default is expected to become the selected item.
        write("templates/templates.xml", "<templates><default>sales</default></templates>");

        DropDownList list = new DropDownList();
        new ExcelTemplateManager(list, new Locale[] { Locale.ENGLISH });
        assertEquals(3, list.size());
        // Archive.xlt, budget, Sales is the order of a locale collator. A plain String comparison
        // would put both capitalised labels ahead of budget.
        assertEquals("Archive.xlt", list.getLabel(0));
        assertEquals("budget", list.getLabel(1));
        assertEquals("Sales", list.getLabel(2));
        // Sales started elsewhere but ends up at index 2 after sorting, so the selection must
        // point at the sorted position.
        assertEquals(2, list.getSelected());
        // The user object is the .xlt file itself, not the template.xml descriptor.
        assertEquals(sales, list.getUserObject(2));
        assertEquals(budget, list.getUserObject(1));
        assertFalse(list.isDisabled());

        DropDownList german = new DropDownList();
        new ExcelTemplateManager(german, new Locale[] { Locale.GERMANY });
        // For Locale.GERMANY the label Umsatz comes from template_de.xml, reached by falling back
        // from de_DE to de.
        assertEquals("Umsatz", german.getLabel(german.getSelected()));
    }

    @Test
    public void withoutTemplatesFolderTheListIsEmptyAndDisabled() throws Exception {
        DropDownList list = new DropDownList();
        new ExcelTemplateManager(list, new Locale[] { Locale.ENGLISH });
        assertEquals(0, list.size());
        // With no templates folder, the empty list is expected to be disabled as well.
        assertTrue(list.isDisabled());
    }

    @Test
    public void exportsTheTemplateFilledWithTheGridRows() throws Exception {
        File xlt = new File(repository.newFolder("templates"), "Report.xlt");
        try (HSSFWorkbook workbook = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(xlt)) {
            // The template starts with one header row, so the grid rows are expected from row 1
            // onward (last row 0 plus 1).
            workbook.createSheet().createRow(0).createCell(0).setCellValue("Region");
            workbook.write(out);
        }
        ExcelTemplateManager manager = new ExcelTemplateManager(new DropDownList(), new Locale[] { Locale.ENGLISH });
        GridPeer grid = new GridPeer(new Director(new Session("s1")),
            new Object[][] { { "North", 120.5 }, { "South", 98 } });

        // The session id s1 and the number 3 appear in the expected path, and .xlt becomes .xls.
        // The middle part of the name is not checked.
        String url = manager.getExcelFileUrl("Report.xlt", 3, grid);
        String rel = url.substring(URLFactory.getServerURL("").length());
        assertTrue(rel, rel.startsWith("/temp/s1/3.") && rel.endsWith(".Report.xls"));
        try (HSSFWorkbook report = new HSSFWorkbook(new FileInputStream(new File(repository.getRoot(), rel)))) {
            HSSFSheet sheet = report.getSheetAt(0);
            assertEquals("Region", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("North", sheet.getRow(1).getCell(0).getStringCellValue());
            // Numbers become numeric cells, so 120.5 is compared as a double with zero tolerance,
            // and the integer 98 is read back as 98.0.
            assertEquals(120.5, sheet.getRow(1).getCell(1).getNumericCellValue(), 0);
            assertEquals("South", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals(98, sheet.getRow(2).getCell(1).getNumericCellValue(), 0);
        }
    }

    @Test
    public void exportOfAnUnknownLabelNamesIt() throws Exception {
        ExcelTemplateManager manager = new ExcelTemplateManager(new DropDownList(), new Locale[] { Locale.ENGLISH });
        try {
            // The grid has no rows; this test only checks the label.
            manager.getExcelFileUrl("Missing", 0, new GridPeer(new Director(new Session("s1")), new Object[0][]));
            throw new AssertionError("no exception");
        } catch (IllegalStateException e) {
            // The expected message is the label wrapped in square brackets.
            assertEquals("[Missing]", e.getMessage());
        }
    }
}
