package com.cydavik.levam.base.tools.utils;

import static com.cydavik.levam.base.tools.utils.ExcelBeans.read;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.repeat;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.text;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.toStream;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        List<Item> items = Arrays.asList(new Item("192.168.0.1", "10.05", 1), new Item("gosuncn", "x", 2),
                new Item("Bob", repeat('r', 300), 0));
        new OverseasExcelUtil<Item>().exportExcel(out, Arrays.asList("S/N", "Name", "Remark", "Flag"), "list", "People", "IT", "admin", items);

        HSSFSheet sheet = read(out.toByteArray());
        assertEquals("People", text(sheet, 0, 0));
        assertEquals("Department:IT", text(sheet, 3, 0));
        assertEquals("Producer:admin", text(sheet, 3, 1));
        assertEquals("Flag", text(sheet, 4, 3));
        assertEquals("3", text(sheet, 7, 0));
        assertEquals(255 * 256, sheet.getColumnWidth(2));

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
        time.clear();
        time.set(2021, Calendar.MARCH, 5, 9, 45);
        row.createCell(8).setCellValue(time);
        row.getCell(8).setCellStyle(timeStyle);
        row.createCell(12).setCellValue(12.0);

        List<Wide> rows = new OverseasExcelUtil<Wide>().importExcel(new Wide(), toStream(wb), 0);
        assertEquals("[GM000000000002|09:45|12]", rows.toString());
        assertTrue(rows.get(0) instanceof Wide);
    }
}
