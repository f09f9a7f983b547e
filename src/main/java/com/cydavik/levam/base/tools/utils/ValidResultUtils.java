/*
 * Joins the default messages of all binding errors into one string separated by "<br/>", or
 * returns null when there is no result or no error.
 */
package com.cydavik.levam.base.tools.utils;

import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

/**
 * 将校验结果拼接为错误信息
 */
public class ValidResultUtils {

	/**
	 * 将校验结果拼接为错误信息
	 * @param bindingResult 校验结果
	 * @return 错误信息
	 */
	public static String getErrorMsg(BindingResult bindingResult) {
		if (null != bindingResult && true == bindingResult.hasErrors()) {
			StringBuilder errorMsg = new StringBuilder();
			for (ObjectError objectError : bindingResult.getAllErrors()) {
				errorMsg.append(objectError.getDefaultMessage()).append("<br/>");
			}
			// Drops the trailing separator, so "a<br/>b<br/>" becomes "a<br/>b".
			errorMsg.delete(errorMsg.lastIndexOf("<br/>"), errorMsg.length());
			return errorMsg.toString();
		}
		return null;
	}

}
