/*
 * Checks that trimNull strips surrounding whitespace, tabs and newlines included, and returns null
 * rather than an empty string for blank or null input.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringToolTest {

    @Test
    public void trimNullTrimsAndTurnsBlankToNull() {
        assertEquals("a", StringTool.trimNull("  a "));
        assertEquals("a b", StringTool.trimNull("\ta b\n"));
        assertNull(StringTool.trimNull("   "));
        assertNull(StringTool.trimNull(null));
    }
}
