/*
 * Holds the five int fields decoded from the fixed header at the start of each reply packet.
 */
package com.smarthome.yunctrl.sdk.entity;

import java.io.Serializable;

/**
 * 包头：系统类型、命令号、方向标志(1 发送，0 应答)、包序号、数据长度，各 4 字节(低字节在前)，共 20 字节
 */
public class YunTransDataHead implements Serializable {

	private int SystemType;
	private int CmdType;
	private int DirectFlag;
	private int SeqPacket;
	private int DataSize;

	public int getSystemType() {
		return SystemType;
	}

	public void setSystemType(int systemType) {
		SystemType = systemType;
	}

	public int getCmdType() {
		return CmdType;
	}

	public void setCmdType(int cmdType) {
		CmdType = cmdType;
	}

	public int getDirectFlag() {
		return DirectFlag;
	}

	public void setDirectFlag(int directFlag) {
		DirectFlag = directFlag;
	}

	public int getSeqPacket() {
		return SeqPacket;
	}

	public void setSeqPacket(int seqPacket) {
		SeqPacket = seqPacket;
	}

	public int getDataSize() {
		return DataSize;
	}

	public void setDataSize(int dataSize) {
		DataSize = dataSize;
	}

	/**
	 * Fixed at 20 (five fields of 4 bytes), matching the offsets 0, 4, 8, 12 and 16 the parsers
	 * read and the 20-byte minimum they check.
	 */
	public int getLength() {
		return 5 * 4;
	}
}
