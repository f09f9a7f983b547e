/*
 * Checks the ValidationRegex patterns with String.matches, which must match the whole text. It
 * also checks that the trace-key error message is the three other messages joined by <br/>.
 */
package com.cydavik.levam.base.tools.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ValidationRegexTest {

    @Test
    public void patternsAcceptAndRefuse() {
        assertTrue("AB12cd34".matches(ValidationRegex.ORG_CODE_VALUE));
        assertFalse("AB12cd3".matches(ValidationRegex.ORG_CODE_VALUE));
        assertTrue("".matches(ValidationRegex.TRACE_KEY_VALUE));
        // The sample is exactly 20 characters, so substring(0, 20) keeps all of it: two CJK
        // characters, an underscore, six letters, a hyphen and ten digits.
        assertTrue("张三_police-0123456789".substring(0, 20).matches(ValidationRegex.TRACE_KEY_VALUE));
        assertFalse("张 三".matches(ValidationRegex.TRACE_KEY_VALUE));
        assertTrue("李四".matches(ValidationRegex.USER_NAME_OR_CODE_VALUE));
        assertFalse("123456789012345678901".matches(ValidationRegex.GBCODE_VALUE));
        assertEquals(ValidationRegex.GBCODE_ERROR_MSG + "<br/>" + ValidationRegex.DSJ_NAME_ERROR_MSG + "<br/>"
                + ValidationRegex.USER_NAME_OR_CODE_ERROR_MSG, ValidationRegex.TRACE_KEY_VALUE_ERROR_MSG);
    }
}
