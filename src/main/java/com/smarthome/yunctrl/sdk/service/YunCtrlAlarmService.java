/*
 * Decodes one alarm reply datagram and forwards its error code and remaining payload to the alarm
 * callback.
 */
package com.smarthome.yunctrl.sdk.service;

import com.smarthome.yunctrl.sdk.AbstractYunCtrlCallbackProxy;
import com.smarthome.yunctrl.sdk.entity.YunTransDataHead;
import com.smarthome.yunctrl.sdk.pub.YunCtrlDataFuns;

/**
 * 解析告警应答。与网关解析规则相同：包长大于 20 字节包头、方向标志为 0、数据长度合法，
 * 数据前 4 字节为错误码
 */
public class YunCtrlAlarmService {

	/***
	 * 告警消息回调解析;
	 * @param CallBack 消息回调
	 * @param bUdpData 告警消息
	 * @return true 成功，false 失败
	 */
	public boolean getAlarmAnalysis(AbstractYunCtrlCallbackProxy.YunCtrlAlarmCallbackImp CallBack, byte[] bUdpData) {
		try {
			if (bUdpData.length > 20) {
				YunTransDataHead stCall = new YunTransDataHead();

				stCall.setSystemType(YunCtrlDataFuns.bytes2int(bUdpData, 0));
				stCall.setCmdType(YunCtrlDataFuns.bytes2int(bUdpData, 4));
				stCall.setDirectFlag(YunCtrlDataFuns.bytes2int(bUdpData, 8));
				stCall.setSeqPacket(YunCtrlDataFuns.bytes2int(bUdpData, 12));
				stCall.setDataSize(YunCtrlDataFuns.bytes2int(bUdpData, 16));

				// DataSize must fit in the bytes after the header: a 28-byte packet allows 1..8,
				// and any bytes past DataSize are ignored.
				if (stCall.getDirectFlag() == 0 && stCall.getDataSize() > 0 && stCall.getDataSize() <= bUdpData.length - 20) {
					byte[] bData = new byte[stCall.getDataSize()];
					System.arraycopy(bUdpData, 20, bData, 0, stCall.getDataSize());

					// Any other command, or a payload under 4 bytes, makes no callback yet still
					// returns true.
					switch (stCall.getCmdType()) {
					case 32://告警布防
					case 33://告警撤防
					case 34://告警解除
					case 35://告警记录清除
					case 80://火警告警状态查询
					case 81://火警告警记录查询
						if (bData.length >= 4) {
							int iErrCode = YunCtrlDataFuns.bytes2int(bData, 0);
							byte[] bEcho = new byte[bData.length - 4];
							System.arraycopy(bData, 4, bEcho, 0, bEcho.length);
							CallBack.OnAlarmEcho(stCall.getCmdType(), iErrCode, bEcho);
						}
						break;
					}
					return true;
				}
			}
			// Too short, a non-reply flag or a bad size returns false; so does any exception,
			// including one thrown by the callback.
			return false;
		} catch (Exception e) {
			return false;
		}
	}
}
