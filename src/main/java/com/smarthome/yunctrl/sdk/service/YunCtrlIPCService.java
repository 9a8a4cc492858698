/*
 * Builds outgoing camera command frames as byte arrays and parses incoming reply frames into
 * callback calls. Every frame starts with five header ints: system type, command type, direction
 * flag, sequence number and payload size. These are followed by dataSize payload bytes. Each
 * builder fills a fresh YunTransDataHead with system type 1 and direction 1, encodes it with
 * getHeadBytes and appends its payload. getIPCAnalysis reverses this: it reads the header at
 * offsets 0 to 16 and the payload from offset 20, and accepts only direction 0. No state is kept
 * between calls, so sequence numbers come from the caller.
 */
package com.smarthome.yunctrl.sdk.service;

import android.content.Context;

import com.smarthome.yunctrl.sdk.AbstractYunCtrlCallbackProxy;
import com.smarthome.yunctrl.sdk.entity.YunTransDataHead;
import com.smarthome.yunctrl.sdk.pub.IPCConfigWifiSet;
import com.smarthome.yunctrl.sdk.pub.YunCtrlDataFuns;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class YunCtrlIPCService {
	
	/**
	 * Nothing is returned and no frame is built; the work happens inside
	 * IPCConfigWifiSet.IPCDiscovery with the given SSID and password.
	 */
	public void getIPCDiscoveryStr(Context context, String ssid, String pwd){
		IPCConfigWifiSet wifiSet = new IPCConfigWifiSet(context, ssid, pwd);
		wifiSet.IPCDiscovery();
	}
	
	/**
	 * Header-only command: with dataSize 0 the frame is just the encoded header, copied into a new
	 * array. The other zero-payload builders follow the same pattern and differ only in command
	 * type (2, 4, 6, 7, 9, 11, 12, 13, 53 and 55).
	 */
	public byte[] getIPCStartRecordStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(1);
		dataHead.setDirectFlag(1);
		// seqId goes into the header exactly as given; this class keeps no counter of its own.
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	public byte[] getIPCStopRecordStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(2);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	public byte[] getIPCStartPlayStr(int seqId, int hp, String file){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(3);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		byte[] dataByte = YunCtrlDataFuns.StringToByte(file);
		// The payload is 4 bytes of hp, then the file name bytes, then one zero terminator. For
		// example, if StringToByte yields 5 bytes, the payload size is 4+5+1 = 10, and the frame
		// is the header followed by those 10 bytes.
		dataHead.setDataSize(4+dataByte.length+1);
		
		// The header is encoded only after setDataSize, so its size field already counts the file
		// name and terminator.
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(hp), 0, dataData, 0, 4);
		System.arraycopy(dataByte, 0, dataData, 4, dataByte.length);
		// A new byte array starts zeroed, so this line only makes the terminator explicit.
		dataData[dataHead.getDataSize()-1] = 0;
		
		// Header and payload are joined in that order. The header's dataSize must equal
		// dataData.length for the receiver to split them apart.
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	public byte[] getIPCStopPlayStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(4);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	/**
	 * The payload is the single seek int at offset 0, which is why dataSize is 4.
	 */
	public byte[] getIPCRecordSeekStr(int seqId, int seek){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(5);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(4);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(seek), 0, dataData, 0, 4);
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	public byte[] getIPCRecordListStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(6);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	public byte[] getIPCVersionStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(7);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	public byte[] getIPCUpgradeStatusStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(9);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	public byte[] getIPCResetStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(11);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	public byte[] getIPCSDSizeStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(12);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	public byte[] getIPCRebootStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(13);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	/**
	 * The payload is 48 bytes: whiteBalance at offset 0, exposurAuto at offset 4, then values[i]
	 * at 8+i*4. That leaves room for exactly 10 values (8+10*4 = 48). An eleventh value makes
	 * arraycopy throw ArrayIndexOutOfBoundsException, and fewer than 10 leave the tail zero.
	 */
	public byte[] getIPCSetVideoStr(int seqId, int whiteBalance, int exposurAuto, int[] values){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(48);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(48);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(whiteBalance), 0, dataData, 0, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(exposurAuto), 0, dataData, 4, 4);
		for(int i=0;i<values.length;i++){
			System.arraycopy(YunCtrlDataFuns.intToByte(values[i]), 0, dataData, 8+i*4, 4);
		}
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	/**
	 * Same 48-byte layout and command 48 as the array overload, with the ten values named in
	 * order. For example, av_bright_h lands at offset 8, av_bright_l at 12 and av_reserve2 at
	 * 8+9*4 = 44.
	 */
	public byte[] getIPCSetVideoStr(int seqId, int whiteBalance, int exposurAuto, int av_bright_h, int av_bright_l, int av_saturation_h, 
			int av_saturation_l, int av_contrast_h, int av_contrast_l, int av_sharpness_h, int av_sharpness_l, int av_reserve1, int av_reserve2){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(48);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(48);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(whiteBalance), 0, dataData, 0, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(exposurAuto), 0, dataData, 4, 4);
		int[] videoData = new int[]{av_bright_h, av_bright_l, av_saturation_h, av_saturation_l, av_contrast_h, 
				av_contrast_l, av_sharpness_h, av_sharpness_l, av_reserve1, av_reserve2};
		for(int i=0;i<videoData.length;i++){
			System.arraycopy(YunCtrlDataFuns.intToByte(videoData[i]), 0, dataData, 8+i*4, 4);
		}
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	/**
	 * The payload carries one int, reserve, at offset 0.
	 */
	public byte[] getIPCGetVideoStr(int seqId, int reserve){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(52);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(4);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(reserve), 0, dataData, 0, 4);
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	/**
	 * The 9-byte payload is record_vol at offset 0, playback_vol at offset 4 and the whistle byte
	 * at offset 8.
	 */
	public byte[] getIPCSetAudioStr(int seqId, int record_vol, int playback_vol, byte whistle){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(49);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		// 9 is 4+4+1, for the two ints and the whistle byte; the payload is not padded to a
		// multiple of 4.
		dataHead.setDataSize(9);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(record_vol), 0, dataData, 0, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(playback_vol), 0, dataData, 4, 4);
		dataData[8] = whistle;
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	/**
	 * Five ints at offsets 0, 4, 8, 12 and 16 give a 20-byte payload. This is the same five-int
	 * layout that getIPCAnalysis decodes for command 53.
	 */
	public byte[] getIPCSetDetectionStr(int seqId, int motion_detect, int sensitive_level, int area, int start_hour, int end_hour){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(50);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(20);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(motion_detect), 0, dataData, 0, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(sensitive_level), 0, dataData, 4, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(area), 0, dataData, 8, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(start_hour), 0, dataData, 12, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(end_hour), 0, dataData, 16, 4);
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	/**
	 * Two ints, reserve1 at offset 0 and reserve2 at offset 4, make an 8-byte payload.
	 */
	public byte[] getIPCAlarmStr(int seqId, int reserve1, int reserve2){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(51);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(8);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(reserve1), 0, dataData, 0, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(reserve2), 0, dataData, 4, 4);
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	public byte[] getIPCGetDetectionStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(53);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	/**
	 * Four ints at offsets 0 to 12 make a 16-byte payload, the same shape that getIPCAnalysis
	 * decodes for command 55.
	 */
	public byte[] getIPCSetSwitchStr(int seqId, int autoland_valid, int autoland_dst, int virlight_valid, int xfile_valid){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(54);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(16);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		System.arraycopy(YunCtrlDataFuns.intToByte(autoland_valid), 0, dataData, 0, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(autoland_dst), 0, dataData, 4, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(virlight_valid), 0, dataData, 8, 4);
		System.arraycopy(YunCtrlDataFuns.intToByte(xfile_valid), 0, dataData, 12, 4);
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
	
	public byte[] getIPGetSwitchStr(int seqId){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(1);
		dataHead.setCmdType(55);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		dataHead.setDataSize(0);
		
		byte[] headData = getHeadBytes(dataHead);
		sendData = new byte[headData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		return sendData;
	}
	
	//Get byte array from data head
	private byte[] getHeadBytes(YunTransDataHead dataHead){
	    // Writes the five header fields in a fixed order: system type, command type, direction
	    // flag, sequence number, payload size. getIPCAnalysis reads them back at offsets 0, 4, 8,
	    // 12 and 16. The layout therefore relies on each intToByte chunk being 4 bytes and on this
	    // order never changing.
	    ByteArrayOutputStream byteArr = null;
			DataOutputStream outputStream = null;
	        byte[] dataByte = null;
	        try {
	        	byteArr = new ByteArrayOutputStream();
	        	// DataOutputStream.write(byte[]) passes the bytes through as they are, adding no
	        	// length prefix or other framing.
	        	outputStream = new DataOutputStream(byteArr);
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getSystemType()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getCmdType()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getDirectFlag()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getSeqPacket()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getDataSize()));
	            dataByte = byteArr.toByteArray();
	        } catch (IOException e) {
	            e.printStackTrace();
	            // On IOException the method returns null instead of a partly written header.
	            dataByte = null;
	        }
	        return dataByte;
	}
	
	/**
	 * Returns true when the frame has a direction-0 header and a payload that fits. Returns false
	 * for short frames, other direction flags, a zero, negative or oversized dataSize, or any
	 * exception, including a null recvBytes or an exception thrown by the callback. Which callback
	 * runs depends only on the command type.
	 */
	public boolean getIPCAnalysis(AbstractYunCtrlCallbackProxy.YunCtrlIPCCallbackImp callBack, byte[] recvBytes){
		try{
			// More than 20 bytes means the 20-byte header plus at least one payload byte, so a
			// header-only reply is rejected.
			if(recvBytes.length > 20){
				YunTransDataHead dataHead = new YunTransDataHead();
				// Header fields are read at the same offsets that getHeadBytes writes them.
				dataHead.setSystemType(YunCtrlDataFuns.bytes2int(recvBytes, 0));
				dataHead.setCmdType(YunCtrlDataFuns.bytes2int(recvBytes, 4));
				dataHead.setDirectFlag(YunCtrlDataFuns.bytes2int(recvBytes, 8));
				dataHead.setSeqPacket(YunCtrlDataFuns.bytes2int(recvBytes, 12));
				dataHead.setDataSize(YunCtrlDataFuns.bytes2int(recvBytes, 16));
				
				// Only direction 0 is accepted; the frames built by this class carry 1.
				if(dataHead.getDirectFlag() == 0){
					// Bytes beyond 20+dataSize are ignored. For example, a 30-byte frame with
					// dataSize 8 copies bytes 20 to 27 and drops the last two.
					if(dataHead.getDataSize() > 0 && dataHead.getDataSize() <= recvBytes.length - 20){
						byte[] dataBytes = new byte[dataHead.getDataSize()];
						// The payload is copied out so that offsets in the cases below count from
						// its start: offset 0 there is byte 20 of the frame.
						System.arraycopy(recvBytes, 20, dataBytes, 0, dataHead.getDataSize());

						// Unlisted command types, and listed ones whose payload is too short for
						// their fields, invoke no callback but still return true.
						switch(dataHead.getCmdType()){
						case 1:
							if(dataBytes.length >= 4)
								callBack.OnIpcStartRecord(YunCtrlDataFuns.bytes2int(dataBytes, 0));
							break;
						case 3:
							if(dataBytes.length >= 8)
								callBack.OnIpcStartPlay(YunCtrlDataFuns.bytes2int(dataBytes, 0), YunCtrlDataFuns.bytes2int(dataBytes, 4));
							break;
						case 5:
							if(dataBytes.length >= 8)
								callBack.OnIpcRecordSeek(YunCtrlDataFuns.bytes2int(dataBytes, 0), YunCtrlDataFuns.bytes2int(dataBytes, 4));
							break;
						case 9:
							if(dataBytes.length >= 4)
								callBack.OnIpcUpgradeStatus(YunCtrlDataFuns.bytes2int(dataBytes, 0));
							break;
						case 12:
							if(dataBytes.length >= 8)
								callBack.OnIpcSDSize(YunCtrlDataFuns.bytes2int(dataBytes, 0), YunCtrlDataFuns.bytes2int(dataBytes, 4));
							break;
						case 52:
							// Of the 40 bytes required, only the int at offset 36 is passed to the
							// callback.
							if(dataBytes.length >= 40)
								callBack.OnIpcGetVideo(YunCtrlDataFuns.bytes2int(dataBytes, 36));
							break;
						case 53:
							if(dataBytes.length >= 20)
								callBack.OnIpcGetDetection(YunCtrlDataFuns.bytes2int(dataBytes, 0), YunCtrlDataFuns.bytes2int(dataBytes, 4), 
										YunCtrlDataFuns.bytes2int(dataBytes, 8), YunCtrlDataFuns.bytes2int(dataBytes, 12), YunCtrlDataFuns.bytes2int(dataBytes, 16));
							break;
						case 55:
							if(dataBytes.length >= 16)
								callBack.OnIpcGetSwitch(YunCtrlDataFuns.bytes2int(dataBytes, 0), YunCtrlDataFuns.bytes2int(dataBytes, 4), 
										YunCtrlDataFuns.bytes2int(dataBytes, 8), YunCtrlDataFuns.bytes2int(dataBytes, 12));
							break;
						}
						return true;
					}
				}
				return false;
			}else
				return false;
		}catch(Exception e){
			// Any runtime failure while decoding or in the callback is reported only as false.
			return false;
		}
	}
}
