/*
 * Reads rows of .xls workbooks into objects and writes lists of objects out as formatted .xls
 * reports, both through reflection over a class's declared fields. On import, importExcel walks
 * every sheet and hands each row to dealWithImportRowNoTime, which maps column i to the i-th
 * declared field and calls its String setter. On export, exportExcel builds a fixed layout: a
 * merged title block, an optional sub-title row, a header row, then one row per object filled by
 * createDataRow. exportExcel sets the columnNames field, and createDataRow reads it to size
 * columns, so that order of calls matters.
 */
package com.cydavik.levam.base.tools.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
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
 * Each generic method declares its own T, which hides the class's type parameter.
 */
public class ExcelUtil<T> {

    /**
     * Header texts stored by exportExcel or setColumnNames; createDataRow looks up header byte
     * lengths here by column index.
     */
    private List<String> columnNames;

    /**
     * Returns one new instance of t's class per kept row; t only supplies the class. rowNum is the
     * first row read on sheet 0 (for example 1 skips one header row), while every later sheet is
     * read from row 0. The workbook and stream are closed after a normal run and also when a row
     * throws, and the exception is then rethrown.
     */
    public <T> List<T> importExcel(T t, InputStream is, int rowNum) throws Exception {
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(is);
        List<T> list = new ArrayList<T>();
        // 循环工作表Sheet
        for (int numSheet = 0; numSheet < hssfWorkbook.getNumberOfSheets(); numSheet++) {
            HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(numSheet);
            if (hssfSheet == null) {
                continue;
            }
            if (numSheet > 0) {
                rowNum = 0;
            }
            // 循环行Row
            for (; rowNum <= hssfSheet.getLastRowNum(); rowNum++) {
                HSSFRow hssfRow = hssfSheet.getRow(rowNum);
                if (hssfRow != null) {
                    // Column index i is matched to the i-th entry of getDeclaredFields for this
                    // class.
                    Class clazz = t.getClass();
                    Field[] fields = clazz.getDeclaredFields();
                    try {
                        T t1 = dealWithImportRowNoTime(fields, hssfRow, clazz);
                        // Null means the row is dropped: all mapped cells were missing or a
                        // template marker was found.
                        if(t1 != null){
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
     * Builds one object from a row without date handling: for each declared field it reads the
     * cell at the same index, turns it into text and passes it to set<Field>(String). The class
     * needs a public no-argument constructor and such a String setter for every field that has a
     * cell, otherwise reflection throws to the caller. Returns null when every cell is missing or
     * when a cell holds a template marker.
     */
    public <T> T dealWithImportRowNoTime(Field[] fields, HSSFRow hssfRow, Class clazz) throws Exception {
        int nullCount = 0;
        T t1 = (T) clazz.newInstance();
        for (int i = 0; i < fields.length; i++) {
            HSSFCell cell = hssfRow.getCell(i);

            String name = fields[i].getName();
            fields[i].setAccessible(true);
            // For a field "name" this gives "setName".
            String setMethodName = "set" + toFirstLetterUpperCase(name);

            // A missing cell leaves the field unset and counts towards the all-empty check after
            // the loop.
            if (null == cell) {
                nullCount++;
                continue;
            }

            // For a plain numeric cell toString gives text such as "3.0".
            String cellValue = cell.toString();
            // 含有模板标识的行不导入
            if (cellValue.contains("示例有限公司") || cellValue.contains("GM000000000001")) {
                t1 = null;
                break;
            }
            //如果是数字类型，且数据类型号为0，则转化为不带小数点的整型字符串
            short dataFormat = cell.getCellStyle().getDataFormat();
            // Format 0 is Excel's General format; DecimalFormat("#") prints the number without
            // decimals or exponent, so 13800000000, which toString gives as "1.38E10", becomes
            // "13800000000", and a fraction is rounded away, so 2.6 gives "3".
            if (CellType.NUMERIC == cell.getCellTypeEnum() && dataFormat == 0) {
                cellValue = new DecimalFormat("#").format(cell.getNumericCellValue());
            }

            // Cuts a trailing ".0", so "12.0" becomes "12" while "10.05" is kept.
            if (cellValue.endsWith(".0")){
                cellValue = cellValue.substring(0, cellValue.length() - 2);
            }
            clazz.getMethod(setMethodName, String.class).invoke(t1, cellValue);
        }
        // Null only when every field's cell was missing, for example 5 fields and 5 null cells;
        // the post-increment does not change the comparison.
        if (nullCount++ == fields.length) {
            t1 = null;
        }
        return t1;
    }

    /**
     * Same steps as dealWithImportRowNoTime, except that a numeric cell in column 12 is rendered
     * through its date or time format before the trailing ".0" is cut.
     */
    public <T> T dealWithImportRow(Field[] fields, HSSFRow hssfRow, Class clazz) throws Exception {
        int nullCount = 0;
        T t1 = (T) clazz.newInstance();
        for (int i = 0; i < fields.length; i++) {
            HSSFCell cell = hssfRow.getCell(i);

            String name = fields[i].getName();
            fields[i].setAccessible(true);
            String setMethodName = "set" + toFirstLetterUpperCase(name);

            if (null == cell) {
                nullCount++;
                continue;
            }

            String cellValue = cell.toString();
            // 含有模板标识的行不导入
            if (cellValue.contains("示例有限公司") || cellValue.contains("GM000000000001")) {
                t1 = null;
                break;
            }
            //如果是数字类型，且数据类型号为0，则转化为不带小数点的整型字符串
            short dataFormat = cell.getCellStyle().getDataFormat();
            // General is never a date format, so column 12 is reduced the same way.
            if (CellType.NUMERIC == cell.getCellTypeEnum() && dataFormat == 0) {
                cellValue = new DecimalFormat("#").format(cell.getNumericCellValue());
            }
            // Only index 12, the 13th column, gets date handling; other columns are treated as in
            // dealWithImportRowNoTime.
            if ((i == 12) && (CellType.NUMERIC == cell.getCellTypeEnum())) {
                SimpleDateFormat sdf = null;
                // Format indexes 14, 31, 57 and 58 and other date formats are printed as dates, and
                // 20 and 32 as hours:minutes. Other numbers are left as read above.
                if (dataFormat == 14 || dataFormat == 31 || dataFormat == 57 || dataFormat == 58) {
                    sdf = new SimpleDateFormat("yyyy/MM/dd");    //日期转换
                } else if (dataFormat == 20 || dataFormat == 32) {
                    sdf = new SimpleDateFormat("HH:mm");    //时间转换
                } else if (DateUtil.isCellDateFormatted(cell)) {
                    sdf = new SimpleDateFormat("yyyy/MM/dd");
                }
                double value = cell.getNumericCellValue();

                // getJavaDate turns the Excel serial day number into a Date in the default time
                // zone: 1.0 with format 14 prints "1900/01/01", 0.5 with format 20 prints "12:00".
                // When no format matched, cellValue keeps the text built above.
                Date date = DateUtil.getJavaDate(value);
                if (sdf != null) {
                    cellValue = sdf.format(date);
                }
            }
            if (cellValue.endsWith(".0")){
                cellValue = cellValue.substring(0, cellValue.length() - 2);
            }
            clazz.getMethod(setMethodName, String.class).invoke(t1, cellValue);
        }
        if (nullCount++ == fields.length) {
            t1 = null;
        }
        return t1;
    }

    /**
     * Writes a one-sheet report to out. Rows come in this order: the title block at rows 0-2, the
     * sub-title at row 3 when there are at least 3 columns, the header row, then data. When the
     * first header contains "序号", column 0 is a running number and each object must declare
     * exactly one field fewer than there are headers; otherwise fields map one to one onto
     * headers.
     */
    public <T> void exportExcel(OutputStream out, List<String> columnNames, String sheetName, String title, String orgName, String userName,List<T> dataList) throws IOException {
        int rowNum = 0;
        int colWidth = columnNames.size();

        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet sheet = wb.createSheet(sheetName);
        HSSFCellStyle titleStyle = wb.createCellStyle();
        HSSFCellStyle columnStyle = wb.createCellStyle();
        HSSFCellStyle dataStyle = wb.createCellStyle();
        Map<String, HSSFCellStyle> subTitleStyles = new HashMap<String, HSSFCellStyle>();
        // Stored before createDataRow runs, which reads header lengths from this field.
        this.columnNames = columnNames;

        initSheet(sheet, columnNames);
        initStyles(wb, titleStyle,subTitleStyles, columnStyle, dataStyle);

        //create title
        rowNum = createTitleRow(title, sheet, titleStyle, colWidth, rowNum);

        //create sub title
        rowNum = createSubTitleRow(orgName, userName, colWidth, sheet, rowNum, subTitleStyles);

        //create columnHeader
        rowNum = createColumnHeaderRow(wb, columnNames, sheet, rowNum, columnStyle);

        //create data
        if (dataList == null || dataList.isEmpty()) {
            // With no data the report still holds the title, sub-title and headers.
            wb.write(out);
            out.flush();
            out.close();
            wb.close();
            return;
        }

        // The field count comes from the first element's class only; createDataRow also uses that
        // class for every row.
        int length = dataList.get(0).getClass().getDeclaredFields().length;
        //实体填充数据长度不等于表头字段长度
        if (length != (colWidth - 1) && ((columnNames.get(0)).contains("序号"))){
            //进行提示并无法导出
            out.close();
            wb.close();
            throw new RuntimeException("实体填充数据长度与表头字段长度不相等");
        }

        // needIndex adds the running-number column; without "序号" in the first header no length
        // check is made.
        Boolean needIndex = true;
        if (!(columnNames.get(0)).contains("序号")){
            needIndex = false;
        }
        createDataRow(wb,dataList,rowNum,sheet,dataStyle,needIndex);

        wb.write(out);
        out.flush();
        out.close();
        wb.close();
    }

    /**
     * Writes the title into row 0 whatever rowNum is passed in, merges rows 0-2 across all
     * colWidth columns, and returns 3, the first free row; with 6 columns the block spans A1:F3.
     */
    public int createTitleRow(String title, HSSFSheet sheet, HSSFCellStyle titleStyle, int colWidth, int rowNum) {
        HSSFRow row;
        HSSFCell cell;
        row = sheet.createRow(0);
        cell = row.createCell(0);
        cell.setCellStyle(titleStyle);
        // 合并用来存放标题的一排表格
        sheet.addMergedRegion(new CellRangeAddress(0, 2, 0, colWidth - 1));
        //向单元格里填充数据
        cell.setCellValue(new HSSFRichTextString(title));
        //到下一行并返回该标记
        return 3;
    }

    /**
     * Writes department, author and today's date (yyyy-MM-dd) into one row split into thirds, with
     * the remainder going to the middle part: for 7 columns 7/3 = 2 and 7%3 = 1, so the parts are
     * columns 0-1, 2-4 and 5-6. Below 3 columns nothing is written and rowNum comes back
     * unchanged; any failure is rethrown as a RuntimeException.
     */
    public int createSubTitleRow(String orgName, String userName, int colWidth, HSSFSheet sheet, int rowNum, Map<String, HSSFCellStyle> subTitleStyles) {
        //列数少于3时不加【制表部门】，【制表人】和【生成日期】
        if (colWidth < 3) {
            return rowNum;
        }
        try {
            HSSFRow row = sheet.createRow(rowNum);

            if (colWidth >= 6) {
                // 合并单元格
                sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, 0, colWidth / 3 - 1));
                sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, colWidth / 3, colWidth / 3 * 2 + colWidth % 3 - 1));
                sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, colWidth / 3 * 2 + colWidth % 3, colWidth - 1));

                //在每个单元格中添加字段值
                HSSFRichTextString depString = new HSSFRichTextString("制表部门：" + orgName);
                HSSFCell depCell = row.createCell(0);
                depCell.setCellStyle(subTitleStyles.get("left"));
                depCell.setCellValue(depString);

                HSSFRichTextString userString = new HSSFRichTextString("制表人：" + userName);
                HSSFCell userCell = row.createCell((colWidth / 3));
                userCell.setCellStyle(subTitleStyles.get("center"));
                userCell.setCellValue(userString);

                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                HSSFRichTextString dateString = new HSSFRichTextString("生成日期：" + dateFormatter.format(new Date()));
                HSSFCell dateCell = row.createCell((colWidth / 3 * 2 + colWidth % 3));
                dateCell.setCellStyle(subTitleStyles.get("right"));
                dateCell.setCellValue(dateString);
                rowNum++;
                return rowNum;
            }
            // With 4 or 5 columns only the middle part is merged: for 5 columns 5/3 = 1 and 5%3 =
            // 2, so columns 1-3 merge and the date lands in column 4; for 4 columns, columns 1-2
            // merge and the date is in column 3. With 3 columns nothing merges and the cells sit
            // in columns 0, 1 and 2.
            if (colWidth == 5) {
                sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, colWidth / 3, colWidth / 3 * 2 + colWidth % 3 - 1));
            }
            if (colWidth == 4) {
                sheet.addMergedRegion(new CellRangeAddress(rowNum, rowNum, colWidth / 3, colWidth / 3 * 2 + colWidth % 3 - 1));
            }

