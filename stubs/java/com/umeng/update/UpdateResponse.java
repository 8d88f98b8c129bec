/*
 * Stand-in for Umeng update's answer: the latest version code.
 */
package com.umeng.update;

public class UpdateResponse {
    public final int version;

    UpdateResponse(int version) {
        this.version = version;
    }
}
