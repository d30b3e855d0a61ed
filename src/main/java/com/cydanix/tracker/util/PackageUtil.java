/*
 * Returns the last dot-separated segment of a package name; for example, com.a.b gives b, and a
 * name with no dot is returned whole.
 */
package com.cydanix.tracker.util;

public final class PackageUtil {

    public static String getAppTag(String packageName) {
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }
}