            HSSFRichTextString depString = new HSSFRichTextString("制表部门：" + orgName);
            HSSFCell depCell = row.createCell(0);
            depCell.setCellStyle(subTitleStyles.get("left"));
            depCell.setCellValue(depString);


            HSSFRichTextString userString = new HSSFRichTextString("制表人：" + userName);
            HSSFCell userCell = row.createCell((colWidth / 3));
            userCell.setCellStyle(subTitleStyles.get("center"));
            userCell.setCellValue(userString);

            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
            HSSFRichTextString dateString = new HSSFRichTextString("生成日期：" + dateFormatter.format(new Date()));
            HSSFCell dateCell = row.createCell((colWidth / 3 * 2 + colWidth % 3));
            dateCell.setCellStyle(subTitleStyles.get("right"));
            dateCell.setCellValue(dateString);
            rowNum++;
            return rowNum;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes one bordered header cell per name from column 0 and returns the next free row.
     */
    public int createColumnHeaderRow(HSSFWorkbook wb, List<String> columnNames, HSSFSheet sheet, int rowNum, HSSFCellStyle columnStyle) {
        HSSFCell cell;
        HSSFRow row;
        row = sheet.createRow(rowNum);        //sheet is 0-based

        int index = 0;
        for (String columnName : columnNames) {
            cell = row.createCell(index);
            cell.setCellStyle(columnStyle);
            cell.setCellValue(new HSSFRichTextString(columnName));
            index++;
        }
        rowNum++;
        return rowNum;
    }

