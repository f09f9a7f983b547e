/*
 * Static helpers that rewrite slashes in path and URL strings and join path segments through
 * java.nio Paths. The Linux variant turns backslashes into forward slashes after joining.
 */
package com.cydavik.levam.base.tools.utils;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class PathNormalizeTool {
    public static String normalizePath(String path) {
        // Both kinds of slash become the running platform's separator, so the result differs
        // between Windows and Linux.
        return path.replace("/", File.separator).replace("\\", File.separator);
    }

    public static String normalizeURL(String path) {
        return path.replace("\\", "/");
    }

    public static String combineFileName(String path0, String... pathX) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(path0));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(Arrays.toString(pathX)));
        // Paths.get joins the parts with the platform separator and drops redundant ones. On
        // Linux, "a/" and "b" give "a/b".
        Path path = Paths.get(path0, pathX);
        return path.toString();
    }

    public static String combineLinuxFileName(String path0, String... pathX) {
        Preconditions.checkArgument(!Strings.isNullOrEmpty(path0));
        Preconditions.checkArgument(!Strings.isNullOrEmpty(Arrays.toString(pathX)));
        Path path = Paths.get(path0, pathX);
        String retPath = path.toString();
        return retPath.replace('\\', '/');
    }

    public static String combineURL(String prefix, String... parts) {
        String url = prefix;
        for (String part : parts) {
            url += part;
        }
        return url.replace("\\", "/").replace("//", "/").replaceFirst(":/", "://");
    }
}
