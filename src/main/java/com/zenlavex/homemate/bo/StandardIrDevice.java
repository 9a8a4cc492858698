/*
 * Describes one infrared device model by its id, maker and model name, with string keys for those
 * three fields and setters that store values as given.
 */
package com.zenlavex.homemate.bo;

public class StandardIrDevice extends BaseBo{

    private static final long serialVersionUID = 198496152407480713L;

    public static final transient String IRDEVICE_ID = "irDeviceId";
    public static final transient String COMPANY = "company";
    public static final transient String MODEL = "model";


    private String irDeviceId;
    private String company;
    private String model;

    public String getCompany() {
        return company;
    }

    public String getIrDeviceId() {
        return irDeviceId;
    }

    public String getModel() {
        return model;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setIrDeviceId(String irDeviceId) {
        this.irDeviceId = irDeviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }


    @Override
    public String toString() {
        // Appends BaseBo's toString output after the three fields.
        return "StandardIrDevice{" +
                "irDeviceId=" + irDeviceId +
                ", company='" + company + '\'' +
                ", model='" + model + '\'' +
                "} " + super.toString();
    }
}
