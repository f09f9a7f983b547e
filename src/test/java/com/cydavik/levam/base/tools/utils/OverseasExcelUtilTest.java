/*
 * Round-trips bean lists through OverseasExcelUtil. exportExcel writes an .xls with a title, a
 * department and producer line, a header row and one numbered row per bean. importExcel reads rows
 * from a start index back into new beans of the prototype's class. The tests read the bytes back
 * with POI through the ExcelBeans helpers, and build workbooks by hand to check how date-styled,
 * number and text cells come out on import.
 */
package com.cydavik.levam.base.tools.utils;

import static com.cydavik.levam.base.tools.utils.ExcelBeans.ids;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.read;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.repeat;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.text;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.toStream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydavik.levam.base.tools.utils.ExcelBeans.Item;
import com.cydavik.levam.base.tools.utils.ExcelBeans.Line;
import com.cydavik.levam.base.tools.utils.ExcelBeans.Wide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class OverseasExcelUtilTest {

    @Test
    public void exportThenImportRoundTrip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The third item's 300-character remark is longer than an .xls column can be wide.
        List<Item> items = Arrays.asList(new Item("192.168.0.1", "10.05", 1), new Item("gosuncn", "x", 2),
                new Item("Bob", repeat('r', 300), 0));
        new OverseasExcelUtil<Item>().exportExcel(out, Arrays.asList("S/N", "Name", "Remark", "Flag"), "list", "People", "IT", "admin", items);

        // These checks fix the layout: title in row 0, department and producer in row 3, headers
        // in row 4, data from row 5. Column 0 of the data holds the serial number, so the third
        // bean's row 7 shows 3.
        HSSFSheet sheet = read(out.toByteArray());
        assertEquals("People", text(sheet, 0, 0));
        assertEquals("Department:IT", text(sheet, 3, 0));
        assertEquals("Producer:admin", text(sheet, 3, 1));
        assertEquals("Flag", text(sheet, 4, 3));
        assertEquals("3", text(sheet, 7, 0));
        // Width is counted in 1/256 of a character, so 255 * 256 means the remark column is capped
        // at 255 characters even though the text has 300.
        assertEquals(255 * 256, sheet.getColumnWidth(2));

        // Starting at row 5 skips the title and header rows. Flags 1 and 0 come back as true and
        // false, and "10.05" stays text.
        List<Line> lines = new OverseasExcelUtil<Line>().importExcel(new Line(), new ByteArrayInputStream(out.toByteArray()), 5);
        assertEquals(2, lines.size());
        assertEquals("1|192.168.0.1|10.05|true", lines.get(0).toString());
        assertEquals("3|Bob|" + repeat('r', 300) + "|false", lines.get(1).toString());
    }

    @Test
    public void importReadsADateColumn8() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFCellStyle timeStyle = wb.createCellStyle();
        timeStyle.setDataFormat((short) 20);
        HSSFRow row = wb.createSheet().createRow(0);
        row.createCell(0).setCellValue("GM000000000002");
        Calendar time = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the stored time is exactly 09:45.
        time.clear();
        time.set(2021, Calendar.MARCH, 5, 9, 45);
        row.createCell(8).setCellValue(time);
        row.getCell(8).setCellStyle(timeStyle);
        row.createCell(12).setCellValue(12.0);

        // Start row 0 because this sheet has no title or header. Columns 0, 8 and 12 fill Wide's
        // fields, and with this style the date cell is rendered as a time only.
        List<Wide> rows = new OverseasExcelUtil<Wide>().importExcel(new Wide(), toStream(wb), 0);
        assertEquals("[GM000000000002|09:45|12]", rows.toString());
        assertTrue(rows.get(0) instanceof Wide);

        // a custom date format is still a date, and a General number stays a number
        timeStyle.setDataFormat(wb.createDataFormat().getFormat("dd.mm.yyyy"));
        // Only the format of the shared style changes, yet the same cell now reads as a date,
        // because each import gets a fresh stream written from the workbook.
        assertEquals("[GM000000000002|2021/03/05|12]", new OverseasExcelUtil<Wide>().importExcel(new Wide(), toStream(wb), 0).toString());
        // Creating the cell again replaces it with one in the default General style, so the large
        // value is read as a plain number, printed with no exponent and no decimals.
        row.createCell(8).setCellValue(13800000000.0);
        assertEquals("[GM000000000002|13800000000|12]", new OverseasExcelUtil<Wide>().importExcel(new Wide(), toStream(wb), 0).toString());
    }

    @Test
    public void importStopsAtARowItCannotConvert() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        wb.createSheet().createRow(0).createCell(0).setCellValue("Bob");
        try {
            // Item has no no-arg constructor
            new OverseasExcelUtil<Item>().importExcel(new Item("a", "b", 1), toStream(wb), 0);
            // fail() is reached only if importExcel returns normally instead of throwing for the
            // single data row.
            fail();
        } catch (InstantiationException expected) {
        }
    }

    @Test
    public void exportKeepsThousandsOfIdNumbers() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ids(4100) gives 4100 beans with 18-digit ID strings, and the last one ends in 4099.
        new OverseasExcelUtil<Item>().exportExcel(out, Arrays.asList("S/N", "ID", "Remark", "Flag"), "s", "t", "o", "u", ids(4100));
        HSSFSheet sheet = read(out.toByteArray());
        assertEquals("110101199001014099", text(sheet, sheet.getLastRowNum(), 1));
        // The "@" text format keeps the 18-digit ID as a string, since as a double it would lose
        // its last digits. 4100 rows is past the 4000 cell styles an .xls workbook allows, so the
        // export cannot create a style per row.
        assertEquals("@", sheet.getRow(sheet.getLastRowNum()).getCell(1).getCellStyle().getDataFormatString());
    }
}
