/*
 * Holds the saved quick-setup choice for an infrared AllOne remote: remote type, remote Id, area
 * Id, brand Id and a country code. setData fills the fields from a comma-separated string and
 * falls back to a country code cached per uid. toString writes the same five fields back, so a
 * saved string can be read in again by setData.
 */
package com.zenlavex.homemate.data;

import com.zenlavex.homemate.sharedPreferences.AllOneCache;
import com.zenlavex.homemate.util.StringUtil;

import java.io.Serializable;

/**
 * 红外AllOne快速配置存储数据.
 */
public class AlloneSaveData implements Serializable {

    private int spType;     // 	遥控板类型

    private int spId;       //	遥控板Id

    private int areaId;     // 	地区Id

    private int brandId;    //	品牌Id

    private String countryCode;

    /**
     * An instance field, not static. getCountryCode and setData use it whenever no country code is
     * known.
     */
    private String DEFAULT_COUNTRY = "CN";

    public int getAreaId() {
        return areaId;
    }

    public int getBrandId() {
        return brandId;
    }


    public String getCountryCode() {
        return countryCode == null ? DEFAULT_COUNTRY : countryCode;
    }

    public int getSpId() {
        return spId;
    }

    public int getSpType() {
        return spType;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Expects "spType,spId,areaId,brandId" with an optional fifth country field. Null input or
     * fewer than four fields changes nothing, and any field that StringUtil.isNumber rejects
     * becomes 0, so "3,12,1,x" gives brandId 0. With six or more fields the numbers are read, but
     * countryCode keeps its old value.
     */
    public void setData(String uid, String data) {
        if (data != null) {
            String[] strings = data.split(",");
            if (strings.length >= 4) {
                spType = !StringUtil.isNumber(strings[0]) ? 0 : Integer.parseInt(strings[0]);
                spId = !StringUtil.isNumber(strings[1]) ? 0 : Integer.parseInt(strings[1]);
                areaId = !StringUtil.isNumber(strings[2]) ? 0 : Integer.parseInt(strings[2]);
                brandId = StringUtil.isNumber(strings[3]) ? Integer.parseInt(strings[3]) : 0;

                //数据中没有国家码时从缓存读取，未缓存则使用默认国家
                if (strings.length == 4) {
                    // The cache is queried twice, once for the null check and once for the value.
                    countryCode = AllOneCache.getCountryCodeOrDefault(uid) == null ? DEFAULT_COUNTRY : AllOneCache.getCountryCodeOrDefault(uid);
                }
                if (strings.length == 5) {
                    countryCode = strings[4];
                }

            }
        }
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public void setSpType(int spType) {
        this.spType = spType;
    }

    @Override
    public String toString() {
        // Always writes five fields, using the default when no code is set, so setData reads the
        // result through its five-field branch.
        return spType + "," + spId + "," + areaId + "," + brandId + "," + getCountryCode();
    }
}
