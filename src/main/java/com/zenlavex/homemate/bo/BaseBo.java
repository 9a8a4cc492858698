/*
 * Base class for the business objects. It holds uid, user name, create and update times and a
 * delete flag, plus column-name constants that subclasses share. Each timestamp is kept in two
 * forms, a string and a seconds count. The millisecond getters use the seconds count when it is
 * positive and otherwise parse the string, which may be date text or a plain number. The protected
 * getHashCode overloads let subclasses build a hash one field at a time: the running value is
 * multiplied by 31 and the next field's hash is added.
 */
package com.zenlavex.homemate.bo;

import android.text.TextUtils;

import com.zenlavex.homemate.util.DateUtil;

import java.io.Serializable;

/**
 * 所有业务实体类的基类，用于定义一些公共属性
 * <li>uid:系统中用户的唯一标识.对应数据库中uid</li>
 * <li>userName:是一个用户的用户名字(邮箱或者手机号码）.对应数据库中userName</li>
 * <li>createTime:本条数据创建的绝对时间.对应数据库中createTime</li>
 * <li>updateTime:本条数据上次修改的绝对时间.对应数据库中updateTime</li>
 * <li>delFlag:逻辑标示位,其取值如下:<p />
 *     0--正常;<p />
 *     1--删除;<p />
 *     2--修改.<p />
 *     对应数据库中delFlag</li>
 */
public class BaseBo implements Serializable {
    private static final long serialVersionUID = 2180482624780378556L;
    //用户的唯一标示
    public static final transient String UID = "uid";
    public static final transient String USER_ID = "userId";
    public static final transient String USER_NAME = "userName";
    //最近一次更新的服务器时间
    public static final transient String LASTUPDATETIME = "lastUpdateTime";
    public static final transient String FAMILY_ID = "familyId";
    //创建时间
    public static final transient String CREATE_TIME = "createTime";
    //创建时间（秒）
    public static final transient String CREATE_TIME_SEC = "createTimeSec";
    //第一个键值
    public static final transient String VALUE1 = "value1";
    //第二个键值
    public static final transient String VALUE2 = "value2";
    //第三个键值
    public static final transient String VALUE3 = "value3";
    //第四个键值
    public static final transient String VALUE4 = "value4";
    //总数
    public static final transient String TOTAL = "total";
    //起始位置
    public static final transient String START = "start";
    //查询数目
    public static final transient String LIMIT = "limit";
    //更新时间
    public static final transient String UPDATE_TIME = "updateTime";
    //更新时间（秒）
    public static final transient String UPDATE_TIME_SEC = "updateTimeSec";
    //删除标识：0--正常数据；1--被删除的数据；2--有被修改过的数据；
    public static final transient String DEL_FLAG = "delFlag";
    //status
    public static final transient String STATUS = "status";
    //类型
    public static final transient String TYPE = "type";
    //是否检查在线
    public static final transient String CHECKONLINE = "checkOnline";
    public static final transient String DEVICE_ID = "deviceId";
    public static final transient String DELAY = "delay";
    /**
     * Multiplier that getHash31 applies to the running hash at each step.
     */
    public static final transient int HASH_31 = 31;
    /**
     * create time
     */
    private String createTime;
    /**
     * update time
     */
    private String updateTime;
    /**
     * create time(second)
     */
    private long createTimeSec;
    /**
     * update time(second)
     */
    private long updateTimeSec;
    /**
     * 逻辑标示位
     * <li>0--正常</li>
     * <li>1--删除</li>
     * <li>2--修改</li>
     */
    private int delFlag;
    /**
     * 用户唯一标示
     */
    private String uid;
    /**
     * user name
     */
    private String userName;

    public BaseBo() {
    }

    public BaseBo(String uid, String userName, int delFlag) {
        this.uid = uid;
        this.userName = userName;
        this.delFlag = delFlag;
    }

    /**
     * Step for an int field: running hash times 31 plus the value, so (2, 5) gives 67.
     */
    protected int getHashCode(int hashCode, int value) {
        return getHash31(hashCode) + value;
    }

    /**
     * Step for a long field: the long is first folded into an int by the private
     * getHashCode(Long), which autoboxes the argument.
     */
    protected int getHashCode(int hashCode, long value) {
        return getHash31(hashCode) + getHashCode(value);
    }

    protected int getHashCode(int hashCode, String value) {
        // A null string returns the hash unchanged and skips the multiply by 31, so null fields
        // add nothing.
        if (value == null) return hashCode;
        int itemHashCode = value.hashCode();
        // For example, running hash 1 with value "a" (hashCode 97) gives 31 + 97 = 128.
        hashCode = getHash31(hashCode) + itemHashCode;
        return hashCode;
    }

    private int getHashCode(Long object) {
        // XORs the upper 32 bits onto the lower 32 bits and truncates the result. For example, 1L
        // << 32 becomes 0x100000001, which casts to 1.
        return (int) (object ^ (object >>> 32));
    }

    private int getHash31(int hashCode) {
        return hashCode * HASH_31;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public long getCreateTime() {
        // A positive seconds count takes priority and is scaled to milliseconds, so 1500 gives
        // 1500000. Zero or a negative count falls back to parsing the createTime string.
        if (createTimeSec > 0) {
            return createTimeSec * 1000;
        } else {
            return getTimeMillisecond(createTime);
        }

    }

    public String getCreateTimeString() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the number as decimal text with no change of unit. While createTimeSec is not
     * positive, getCreateTime parses it back as is, so 1000 returns 1000.
     */
    public void setCreateTime(long date) {
        this.createTime = String.valueOf(date);
    }

    public long getUpdateTime() {
        if (updateTimeSec > 0) {
            return updateTimeSec * 1000;
        } else {
            return getTimeMillisecond(updateTime);
        }
    }

    public String getUpdateTimeString() {
        return updateTime;
    }


    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTime(long date) {
        this.updateTime = String.valueOf(date);
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private long getTimeMillisecond(String time) {
        // A null or empty string becomes "0", so an unset time yields 0 milliseconds.
        if (TextUtils.isEmpty(time)) {
            time = "0";
        }
        // Text containing ':' or '-' is handed to DateUtil as a date string. Anything else must be
        // a plain number, or Long.parseLong throws NumberFormatException.
        if ((!TextUtils.isEmpty(time) && time.contains(":")) || time.contains("-")) {
            return DateUtil.dateStrToMillisecond(time);
        } else {
            return Long.parseLong(time);
        }
    }

    @Override
    public String toString() {
        // Calls getCreateTime and getUpdateTime, so it parses the stored strings and throws on
        // malformed text just as those getters do.
        return "BaseBo{" +
                "delFlag=" + delFlag +
                ", createTime=" + getCreateTime() + "(" + DateUtil.millisecondToDateString(getCreateTime()) +
                "), updateTime=" + getUpdateTime() + "(" + DateUtil.millisecondToDateString(getUpdateTime()) +
                "), uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
