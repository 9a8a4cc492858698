/*
 * Gathers named integer codes in groups: reply status codes, packet direction, Ssc_Type codes,
 * Zigbee device types, command codes for cameras, the gateway, fire alarms and the smart home,
 * device level types and executor terminals. Values repeat across groups, for example 0x42 is both
 * Device_Type_Door_Net and Cmd_Ehome_State, and 0x10 is both Cmd_Ehome_Open and Executor_Manager.
 * A value therefore only has meaning together with the field it was read from.
 */
package com.smarthome.yunctrl.sdk.pub;

public class YunCtrlDataConst {

	/**
	 * Reply codes start at 50000, above every Cmd_ value here (the largest is 0xf1, 241), so the
	 * two never overlap.
	 */
	static public final int Yun_Ctrl_Echo_OK = 50000;
	static public final int Yun_Ctrl_Echo_Error = 50001;
	static public final int Yun_Ctrl_Echo_Error_RoomNo = 50002;

	static public final int Df_Type_Send = 1; // 短包发送
	static public final int Df_Type_Echo = 0; // 短包返回状态

	// 属性
	static public final int Ssc_Type_Gateway = 3;
	/**
	 * Together with Ssc_Type_Gateway above, these use each of the codes 1 to 6 once.
	 */
	static public final int Ssc_Type_IPC = 1;
	static public final int Ssc_Type_TKQK = 2;
	static public final int Ssc_Type_Mobile = 4;
	static public final int Ssc_Type_Door = 5;
	static public final int Ssc_Type_InDoor = 6;

	// Zigbee设备
	static public final byte Ehome_Type_Light = 0; // 灯
	/**
	 * The Ehome_Type_, Device_Type_ and Executor_ codes are bytes, so they store into a byte field
	 * or array with no cast. Cmd_ codes are ints because several, such as 0xa0, lie outside the
	 * byte range of -128 to 127.
	 */
	static public final byte Ehome_Type_AirCondition = 1; // 空调
	static public final byte Ehome_Type_Curtain = 2; // 窗帘
	static public final byte Ehome_Type_Power = 3;
	static public final byte Ehome_Type_Gas = 4;
	static public final byte Ehome_Type_Other = 5;
	/**
	 * The numbering skips 6 to 9 and resumes at 10.
	 */
	static public final byte Ehome_Type_XF = 10; // 消防模块
	static public final byte Ehome_Type_Environment = 11; // 白天室内环境模块
	static public final byte Ehome_Type_Heater = 12; // 热能表ESN模式

	// 通用
	static public final int Cmd_IPC_StartRecord = 1; // 请求进行视频传输
	static public final int Cmd_IPC_StopRecord = 2; // 中止视频传输
	static public final int Cmd_IPC_StartPlay = 3; // 开始点播
	static public final int Cmd_IPC_StopPlay = 4; // 结束点播
	static public final int Cmd_IPC_RecordSeek = 5; // 跳转到某一个时间片上
	static public final int Cmd_IPC_RecordList = 6; // 查询录像列表
	static public final int Cmd_IPC_IPCVersion = 7; // IPC版本查询
	static public final int Cmd_IPC_RemoteUpgrade = 8; // IPC升级
	static public final int Cmd_IPC_UpgradeStatus = 9; // 升级状态
	/**
	 * No constant has 10, and 12 is declared after 13.
	 */
	static public final int Cmd_IPC_Reset = 11; // 重置
	static public final int Cmd_IPC_Reboot = 13; // 重启
	static public final int Cmd_IPC_SDSize = 12; // 容量查询

	/**
	 * Camera settings occupy 0x30 to 0x37 out of numeric order, and 0x30 and 0x31 are also
	 * Device_Type_Area and Device_Type_Stair.
	 */
	static public final int Cmd_IPC_SetVideo = 0x30;
	static public final int Cmd_IPC_SetAudio = 0x31;
	static public final int Cmd_IPC_SetDetection = 0x32;
	static public final int Cmd_IPC_GetDetection = 0x35;
	static public final int Cmd_IPC_GetVideo = 0x34;
	static public final int Cmd_IPC_Alarm = 0x33;
	static public final int Cmd_IPC_GetSwitch = 0x37;
	static public final int Cmd_IPC_SetSwitch = 0x36;