    /**
     * Fills one row per object from rowNum on, reading fields of the first element's class in
     * declared order after the optional running-number column. Any exception while reading a
     * field, such as a null value or a missing getter, leaves that cell empty instead of failing
     * the export. this.columnNames must hold an entry for each written column, because the width
     * lookup otherwise throws and empties the cell.
     */
    public <T> void createDataRow(HSSFWorkbook wb, List<T> dataList, int rowNum, HSSFSheet sheet, HSSFCellStyle dataStyle, boolean needIndex) {
        if (dataList == null || dataList.isEmpty()){
            rowNum++;
        }else {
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
                if (needIndex){
                    HSSFCell cell = row.createCell(indexKey);
                    cell.setCellStyle(dataStyle);
                    // The first data row gives rowNum - headRow + 1 = 1.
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
                    String textStr = "";
                    try {
                        /** 将字段值为true/1和false/0转换为是和否 */
                        String fieldName = field.getName();
                        String flag ;
                        // Fields whose names contain "Deleted" are read through getDeleted()
                        // instead of their own getter.
                        if (fieldName.contains("Deleted")){
                            flag = clazz.getMethod("get" + toFirstLetterUpperCase("deleted")).invoke(t).toString();
                        }else{
                            flag = clazz.getMethod("get" + toFirstLetterUpperCase(fieldName)).invoke(t).toString();
                        }
                        // The test runs on the getter's text, so any field whose value prints as 1
                        // or 0, numbers included, shows as 是 or 否.
                        if (flag.equals("true") || flag.equals("1")){
                            textStr = "是";
                        } else if (flag.equals("false") || flag.equals("0")){
                            textStr = "否";
                        } else {
                            // Other values are read straight from the field, not through the
                            // getter.
                            String str = field.get(t).toString();
                            //根据标题长度自动改变列宽
                            int strLen = str.getBytes("UTF-8").length;
                            int headerLen = columnNames.get(indexKey).getBytes().length;
                            strLen = strLen > headerLen ? strLen:headerLen;
                            // POI column width is in 1/256 of a character, so an 11-byte value
                            // gives 2816. It is capped at POI's maximum of 255 characters.
                            sheet.setColumnWidth(indexKey,Math.min(strLen, 255)*(256));

                            //15位或18位身份证单元格格式设置为文本格式，不然科学计数法显示
                            if (isStrMatch("(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)", str)) {
                                cell.setCellStyle(textStyle);
                            }
                            // Strips the brackets of a list printed as "[a, b]", giving "a, b".
                            if (str.startsWith("[") && str.endsWith("]")) {
                                textStr = str.substring(1, str.length() - 1);
                            } else {
                                textStr = str;
                            }
                        }
                    } catch (Exception e) {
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

    }

    /**
     * Fills the style objects exportExcel created; the sub-title map gains the keys left, center
     * and right that createSubTitleRow reads.
     */
    private void initStyles(HSSFWorkbook wb, HSSFCellStyle titleStyle, Map<String, HSSFCellStyle> subTitleStyles, HSSFCellStyle columnStyle, HSSFCellStyle dataStyle) {
        createTitleStyle(wb, titleStyle);
        createSubTitleStyles(wb, subTitleStyles);
        createColumnStyle(wb, columnStyle);
        createDataStyle(wb, dataStyle);
    }

    /**
     * The default column width is the byte length of the longest header in the platform charset;
     * under UTF-8, "序号" has 6 bytes and gives a width of 6 characters.
     */
    public <T> void initSheet(HSSFSheet sheet, List<String> columnNames) {
        sheet.setMargin(HSSFSheet.BottomMargin, 0.3);// 页边距（下）
        sheet.setMargin(HSSFSheet.LeftMargin, 0.3);// 页边距（左）
        sheet.setMargin(HSSFSheet.RightMargin, 0.3);// 页边距（右）
        sheet.setMargin(HSSFSheet.TopMargin, 0.3);// 页边距（上）
        sheet.setHorizontallyCenter(true);// 设置打印页面为水平居中
        //根据标题长度自动调整列宽
        int bigLen = columnNames.get(0).getBytes().length;
        for (int i = 0; i < columnNames.size(); i++) {
            int strLen = columnNames.get(i).getBytes().length;
            if((strLen - bigLen) > 0){
                bigLen = strLen;
            }
        }
        sheet.setDefaultColumnWidth((short) (bigLen));// 列宽
        sheet.setDefaultRowHeightInPoints(18);// 行高
    }

    // 表格标题样式
    public void createTitleStyle(HSSFWorkbook wb, HSSFCellStyle titlestyle) {
        titlestyle.setAlignment(HorizontalAlignment.CENTER);// 水平居中
        titlestyle.setVerticalAlignment(VerticalAlignment.CENTER); // 垂直居中
        HSSFFont titleFont = wb.createFont();
        titleFont.setFontName("宋体");
        titleFont.setFontHeightInPoints((short) 20);
        titleFont.setBold(true);
        titlestyle.setFont(titleFont);
    }

    /**
     * Keys must match those createSubTitleRow reads, or its get returns null.
     */
    public void createSubTitleStyles(HSSFWorkbook wb,Map<String, HSSFCellStyle> map){
        HSSFCellStyle leftStyle = wb.createCellStyle();// 水平居左
        leftStyle.setAlignment(HorizontalAlignment.LEFT);
        map.put("left",leftStyle);

        HSSFCellStyle centerStyle = wb.createCellStyle();//水平居中
        centerStyle.setAlignment(HorizontalAlignment.CENTER);
        map.put("center",centerStyle);

        HSSFCellStyle rightStyle = wb.createCellStyle();//水平居右
        rightStyle.setAlignment(HorizontalAlignment.RIGHT);
        map.put("right",rightStyle);
    }

    // 列名样式
    private static void createColumnStyle(HSSFWorkbook wb, HSSFCellStyle columnStyle) {
        columnStyle.setBorderBottom(BorderStyle.THIN); //下边框
        columnStyle.setBorderLeft(BorderStyle.THIN);//左边框
        columnStyle.setBorderRight(BorderStyle.THIN);//右边框
        columnStyle.setBorderTop(BorderStyle.THIN);//上边框
        columnStyle.setAlignment(HorizontalAlignment.CENTER); // 水平居中
        HSSFFont columnFont = wb.createFont();
        columnFont.setFontName("仿宋_GB2312");
        columnFont.setFontHeightInPoints((short) 12);//设置字号
        columnFont.setBold(true);//设置是否加粗
        columnStyle.setFont(columnFont);
    }

    // 数据行样式
    public static void createDataStyle(HSSFWorkbook wb, HSSFCellStyle dataStyle) {
        dataStyle.setBorderBottom(BorderStyle.THIN); //下边框
        dataStyle.setBorderLeft(BorderStyle.THIN);//左边框
        dataStyle.setBorderRight(BorderStyle.THIN);//右边框
        dataStyle.setBorderTop(BorderStyle.THIN);//上边框
        dataStyle.setAlignment(HorizontalAlignment.CENTER); // 水平居中
        dataStyle.setVerticalAlignment(VerticalAlignment.CENTER); // 垂直居中
        HSSFFont dataFont = wb.createFont();
        dataFont.setBold(false);
        dataStyle.setFont(dataFont);
    }

    /**
     * Null and one-character strings come back unchanged, so a field "x" gives "setx".
     */
    private static String toFirstLetterUpperCase(String str) {
        if (str == null || str.length() < 2) {
            return str;
        }
        String firstLetter = str.substring(0, 1).toUpperCase();
        return firstLetter + str.substring(1, str.length());
    }

    //判断字符串与正则表达式是否匹配
    private Boolean isStrMatch(String pattern, String str) {
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(str);
        if (matcher.matches()) {
            return true;
        }
        return false;
    }

    public List<String> getColumnNames() {
        return columnNames;
    }

    /**
     * Lets callers of createDataRow outside exportExcel supply the headers it reads.
     */
    public void setColumnNames(List<String> columnNames) {
        this.columnNames = columnNames;
    }
}
