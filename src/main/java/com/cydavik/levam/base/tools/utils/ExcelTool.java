/*
 * Writes a list of beans to a legacy .xls workbook with Apache POI and streams it as an attachment
 * on a servlet response. Columns come from the fields of the given class that carry the Export
 * annotation, sorted by the natural ordering of the Export wrapper. Each sheet gets a merged title
 * block over rows 0 to 2, then a header row of annotation values, then one row per bean whose
 * fields are read by reflection and cut to 200 characters. exportAtOnce puts everything on one
 * sheet, and splitExport cuts the list across sheets of a set size. Row position, sheet numbering
 * and cached styles are static fields shared by all calls, which the two synchronized entry points
 * serialize.
 */
package com.cydavik.levam.base.tools.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

public class ExcelTool {
    /**
     * Index of the last row written on the current sheet: initSheetTitle sets it to 2, the header
     * and each data row pre-increment it, and writeSheetData sets it back to 1.
     */
    private static int rowCounter = 1;
    /**
     * Suffix appended to sheet names in splitExport; it starts at 1 and is reset once the workbook
     * is built.
     */
    private static int sheetCounter = 1;

    private static final int FIRST = 0;
    private static final int FIRST_ROW = 0;
    private static final int FIRST_COL = 0;

    /**
     * Rows per sheet in splitExport; a nonzero row maximum in FileInfo overwrites it, and that
     * value stays for later calls.
     */
    private static int DEFAULT_ROW_MAX_VALUE = 1000;
    private static final int FIELD_LENGTH_MAX_VALUE = 200;

    private static final String FILE_SUFFIX = ".xls";

    /**
     * A POI CellStyle belongs to the workbook that created it, so each cached style is cleared
     * after its step and rebuilt for the next sheet or workbook.
     */
    private static CellStyle titleStyle;
    private static final String TITLE_FONT = "宋体";
    private static final short TITLE_FONT_HEIGHT = 20;
    private static final Boolean TITLE_BOLD = true;
    /**
     * The title merge spans rows 0 through 2.
     */
    private static final int LAST_TITLE_ROW = 2;

    private static CellStyle headerStyle;
    private static final String HEADER_FONT = "宋体";
    private static final short HEADER_FONT_HEIGHT = 12;
    private static final Boolean HEADER_BOLD = true;

    private static CellStyle dataStyle;
    private static final String DATA_FONT = "Arial";
    private static final short DATA_FONT_HEIGHT = 10;
    private static final Boolean DATA_BOLD = false;

    private static final String EMPTY = "";

    /**
     * Builds one sheet named after the file name that holds every item; the items must be
     * instances of clazz, because field values are read through fields taken from clazz.
     */
    public static synchronized void exportAtOnce(FileInfo fileInfo, Class clazz, List list, HttpServletResponse res) throws IOException{
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(fileInfo.getFileName());
        // Sets a default column width of 20 characters and a default row height of 20 points.
        sheet.setDefaultColumnWidth(20);
        sheet.setDefaultRowHeightInPoints(20);
        initSheetTitle(fileInfo, clazz, sheet);
        initSheetHeader(clazz, sheet);
        writeSheetData(clazz, list, sheet);
        writeOut(wb, res, fileInfo.getFileName());
    }

