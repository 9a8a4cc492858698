/*
 * Models a service-page payload of banner and service lists that Gson maps from JSON, as the
 * SerializedName annotations show. Each banner and service carries deviceFlag, idc and language
 * arrays and a touch URL; banners add phone and pad image objects, each holding a zh and a zh_TW
 * image URL. Fields without SerializedName map to JSON keys spelled like the field, such as
 * touchUrl.
 */
package com.zenlavex.homemate.bo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class MixpadService implements Serializable {
    /**
     * The nested Service and Banner classes reuse this same number; serialVersionUID is checked
     * per class, so the shared value links nothing across them.
     */
    private static final long serialVersionUID = 7552490753903011385L;
    /**
     * Package-private with no initializer, so either list is null, not empty, when its key is
     * absent from the input.
     */
    List<Banner> banners;
    List<Service> services;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Service> getServices() {
        return services;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }


    /**
     * Prints the lists through List.toString, which calls each Service or Banner toString.
     */
    @Override
    public String toString() {
        return "MixpadService{" +
                "banners=" + banners +
                ", services=" + services +
                '}';
    }

    public class Service implements Serializable{
        private static final long serialVersionUID = 7552490753903011385L;

        /**
         * Gson skips static fields by default, so these type constants are never read from or
         * written to JSON; compare them with type.
         */
        public static final int SERVICE_TYPE = 1;//服务页栏目类型： 1访客对讲
        public static final int SERVICE_TYPE_VOICE_CALL = 2;//服务页栏目类型： 2语音通话

        String appVersion; //app版本号
        /**
         * Arrays stay null when their key is absent; getters return the stored array itself, so
         * changing its elements changes this object.
         */
        int [] deviceFlag; //设备型号
        int [] idc;//IDC信息
        String [] language;
        int type;//服务类型
        String touchUrl;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public int[] getDeviceFlag() {
            return deviceFlag;
        }

        public void setDeviceFlag(int[] deviceFlag) {
            this.deviceFlag = deviceFlag;
        }

        public int[] getIdc() {
            return idc;
        }

        public void setIdc(int[] idc) {
            this.idc = idc;
        }

        public String[] getLanguage() {
            return language;
        }

        public void setLanguage(String[] language) {
            this.language = language;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTouchUrl() {
            return touchUrl;
        }

        public void setTouchUrl(String touchUrl) {
            this.touchUrl = touchUrl;
        }

        @Override
        public String toString() {
            return "Service{" +
                    "language=" + Arrays.toString(language) +
                    ", idc=" + Arrays.toString(idc) +
                    ", type=" + type +
                    ", touchUrl='" + touchUrl + '\'' +
                    '}';
        }
    }
    public class Banner implements Serializable{
        private static final long serialVersionUID = 7552490753903011385L;
        int [] deviceFlag; //设备型号
        int [] idc;//IDC信息
        String [] language;
        /**
         * Gson reads and writes the JSON key imageUrl_phone into this field, so the Java name can
         * change but the annotation text must stay as the payload spells it.
         */
        @SerializedName("imageUrl_phone")
        ImageUrlPhone imageUrlPhone; //手机海报，由于SerializedName的原因，切勿删除
        /**
         * Mapped the same way from the imageUrl_pad key.
         */
        @SerializedName("imageUrl_pad")
        ImageUrlPad imageUrlPad; //平板海报，由于SerializedName的原因，切勿删除
        String touchUrl;

        public int[] getDeviceFlag() {
            return deviceFlag;
        }

        public void setDeviceFlag(int[] deviceFlag) {
            this.deviceFlag = deviceFlag;
        }

        public int[] getIdc() {
            return idc;
        }

        public void setIdc(int[] idc) {
            this.idc = idc;
        }

        public ImageUrlPhone getImageUrlPhone() {
            return imageUrlPhone;
        }

        public void setImageUrlPhone(ImageUrlPhone imageUrlPhone) {
            this.imageUrlPhone = imageUrlPhone;
        }

        public ImageUrlPad getImageUrlPad() {
            return imageUrlPad;
        }

        public void setImageUrlPad(ImageUrlPad imageUrlPad) {
            this.imageUrlPad = imageUrlPad;
        }

        public String[] getLanguage() {
            return language;
        }

        public void setLanguage(String[] language) {
            this.language = language;
        }

        public String getTouchUrl() {
            return touchUrl;
        }

        public void setTouchUrl(String touchUrl) {
            this.touchUrl = touchUrl;
        }

        /**
         * Arrays.toString prints null for a missing array, and the two image objects print through
         * their own toString.
         */
        @Override
        public String toString() {
            return "Banner{" +
                    "language=" + Arrays.toString(language) +
                    ", idc=" + Arrays.toString(idc) +
                    ", deviceFlag=" + Arrays.toString(deviceFlag) +
                    ", imageUrlPhone=" + imageUrlPhone +
                    ", imageUrlPad=" + imageUrlPad +
                    ", touchUrl='" + touchUrl + '\'' +
                    '}';
        }
    }

    /**
     * Declares no serialVersionUID, so Java computes one from the class structure and any field
     * change alters it; ImageUrlPad is in the same position.
     */
    public class ImageUrlPhone implements Serializable{
        /**
         * Language-specific keys: a JSON object such as {imageUrl_phone_zh: ...,
         * imageUrl_phone_zh_TW: ...} fills these two fields, and Gson ignores any other key.
         */
        @SerializedName("imageUrl_phone_zh")
        String imageUrlPhoneZh;
        @SerializedName("imageUrl_phone_zh_TW")
        String imageUrlPhoneZhTW;

        public String getImageUrlPhoneZh() {
            return imageUrlPhoneZh;
        }

        public void setImageUrlPhoneZh(String imageUrlPhoneZh) {
            this.imageUrlPhoneZh = imageUrlPhoneZh;
        }

        public String getImageUrlPhoneZhTW() {
            return imageUrlPhoneZhTW;
        }

        public void setImageUrlPhoneZhTW(String imageUrlPhoneZhTW) {
            this.imageUrlPhoneZhTW = imageUrlPhoneZhTW;
        }

        @Override
        public String toString() {
            return "ImageUrlPhone{" +
                    "imageUrlPhoneZh='" + imageUrlPhoneZh + '\'' +
                    ", imageUrlPhoneZhTW='" + imageUrlPhoneZhTW + '\'' +
                    '}';
        }
    }

    public class ImageUrlPad implements Serializable{
        /**
         * Same scheme as the phone object, under the keys imageUrl_pad_zh and imageUrl_pad_zh_TW.
         */
        @SerializedName("imageUrl_pad_zh")
        String imageUrlPadZh;
        @SerializedName("imageUrl_pad_zh_TW")
        String imageUrlPadZhTW;

        public String getImageUrlPadZh() {
            return imageUrlPadZh;
        }

        public void setImageUrlPadZh(String imageUrlPadZh) {
            this.imageUrlPadZh = imageUrlPadZh;
        }

        public String getImageUrlPadZhTW() {
            return imageUrlPadZhTW;
        }

        public void setImageUrlPadZhTW(String imageUrlPadZhTW) {
            this.imageUrlPadZhTW = imageUrlPadZhTW;
        }

        /**
         * Single-quotes each URL; a null URL prints as 'null'.
         */
        @Override
        public String toString() {
            return "ImageUrlPad{" +
                    "imageUrlPadZh='" + imageUrlPadZh + '\'' +
                    ", imageUrlPadZhTW='" + imageUrlPadZhTW + '\'' +
                    '}';
        }
    }



}
