/*
 * Converts between .xls workbooks and lists of beans by reflection, matching the bean's declared
 * fields to columns by position. Import reads every sheet row by row and builds one bean per row
 * through String setters. It drops rows whose cells are all absent and rows that carry a marker
 * text. Export writes a title merged over rows 0 to 2, an optional department/producer row, a
 * header row, and one row per bean; when the first header contains "S/N", each data row starts
 * with a serial-number column. The style helpers run before the row builders, and the data rows
 * read the header list that exportExcel stores on the instance.
 */
package com.cydavik.levam.base.tools.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Holds a single piece of state, the header list, which exportExcel stores and createDataRow reads
 * to size data columns.
 */
public class OverseasExcelUtil<T> {

    /**
     * 列名列表
     */
    private List<String> columnNames;

    /**
     * @param t        提供class
     * @param is       待上传的excel流
     * @param startRow 开始行数
     */
    public <T> List<T> importExcel(T t, InputStream is, int startRow) throws Exception {
        // HSSFWorkbook reads only the binary .xls format. Both the workbook and the caller's
        // stream are closed after a normal run and also when a row fails.
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(is);
        List<T> list = new ArrayList<>();
        for (int numSheet = 0; numSheet < hssfWorkbook.getNumberOfSheets(); numSheet++) {
            HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(numSheet);
            if (hssfSheet == null) {
                continue;
            }
            // startRow applies to the first sheet only. Every later sheet is read from row 0,
            // header rows included.
            if (numSheet > 0) {
                startRow = 0;
            }
            // getLastRowNum is zero-based and inclusive, hence the <=. getRow returns null for
            // rows that were never created, and those rows are skipped.
            for (int rowNum = startRow; rowNum <= hssfSheet.getLastRowNum(); rowNum++) {
                HSSFRow hssfRow = hssfSheet.getRow(rowNum);
                if (hssfRow != null) {
                    // Field i of the bean is filled from column i, so the column order follows the
                    // order getDeclaredFields returns. That array includes private and static
                    // fields of the class itself but no inherited ones.
                    Class clazz = t.getClass();
                    Field[] fields = clazz.getDeclaredFields();
                    // A row that fails to convert stops the import, and its error reaches the
                    // caller.
                    try {
                        T t1 = dealWithImportRow(fields, hssfRow, clazz);
                        if (t1 != null) {
                            list.add(t1);
                        }
                    } catch (Exception e) {
                        hssfWorkbook.close();
                        is.close();
                        throw e;
                    }
                }
            }
        }
        hssfWorkbook.close();
        is.close();

        return list;
    }

