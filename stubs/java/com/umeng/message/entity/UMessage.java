/*
 * Stand-in for Umeng Push's message type.
 */
package com.umeng.message.entity;

public class UMessage {
}
