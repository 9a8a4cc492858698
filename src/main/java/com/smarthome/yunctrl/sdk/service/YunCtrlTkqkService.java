/*
 * Builds the unlock command frame for system type 2 and parses its reply. It uses the same
 * five-int header as the camera service: system type, command type, direction flag, sequence
 * number and payload size, followed by payload bytes from offset 20. The outgoing frame carries
 * direction 1, and the parser accepts only direction 0.
 */
package com.smarthome.yunctrl.sdk.service;

import com.smarthome.yunctrl.sdk.AbstractYunCtrlCallbackProxy;
import com.smarthome.yunctrl.sdk.entity.YunTransDataHead;
import com.smarthome.yunctrl.sdk.pub.YunCtrlDataFuns;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class YunCtrlTkqkService {

	public byte[] getTkqkRemountUnlockBytes(int seqId, String passwd){
		byte[] sendData = null;
		YunTransDataHead dataHead = new YunTransDataHead();
		dataHead.setSystemType(2);
		dataHead.setCmdType(104);
		dataHead.setDirectFlag(1);
		dataHead.setSeqPacket(seqId);
		// The password goes into a fixed 20-byte payload. Shorter input leaves the remaining bytes
		// zero, while input that encodes to more than 20 bytes makes arraycopy throw
		// ArrayIndexOutOfBoundsException.
		dataHead.setDataSize(20);
		
		byte[] headData = getHeadBytes(dataHead);
		byte[] dataData = new byte[dataHead.getDataSize()];
		byte[] dataArr = YunCtrlDataFuns.StringToByte(passwd);
		System.arraycopy(dataArr, 0, dataData, 0, dataArr.length);
		
		sendData = new byte[headData.length + dataData.length];
		System.arraycopy(headData, 0, sendData, 0, headData.length);
		System.arraycopy(dataData, 0, sendData, headData.length, dataData.length);
		return sendData;
	}
    
    private byte[] getHeadBytes(YunTransDataHead dataHead){
		    // Encodes the header in the same field order as the camera service, matching the
		    // offsets 0 to 16 that getTkqkAnalysis reads. On IOException it returns null.
		    ByteArrayOutputStream   byteArr = null;
		    DataOutputStream    outputStream = null;
	        byte[]                  dataByte = null;
	        try {
	            byteArr = new ByteArrayOutputStream();
	            outputStream = new DataOutputStream(byteArr);
        
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getSystemType()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getCmdType()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getDirectFlag()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getSeqPacket()));
	            outputStream.write(YunCtrlDataFuns.intToByte(dataHead.getDataSize()));
	            dataByte = byteArr.toByteArray();
	        } catch (IOException e) {
	            e.printStackTrace();
	            dataByte = null;
	        }
	        return dataByte;
	}
    
    /**
     * Returns true for any direction-0 frame whose dataSize is between 1 and the number of bytes
     * after the 20-byte header. This holds even when the command is not 104 or the payload is
     * under 4 bytes, in which case no callback runs. Otherwise, or on any exception, it returns
     * false.
     */
    public boolean getTkqkAnalysis(AbstractYunCtrlCallbackProxy.YunCtrlTkqkCallbackImp callBack, byte[] recvBytes){
    	try{
			if(recvBytes.length > 20){
				YunTransDataHead dataHead = new YunTransDataHead();
				dataHead.setSystemType(YunCtrlDataFuns.bytes2int(recvBytes, 0));
				dataHead.setCmdType(YunCtrlDataFuns.bytes2int(recvBytes, 4));
				dataHead.setDirectFlag(YunCtrlDataFuns.bytes2int(recvBytes, 8));
				dataHead.setSeqPacket(YunCtrlDataFuns.bytes2int(recvBytes, 12));
				dataHead.setDataSize(YunCtrlDataFuns.bytes2int(recvBytes, 16));
				
				if(dataHead.getDirectFlag() == 0){
					if(dataHead.getDataSize() > 0 && dataHead.getDataSize() <= recvBytes.length - 20){
						byte[] dataBytes = new byte[dataHead.getDataSize()];
						System.arraycopy(recvBytes, 20, dataBytes, 0, dataHead.getDataSize());
						switch(dataHead.getCmdType()){
						case 104:
							if(dataBytes.length >= 4)
								callBack.OnTkqkRemountUnlock(YunCtrlDataFuns.bytes2int(dataBytes, 0));
							break;
						}
						return true;
					}
				}
				return false;
			}else
				return false;
		}catch(Exception e){
			return false;
		}
    }
}