    /**
     * Builds one bean from a row, or returns null when the row is to be dropped. The class needs
     * an accessible no-argument constructor for newInstance and a public setter taking a String
     * for each declared field.
     */
    public <T> T dealWithImportRow(Field[] fields, HSSFRow hssfRow, Class clazz) throws Exception {
        int nullCount = 0;
        T t1 = (T) clazz.newInstance();
        for (int i = 0; i < fields.length; i++) {
            HSSFCell cell = hssfRow.getCell(i);
            String name = fields[i].getName();
            fields[i].setAccessible(true);
            String setMethodName = "set" + toFirstLetterUpperCase(name);
            // Only cells that were never created count as empty. A cell holding an empty string
            // still reaches the setter.
            if (cell == null) {
                nullCount++;
                continue;
            }
            String cellValue = cell.toString();
            // Text containing either marker string discards the whole row at once, even when
            // earlier fields were already set.
            if (cellValue.contains("gosuncn") || cellValue.contains("GM000000000001")) {
                t1 = null;
                break;
            }
            //数字
            short format = cell.getCellStyle().getDataFormat();
            // Numeric General cells, never dates, are printed without exponent or fraction:
            // 13812345678 becomes "13812345678", not "1.3812345678E10". DecimalFormat rounds
            // half-even, so 2.5 becomes "2".
            if (cell.getCellTypeEnum() == CellType.NUMERIC && format == 0) {
                //防止数字过长
                cellValue = new DecimalFormat("#").format(cell.getNumericCellValue());
            }
            //日期或时间
            if (i == 8 && cell.getCellTypeEnum() == CellType.NUMERIC) {
                // Formats 14, 31, 57 and 58 and other date formats give yyyy/MM/dd, and 20 and 32
                // give HH:mm. Any other number is left as read above.
                SimpleDateFormat sdf = null;
                // Column 8 is the only column given date handling. The four formats tested here
                // skip the DateUtil check; for any other format, 20 and 32 are tested first, and
                // isCellDateFormatted decides the rest.
                if (format != 14 && format != 31 && format != 57 && format != 58) {
                    if (format == 20 || format == 32) {
                        sdf = new SimpleDateFormat("HH:mm");
                    } else if (DateUtil.isCellDateFormatted(cell)) {
                        sdf = new SimpleDateFormat("yyyy/MM/dd");
                    }
                } else {
                    sdf = new SimpleDateFormat("yyyy/MM/dd");
                }
                double value = cell.getNumericCellValue();
                // The date is computed for every numeric cell in column 8 but used only when a
                // format was chosen. getJavaDate uses the 1900 date system and the JVM's default
                // time zone.
                Date date = DateUtil.getJavaDate(value);
                if (sdf != null) {
                    cellValue = sdf.format(date);
                }
            }
            // A trailing ".0" is cut: "3.0" becomes "3", while "10.05" and "1.5" are kept.
            if (cellValue.endsWith(".0")) {
                cellValue = cellValue.substring(0, cellValue.length() - 2);
            }
            // The setter must take a String whatever the field type. A missing setter aborts the
            // import.
            Method setMethod = clazz.getMethod(setMethodName, String.class);
            // invoke wraps any exception thrown by the setter in an InvocationTargetException,
            // which importExcel rethrows after closing the workbook and stream.
            setMethod.invoke(t1, cellValue);
        }
        // The test is true only when every column was absent. The increment happens after the
        // comparison, so it does not change the result. Example: with 5 fields and cells only in
        // columns 0-2, getCell returns null for columns 3 and 4, so nullCount is 2 and the bean is
        // kept.
        if (nullCount++ == fields.length) {
            //属性值全为空
            t1 = null;
        }
        return t1;
    }

    /**
     * 导出Excel
     *
     * @param out         导出文件流
     * @param columnNames 列表名
     * @param sheetName   表格名
     * @param title       标题头
     * @param orgName     部门名
     * @param userName    制表人
     * @param dataList    数据列表
     * @throws IOException
     */
    public <T> void exportExcel(OutputStream out, List<String> columnNames, String sheetName, String title, String orgName, String userName, List<T> dataList)
            throws IOException {
        int rowNum = 0;
        int colWidth = columnNames.size();
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(sheetName);
        HSSFCellStyle titleStyle = wb.createCellStyle();
        HSSFCellStyle columnStyle = wb.createCellStyle();
        HSSFCellStyle dataStyle = wb.createCellStyle();
        Map<String, HSSFCellStyle> subTitleStyles = new HashMap<String, HSSFCellStyle>();
        // Stored on the instance because createDataRow reads header byte lengths from it to set
        // data column widths.
        this.columnNames = columnNames;
        // initSheet reads columnNames.get(0), so an empty header list throws here, before anything
        // is written.
        initSheet(sheet, columnNames);
        initStyles(wb, titleStyle, subTitleStyles, columnStyle, dataStyle);
        // Each row builder returns the next free row. The title leaves 3, the sub-title adds one
        // when there are at least three columns, and the header adds one more. Data therefore
        // start at row 5, or at row 4 with fewer than three columns.
        rowNum = createTitleRow(title, sheet, titleStyle, colWidth, rowNum);
        rowNum = createSubTitleRow(orgName, userName, colWidth, sheet, rowNum, subTitleStyles);
        rowNum = createColumnHeaderRow(wb, columnNames, sheet, rowNum, columnStyle);
        //导出无数据行
        if (dataList == null || dataList.isEmpty()) {
            // With no data, the file still holds the title, sub-title and header rows. The
            // caller's stream is closed here as on the normal path.
            wb.write(out);
            out.flush();
            out.close();
            wb.close();
            return;
        }
        // The field count comes from the first element's class, and createDataRow also uses that
        // class's fields for every element.
        int length = dataList.get(0).getClass().getDeclaredFields().length;
        // With an S/N column, the bean must have exactly one field per remaining header; for
        // example, 4 headers need 3 fields. The stream is closed before the exception, so no file
        // is written. Without S/N, the count is not checked.
        if (length != colWidth - 1 && columnNames.get(0).contains("S/N")) {
            out.close();
            wb.close();
            throw new RuntimeException("实体填充数据长度与表头字段长度不相等");
        }
        // The serial column is chosen by a substring test on the first header, so a header such as
        // "No. S/N" also turns it on.
        Boolean needIndex = true;
        if (!columnNames.get(0).contains("S/N")) {
            needIndex = false;
        }
        createDataRow(wb, dataList, rowNum, sheet, dataStyle, needIndex);
        wb.write(out);
        out.flush();
        out.close();
        wb.close();
    }