    public static synchronized void splitExport(FileInfo fileInfo, Class clazz, List list, HttpServletResponse res) throws IOException {
        HSSFWorkbook wb = new HSSFWorkbook();
        if (fileInfo.getRowMaxValue() != 0) {
            DEFAULT_ROW_MAX_VALUE = fileInfo.getRowMaxValue();
        }
        // Rounds the sheet count up: 2500 items at 1000 per sheet gives 2 with a remainder of 500,
        // so total becomes 3.
        int total = list.size() / DEFAULT_ROW_MAX_VALUE;
        if (list.size() % DEFAULT_ROW_MAX_VALUE != 0) {
            total++;
        }
        for (int i = 0; i < total; i++) {
            // Sheet names become the file name followed by 1, 2, 3 and so on.
            HSSFSheet sheet = wb.createSheet(fileInfo.getFileName() + sheetCounter++);
            sheet.setDefaultColumnWidth(20);
            sheet.setDefaultRowHeightInPoints(20);
            initSheetTitle(fileInfo, clazz, sheet);
            initSheetHeader(clazz, sheet);
            List sheetData;
            // The last sheet takes everything from its start index to the end of the list, which
            // covers the remainder; for 2500 items, i = 2 takes subList(2000, 2500).
            if (i == total - 1) {
                sheetData = list.subList(i * DEFAULT_ROW_MAX_VALUE, list.size());
            } else {
                sheetData = list.subList(i * DEFAULT_ROW_MAX_VALUE, (i + 1) * DEFAULT_ROW_MAX_VALUE );
            }
            writeSheetData(clazz, sheetData, sheet);
        }
        // The reset lets the next export number its sheets from 1 again.
        sheetCounter = 1;
        writeOut(wb, res, fileInfo.getFileName());
    }

    /**
     * Puts the title in cell (0,0) and merges it across rows 0 to 2 and across every export
     * column; with 5 annotated fields, lastTitleCol gives 4.
     */
    private static void initSheetTitle(FileInfo bean, Class clazz, HSSFSheet sheet) {
        HSSFCell titleCell = sheet.createRow(FIRST_ROW).createCell(FIRST_COL);
        titleCell.setCellValue(bean.getTitle());
        titleCell.setCellStyle(createTitleStyle(sheet.getWorkbook()));
        CellRangeAddress rangeAddress = new CellRangeAddress(FIRST_ROW, LAST_TITLE_ROW, FIRST_COL, lastTitleCol(clazz));
        sheet.addMergedRegion(rangeAddress);
        // Leaves rowCounter at 2 so the pre-increment in initSheetHeader puts the header on row 3.
        rowCounter = LAST_TITLE_ROW;
        titleStyle = null;
    }

    private static int lastTitleCol(Class clazz) {
        return numberOfExport(clazz) - 1;
    }

    private static int numberOfExport(Class clazz){
        return exportFields(clazz).size();
    }
    private static List<String> chineseExportNames(Class clazz){
        List<Export> list = exportFields(clazz);
        List<String> fields = new ArrayList<String>();
        for (Export export : list) {
            fields.add(export.getValue());
        }
        return fields;
    }

    private static CellStyle createTitleStyle(HSSFWorkbook wb) {
        if (titleStyle == null) {
            titleStyle = createStyle(wb, TITLE_FONT, TITLE_FONT_HEIGHT, TITLE_BOLD);
        }
        return titleStyle;
    }

    private static void initSheetHeader(Class clazz, HSSFSheet sheet) {
        List<String> names = chineseExportNames(clazz);
        // The header row sits directly below the title block, on row 3.
        HSSFRow headerRow = sheet.createRow(++rowCounter);
        for (int i = 0;i < names.size();i++) {
            HSSFCell headerCell = headerRow.createCell(i);
            headerCell.setCellValue(names.get(i));
            // createHeaderStyle builds the style on the first cell and returns the same object for
            // every later cell of the row.
            headerCell.setCellStyle(createHeaderStyle(sheet.getWorkbook()));
        }
        headerStyle = null;
    }

    private static CellStyle createHeaderStyle(HSSFWorkbook wb) {
        if (headerStyle == null) {
            headerStyle = createStyle(wb, HEADER_FONT, HEADER_FONT_HEIGHT, HEADER_BOLD);
        }
        return headerStyle;
    }

