/*
 * Tests ExcelUtil's import, which turns sheet rows into beans by column position. It also tests
 * the export, which writes a title, a department and author line, a header row and one row per
 * bean. Import workbooks are built in memory with POI, and exported bytes are parsed back with
 * read. The cases cover numbers, text and dates read as strings, blank rows, long text, thousands
 * of IDs, a wrong header count and an empty list.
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

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class ExcelUtilTest {

    @Test
    public void importTurnsRowsIntoBeans() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet();
        // Row 0 holds a header and is skipped, because the import starts at row 1.
        sheet.createRow(0).createCell(0).setCellValue("序号");
        HSSFRow row = sheet.createRow(1);
        // The expected text reads 1.0 as 1 and 13800000000.0 without an exponent, keeps the text
        // cells as written, and turns the text 12.0 in row 4 into 12.
        row.createCell(0).setCellValue(1.0);
        row.createCell(1).setCellValue(13800000000.0);
        row.createCell(2).setCellValue("192.168.0.1");
        row.createCell(3).setCellValue("10.05");
        // Neither row 2, which has only column 1, nor the empty row 3 is in the expected list,
        // while row 4 is read.
        sheet.createRow(2).createCell(1).setCellValue("示例有限公司");
        sheet.createRow(3);
        row = sheet.createRow(4);
        row.createCell(1).setCellValue("王五");
        row.createCell(2).setCellValue("12.0");

        List<Line> lines = new ExcelUtil<Line>().importExcel(new Line(), toStream(wb), 1);
        assertEquals("[1|13800000000|192.168.0.1|10.05, null|王五|12|null]", lines.toString());
    }

    @Test
    public void importReadsADateColumn12() throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFCellStyle dateStyle = wb.createCellStyle();
        // Format index 14 is one of POI's built-in date formats, so the number in column 12 is
        // read as a date and written as yyyy/MM/dd.
        dateStyle.setDataFormat((short) 14);
        HSSFRow row = wb.createSheet().createRow(0);
        row.createCell(0).setCellValue(42.0);
        row.createCell(8).setCellValue(7.0);
        Calendar date = Calendar.getInstance();
        // clear() removes the current time of day, so the cell holds midnight of 2021-03-05.
        date.clear();
        date.set(2021, Calendar.MARCH, 5);
        row.createCell(12).setCellValue(date);
        row.getCell(12).setCellStyle(dateStyle);

        // dealWithImportRow maps a single row, given the field list and the class to create.
        Wide wide = new ExcelUtil<Wide>().dealWithImportRow(Wide.class.getDeclaredFields(), row, Wide.class);
        assertEquals("42|7|2021/03/05", wide.toString());

        // a custom date format is still a date, and a General number stays a number
        dateStyle.setDataFormat(wb.createDataFormat().getFormat("yyyy-mm-dd"));
        assertEquals("42|7|2021/03/05", new ExcelUtil<Wide>().dealWithImportRow(Wide.class.getDeclaredFields(), row, Wide.class).toString());
        // Creating cell 12 again replaces it with a cell that has no date style, so the number is
        // read as plain digits.
        row.createCell(12).setCellValue(13800000000.0);
        assertEquals("42|7|13800000000", new ExcelUtil<Wide>().dealWithImportRow(Wide.class.getDeclaredFields(), row, Wide.class).toString());
    }

    @Test
    public void exportWritesTitleSubTitleIndexAndValues() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Item> items = Arrays.asList(new Item("张三", "备注一", 1), new Item("李四", repeat('长', 300), 5));
        // The bean has three fields and there are four headers, so the first column is a running
        // index 1, 2 and each field moves one column right.
        new ExcelUtil<Item>().exportExcel(out, Arrays.asList("序号", "姓名", "备注", "标记"), "名单", "人员名单", "技术部", "管理员", items);

        HSSFSheet sheet = read(out.toByteArray());
        assertEquals("名单", sheet.getSheetName());
        assertEquals("人员名单", text(sheet, 0, 0));
        // Row 3 holds the department and author, each after a label, and the generation date is in
        // column 3.
        assertEquals("制表部门：技术部", text(sheet, 3, 0));
        assertEquals("制表人：管理员", text(sheet, 3, 1));
        assertTrue(text(sheet, 3, 3).startsWith("生成日期："));
        assertEquals("标记", text(sheet, 4, 3));
        assertEquals("1", text(sheet, 5, 0));
        assertEquals("张三", text(sheet, 5, 1));
        // A flag of 1 is written as a word, while a flag of 5 stays "5".
        assertEquals("是", text(sheet, 5, 3));
        assertEquals("2", text(sheet, 6, 0));
        assertEquals(repeat('长', 300), text(sheet, 6, 2));
        assertEquals("5", text(sheet, 6, 3));
        // With the index column, the remark is in column 2 and its width goes there, capped at 255.
        assertEquals(255 * 256, sheet.getColumnWidth(2));
    }

    @Test
    public void exportKeepsThousandsOfIdNumbers() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // All 4100 rows are written: the last ID keeps all 18 digits, and its cell uses the text
        // format @.
        new ExcelUtil<Item>().exportExcel(out, Arrays.asList("序号", "身份证号", "备注", "标记"), "s", "t", "o", "u", ids(4100));
        HSSFSheet sheet = read(out.toByteArray());
        assertEquals("110101199001014099", text(sheet, sheet.getLastRowNum(), 1));
        assertEquals("@", sheet.getRow(sheet.getLastRowNum()).getCell(1).getCellStyle().getDataFormatString());
    }

    @Test
    public void exportChecksTheHeaderCountAndWritesAnEmptyList() throws Exception {
        try {
            // Two headers for a bean with three fields throw a RuntimeException carrying the
            // length-mismatch message.
            new ExcelUtil<Item>().exportExcel(new ByteArrayOutputStream(), Arrays.asList("序号", "姓名"), "s", "t", "o", "u",
                    Collections.singletonList(new Item("a", "b", 2)));
            fail();
        } catch (RuntimeException e) {
            assertEquals("实体填充数据长度与表头字段长度不相等", e.getMessage());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty list is written without the header count check failing, so the sheet ends at
        // header row 3.
        new ExcelUtil<Item>().exportExcel(out, Arrays.asList("姓名", "备注"), "s", "空表", "o", "u", Collections.<Item>emptyList());
        HSSFSheet sheet = read(out.toByteArray());
        assertEquals("空表", text(sheet, 0, 0));
        assertEquals("备注", text(sheet, 3, 1));
        assertEquals(3, sheet.getLastRowNum());
    }
}
