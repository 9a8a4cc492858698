/*
 * Describes a device catalogue for a two-level list. Each CategoryBean reports view type Category
 * and holds Product entries, which report view type Product and list AddSpecification steps. The
 * enums name device sources, category codes and add methods.
 */
package com.jalnedex.smart.modules.device.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CategoryBean implements MultiItemEntity, Serializable {

    /**
     * View-type constants, 0 for category headers and 1 for product rows; inside
     * Product.getItemType the name Product resolves to this int, not to the nested class.
     */
    public static final int Category = 0;
    public static final int Product = 1;

    private String categoryName;
    private List<Product> productList;

    private String categoryCode;
    /**
     * Lombok's generated equals compares this array element by element rather than by reference.
     */
    private int[] deviceType;

    @Override
    public int getItemType() {
        return Category;
    }

    /**
     * Serializable, like AddSpecification, so that a serialized category can also serialize its
     * product and specification lists.
     */
    public static @Data
    class Product implements MultiItemEntity, Serializable {

        private String source;
        private String addDeviceType;
        private String productName;
        private String productIcon;
        private String categoryCode;
        private List<AddSpecification> specificationList;

        @Override
        public int getItemType() {
            return Product;
        }

    }

    public static @Data
    class AddSpecification implements Serializable {

        private String instructionIcon;
        private String description;

    }

    /**
     * A constant's name() string is its identifier exactly as written, so renaming a constant
     * changes that string.
     */
    public enum DeviceSource {
        zenlavex, HiVision, Angel
    }

    public enum CategoryCode {
        Gateway,
        Switch,
        Light,
        Curtain,
        Heating,
        Camera,
        WaterPurify
    }

    public enum AddDeviceType {
        QrCode,
        ZigBee,
        Wifi,
        AnJel
    }

}
