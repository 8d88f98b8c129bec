/*
 * Converts any object to text, returning an empty string for null.
 */
package com.nn.smartpark.utils;

public class ObjectUtils {
    public static String toString(Object obj) {
        return null == obj ? "" : obj.toString();
    }
}
