/*
 * Holds a public list of Brand entries; Brand declares no fields here.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * 品牌列表
 */
public class BrandList {
    public List<Brand> brandList;

    /**
     * 一个品牌
     */
    public static class Brand {
    }
}