	// 物联网网关
	static public final byte Device_Type_Area = 0x30;
	static public final byte Device_Type_Stair = 0x31;
	static public final byte Device_Type_Room = 0x32;
	static public final byte Device_Type_Door_Net = 0x42;

	/**
	 * Gateway codes fall in 0xa0–0xa2, 0x61–0x63 and 100–104 (0x64–0x68), and the last run
	 * continues straight on from 0x63.
	 */
	static public final int Cmd_Gateway_Reboot = 0xa0;
	static public final int Cmd_Gateway_GetVideoQuality = 0xa2;
	static public final int Cmd_Gateway_SetVideoQuality = 0xa1;

	static public final int Cmd_Gateway_IndoorBind = 0x61;
	static public final int Cmd_Gateway_IndoorInfo = 0x62;
	static public final int Cmd_Gateway_QueryDevNo = 0x63;
	static public final int Cmd_Gateway_DevMonitor = 100;
	static public final int Cmd_Gateway_GetCallinInfo = 101;
	static public final int Cmd_Gateway_SetDeviceIsUse = 102;
	static public final int Cmd_Gateway_GetDeviceIsUse = 103;
	static public final int Cmd_Tkqk_RemountUnlock = 104;

	// 消防告警
	static public final int Cmd_Alarm_State = 0x50; // 火警告警状态查询
	/**
	 * Queries use 0x50–0x51, and the arming actions below use 0x20–0x23.
	 */
	static public final int Cmd_Alarm_Record = 0x51; // 火警告警记录查询
	static public final int Cmd_Alarm_Bf = 0x20; // 告警布防
	static public final int Cmd_Alarm_Cf = 0x21; // 告警撤防
	static public final int Cmd_Alarm_Jf = 0x22; // 告警解除
	static public final int Cmd_Alarm_Clean = 0x23; // 告警记录清除

	// E小屋
	static public final int Cmd_Ehome_EnvirDev = 0xb0;
	/**
	 * Ehome commands span separate runs: 0xb0–0xb1, 0x4a–0x4b, 0xc0 and 0xc2, 0x40–0x43 and
	 * 0x10–0x12.
	 */
	static public final int Cmd_Ehome_EnvirState = 0xb1;

	// IR遥控遥控器
	static public final int Cmd_Ehome_IRLearn = 0x4a;
	static public final int Cmd_Ehome_IRState = 0x4b;

	static public final int Cmd_Ehome_TransData = 0xc0;
	static public final int Cmd_Ehome_ElevatorCall = 0xc2;
	static public final int Cmd_Ehome_ConfigSet = 0x40;
	static public final int Cmd_Ehome_ConfigSync = 0x41;
	static public final int Cmd_Ehome_State = 0x42;
	static public final int Cmd_Ehome_Mode = 0x43;
	static public final int Cmd_Ehome_Open = 0x10;
	static public final int Cmd_Ehome_Close = 0x11;
	static public final int Cmd_Ehome_Scene = 0x12;

	// 执行对象终端序号
	static public final byte Executor_Stair = 0x11;// 楼梯口
	/**
	 * Executor codes fall in three runs: 0x01–0x04, 0x10–0x13 and 0x20–0x21.
	 */
	static public final byte Executor_Manager = 0x10; // 管理中心
	static public final byte Executor_Local_Host = 0x01; // 本地host
	static public final byte Executor_Zigbee_Ykg = 0x03; // Zigbee遥控
	static public final byte Executor_Zigbee_Panel = 0x04; // Zigbee开关
	static public final byte Executor_Remote_Device = 0x02; // 云控设备
	static public final byte Executor_Short_Msg = 0x20; // 短消息
	static public final byte Executor_Phone_User = 0x21; // 联系人普通用户
	static public final byte Executor_Remote_User = 0x13; // 远程操作用户
	static public final byte Executor_Area = 0x12;// 区域

	// 物联网网关
	static public final int Cmd_GateWay_GatewayScan = 0xf0;
	static public final int Cmd_GateWay_SetSerialNo = 0xf1;

}
