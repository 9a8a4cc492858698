/*
 * Holds one service name for one language, keyed by serviceId, as plain fields with unchecked
 * getters and setters.
 */
package com.zenlavex.homemate.bo;

/**
 * APP服务的多语言
 */
public class AppServiceLanguage extends BaseBo {
    /**
     * Java serialization compares this value, so changing it breaks earlier serialized data.
     */
    private static final long serialVersionUID = 1808974856294893212L;
    /**
     * 记录ID
     */
    private String id;
    /**
     * 服务ID
     */
    private String serviceId;
    /**
     * 语言
     */
    private String language;
    /**
     * 服务名称
     */
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
