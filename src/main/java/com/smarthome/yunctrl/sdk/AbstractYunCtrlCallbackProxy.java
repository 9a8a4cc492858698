/*
 * Groups the callback interfaces through which parsed replies are delivered, one interface per
 * service area. The shown parsers call YunCtrlAlarmCallbackImp and YunCtrlEhomeCallbackImp
 * synchronously on the parsing thread. For the environment state, the count is -1 with a null list
 * when the reply carries only an error code, and 0 with a null list when it reports no records.
 * Implementations are supplied by the caller of each parser.
 */
package com.smarthome.yunctrl.sdk;

import com.smarthome.yunctrl.sdk.entity.YunEnvirDevState;
import com.smarthome.yunctrl.sdk.entity.YunIntercomDevData;
import com.smarthome.yunctrl.sdk.entity.YunIntercomDevNo;

import java.util.ArrayList;

/**
 * 各解析服务的应答回调。iErrCode 为应答数据的前 4 个字节
 */
public abstract class AbstractYunCtrlCallbackProxy {

	/**
	 * 告警应答(布防、撤防、解除、清除记录、状态查询、记录查询)
	 */
	public interface YunCtrlAlarmCallbackImp {
		/**
		 * @param iCmdType 命令号
		 * @param iErrCode 错误码
		 * @param bData    错误码之后的应答数据
		 */
		void OnAlarmEcho(int iCmdType, int iErrCode, byte[] bData);
	}

	/**
	 * 家居应答
	 */
	public interface YunCtrlEhomeCallbackImp {
		/**
		 * @param iCmdType 命令号
		 * @param iErrCode 错误码
		 * @param bData    错误码之后的应答数据
		 */
		void OnEhomeEcho(int iCmdType, int iErrCode, byte[] bData);

		/**
		 * 室内环境模块状态
		 */
		void OnEhomeEnvirState(int iErrCode, int iCount, ArrayList<YunEnvirDevState> alState);
	}

	/**
	 * Each method takes the reply's error code first, followed by any values that reply carries.
	 */
	public interface YunCtrlGatewayCallbackImp {
		void OnGatewayIndoorBind(int iErrCode, int iTaskCode);

		void OnGatewayIndoorInfo(int iErrCode, String strIpAddr, int iIpPort, int iUserToken);

		void OnGatewayQueryDevNo(int iErrCode, int iDevNoCount, ArrayList<YunIntercomDevNo> alDevNo);

		void OnGatewayDevMonitor(int iErrCode);

		void OnGatewayGetCallinInfo(int iErrCode, int iDeviceNo1, String strSerialNo);

		void OnGatewaySetCallIsUse(int iErrCode);

		void OnGatewayGetCallIsUse(int iErrCode, int iDevTypeCount, ArrayList<YunIntercomDevData> alDevData);

		void OnGatewayReboot(int iErrCode);

		void OnGatewaySetVideoQuality(int iErrCode);

		void OnGatewayGetVideoQuality(int iErrCode, int iQuality);
	}

	/**
	 * Unlike the gateway callbacks, OnIpcUpgradeStatus, OnIpcSDSize, OnIpcGetVideo,
	 * OnIpcGetDetection and OnIpcGetSwitch take no error code.
	 */
	public interface YunCtrlIPCCallbackImp {
		void OnIpcStartRecord(int iErrCode);

		void OnIpcStartPlay(int iErrCode, int iValue);

		void OnIpcRecordSeek(int iErrCode, int iSeek);

		void OnIpcUpgradeStatus(int iStatus);

		void OnIpcSDSize(int iValue1, int iValue2);

		void OnIpcGetVideo(int iValue);

		void OnIpcGetDetection(int motion_detect, int sensitive_level, int area, int start_hour, int end_hour);

		void OnIpcGetSwitch(int autoland_valid, int autoland_dst, int virlight_valid, int xfile_valid);
	}

	public interface YunCtrlTkqkCallbackImp {
		void OnTkqkRemountUnlock(int iErrCode);
	}
}
