/*
 * Checks that getErrorMsg returns null when there is no result or no error, and otherwise joins
 * every error message with "<br/>".
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;

public class ValidResultUtilsTest {

    /**
     * The getters are needed because rejectValue reads each field's current value through bean
     * properties.
     */
    public static class Form {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }

    @Test
    public void errorsAreJoinedWithLineBreaks() {
        BeanPropertyBindingResult result = new BeanPropertyBindingResult(new Form(), "form");
        assertNull(ValidResultUtils.getErrorMsg(result));
        assertNull(ValidResultUtils.getErrorMsg(null));
        result.rejectValue("name", "required", "姓名不能为空");
        result.rejectValue("code", "pattern", "编号格式错误");
        // Messages appear in the order they were rejected.
        assertEquals("姓名不能为空<br/>编号格式错误", ValidResultUtils.getErrorMsg(result));
    }
}
