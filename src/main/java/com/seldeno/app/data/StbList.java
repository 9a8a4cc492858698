/*
 * Holder for a public list of Stb entries, which declare no fields.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * 机顶盒品牌列表
 */
public class StbList {
    public List<Stb> stbList;

    /**
     * 一个机顶盒品牌
     */
    public static class Stb {
    }
}
