package com.seldeno.app.data;

/**
 * 国家信息
 */
public class CountryInfo {
}
