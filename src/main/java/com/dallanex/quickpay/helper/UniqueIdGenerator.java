/*
 * Builds an id from "A" plus the current time in milliseconds.
 */
package com.dallanex.quickpay.helper;

/**
 * 获得唯一标识
 */
public final class UniqueIdGenerator {
  public static String generateId() {
    String id = "A" + System.currentTimeMillis();
    return id;
  }
}
