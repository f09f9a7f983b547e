/*
 * Regular expressions with matching error messages for validating input fields; each VALUE pattern
 * pairs with an ERROR_MSG text.
 */
package com.cydavik.levam.base.tools.constants;

public class ValidationRegex {
    public static final String OR = "|";
    public static final String LN = "<br/>";
    /**
     * Starts with the alternation bar, so appending it to a pattern adds an alternative that
     * matches only the empty string.
     */
    public static final String EMPTY_VALUE = "|^$";

    // 部门编号
    public static final String ORG_CODE_VALUE = "[A-Za-z0-9]{8,}";
    public static final String ORG_CODE_ERROR_MSG = "部门编号不小于8位，由数字或者英文组成!";

    // 姓名/警号
    public static final String USER_NAME_OR_CODE_VALUE = "[A-Za-z0-9\\u4e00-\\u9fa5_-]{1,20}";
    public static final String USER_NAME_OR_CODE_ERROR_MSG = "姓名/警号应为中文,数字,字母,-,_构成，且不超过20个字符！";

    // 国际编号
    public static final String GBCODE_VALUE = "[A-Za-z0-9]{0,20}";
    public static final String GBCODE_ERROR_MSG = "国际编号支持数字与字母组合，长度为20！";

    // 执法仪名称
    public static final String DSJ_NAME_VALUE = "[A-Za-z0-9\\u4e00-\\u9fa5_-]{1,20}";
    public static final String DSJ_NAME_ERROR_MSG = "执法仪名称应为中文,数字,字母,-,_构成，且不超过20个字符！";

    //警号，国际编号.执法仪名称
    public static final String TRACE_KEY_VALUE = GBCODE_VALUE + OR + USER_NAME_OR_CODE_VALUE + OR + DSJ_NAME_VALUE + EMPTY_VALUE;
    public static final String TRACE_KEY_VALUE_ERROR_MSG = GBCODE_ERROR_MSG + LN + DSJ_NAME_ERROR_MSG + LN + USER_NAME_OR_CODE_ERROR_MSG;
}
