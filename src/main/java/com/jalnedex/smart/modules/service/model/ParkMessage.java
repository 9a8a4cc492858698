/*
 * Holds one message for display in a multi-type list. Gson fills its fields from the JSON keys
 * named in the annotations, and getItemType hands the message type to the list as the row type.
 * Parcelable support lets a message move between components or be deep-copied. The constructors
 * seed the display fields, while the id, subtype, source, read flag and creator are filled only by
 * JSON, setters or a parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, and clone relies on that round trip.
 */
package com.jalnedex.smart.modules.service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Description: 消息
 */

public class ParkMessage implements MultiItemEntity, Parcelable {

    /*消息类型， 0：社区服务；1：设备告警；2：消息通知*/
    private int messageType = 4;
    private int messageSubType;
    private int messageIconRes;
    @SerializedName("title")
    private String messageTitle;
    @SerializedName("summary")
    private String messageIntro;
    @SerializedName("content")
    private String messageContent;
    @SerializedName("main_picture")
    private String messageImg;
    private int unReadCount;
    @SerializedName("release_time")
    private String time;
    @SerializedName("information_id")
    private String messageId;
    @SerializedName("content_source")
    private int contentSource;//来源
    /**
     * Holds UI-only expansion state; it starts as true for objects built through the constructors
     * and is carried through parcels.
     */
    private boolean isExpand = true;
    @SerializedName("is_read")
    private boolean isRead;//是否已阅读
    private String creator;//操作员，如张三

    /**
     * Uses zero for the icon and unread count and empty strings for the title, intro, content,
     * image and time, so those getters return empty strings rather than null.
     */
    public ParkMessage(int messageType) {
        this(messageType, 0, "", "", "", 0, "");
    }

    /**
     * Behaves like the full constructor, with an empty image string.
     */
    public ParkMessage(int messageType, int messageIconRes, String messageTitle, String messageIntro, String messageContent, int unReadCount, String time) {
        this(messageType, messageIconRes, messageTitle, messageIntro, messageContent, "", unReadCount, time);
    }

    public ParkMessage(int messageType, int messageIconRes, String messageTitle, String messageIntro, String messageContent, String messageImg, int unReadCount, String time) {
        this.messageType = messageType;
        this.messageIconRes = messageIconRes;
        this.messageTitle = messageTitle;
        this.messageIntro = messageIntro;
        this.messageContent = messageContent;
        this.messageImg = messageImg;
        this.unReadCount = unReadCount;
        this.time = time;
    }


    public int getMessageType() {
        return messageType;
    }

    public int getMessageIconRes() {
        return messageIconRes;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTime() {
        return time;
    }

    public int getContentSource() {
        return contentSource;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public String getMessageIntro() {
        return messageIntro;
    }

    /**
     * The multi-item adapter picks the row layout from this value, so each message type maps to
     * its own row layout.
     */
    @Override
    public int getItemType() {
        return getMessageType();
    }

    /**
     * These are the message type values described in the field comment above.
     */
    public static final int TYPE_SOCIAL_SERVICE = 0;
    public static final int TYPE_DEVICE_ALARM = 1;
    public static final int TYPE_MESSAGE_NOTICE = 2;

    public @interface MessageTypeInt {

    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setMessageIconRes(int messageIconRes) {
        this.messageIconRes = messageIconRes;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public void setMessageIntro(String messageIntro) {
        this.messageIntro = messageIntro;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageImg() {
        return messageImg;
    }

    public void setMessageImg(String messageImg) {
        this.messageImg = messageImg;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setContentSource(int contentSource) {
        this.contentSource = contentSource;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getMessageSubType() {
        return messageSubType;
    }

    public void setMessageSubType(int messageSubType) {
        this.messageSubType = messageSubType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one; each
     * boolean is written as one byte, 1 for true and 0 for false. A field added to one side but
     * not the other shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.messageId);
        dest.writeInt(this.messageType);
        dest.writeInt(this.messageSubType);
        dest.writeInt(this.messageIconRes);
        dest.writeString(this.messageTitle);
        dest.writeString(this.messageIntro);
        dest.writeString(this.messageContent);
        dest.writeString(this.messageImg);
        dest.writeInt(this.unReadCount);
        dest.writeString(this.time);
        dest.writeInt(this.contentSource);
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.creator);
    }

    /**
     * Reads in exactly the same order that writeToParcel writes; any nonzero byte counts as true.
     */
    protected ParkMessage(Parcel in) {
        this.messageId = in.readString();
        this.messageType = in.readInt();
        this.messageSubType = in.readInt();
        this.messageIconRes = in.readInt();
        this.messageTitle = in.readString();
        this.messageIntro = in.readString();
        this.messageContent = in.readString();
        this.messageImg = in.readString();
        this.unReadCount = in.readInt();
        this.time = in.readString();
        this.contentSource = in.readInt();
        this.isExpand = in.readByte() != 0;
        this.isRead = in.readByte() != 0;
        this.creator = in.readString();
    }

    /**
     * Parcel.readParcelable looks up this public static field named CREATOR to rebuild instances,
     * so it must keep that name and those modifiers.
     */
    public static final Parcelable.Creator<ParkMessage> CREATOR = new Parcelable.Creator<ParkMessage>() {
        @Override
        public ParkMessage createFromParcel(Parcel source) {
            return new ParkMessage(source);
        }

        @Override
        public ParkMessage[] newArray(int size) {
            return new ParkMessage[size];
        }
    };

    /**
     * 克隆
     *
     * @return
     */
    @Override
    public ParkMessage clone() {
        Parcel parcel = null;
        try {
            parcel = Parcel.obtain();
            parcel.writeParcelable(this, 0);
            // Rewinds to the start so that the read begins at the written class name and fields
            // rather than at the end of the data.
            parcel.setDataPosition(0);
            return parcel.readParcelable(this.getClass().getClassLoader());
        } finally {
            if (parcel != null) {
                parcel.recycle();
            }
        }
    }
}
