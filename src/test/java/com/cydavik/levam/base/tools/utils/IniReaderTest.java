/*
 * Checks that INI text with several sections merges into one flat Properties with no section
 * prefixes, so the later [cache] port replaces the [db] one and three keys remain.
 */
package com.cydavik.levam.base.tools.utils;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.Test;

public class IniReaderTest {

    @Test
    public void sectionsMergeIntoOneProperties() throws Exception {
        Properties p = IniReader.readIniContent("[db]\nhost=127.0.0.1\nport=3306\n[cache]\nport=6379\nname=缓存\n");
        assertEquals(3, p.size());
        assertEquals("127.0.0.1", p.getProperty("host"));
        assertEquals("6379", p.getProperty("port"));
        assertEquals("缓存", p.getProperty("name"));
    }
}
