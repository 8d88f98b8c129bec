/*
 * Client platform constants; none carries any extra data.
 */
package com.nn.smartpark.model.bean.enums;

public enum AppType {
    android,ios,wp
}
