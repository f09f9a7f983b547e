package com.cydavik.levam.base.tools.utils;

/**
 * File name, title and rows per sheet of an ExcelTool export. A rowMaxValue of 0 keeps the
 * current rows-per-sheet limit.
 */
public class FileInfo {

    private String fileName;
    private String title;
    private int rowMaxValue;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRowMaxValue() {
        return rowMaxValue;
    }

    public void setRowMaxValue(int rowMaxValue) {
        this.rowMaxValue = rowMaxValue;
    }
}
