/*
 * Holder for a public list of Sp entries, which declare no fields.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * 运营商列表
 */
public class SpList {
    public List<Sp> spList;

    /**
     * 一个运营商
     */
    public static class Sp {
    }
}
