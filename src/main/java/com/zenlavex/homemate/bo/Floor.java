/*
 * Holds one floor of a family: an id, a name, a sort sequence and a default/normal flag, on top of
 * the uid, delete flag and update time kept by BaseBo. equals and hashCode depend only on floorId
 * and floorName. Two floors with those two fields equal therefore count as the same in sets and
 * maps, whatever their sequence, family or flag.
 */
package com.zenlavex.homemate.bo;

public class Floor extends BaseBo {
    private static final long serialVersionUID = -6852213405585180122L;
    private String userId;
    private String familyId;
    private String floorId;
    private String floorName;
    /**
     * Defaults to Integer.MAX_VALUE, the largest int, rather than 0, so a floor whose sequence was
     * never set holds the highest possible value.
     */
    private int sequence = Integer.MAX_VALUE;
    /**
     * New floors are normal (0) until setIsDefaultFloor is given IS_DEFAULT (1).
     */
    private int isDefaultFloor = Floor.IS_NORMAL;
    public static final transient String FLOOR_ID = "floorId";
    public static final transient String FLOOR_NAME = "floorName";
    public static final transient String FLOOR_SEQUENCE = "sequence";
    public static final transient String FLOOR_IS_DEFAULT = "is_default_floor";

    /**
     * 默认楼层
     */
    public static final transient int IS_DEFAULT = 1;

    /**
     * 普通楼层
     */
    public static final transient int IS_NORMAL = 0;


    public Floor() {
    }

    /**
     * uid, delFlag and updateTime go to BaseBo through its setters. userId stays null, and
     * sequence and isDefaultFloor keep their defaults.
     */
    public Floor(String uid, String familyId, String floorId, String floorName, int delFlag, Long updateTime) {
        this.familyId = familyId;
        this.floorId = floorId;
        this.floorName = floorName;
        setUid(uid);
        setDelFlag(delFlag);
        setUpdateTime(updateTime);
    }


    public boolean equals(Object o) {
        if (o instanceof Floor) {
            Floor object = (Floor) o;
            // equals is called on this floor's own floorId and floorName, so both must be
            // non-null. A null on the other floor only makes the result false.
            if (floorId.equals(object.getFloorId()) && floorName.equals(object.getFloorName())) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        // Combines the same two fields as equals with the usual multiplier of 31 and treats null
        // as 0, so floors that are equal also hash alike.
        int result = floorId != null ? floorId.hashCode() : 0;
        result = 31 * result + (floorName != null ? floorName.hashCode() : 0);
        return result;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "Floor{" +
                "floorId='" + floorId + '\'' +
                ", floorName='" + floorName + '\'' +
                ", sequence=" + sequence +
                "} " + super.toString();
    }

    public int getIsDefaultFloor() {
        return isDefaultFloor;
    }

    public void setIsDefaultFloor(int isDefaultFloor) {
        this.isDefaultFloor = isDefaultFloor;
    }
}
