/*
 * Parses INI text and flattens every section into a single Properties object keyed by the bare
 * entry name, so section names are dropped.
 */
package com.cydavik.levam.base.tools.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.ini4j.Ini;
import org.ini4j.Profile;

public class IniReader {
    public static Properties readIniContent(String content)throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes());
        InputStreamReader inReader = new InputStreamReader(inputStream, "UTF-8");
        BufferedReader bufReader = new BufferedReader(inReader);
        Properties properties = new Properties();
        Ini ini = new Ini();
        ini.load(bufReader);
        // When two sections share a key, the one iterated later wins: [a] port=1 and [b] port=2
        // yield a single port entry holding the later section's value.
        for (String key : ini.keySet()) {
            Profile.Section section = ini.get(key);

            for(final String n : section.keySet()){
                properties.setProperty(n, section.get(n));
            }
        }
        return properties;
    }
}
