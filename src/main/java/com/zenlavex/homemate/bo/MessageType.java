/*
 * Stores a message type ID, the family it belongs to and an int source type, with key constants
 * naming the typeId, familyId and type columns.
 */
package com.zenlavex.homemate.bo;

public class MessageType extends BaseBo {
	private static final long serialVersionUID = 6565812026734391906L;
	/** 消息类型 messageTypeId */
	private String typeId;
	/** 家庭ID */
	private String familyId;
	/** 消息来源 type */
	private int type;

	/** messageType 数据表的 type 列 */
	public static final transient String COL_TYPE = "type";
	public static final transient String COL_FAMILYID = "familyId";
	public static final transient String COL_TYPEID = "typeId";

	/** 消息类型 ID */
	public String getTypeId() {
		return typeId;
	}

	public String getFamilyId() {
		return familyId;
	}

	/** 消息来源 type */
	public int getType() {
		return type;
	}

	public void setFamilyId(String familyId) {
		this.familyId = familyId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	/**
	 * Prints type inside single quotes even though it is an int, for example type='3', then
	 * appends super.toString().
	 */
	@Override
	public String toString() {
		return "MessageType{" +
				"typeId='" + typeId + '\'' +
				", familyId='" + familyId + '\'' +
				", type='" + type + '\'' +
				"}" + super.toString();
	}
}