    /**
     * 创建标题
     *
     * @param title
     * @param sheet
     * @param titleStyle
     * @param colWidth
     * @param rowNum
     * @return
     */
    public int createTitleRow(String title, HSSFSheet sheet, HSSFCellStyle titleStyle, int colWidth, int rowNum) {
        // The title cell is created at row 0 and merged over rows 0 to 2 and across every column.
        // The next free row is therefore always 3.
        HSSFRow row = sheet.createRow(0);
        HSSFCell cell = row.createCell(0);

        cell.setCellStyle(titleStyle);
        sheet.addMergedRegion(new CellRangeAddress(0, 2, 0, colWidth - 1));
        cell.setCellValue(new HSSFRichTextString(title));
        return 3;
    }

    /**
     * 创建副标题
     *
     * @param orgName
     * @param userName
     * @param colWidth
     * @param sheet
     * @param rowNum
     * @param subTitleStyles
     * @return
     */
    public int createSubTitleRow(String orgName, String userName, int colWidth, HSSFSheet sheet, int rowNum, Map<String, HSSFCellStyle> subTitleStyles) {
        // Fewer than three columns leave no room for three bands, so no sub-title row is written
        // and rowNum comes back unchanged.
        if (colWidth < 3) {
            return rowNum;
        }
        try {
            HSSFRow row = sheet.createRow(rowNum);
            // With three to five columns, colWidth / 3 is 1, so the left band is column 0 alone
            // and only the centre band can need a merge. Five columns give centre 1-3 and right 4,
            // four give centre 1-2 and right 3, and three give the single cells 0, 1 and 2.
            if (colWidth < 6) {
                if (colWidth == 5) {
                    sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, colWidth / 3, (colWidth / 3) * 2 + colWidth % 3 - 1));
                }
                if (colWidth == 4) {
                    sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, colWidth / 3, (colWidth / 3) * 2 + colWidth % 3 - 1));
                }
                HSSFRichTextString depString = new HSSFRichTextString("Department:" + orgName);
                HSSFCell depCell = row.createCell(0);
                // The left, center and right styles must already be in the map; exportExcel
                // ensures this by calling initStyles first.
                depCell.setCellStyle(subTitleStyles.get("left"));
                depCell.setCellValue(depString);
                HSSFRichTextString userString = new HSSFRichTextString("Producer:" + userName);
                HSSFCell userCell = row.createCell(colWidth / 3);
                userCell.setCellStyle(subTitleStyles.get("center"));
                userCell.setCellValue(userString);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                HSSFRichTextString dateString = new HSSFRichTextString("The default password is the same as the Username");
                HSSFCell dateCell = row.createCell((colWidth / 3) * 2 + colWidth % 3);
                dateCell.setCellStyle(subTitleStyles.get("right"));
                dateCell.setCellValue(dateString);
                rowNum++;
                return rowNum;
            }
            // Six or more columns split into three merged bands, and the remainder colWidth % 3
            // goes to the centre band. Seven columns give left 0-1, centre 2-4 and right 5-6;
            // eight give 0-1, 2-5 and 6-7.
            sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, 0, (colWidth / 3) - 1));
            sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, colWidth / 3, (colWidth / 3) * 2 + colWidth % 3 - 1));
            sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, (colWidth / 3) * 2 + colWidth % 3, colWidth - 1));

            HSSFRichTextString depString = new HSSFRichTextString("Department:" + orgName);
            HSSFCell depCell = row.createCell(0);
            depCell.setCellStyle(subTitleStyles.get("left"));
            depCell.setCellValue(depString);
            HSSFRichTextString userString = new HSSFRichTextString("Producer:" + userName);
            HSSFCell userCell = row.createCell(colWidth / 3);
            userCell.setCellStyle(subTitleStyles.get("center"));
            userCell.setCellValue(userString);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            HSSFRichTextString dateString = new HSSFRichTextString("The default password is the same as the Username");
            HSSFCell dateCell = row.createCell((colWidth / 3) * 2 + colWidth % 3);
            dateCell.setCellStyle(subTitleStyles.get("right"));
            dateCell.setCellValue(dateString);
            rowNum++;
            return rowNum;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建表头
     *
     * @param wb
     * @param columnNames
     * @param sheet
     * @param rowNum
     * @param columnStyle
     * @return
     */
    public int createColumnHeaderRow(HSSFWorkbook wb, List<String> columnNames, HSSFSheet sheet, int rowNum, HSSFCellStyle columnStyle) {
        // Header cells are written from column 0 in list order, so header i lines up with data
        // column i.
        HSSFRow row = sheet.createRow(rowNum);
        int index = 0;
        for (String columnName : columnNames) {
            HSSFCell cell = row.createCell(index);
            cell.setCellStyle(columnStyle);
            cell.setCellValue(new HSSFRichTextString(columnName));
            index++;
        }
        rowNum++;
        return rowNum;
    }

    /**
     * 创建数据行
     *
     * @param wb
     * @param dataList
     * @param rowNum
     * @param sheet
     * @param dataStyle
     * @param needIndex
     */
    public <T> void createDataRow(HSSFWorkbook wb, List<T> dataList, int rowNum, HSSFSheet sheet, HSSFCellStyle dataStyle, boolean needIndex) {
        if (dataList == null || dataList.isEmpty()) {
            rowNum++;
            return;
        }
        // headRow is the first data row, so serial numbers start at 1. For example, data row 5
        // with headRow 5 gets "1".
        int headRow = rowNum;
        Class<?> clazz = dataList.get(0).getClass();
        Field[] fs = clazz.getDeclaredFields();
        // One text style serves every ID cell: a workbook holds at most 4000 styles.
        HSSFCellStyle textStyle = wb.createCellStyle();
        HSSFDataFormat format = wb.createDataFormat();
        textStyle.setDataFormat(format.getFormat("@"));
        for (T t : dataList) {
            HSSFRow row = sheet.createRow(rowNum);
            int indexKey = 0;
            // The serial column takes column 0 and shifts every field one column right. This is
            // why exportExcel requires one more header than there are fields.
            if (needIndex) {
                HSSFCell cell = row.createCell(indexKey);
                cell.setCellStyle(dataStyle);
                String textStr = String.valueOf(rowNum - headRow + 1);
                HSSFRichTextString text = new HSSFRichTextString(textStr);
                cell.setCellValue(text);
                indexKey++;
            }
            for (int i = 0; i < fs.length; i++) {
                Field field = fs[i];
                field.setAccessible(true);
                HSSFCell cell = row.createCell(indexKey);
                cell.setCellStyle(dataStyle);
                String textStr;
                try {
                    String fieldName = field.getName();
                    String flag = "";
                    // Any field whose name contains "Deleted" is read through getDeleted rather
                    // than its own getter. If the bean has no getDeleted, the cell is left empty.
                    if (fieldName.contains("Deleted")) {
                        flag = clazz.getMethod("get" + toFirstLetterUpperCase("deleted")).invoke(t).toString();
                    } else {
                        flag = clazz.getMethod("get" + toFirstLetterUpperCase(fieldName)).invoke(t).toString();
                    }
                    // A getter value that prints as true or 1 is written as "true", and false or 0
                    // as "false", whatever the field's type. For example, an integer field holding
                    // 1 shows "true". Widths are not set on this path.
                    if (flag.equals("true") || flag.equals("1")) {
                        textStr = "true";
                    } else if (flag.equals("false") || flag.equals("0")) {
                        textStr = "false";
                    } else {
                        // Otherwise the text is read straight from the field rather than the
                        // getter. A null value throws on toString and, like a missing getter, ends
                        // up as the empty string below.
                        String str = field.get(t).toString();
                        // The width is the larger of the value's UTF-8 byte count and the header's
                        // byte count, in 1/256 character units, e.g. 10 bytes gives 2560. Each row
                        // overwrites the width, so the last row sets it. It is capped at POI's
                        // maximum of 255 characters.
                        int strLen = str.getBytes("UTF-8").length;
                        // The header is looked up in the stored list at the same column index,
                        // with S/N included. An index past the end of the header list throws, and
                        // that cell is left empty.
                        int headerLen = columnNames.get(indexKey).getBytes().length;
                        strLen = strLen > headerLen ? strLen : headerLen;
                        sheet.setColumnWidth(indexKey, Math.min(strLen, 255) * 256);
                        // Digit strings of 15 or 18 characters (the last may be X) get the text
                        // format "@", so they are not turned into numbers. The text style has none
                        // of dataStyle's borders.
                        if (isStrMatch("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)", str)) {
                            cell.setCellStyle(textStyle);
                        }
                        // A value printed as a list loses its brackets: "[a, b]" becomes "a, b".
                        if (str.startsWith("[") && str.endsWith("]")) {
                            textStr = str.substring(1, str.length() - 1);
                        } else {
                            textStr = str;
                        }
                    }
                } catch (Exception e) {
                    // Every reflection or lookup failure is handled per cell: the cell gets empty
                    // text and the row carries on.
                    textStr = "";
                }
                HSSFRichTextString text = new HSSFRichTextString(textStr);
                cell.setCellValue(text);
                indexKey++;
            }
            rowNum++;
        }
        rowNum++;
    }


    /**
     * 初始化格式
     *
     * @param wb
     * @param titleStyle
     * @param subTitleStyles
     * @param columnStyle
     * @param dataStyle
     */
    private void initStyles(HSSFWorkbook wb, HSSFCellStyle titleStyle, Map<String, HSSFCellStyle> subTitleStyles, HSSFCellStyle columnStyle, HSSFCellStyle dataStyle) {
        // Each helper configures a style the caller already created, except the sub-title styles,
        // which are created inside and put into the map.
        createTitleStyle(wb, titleStyle);
        createSubTitleStyles(wb, subTitleStyles);
        createColumnStyle(wb, columnStyle);
        createDataStyle(wb, dataStyle);
    }

    /**
     * 初始化sheet表
     *
     * @param sheet
     */
    public <T> void initSheet(HSSFSheet sheet, List<String> columnNames) {
        // Margins are in inches, 0.3 on each side, and printed pages are centred horizontally.
        sheet.setMargin(HSSFSheet.RightMargin, 0.3);
        sheet.setMargin(HSSFSheet.LeftMargin, 0.3);
        sheet.setMargin(HSSFSheet.TopMargin, 0.3);
        sheet.setMargin(HSSFSheet.BottomMargin, 0.3);
        sheet.setHorizontallyCenter(true);
        // The default column width, in characters, is the byte length of the longest header in the
        // platform charset. For example, headers "ID" and "Name" give 4.
        int bigLen = columnNames.get(0).getBytes().length;
        for (int i = 0; i < columnNames.size(); i++) {
            int strLen = columnNames.get(i).getBytes().length;
            if (strLen - bigLen > 0) {
                bigLen = strLen;
            }
        }
        sheet.setDefaultColumnWidth((short) bigLen);
        sheet.setDefaultRowHeightInPoints(18);
    }

    /**
     * 创建标题样式
     *
     * @param wb
     * @param titlestyle
     *
     */
    public void createTitleStyle(HSSFWorkbook wb, HSSFCellStyle titlestyle) {
        // Centred both ways so the title sits in the middle of its merged three-row block.
        titlestyle.setAlignment(HorizontalAlignment.CENTER);
        titlestyle.setVerticalAlignment(VerticalAlignment.CENTER);
        HSSFFont titleFont = wb.createFont();
        titleFont.setFontName("宋体");
        titleFont.setFontHeightInPoints((short) 20);
        titleFont.setBold(true);
        titlestyle.setFont(titleFont);
    }

    /**
     * 创建子标题样式
     *
     * @param wb
     * @param map
     */

    public void createSubTitleStyles(HSSFWorkbook wb, Map<String, HSSFCellStyle> map) {
        // Each alignment gets its own style object because a style is shared by every cell that
        // uses it. The keys must match the ones createSubTitleRow looks up.
        HSSFCellStyle leftStyle = wb.createCellStyle();
        leftStyle.setAlignment(HorizontalAlignment.LEFT);
        map.put("left", leftStyle);

        HSSFCellStyle centerStyle = wb.createCellStyle();
        centerStyle.setAlignment(HorizontalAlignment.CENTER);
        map.put("center", centerStyle);

        HSSFCellStyle rightStyle = wb.createCellStyle();
        rightStyle.setAlignment(HorizontalAlignment.RIGHT);
        map.put("right", rightStyle);
    }

    /**
     * 创建列样式
     *
     * @param wb
     * @param columnStyle
     */
    private static void createColumnStyle(HSSFWorkbook wb, HSSFCellStyle columnStyle) {
        // Header cells get thin borders on all four sides and a bold 12-point font, centred
        // horizontally.
        columnStyle.setBorderBottom(BorderStyle.THIN);
        columnStyle.setBorderLeft(BorderStyle.THIN);
        columnStyle.setBorderRight(BorderStyle.THIN);
        columnStyle.setBorderTop(BorderStyle.THIN);
        columnStyle.setAlignment(HorizontalAlignment.CENTER);

        HSSFFont columnFont = wb.createFont();
        columnFont.setFontName("仿宋_GB2312");
        columnFont.setFontHeightInPoints((short) 12);
        columnFont.setBold(true);
        columnStyle.setFont(columnFont);
    }

    /**
     * 创建数据样式
     *
     * @param wb
     * @param dataStyle
     */
    public static void createDataStyle(HSSFWorkbook wb, HSSFCellStyle dataStyle) {
        dataStyle.setBorderBottom(BorderStyle.THIN);
        dataStyle.setBorderLeft(BorderStyle.THIN);
        dataStyle.setBorderRight(BorderStyle.THIN);
        dataStyle.setBorderTop(BorderStyle.THIN);
        dataStyle.setAlignment(HorizontalAlignment.CENTER);
        dataStyle.setVerticalAlignment(VerticalAlignment.CENTER);

        // A fresh non-bold font is created for data cells; each call adds one more font to the
        // workbook.
        HSSFFont dataFont = wb.createFont();
        dataFont.setBold(false);
        dataStyle.setFont(dataFont);
    }

    /**
     * 将字符串的第一个字母变成大写
     *
     * @param str
     * @return
     */
    private static String toFirstLetterUpperCase(String str) {
        // Strings shorter than two characters come back unchanged, so a one-letter field x gives
        // the setter name setx. Null is returned as null.
        if (str == null || str.length() < 2) {
            return str;
        }
        String firstLetter = str.substring(0, 1).toUpperCase();
        return firstLetter + str.substring(1, str.length());
    }

    /**
     * 正则匹配
     *
     * @param str
     * @return 整个字符串是否匹配正则
     */
    private Boolean isStrMatch(String pattern, String str) {
        // The pattern is compiled on every call and must match the whole string. For example,
        // fifteen digits match the ID pattern, but the same digits with a leading letter do not.
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(str);

        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    /**
     * Set this before calling createDataRow directly, since that method reads header lengths from
     * this list.
     */
    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }
}
