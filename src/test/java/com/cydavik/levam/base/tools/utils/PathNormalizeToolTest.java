/*
 * Checks that both backslashes and slashes become the platform separator in file paths and '/' in
 * URLs, and that combining parts puts exactly one separator at each join.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

public class PathNormalizeToolTest {

    @Test
    public void pathsAndUrlsAreJoined() {
        String sep = File.separator;
        assertEquals("a" + sep + "b" + sep + "c", PathNormalizeTool.normalizePath("a\\b/c"));
        assertEquals("http://h/a/b", PathNormalizeTool.normalizeURL("http://h/a\\b"));
        assertEquals("a" + sep + "b" + sep + "c.txt", PathNormalizeTool.combineFileName("a", "b", "c.txt"));
        assertEquals("a/b/c.txt", PathNormalizeTool.combineLinuxFileName("a", "b", "c.txt"));
        // The trailing '/' of the base and the leading '/' of the part collapse into one, and the
        // backslash inside the part becomes '/'.
        assertEquals("http://h:80/x/y", PathNormalizeTool.combineURL("http://h:80/", "/x\\y"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyFirstPartThrows() {
        // An empty first part throws IllegalArgumentException.
        PathNormalizeTool.combineFileName("", "b");
    }
}