    private static void writeSheetData(Class clazz, List list, HSSFSheet sheet) {
        for (Object o : list) {
            // The first data row follows the header on row 4, and each item takes the next row.
            HSSFRow dataRow = sheet.createRow(++rowCounter);
            // Column i always maps to the i-th sorted export field, the same order the header
            // uses.
            List<Export> exports = exportFields(clazz);
            for (int i = 0;i < exports.size(); i++) {
                HSSFCell dataCell = dataRow.createCell(i);
                dataCell.setCellStyle(createDataStyle(sheet.getWorkbook()));
                Field field;
                try {
                    // Fields are looked up only among those declared on clazz itself, as in
                    // exportFields; if the lookup or the read fails, the cell stays styled but
                    // empty and the row goes on.
                    field = clazz.getDeclaredField(exports.get(i).getField());
                    field.setAccessible(true);
                    String value = getFieldValue(o,field);
                    dataCell.setCellValue(value);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        dataStyle = null;
        // Set back to 1 after the data rows; initSheetTitle sets it to 2 again before the next
        // sheet is written.
        rowCounter = 1;
    }

    /**
     * A null value becomes an empty string, and text longer than 200 characters keeps only its
     * first 200, so a 250-character value loses its last 50.
     */
    private static String getFieldValue(Object o, Field field) throws IllegalAccessException {
        Object value = field.get(o);
        String fieldValue;
        if (value == null) {
            fieldValue = EMPTY;
        } else {
            fieldValue = value.toString();
            if (fieldValue.length() > FIELD_LENGTH_MAX_VALUE) {
                fieldValue = fieldValue.substring(0,FIELD_LENGTH_MAX_VALUE);
            }
        }
        return fieldValue;
    }

    private static CellStyle createDataStyle(HSSFWorkbook wb) {
        if (dataStyle == null) {
            dataStyle = createStyle(wb, DATA_FONT, DATA_FONT_HEIGHT, DATA_BOLD);
        }
        return dataStyle;
    }

    private static void writeOut(HSSFWorkbook wb, HttpServletResponse res, String file) throws IOException {
        // The name is encoded to GB2312 bytes and read back as ISO-8859-1, so the header carries
        // those bytes as one character per byte.
        String fileName = new String(file.getBytes("GB2312"), "ISO-8859-1");
        // A millisecond timestamp is appended so that repeated exports of the same file name get
        // distinct download names.
        String time =  DateTimeTool.getFormattedString(new Date(),"yyyyMMddHHmmssSSS");
        fileName = fileName + time;
        // reset clears any status, headers or buffered body already on the response before the
        // Excel headers are set.
        res.reset();
        res.setContentType("application/vnd.ms-excel;charset=ISO-8859-1");
        res.setHeader("Content-Disposition", "attachment;filename="+ fileName + FILE_SUFFIX);
        writeOut(wb,res.getOutputStream());
    }

    /**
     * Closes both the response stream and the workbook, so neither can be used again after an
     * export.
     */
    private static void writeOut(HSSFWorkbook wb, OutputStream outputStream) throws IOException {
        wb.write(outputStream);
        outputStream.flush();
        outputStream.close();
        wb.close();
    }

    /**
     * Every style centers text both ways and wraps it; only the font name, the size in points and
     * the boldness vary.
     */
    private static CellStyle createStyle(HSSFWorkbook wb, String font, short height, Boolean bold) {
        HSSFCellStyle style = wb.createCellStyle();
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont hssfFont = wb.createFont();
        hssfFont.setFontName(font);
        hssfFont.setFontHeightInPoints(height);
        hssfFont.setBold(bold);
        style.setFont(hssfFont);
        style.setWrapText(true);
        return style;
    }

    /**
     * Wraps each field of clazz that carries the annotation as its name, its annotation value
     * (used as header text) and its order, then sorts the list; fields without the annotation are
     * skipped, and getDeclaredFields does not include inherited fields.
     */
    private static List<Export> exportFields(Class clazz) {
        List<Export> list = new ArrayList<Export>();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            // The fully qualified name is needed because the simple name Export here refers to the
            // wrapper class in this package.
            com.cydavik.levam.base.tools.annotation.Export annotation = field.getAnnotation(com.cydavik.levam.base.tools.annotation.Export.class);
            if (annotation != null) {
                list.add(new Export(field.getName(),annotation.value(),annotation.order()));
            }
        }
        Collections.sort(list);
        return list;
    }
}
