package com.cydavik.levam.base.tools.utils;

public final class StringTool
{
  /**
   * 裁切前后空格，如果是null或""，则设为null
   * @param str 输入字符串
   * @return 返回裁切后的字符串
   */
  public static String trimNull(String str){
    // Whitespace-only input also becomes null, so callers check for one empty case.
    if (str == null) return null;
    str = str.trim();
    if ("".equals(str)) return null;
    return str;
  }
}
