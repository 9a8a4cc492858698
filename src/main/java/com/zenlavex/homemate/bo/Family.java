/*
 * Holds one family's record as a data bean on top of BaseBo, with string constants naming its
 * stored keys and static helpers that read location data out of it. The position field carries
 * JSON text that getCity, getAddressWithoutCity and getHMAddress each parse with Gson into an
 * HMAddress. getHMAddress also copies in the latitideN and longitudeN strings, and builds a
 * coordinates-only address when position is empty. The helpers keep no state, so the JSON is
 * parsed again on every call.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Family extends BaseBo {

    /**
     * Being static, this is not part of any instance's state for Gson or Java serialization; it
     * only fixes the serialization version of the class.
     */
    private static final transient long serialVersionUID = -3445452339480598682L;

    public static final int ZHIJIA365_FAMILY = 1;
    public static final int OTHER_FAMILY = 0;

    private String familyId;
    private String pic;
    private String creator;
    private String familyName;
    private String nickname_in_family;
    private String email;
    private String phone;
    private int isAdmin;
    /**
     * Gson reads and writes this field under the JSON key idc2, while the IDC key constant below
     * holds the text idc.
     */
    @SerializedName("idc2")
    private int idc;
    private int createdUsingIdc;
    /**
     * Gson skips transient fields by default, and Java serialization skips them too, so userid is
     * only ever set in memory through setUserid and never comes back from JSON.
     */
    private transient String userid;//关联用户
    private int sequence;
    private int userType;
    private String originalCreator;
    private String geofence;
    /**
     * The text must be JSON that Gson can map onto HMAddress, because each static helper below
     * parses it that way.
     */
    private String position; // 位置，数据来自Addree对象
    private String longitude;
    private String latitide;
    /**
     * longitudeN and latitideN are the pair getHMAddress copies into the address it returns; no
     * helper here reads longitude or latitide.
     */
    private String longitudeN;
    private String latitideN;
    private int familyType;

    /**
     * showIndex is public and not transient, so Gson writes it along with the private fields, and
     * toString prints it first.
     */
    public int showIndex;
    /**
     * The text of a constant need not match the field spelling: NICKNAME_INFAMILY is
     * nicknameInFamily while the field is nickname_in_family, and LATOTIDE is latotide while the
     * field is latitide, so code that needs a key should use the constant, not the field name.
     */
    public static final transient String FAMILY_NAME = "familyName";
    public static final transient String NICKNAME_INFAMILY = "nicknameInFamily";
    public static final transient String EMAIL = "email";
    public static final transient String PHONE = "phone";
    public static final transient String IS_ADMIN = "isAdmin";
    public static final transient String IDC = "idc";
    public static final transient String CREATED_USING_IDC = "createdUsingIdc";
    public static final transient String SEQUENCE = "sequence";
    public static final transient String USER_TYPE = "userType";
    public static final transient String ORIGINAL_CREATOR = "originalCreator";
    public static final transient String PIC = "pic";
    public static final transient String CREATOR = "creator";
    public static final transient String GEOFENCE = "geofence";
    public static final transient String POSITION = "position";
    public static final transient String LONGITUDE = "longitude";
    public static final transient String LATOTIDE = "latotide";
    public static final transient String LONGITUDE_N = "longitudeN";
    public static final transient String LATITIDE_N = "latotideN";
    public static final transient String FAMILYTYPE = "familyType";
    public static final transient String SHOW_INDEX = "showIndex";
    public static final transient String AUTHORITYTYPE = "authorityType";
    public static final transient String RADIUS = "radius";

    /**
     * 名称
     */
    public static String getHomeMateName(Family family) {
        return "TODO";
    }

    /**
     * 位置
     */
    public static String getCity(Family family) {
        // The family argument is dereferenced without a check, so it must not be null. A null or
        // empty position, or JSON text that Gson maps to null, leaves the result as an empty
        // string. Otherwise the parsed address's getCity value is returned, which may itself be
        // null. Malformed JSON makes Gson throw JsonSyntaxException, and nothing here catches it.
        String position = family.getPosition();
        String city = "";
        if (!TextUtils.isEmpty(position)) {
            HMAddress addressObj = new Gson().fromJson(position, HMAddress.class);
            if (addressObj != null) {
                city = addressObj.getCity();
            }
        }
        return city;
    }

    /**
     * 显示Family详细地址，去掉地址中城市及之前的部分
     */
    public static String getAddressWithoutCity(Family family) {
        // Keeps only the part of the address after the first place the city appears. Example: with
        // city CityA and address ProvinceB CityA Road 1, the result is " Road 1", and the leading
        // space is kept because nothing trims it.
        String position = family.getPosition();
        String address = "";
        if (!TextUtils.isEmpty(position)) {
            HMAddress addressObj = new Gson().fromJson(position, HMAddress.class);
            if (addressObj != null) {
                String city = addressObj.getCity();
                address = addressObj.getAddress();
                // picResult starts empty, so the full address is kept when the city is empty or
                // absent from the address.
                String picResult = "";
                if (!TextUtils.isEmpty(city)
                        && !TextUtils.isEmpty(address)
                        && address.indexOf(city) >= 0) {
                    try {
                        // The start index is at most address.length(), because the check above
                        // found city inside address. A city at the very end of the address gives
                        // an empty picResult.
                        picResult = address.substring(address.indexOf(city)
                                + city.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // An empty remainder falls back to the whole address rather than returning an
                // empty string.
                if (!TextUtils.isEmpty(picResult)) {
                    address = picResult;
                }
            }
        }
        return address;
    }

    /**
     * 地址
     */
    public static HMAddress getHMAddress(Family familyBo) {
        // The result is null when familyBo is null, or when position is empty and either
        // coordinate string is empty.
        HMAddress addressObj = null;
        if (familyBo != null) {
            String position = familyBo.getPosition();
            if (!TextUtils.isEmpty(position)) {
                addressObj = new Gson().fromJson(position, HMAddress.class);
                // The family's latitideN and longitudeN replace any latitude or longitude Gson set
                // from the JSON. They are copied even when null or empty, unlike in the else
                // branch.
                addressObj.setLatitude(familyBo.getLatitideN());
                addressObj.setLongitude(familyBo.getLongitudeN());
            } else {
                // 没有位置信息时，HMAddress只包含经纬度
                if (!TextUtils.isEmpty(familyBo.getLatitideN())
                        && !TextUtils.isEmpty(familyBo.getLongitudeN())) {
                    // This branch runs only when both coordinates are non-empty, so an address
                    // built here always has both.
                    addressObj = new HMAddress();
                    addressObj.setLatitude(familyBo.getLatitideN());
                    addressObj.setLongitude(familyBo.getLongitudeN());
                }
            }
        }
        return addressObj;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getNickname_in_family() {
        return nickname_in_family;
    }

    public void setNickname_in_family(String nickname_in_family) {
        this.nickname_in_family = nickname_in_family;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Returns only what setUserid stored in this instance, since the transient field is never
     * filled from JSON or by Java deserialization.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getOriginalCreator() {
        return originalCreator;
    }

    public void setOriginalCreator(String originalCreator) {
        this.originalCreator = originalCreator;
    }

    public String getGeofence() {
        return geofence;
    }

    public void setGeofence(String geofence) {
        this.geofence = geofence;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitide() {
        return latitide;
    }

    public void setLatitide(String latitide) {
        this.latitide = latitide;
    }

    public String getLongitudeN() {
        return longitudeN;
    }

    public void setLongitudeN(String longitudeN) {
        this.longitudeN = longitudeN;
    }

    public String getLatitideN() {
        return latitideN;
    }

    public void setLatitideN(String latitideN) {
        this.latitideN = latitideN;
    }

    public int getFamilyType() {
        return familyType;
    }

    public void setFamilyType(int familyType) {
        this.familyType = familyType;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * The value comes from the JSON key idc2 through the SerializedName on the field.
     */
    public int getIdc() {
        return idc;
    }

    public void setIdc(int idc) {
        this.idc = idc;
    }

    public int getCreatedUsingIdc() {
        return createdUsingIdc;
    }

    public void setCreatedUsingIdc(int createdUsingIdc) {
        this.createdUsingIdc = createdUsingIdc;
    }

    @Override
    public String toString() {
        // Prints every field, including the transient userid, and then appends BaseBo's toString.
        // familyType is printed inside quotes even though it is an int.
        return "Family{" +
                "showIndex=" + showIndex +
                ", familyId='" + familyId + '\'' +
                ", pic='" + pic + '\'' +
                ", creator='" + creator + '\'' +
                ", familyName='" + familyName + '\'' +
                ", nickname_in_family='" + nickname_in_family + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", isAdmin=" + isAdmin +
                ", idc=" + idc +
                ", createdUsingIdc=" + createdUsingIdc +
                ", userid='" + userid + '\'' +
                ", sequence=" + sequence +
                ", userType=" + userType +
                ", originalCreator='" + originalCreator + '\'' +
                ", geofence='" + geofence + '\'' +
                ", position='" + position + '\'' +
                ", longitude='" + longitude + '\'' +
                ", latitide='" + latitide + '\'' +
                ", longitudeN='" + longitudeN + '\'' +
                ", latitideN='" + latitideN + '\'' +
                ", familyType='" + familyType + '\'' +
                "} " + super.toString();
    }
}
