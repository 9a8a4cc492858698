/*
 * Holds one push setting record: push ID, user, type, family, task, authorization ID, an on/off
 * push flag, start and end time strings, a week value and a day. Several fields get non-default
 * values at construction, so a fresh object already carries a family, a full week value and
 * midnight times before any setter runs.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.family.FamilyManager;

public class MessagePush extends BaseBo {
	private static final long serialVersionUID = 3415518606226723099L;
	private String pushId;// 唯一ID
	private String userId;// 用户ID
	private int type;// 类型
	/**
	 * Read once when the object is built; a later change of the current family does not reach this
	 * object, and only setFamilyId replaces it.
	 */
	private String familyId = FamilyManager.getCurrentFamilyId();
	private String taskId;
	/**
	 * Starts at -1, so an object whose ID was never set differs from one set to 0.
	 */
	private int authorizedId =-1;// 授权ID
	private int isPush;// 是否推送 0：不推送，1:推送
	private String startTime = "00:00:00";// 开始时间，时间字符串，形式为“00:00:00”
	private String endTime ="00:00:00";// 结束时间，时间字符串，形式为“00:00:00”
	/**
	 * Defaults to 0xff, that is 255 with all eight low bits set.
	 */
	private int week = 0xff;// 星期
	private int day;

	/**
	 * Each key string is spelled exactly as the field it names.
	 */
	public static final transient String PUSH_ID = "pushId";
	public static final transient String AUTHORIZED_ID = "authorizedId";
	public static final transient String START_TIME = "startTime";
	public static final transient String END_TIME = "endTime";
	public static final transient String WEEK = "week";
	public static final transient String DAY = "day";
	public static final transient String TASK_ID = "taskId";
	public static final transient String IS_PUSH = "isPush";

	public String getPushId() {
		return pushId;
	}

	public String getUserId() {
		return userId;
	}

	public int getAuthorizedId() {
		return authorizedId;
	}

	public int getDay() {
		return day;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFamilyId() {
		return familyId;
	}

	public int getIsPush() {
		return isPush;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTaskId() {
		return taskId;
	}

	public int getType() {
		return type;
	}

	public int getWeek() {
		return week;
	}

	public void setAuthorizedId(int authorizedId) {
		this.authorizedId = authorizedId;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public void setIsPush(int isPush) {
		this.isPush = isPush;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setWeek(int week) {
		this.week = week;
	}

	/**
	 * Lists fields in declaration order and appends super.toString() after the closing brace, so
	 * the base class text follows the MessagePush{...} part.
	 */
	@Override
	public String toString() {
		return "MessagePush{" +
				"pushId='" + pushId + '\'' +
				", userId='" + userId + '\'' +
				", type=" + type +
				", familyId='" + familyId + '\'' +
				", taskId='" + taskId + '\'' +
				", authorizedId=" + authorizedId +
				", isPush=" + isPush +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", week=" + week +
				'}'+super.toString();
	}
}
