/*
 * Builds request packets for an intercom gateway and parses the gateway's replies. Every packet
 * starts with five integers (system type, command type, direction, sequence number, payload size),
 * which the parser reads back as 4-byte fields at offsets 0 through 16. The payload follows, and
 * its length equals the size field. Requests always carry system type 3 and direction 1, while
 * replies are accepted only with direction 0. getGatewayAnalysis validates that header, copies out
 * the declared payload and dispatches on the command type to the matching callback method.
 */
package com.smarthome.yunctrl.sdk.service;

import com.smarthome.yunctrl.sdk.AbstractYunCtrlCallbackProxy;
import com.smarthome.yunctrl.sdk.entity.YunIntercomDevData;
import com.smarthome.yunctrl.sdk.entity.YunIntercomDevNo;
import com.smarthome.yunctrl.sdk.entity.YunIntercomDevUse;
import com.smarthome.yunctrl.sdk.entity.YunTransDataHead;
import com.smarthome.yunctrl.sdk.pub.YunCtrlDataFuns;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds no fields, so calls need no order and one instance can serve any number of them; each
 * builder returns a freshly allocated array.
 */
public class YunCtrlGatewayService {
	
	/**
	 * Writes the five header fields in a fixed order, which the parsers read back at offsets 0, 4,
	 * 8, 12 and 16, so both sides must change together. On an IOException it prints the stack
	 * trace and returns null.
	 */
	private byte[] getHeadBytes(YunTransDataHead head) {
		
		byte[] bRet = null;

		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(out);

			dos.write(YunCtrlDataFuns.intToByte(head.getSystemType()));
			dos.write(YunCtrlDataFuns.intToByte(head.getCmdType()));
			dos.write(YunCtrlDataFuns.intToByte(head.getDirectFlag()));
			dos.write(YunCtrlDataFuns.intToByte(head.getSeqPacket()));
			dos.write(YunCtrlDataFuns.intToByte(head.getDataSize()));
			
			bRet=out.toByteArray();
		} catch (IOException e) {
			bRet = null;
			e.printStackTrace();
		}

