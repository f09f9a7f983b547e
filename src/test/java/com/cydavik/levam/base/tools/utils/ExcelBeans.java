/*
 * Shared fixtures for the .xls tests: a bean that export reads, beans that import fills, and
 * helpers that move workbooks to and from bytes. Item exposes only getters, while Line and Wide
 * expose only setters plus a toString of the fields the tests compare. read parses bytes and
 * returns the first sheet, toStream writes a workbook to memory, and text reads one cell as a
 * string.
 */
package com.cydavik.levam.base.tools.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Beans and helpers shared by the .xls tests.
 */
public class ExcelBeans {

    /** Exported: read through its getters. */
    public static class Item {
        private String name;
        private String remark;
        private int flag;

        public Item(String name, String remark, int flag) {
            this.name = name;
            this.remark = remark;
            this.flag = flag;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }

        public int getFlag() {
            return flag;
        }
    }

    /** Imported: column i fills field i through its String setter. */
    public static class Line {
        /**
         * The fields are declared in the order no, name, remark, flag, so reordering them changes
         * which column fills which field.
         */
        private String no;
        private String name;
        private String remark;
        private String flag;

        public void setNo(String no) {
            this.no = no;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        @Override
        public String toString() {
            // Fields that were never set print as null, and the import tests compare against that
            // text for missing cells.
            return no + "|" + name + "|" + remark + "|" + flag;
        }
    }

    /** Thirteen columns, so the date columns 8 and 12 exist. */
    public static class Wide {
        /**
         * Only c0, c8 and c12 are printed, and the other fields exist so every column up to 12 has
         * a setter.
         */
        private String c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12;

        public void setC0(String v) { c0 = v; }
        public void setC1(String v) { c1 = v; }
        public void setC2(String v) { c2 = v; }
        public void setC3(String v) { c3 = v; }
        public void setC4(String v) { c4 = v; }
        public void setC5(String v) { c5 = v; }
        public void setC6(String v) { c6 = v; }
        public void setC7(String v) { c7 = v; }
        public void setC8(String v) { c8 = v; }
        public void setC9(String v) { c9 = v; }
        public void setC10(String v) { c10 = v; }
        public void setC11(String v) { c11 = v; }
        public void setC12(String v) { c12 = v; }

        @Override
        public String toString() {
            return c0 + "|" + c8 + "|" + c12;
        }
    }

    static HSSFSheet read(byte[] bytes) throws Exception {
        // Only sheet 0 is returned, and the workbook is not kept.
        return new HSSFWorkbook(new ByteArrayInputStream(bytes)).getSheetAt(0);
    }

    static ByteArrayInputStream toStream(HSSFWorkbook wb) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writing to memory and reading the bytes back gives the import a real .xls stream without
        // a file on disk.
        wb.write(out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    static String text(HSSFSheet sheet, int row, int col) {
        return sheet.getRow(row).getCell(col).getStringCellValue();
    }

    /** n items named by 18-digit ID numbers, the last ending in n - 1. */
    static List<Item> ids(int n) {
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // %04d pads i to four digits after a 14-digit prefix, which makes 18 digits; for n =
            // 4100 the last item is 110101199001014099.
            items.add(new Item(String.format("11010119900101%04d", i), "r", 5));
        }
        return items;
    }

    static String repeat(char c, int n) {
        // new char[n] holds n NUL characters, and each one is replaced by c; n = 0 gives an empty
        // string.
        return new String(new char[n]).replace('\0', c);
    }
}
