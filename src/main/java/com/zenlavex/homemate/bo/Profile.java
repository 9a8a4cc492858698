/*
 * Describes a device's downloadable configuration resource: its URL, the MD5 of the config file, a
 * release version id and a model. Key-name constants exist for the first three fields.
 */
package com.zenlavex.homemate.bo;

public class Profile extends BaseBo {
    private String configUrl;// string: 设备资源下载链接
    /**
     * transient has no effect on static fields, so these constants are never part of an instance's
     * serialized state.
     */
    public transient static final String CONFIGURL = "configUrl";// string: 设备资源下载链接
    private String configMd5;// string: 设备配置文件的MD5值
    public transient static final String CONFIGMD5 = "configMd5";
    private String productId;// string: 发布版本号
    public transient static final String PRODUCTID = "productId";
    /**
     * Unlike the other three fields, modelId has no key-name constant.
     */
    private String modelId;// string: 型号

    public String getConfigMd5() {
        return configMd5;
    }

    public String getConfigUrl() {
        return configUrl;
    }

    public String getModelId() {
        return modelId;
    }

    public String getProductId() {
        return productId;
    }

    public void setConfigMd5(String configMd5) {
        this.configMd5 = configMd5;
    }

    public void setConfigUrl(String configUrl) {
        this.configUrl = configUrl;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