		return bRet;
	}
	
	
	/**
	 * Binding request with an 8-byte payload: the address converted to an integer in bytes 0–3 and
	 * the random number in bytes 4–7. Its reply is parsed as command 97 in getGatewayAnalysis.
	 */
	public byte[] getGatewayIndoorBindBytes(int iSeqPacket,String ipAddr,int iRandNum){
		//将IP转换整形
		int ip = YunCtrlDataFuns.ipToInt(ipAddr);

		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(97);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		// The size must equal the two 4-byte copies below, because bPack is allocated from it.
		stHead.setDataSize(8);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bPack=new byte[stHead.getDataSize()];
		
		System.arraycopy(YunCtrlDataFuns.intToByte(ip), 0, bPack, 0, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(iRandNum), 0, bPack, 4, 4);

		// Header and payload are concatenated into one new array; each builder that has a payload
		// ends the same way.
		byte[] bSend = new byte[bHead.length+bPack.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);
		System.arraycopy(bPack, 0, bSend, bHead.length, bPack.length);

		return bSend;
	}
	
	
	/**获取网关室内机信息(即群呼机信息)
	 * @param iSeqPacket
	 * @return
	 */
	public byte[]  getGatewayIndoorInfoBytes(int iSeqPacket){

		// Header-only request: a size of 0 means the packet is just the header bytes copied into a
		// fresh array.
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(98);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(0);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bSend = new byte[bHead.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);

		return bSend;
	}
	
	/**获取局域网内呼叫编号组成
	 * @param iSeqPacket
	 * @param iMask 区域位数
	 * @return
	 */
	public byte[]  getGatewayQueryDevNoBytes(int iSeqPacket,int iMask){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(99);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(1);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bData=new byte[stHead.getDataSize()];
		// Only the low 8 bits of the mask are sent; for example, 0x108 goes out as 0x08.
		bData[0]=(byte) iMask;

		byte[] bSend = new byte[bHead.length+bData.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);
		System.arraycopy(bData, 0, bSend, bHead.length, bData.length);

		return bSend;
	}
	
	/**网关与室内机心跳监控
	 * @param iSeqPacket
	 * @param iDeviceNo1 设备类型
	 * @param iDeviceNo2 设备索引
	 * @return
	 */
	public byte[]  getGatewayDevMonitorBytes(int iSeqPacket,int iDeviceNo1,int iDeviceNo2)
	{
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(100);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(2);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bData=new byte[stHead.getDataSize()];
		// Each device number is cut to one byte, giving the 2-byte payload the header declares.
		bData[0]=(byte) iDeviceNo1;
		bData[1]=(byte) iDeviceNo2;

		byte[] bSend = new byte[bHead.length+bData.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);
		System.arraycopy(bData, 0, bSend, bHead.length, bData.length);

		return bSend;
	}
	
	public byte[]  getGatewayGetCallinInfoBytes(int iSeqPacket){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(101);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(0);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bSend = new byte[bHead.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);

		return bSend;
	}
	
	public byte[]  getGatewaySetCallIsUseBytes(int iSeqPacket,ArrayList<YunIntercomDevData> alDevData){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(102);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);

		// The payload size is summed from each entry's own size before any bytes are written,
		// because the header carrying the size is built first and bData is allocated from it.
		int iAllType=0;
		for (YunIntercomDevData type : alDevData) {
			int strLength=type.getSize(type);
			iAllType+=strLength;
		}
		
		stHead.setDataSize(1+iAllType);
		
		int nCurrType=0;
		byte[] bHead = getHeadBytes(stHead);
		byte[] bData=new byte[stHead.getDataSize()];
		// The first payload byte is the entry count, and entries follow back to back from offset
		// 1. With entry sizes 6 and 10 the payload is 17 bytes, with the first entry at offset 1
		// and the second at offset 7.
		bData[0]=(byte)alDevData.size();
	    for (YunIntercomDevData type : alDevData) {
			byte[] byteType=type.getYunDeviceDataByBytes(type);
			System.arraycopy(byteType, 0, bData, nCurrType+1, byteType.length);
			nCurrType+=byteType.length;
		}

		byte[] bSend = new byte[bHead.length+bData.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);
		System.arraycopy(bData, 0, bSend, bHead.length, bData.length);

		return bSend;
		
	}
	
	/**
	 * Query for the in-use settings; its reply, command 103, is parsed into YunIntercomDevData
	 * entries by getGatewayAnalysis.
	 */
	public byte[]  getGatewayGetCallIsUseBytes(int iSeqPacket){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(103);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(4);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bData = new byte[stHead.getDataSize()];
		
		// This fixed 4-byte payload is the same on every call; the sequence number is the only
		// caller input.
		bData[0]= 0x03;
		bData[1]= 0x30;
		bData[2]= 0x31;
		bData[3]= 0x42;

		byte[] bSend = new byte[bHead.length+bData.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);
		System.arraycopy(bData, 0, bSend, bHead.length, bData.length);

		return bSend;
		
	}
	
	public byte[]  getGatewayRebootBytes(int iSeqPacket){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(160);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(0);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bSend = new byte[bHead.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);

		return bSend;
	}
	
	public byte[] getGatewaySetVideoQualityBytes(int iSeqPacket,int iQuality){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(161);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(1);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bData = new byte[stHead.getDataSize()];
		// Only values 1 to 4 are sent as given; anything else, such as 0 or 7, is replaced by 3.
		if( iQuality > 0 && iQuality < 5 )
			bData[0] = (byte)iQuality;
		else
			bData[0] = 0x03;
		
		byte[] bSend = new byte[bHead.length+bData.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);
		System.arraycopy(bData, 0, bSend, bHead.length, bData.length);
		
		return bSend;
	}
	
	public byte[] getGatewayGetVideoQualityBytes(int iSeqPacket){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(162);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(0);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bSend = new byte[bHead.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);

		return bSend;
	}
	
	
	public byte[]  getGatewayScanBytes(int iSeqPacket){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(240);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		stHead.setDataSize(0);
		
		byte[] bHead = getHeadBytes(stHead);
		byte[] bSend = new byte[bHead.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);

		return bSend;
	}
	
	public byte[]  getGatewaySetSerialNoBytes(int iSeqPacket,int iType,String SerialNo){
		YunTransDataHead stHead = new YunTransDataHead();
		stHead.setSystemType(3);
		stHead.setCmdType(241);
		stHead.setDirectFlag(1);
		stHead.setSeqPacket(iSeqPacket);
		// The payload is a 4-byte type followed by a 32-byte serial-number slot.
		stHead.setDataSize(4+32);
		
		byte[] bSerialNo=YunCtrlDataFuns.StringToByte(SerialNo);
		byte[] bHead = getHeadBytes(stHead);
		byte[] bData = new byte[stHead.getDataSize()];
		
		System.arraycopy(YunCtrlDataFuns.intToByte(iType), 0, bData, 0, 4);
		// The serial bytes fill the slot from offset 4; if the serial is shorter than 32 bytes,
		// the rest of the slot stays zero.
		System.arraycopy(bSerialNo, 0, bData, 4, bSerialNo.length);

		byte[] bSend = new byte[bHead.length+bData.length];
		System.arraycopy(bHead, 0, bSend, 0, bHead.length);
		System.arraycopy(bData, 0, bSend, bHead.length, bData.length);

		return bSend;
	}
	
	
	/***
	 * 网关消息回调解析;
	 * @param CallBack 消息回调
	 * @param bUdpData 网关消息
	 * @return true 成功，false 失败
	 */
	public boolean getGatewayAnalysis(AbstractYunCtrlCallbackProxy.YunCtrlGatewayCallbackImp CallBack,byte[] bUdpData)
	{
		// Any exception raised while parsing, such as an out-of-range copy, is caught and turned
		// into a false result.
		try {
			
			// More than 20 bytes are needed, so the 20-byte header must be followed by at least
			// one payload byte.
			if (bUdpData.length > 20) {
				YunTransDataHead stCall = new YunTransDataHead();
				
				stCall.setSystemType(YunCtrlDataFuns.bytes2int(bUdpData, 0));
				stCall.setCmdType(YunCtrlDataFuns.bytes2int(bUdpData, 4));
				stCall.setDirectFlag(YunCtrlDataFuns.bytes2int(bUdpData, 8));
				stCall.setSeqPacket(YunCtrlDataFuns.bytes2int(bUdpData, 12));
				stCall.setDataSize(YunCtrlDataFuns.bytes2int(bUdpData, 16));
				
				// A reply is accepted only with direction 0, a positive size, and a size no larger
				// than the bytes after the header; for example, a 30-byte datagram allows a size
				// of 1 to 10.
				if (stCall.getDirectFlag()==0 && stCall.getDataSize()>0 && stCall.getDataSize()<=bUdpData.length-20) {
					byte[] bData=new byte[stCall.getDataSize()];
					System.arraycopy(bUdpData, 20, bData, 0, stCall.getDataSize());
					
					// After dispatch the method returns true for every accepted header, including
					// unknown commands and payloads too short for any branch; the early returns
					// inside some cases give the same result.
					switch (stCall.getCmdType())
					{						
					case 97://群呼机绑定
						// A 4-byte payload holds only the error code and reports task code -1; 8
						// or more bytes add the task code; 5 to 7 bytes invoke no callback.
						if (bData.length==4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnGatewayIndoorBind(iErrCode, -1);
						}
						else if(bData.length>=8){
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							int iTaskCode=YunCtrlDataFuns.bytes2int(bData, 4);
							CallBack.OnGatewayIndoorBind(iErrCode, iTaskCode);
						}
						break;
					case 98://获取群呼机信息
						// The short form reports an empty address and -1 for port and token. The
						// full form needs 16 bytes: error code, address integer converted back to
						// text, port and token.
						if (bData.length==4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnGatewayIndoorInfo(iErrCode, "", -1, -1);
						}
						else if(bData.length>=16){
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							int iIpAddr=YunCtrlDataFuns.bytes2int(bData, 4);
							int iIpPort=YunCtrlDataFuns.bytes2int(bData, 8);
							int iUserToken=YunCtrlDataFuns.bytes2int(bData, 12);
							CallBack.OnGatewayIndoorInfo(iErrCode, YunCtrlDataFuns.intToIP(iIpAddr), iIpPort, iUserToken);
						}
						break;
						
					case 99://获取局域网内呼叫编号组成
						if (bData.length==4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnGatewayQueryDevNo(iErrCode, -1, null);
						}
						else if(bData.length>=8){
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							// This count decides how many fixed-size records follow from offset 8,
							// and record i starts at 8 + i * getLength(). With a length of 16, the
							// third record starts at 40. A count larger than the payload holds
							// makes the copy throw, and the outer catch returns false.
							int iDevNoCount=YunCtrlDataFuns.bytes2int(bData, 4);
							
							if (iDevNoCount==0) {
								CallBack.OnGatewayQueryDevNo(iErrCode, iDevNoCount, null);
							}
							else {
								ArrayList<YunIntercomDevNo> alDevNo=new ArrayList<YunIntercomDevNo>();
								for (int i = 0; i < iDevNoCount; i++) {
									YunIntercomDevNo stDevNo = new YunIntercomDevNo();
									
									byte[] bDevNO=new byte[stDevNo.getLength()];
									System.arraycopy(bData, 8+(i*bDevNO.length), bDevNO, 0, bDevNO.length);
									
									// Record layout: type byte at 0, Resver byte at 1, a 2-byte
									// area number at 2, device numbers at 4 and 8, and the index
									// byte at 12.
									stDevNo.setType(bDevNO[0]);
									stDevNo.setResver(bDevNO[1]);
									stDevNo.setAreaNo(YunCtrlDataFuns.bytes2short(bDevNO, 2));
									stDevNo.setDeviceNo1(YunCtrlDataFuns.bytes2int(bDevNO, 4));
									stDevNo.setDeviceNo2(YunCtrlDataFuns.bytes2int(bDevNO, 8));
									stDevNo.setIndex(bDevNO[12]);   
									alDevNo.add(stDevNo);
								}	
								
								CallBack.OnGatewayQueryDevNo(iErrCode, iDevNoCount, alDevNo);
							}
						}
						break;
						
					case 100://网关与室内机心跳检测
						if (bData.length>=4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnGatewayDevMonitor(iErrCode);
						}
						else
						{
							return true;
						}
						break;
						
					case 101://获取呼入绑定信息
						// At least 35 bytes are required: a 4-byte error code, a one-byte device
						// number at offset 4, and the serial string decoded from offset 5.
						if (bData.length>=35) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							int bDeviceNo1=bData[4];
							String strSerialNo=YunCtrlDataFuns.byteToString(bData, 5);
							
							CallBack.OnGatewayGetCallinInfo(iErrCode, bDeviceNo1, strSerialNo);
						}
						else {
							return true;
						}
						break;
						
					case 102://设置是否使用
						if (bData.length>=4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							
							CallBack.OnGatewaySetCallIsUse(iErrCode);
						}
						else {
							return true;
						}
						break;
						
					case 103://获取是否使用
						if (bData.length==4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnGatewayGetCallIsUse(iErrCode, -1, null);
						}
						else if(bData.length>=5){
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							// The type count is a single signed byte at offset 4, right after the
							// error code.
							int iDevTypeCount=bData[4];
							if (iDevTypeCount==0) {
								CallBack.OnGatewayGetCallIsUse(iErrCode, iDevTypeCount, null);
							}
							else {
								ArrayList<YunIntercomDevData> alDevData=new ArrayList<YunIntercomDevData>();
								// iCurr walks the variable-length entries. Each entry is a type
								// byte and a count byte followed by count four-byte use records,
								// so an entry with count 2 advances iCurr by 2 + 8 = 10.
								int iCurr=5;
								for (int i = 0; i < iDevTypeCount; i++) {
									YunIntercomDevData stDevData = new YunIntercomDevData();
									stDevData.setDevType(bData[iCurr++]);
									stDevData.setDevCount(bData[iCurr++]);
									
									int iTypeLength=stDevData.getDevCount()*4;
									// An entry whose count is 0 adds no use records, and its use
									// list is left unset.
									if (iTypeLength!=0) {
										byte[] bUseData=new byte[iTypeLength];
										System.arraycopy(bData, iCurr, bUseData, 0, bUseData.length);
										ArrayList<YunIntercomDevUse> alDevUse = new ArrayList<YunIntercomDevUse>();
										for (int j = 0; j < bUseData.length/4; j++) {
											YunIntercomDevUse stDevUse = new YunIntercomDevUse();
											// Each 4-byte use record holds type, index, in-use
											// flag and Resver byte, in that order.
											stDevUse.setType(bUseData[j*4+0]);
											stDevUse.setIndex(bUseData[j*4+1]);
											stDevUse.setIsUsed(bUseData[j*4+2]);
											stDevUse.setResver(bUseData[j*4+3]);
											
											alDevUse.add(stDevUse);
										}
										
										stDevData.setDevUseList(alDevUse);
										iCurr+=bUseData.length;
									}
									
									alDevData.add(stDevData);
								}
								
								CallBack.OnGatewayGetCallIsUse(iErrCode, iDevTypeCount, alDevData);
								
							}
						}
						break;
					case 160://重启命令
						if (bData.length>=4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnGatewayReboot(iErrCode);
						}
						else {
							return true;
						}
						break;
					case 161://设置视频质量
						if (bData.length>=4) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							CallBack.OnGatewaySetVideoQuality(iErrCode);
						}
						else {
							return true;
						}
						break;
					case 162://获取视频质量
						if (bData.length>=5) {
							int iErrCode=YunCtrlDataFuns.bytes2int(bData, 0);
							// The quality is the signed byte at offset 4, after the error code.
							int iQuality=bData[4];
							CallBack.OnGatewayGetVideoQuality(iErrCode, iQuality);
						}
						else {
							return true;
						}
						break;
					// Search and serial-number replies are accepted and return true without any
					// callback.
					case 240://局域网网关搜索
						break;
					case 241://远程设置网关序号
						break;						
					}
					
					return true;
				}
			}
			
			
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	/**
	 * Validates the header exactly as getGatewayAnalysis does but handles only commands 240 and
	 * 241, neither of which invokes the callback. It returns true for any accepted reply and false
	 * for a short, misdirected or oversized one, or when an exception is thrown.
	 */
	public boolean getGatewayAnalysisWithIp(AbstractYunCtrlCallbackProxy.YunCtrlGatewayCallbackImp CallBack,byte[] bUdpData,String strDataList)
	{
		try {
			
			if (bUdpData.length > 20) {
				YunTransDataHead stCall = new YunTransDataHead();
				
				stCall.setSystemType(YunCtrlDataFuns.bytes2int(bUdpData, 0));
				stCall.setCmdType(YunCtrlDataFuns.bytes2int(bUdpData, 4));
				stCall.setDirectFlag(YunCtrlDataFuns.bytes2int(bUdpData, 8));
				stCall.setSeqPacket(YunCtrlDataFuns.bytes2int(bUdpData, 12));
				stCall.setDataSize(YunCtrlDataFuns.bytes2int(bUdpData, 16));
				
				if (stCall.getDirectFlag()==0 && stCall.getDataSize()>0 && stCall.getDataSize()<=bUdpData.length-20) {
					byte[] bData=new byte[stCall.getDataSize()];
					System.arraycopy(bUdpData, 20, bData, 0, stCall.getDataSize());
					
					switch (stCall.getCmdType())
					{						
					case 240://局域网网关搜索
						break;
					case 241://远程设置网关序号
						break;						
					}
					
					return true;
				}
			}
			
			
			return false;
		} catch (Exception e) {
			return false;
		}
	}

	

}
