/*
 * Exports Person beans through ExcelTool into a MockHttpServletResponse and reads the .xls bytes
 * back with POI. Only fields that carry the Export annotation become columns, sorted by the
 * annotation's order. The title goes in row 0 and the headers in row 3. One test checks the
 * download headers and how null and long values are written. The other splits five people into
 * sheets of at most two data rows.
 */
package com.cydavik.levam.base.tools.utils;

import static com.cydavik.levam.base.tools.utils.ExcelBeans.read;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.repeat;
import static com.cydavik.levam.base.tools.utils.ExcelBeans.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydavik.levam.base.tools.annotation.Export;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;

public class ExcelToolTest {

    /**
     * password has no Export annotation, so it must not be exported, and the header row having
     * exactly three cells checks this.
     */
    public static class Person {
        @Export(value = "姓名", order = 2)
        private String name;
        private String password;
        @Export(value = "编号", order = 1)
        private Integer code;
        @Export(value = "备注", order = 3)
        private String remark;

        Person(String name, Integer code, String remark) {
            this.name = name;
            this.password = "secret";
            this.code = code;
            this.remark = remark;
        }
    }

    private static FileInfo fileInfo(int rowMaxValue) {
        FileInfo info = new FileInfo();
        info.setFileName("people");
        info.setTitle("人员名单");
        info.setRowMaxValue(rowMaxValue);
        return info;
    }

    @Test
    public void annotatedBeansToXlsDownload() throws Exception {
        MockHttpServletResponse res = new MockHttpServletResponse();
        List<Person> people = Arrays.asList(new Person("张三", 7, null), new Person("李四", 8, repeat('x', 250)));
        ExcelTool.exportAtOnce(fileInfo(0), Person.class, people, res);

        assertTrue(res.getContentType().startsWith("application/vnd.ms-excel"));
        // The download name is the FileInfo file name followed by 17 digits and .xls.
        assertTrue(res.getHeader("Content-Disposition").matches("attachment;filename=people\\d{17}\\.xls"));
        HSSFSheet sheet = read(res.getContentAsByteArray());
        assertEquals("人员名单", text(sheet, 0, 0));
        assertEquals("编号", text(sheet, 3, 0));
        assertEquals("姓名", text(sheet, 3, 1));
        assertEquals("备注", text(sheet, 3, 2));
        assertEquals(3, sheet.getRow(3).getLastCellNum());
        assertEquals("7", text(sheet, 4, 0));
        assertEquals("张三", text(sheet, 4, 1));
        // A null remark is written as an empty cell, and the 250-character remark is cut to its
        // first 200 characters.
        assertEquals("", text(sheet, 4, 2));
        assertEquals(repeat('x', 200), text(sheet, 5, 2));
        // Two people fill data rows 4 and 5, so nothing is written after the last person.
        assertEquals(5, sheet.getLastRowNum());
    }

    @Test
    public void splitExportMakesOneSheetPerRowLimit() throws Exception {
        List<Person> people = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            people.add(new Person("p" + i, i, "r" + i));
        }
        MockHttpServletResponse res = new MockHttpServletResponse();
        ExcelTool.splitExport(fileInfo(2), Person.class, people, res);

        HSSFWorkbook wb = new HSSFWorkbook(new ByteArrayInputStream(res.getContentAsByteArray()));
        // Five rows with a limit of 2 give sheets of 2, 2 and 1 rows, named people1 to people3.
        // Each sheet repeats the header in row 3, so their last rows are 5, 5 and 4.
        assertEquals(3, wb.getNumberOfSheets());
        int[] lastRows = {5, 5, 4};
        for (int i = 0; i < 3; i++) {
            HSSFSheet sheet = wb.getSheetAt(i);
            assertEquals("people" + (i + 1), sheet.getSheetName());
            assertEquals("编号", text(sheet, 3, 0));
            assertEquals(lastRows[i], sheet.getLastRowNum());
        }
        // The fifth person is alone on the third sheet, in row 4.
        assertEquals("p4", text(wb.getSheetAt(2), 4, 1));
    }
}
