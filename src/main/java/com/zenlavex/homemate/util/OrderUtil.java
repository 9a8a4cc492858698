/*
 * Classifies an order string by exact, case-sensitive comparison with fixed literals, so a null or
 * differently cased order matches neither type.
 */
package com.zenlavex.homemate.util;

/**
 * 指令（order）类型判断
 */
public class OrderUtil {

    /**
     * 红外指令："ir control"、"irs control"
     */
    public static boolean isIrOrder(String order) {
        return "ir control".equals(order) || "irs control".equals(order);
    }

    /**
     * 情景指令："scene control"
     */
    public static boolean isSceneOrder(String order) {
        return "scene control".equals(order);
    }
}
