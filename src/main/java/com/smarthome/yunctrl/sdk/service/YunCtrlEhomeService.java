/*
 * Decodes one home-control reply datagram and dispatches it to the matching callback. Command 177
 * unpacks a list of environment-module records, while the listed plain commands forward their
 * error code and remaining payload.
 */
package com.smarthome.yunctrl.sdk.service;

import com.smarthome.yunctrl.sdk.AbstractYunCtrlCallbackProxy;
import com.smarthome.yunctrl.sdk.entity.YunEnvirDevState;
import com.smarthome.yunctrl.sdk.entity.YunTransDataHead;
import com.smarthome.yunctrl.sdk.pub.YunCtrlDataFuns;

import java.util.ArrayList;

/**
 * 解析家居应答。与网关解析规则相同：包长大于 20 字节包头、方向标志为 0、数据长度合法，
 * 数据前 4 字节为错误码
 */
public class YunCtrlEhomeService {

	/***
	 * 家居消息回调解析;
	 * @param CallBack 消息回调
	 * @param bUdpData 家居消息
	 * @return true 成功，false 失败
	 */
	public boolean getEhomeAnalysis(AbstractYunCtrlCallbackProxy.YunCtrlEhomeCallbackImp CallBack, byte[] bUdpData) {
		try {
			if (bUdpData.length > 20) {
				YunTransDataHead stCall = new YunTransDataHead();

				stCall.setSystemType(YunCtrlDataFuns.bytes2int(bUdpData, 0));
				stCall.setCmdType(YunCtrlDataFuns.bytes2int(bUdpData, 4));
				stCall.setDirectFlag(YunCtrlDataFuns.bytes2int(bUdpData, 8));
				stCall.setSeqPacket(YunCtrlDataFuns.bytes2int(bUdpData, 12));
				stCall.setDataSize(YunCtrlDataFuns.bytes2int(bUdpData, 16));

				// Same header checks as the alarm parser; trailing bytes past DataSize are
				// ignored.
				if (stCall.getDirectFlag() == 0 && stCall.getDataSize() > 0 && stCall.getDataSize() <= bUdpData.length - 20) {
					byte[] bData = new byte[stCall.getDataSize()];
					System.arraycopy(bUdpData, 20, bData, 0, stCall.getDataSize());

					switch (stCall.getCmdType()) {
					case 177://室内环境模块状态
						// 错误码、记录数，之后每条记录 6 个 int：类型、索引、状态1~3、保留
						if (bData.length == 4) {
							int iErrCode = YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnEhomeEnvirState(iErrCode, -1, null);
						} else if (bData.length >= 8) {
							int iErrCode = YunCtrlDataFuns.bytes2int(bData, 0);
							int iCount = YunCtrlDataFuns.bytes2int(bData, 4);
							// Zero records still yields a callback, with a null list rather than
							// an empty one.
							if (iCount == 0) {
								CallBack.OnEhomeEnvirState(iErrCode, iCount, null);
							} else {
								ArrayList<YunEnvirDevState> alState = new ArrayList<YunEnvirDevState>();
								// A negative count skips the loop and reports an empty list.
								for (int i = 0; i < iCount; i++) {
									YunEnvirDevState stState = new YunEnvirDevState();
									byte[] bState = new byte[stState.getLength()];
									// Record i starts at 8 + i * stState.getLength(); if the count
									// claims more records than the payload holds, arraycopy
									// throws, no callback is made and the method returns false.
									System.arraycopy(bData, 8 + (i * bState.length), bState, 0, bState.length);

									stState.setType(YunCtrlDataFuns.bytes2int(bState, 0));
									stState.setIndex(YunCtrlDataFuns.bytes2int(bState, 4));
									stState.setState1(YunCtrlDataFuns.bytes2int(bState, 8));
									stState.setState2(YunCtrlDataFuns.bytes2int(bState, 12));
									stState.setState3(YunCtrlDataFuns.bytes2int(bState, 16));
									stState.setReserve(YunCtrlDataFuns.bytes2int(bState, 20));
									alState.add(stState);
								}
								CallBack.OnEhomeEnvirState(iErrCode, iCount, alState);
							}
						}
						break;
					case 16://开
					case 17://关
					case 18://场景
					case 64://配置设置
					case 65://配置同步
					case 66://状态
					case 67://模式
					case 74://红外学习
					case 75://红外状态
					case 176://室内环境模块
						if (bData.length >= 4) {
							int iErrCode = YunCtrlDataFuns.bytes2int(bData, 0);
							byte[] bEcho = new byte[bData.length - 4];
							System.arraycopy(bData, 4, bEcho, 0, bEcho.length);
							CallBack.OnEhomeEcho(stCall.getCmdType(), iErrCode, bEcho);
						}
						break;
					}
					// Reached for unknown commands too, so true means the header was valid, not
					// that a callback ran.
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			// Any exception, including one thrown inside a callback, becomes false.
			return false;
		}
	}
}
