/*
 * Reads and writes the identity fields of a lock user by column name: four fingerprint slots, two
 * password slots, two card slots, plus name and user id. It also creates DoorUserBind records and
 * decides whether a record counts as a real user. Every method is static and no state is held, so
 * column names from the lock protocol, such as the item passed to add or delete identity info, can
 * be mapped directly to DoorUserBind fields.
 */
package com.zenlavex.homemate.ble.utils;

import android.text.TextUtils;

import com.zenlavex.homemate.bo.DoorUserBind;

/**
 * 门锁用户的身份信息（指纹fp1~fp4、密码pwd1~pwd2、卡rf1~rf2）按列名读写
 */
public class DoorUserBindHelper {

    public static DoorUserBind getDoorUserBind(int authorizedId, String extAddr, String uid, String userId) {
        // Only the four key fields are set, and every identity slot keeps its default until
        // setItem fills it.
        DoorUserBind doorUserBind = new DoorUserBind();
        doorUserBind.setAuthorizedId(authorizedId);
        doorUserBind.setExtAddr(extAddr);
        doorUserBind.setUid(uid);
        doorUserBind.setUserId(userId);
        return doorUserBind;
    }

    /**
     * 是否为指纹项
     */
    public static boolean isFinger(String item) {
        // The prefix check is case-sensitive: "fp1" matches, while "FP1", "pwd1" and null do not.
        return item != null && item.startsWith("fp");
    }

    /**
     * 有任一身份信息的用户才是有效用户
     */
    public static boolean isValidUser(DoorUserBind doorUserBind) {
        if (doorUserBind == null) {
            return false;
        }
        // Name and userId are not in the list, so a record with only a name is not a valid user.
        // Both null and "" count as absent, through TextUtils.isEmpty.
        String[] items = {doorUserBind.getFp1(), doorUserBind.getFp2(), doorUserBind.getFp3(), doorUserBind.getFp4(),
                doorUserBind.getPwd1(), doorUserBind.getPwd2(), doorUserBind.getRf1(), doorUserBind.getRf2()};
        for (String item : items) {
            if (!TextUtils.isEmpty(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取某一项的值
     *
     * @param item 列名，如fp1
     */
    public static String getvalue(DoorUserBind doorUserBind, String item) {
        if (doorUserBind == null || item == null) {
            return null;
        }
        // Switching on a String requires each DoorUserBind.COL_ value to be a compile-time
        // constant. An unknown column returns null, the same as an empty slot, so callers cannot
        // tell the two apart.
        switch (item) {
            case DoorUserBind.COL_FP1:
                return doorUserBind.getFp1();
            case DoorUserBind.COL_FP2:
                return doorUserBind.getFp2();
            case DoorUserBind.COL_FP3:
                return doorUserBind.getFp3();
            case DoorUserBind.COL_FP4:
                return doorUserBind.getFp4();
            case DoorUserBind.COL_PWD1:
                return doorUserBind.getPwd1();
            case DoorUserBind.COL_PWD2:
                return doorUserBind.getPwd2();
            case DoorUserBind.COL_RF1:
                return doorUserBind.getRf1();
            case DoorUserBind.COL_RF2:
                return doorUserBind.getRf2();
            case DoorUserBind.COL_NAME:
                return doorUserBind.getName();
            default:
                return null;
        }
    }

    /**
     * 设置某一项的值
     *
     * @param item  列名，如fp1
     * @param value 值
     */
    public static void setItem(DoorUserBind doorUserBind, String item, String value) {
        if (doorUserBind == null || item == null) {
            return;
        }
        // Handles the same columns as getvalue, plus COL_USER_ID. An unknown column or a null item
        // is ignored without any error, and a null value clears the slot.
        switch (item) {
            case DoorUserBind.COL_FP1:
                doorUserBind.setFp1(value);
                break;
            case DoorUserBind.COL_FP2:
                doorUserBind.setFp2(value);
                break;
            case DoorUserBind.COL_FP3:
                doorUserBind.setFp3(value);
                break;
            case DoorUserBind.COL_FP4:
                doorUserBind.setFp4(value);
                break;
            case DoorUserBind.COL_PWD1:
                doorUserBind.setPwd1(value);
                break;
            case DoorUserBind.COL_PWD2:
                doorUserBind.setPwd2(value);
                break;
            case DoorUserBind.COL_RF1:
                doorUserBind.setRf1(value);
                break;
            case DoorUserBind.COL_RF2:
                doorUserBind.setRf2(value);
                break;
            case DoorUserBind.COL_NAME:
                doorUserBind.setName(value);
                break;
            case DoorUserBind.COL_USER_ID:
                doorUserBind.setUserId(value);
                break;
            default:
                break;
        }
    }
}
