/*
 * Raw energy upload entry: an id, the energy value as a string and an int stamp. Key constants
 * match the field names for map or column lookups. No conversion or validation is done.
 */
package com.zenlavex.homemate.bo.energy;

import com.zenlavex.homemate.bo.BaseBo;

/**
 * 能源上传相关
 */
public class EnergyUpload extends BaseBo {
    private static final long serialVersionUID = 7953481655590355313L;
    private String energyUploadId;
    private String energy;
    private int stamp;
    public static final transient String ENERGYUPLOADID = "energyUploadId";
    public static final transient String ENERGY = "energy";
    public static final transient String STAMP = "stamp";

    public String getEnergy() {
        return energy;
    }

    public String getEnergyUploadId() {
        return energyUploadId;
    }

    /**
     * 能耗采集的时间戳
     *
     * @return
     */
    public int getStamp() {
        // Being an int, the stamp holds at most 2147483647, whatever unit the caller uses.
        return stamp;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public void setEnergyUploadId(String energyUploadId) {
        this.energyUploadId = energyUploadId;
    }

    public void setStamp(int stamp) {
        this.stamp = stamp;
    }

    @Override
    public String toString() {
        // stamp is printed inside quotes even though it is a number. BaseBo's toString is appended
        // after the closing brace.
        return "EnergyUpload{" +
                "energyUploadId='" + energyUploadId + '\'' +
                ", energy='" + energy + '\'' +
                ", stamp='" + stamp + '\'' +
                '}' + super.toString();
    }
}
