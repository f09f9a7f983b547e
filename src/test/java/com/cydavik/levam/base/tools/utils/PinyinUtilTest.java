/*
 * Checks full pinyin and initial-letter pinyin of Chinese text. Characters that are not Chinese
 * pass through unchanged, an empty string stays empty, and null gives null.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PinyinUtilTest {

    @Test
    public void chineseBecomesPinyin() {
        assertEquals("zhangsan", PinyinUtil.toPinyinFull("张三"));
        assertEquals("zs", PinyinUtil.toPinyinAbbr("张三"));
        assertEquals("za", PinyinUtil.toPinyinAbbr("中a"));
        // 吕 is written with "v" standing for ü.
        assertEquals("lv1", PinyinUtil.toPinyinFull("吕1"));
        assertEquals("", PinyinUtil.toPinyinFull(""));
        assertNull(PinyinUtil.toPinyinAbbr(null));
    }
}
