/*
 * Builds UDP command frames. A JSON command is encrypted and its CRC32 computed, then a 42-byte
 * header is put in front of the ciphertext, holding a marker, the total length, the message type,
 * the CRC and a session id. getSerial supplies the serial numbers placed in commands.
 */
package com.zenlavex.searchgateway.core;

import android.content.Context;

import com.zenlavex.searchgateway.exception.HEncryptException;
import com.zenlavex.searchgateway.util.HAppTool;
import com.zenlavex.searchgateway.util.HLogUtil;
import com.zenlavex.searchgateway.util.HStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HCmdManage {
	private static final String TAG=HCmdManage.class.getSimpleName();
    private static final String HEAD = "hd";
    /**
     * 42 = 2 marker bytes + 2 length + 2 type + 4 CRC + 32 session id bytes.
     */
    public static final int HEAD_LENGTH = 42;
    public static final String SERIAL="serial";
    public static final String CMD="cmd";
    public static final String UID="uid";


    /**     * 返回byte数组
     *
     * @param length
     * @param messageType protocol的length<=2
     * @param crcStr      crc
     * @return
     */
    private static byte[] getHead(int length, String messageType, String crcStr,
                                  String sessionId) {
        //获取头部信息
        byte[] head = new byte[HEAD_LENGTH];
        char[] headChar = HEAD.toCharArray();
        head[0] = (byte) headChar[0];
        head[1] = (byte) headChar[1];
        //长度--(2个字节)
        HStringUtil.intTobyte(head, length, 2);
        //获取类型--(2个字节)
        char[] messageTypeChars = messageType.toCharArray();
        head[4] = (byte) messageTypeChars[0];
        head[5] = (byte) messageTypeChars[1];
        //获取校验和--(4个字节)
        byte[] hexcrc = HStringUtil.hexStringToBytes(crcStr);
        // The CRC bytes are written from index 6, and only indexes 6 to 9 are copied into the
        // result below. A four-byte CRC such as hex 1a2b3c4d fills exactly bytes 6 to 9.
        int crcLength = hexcrc.length;
        for (int i = 6; i < crcLength + 6; i++) {
            head[i] = hexcrc[i - 6];
        }
        //获取sessionId，为null时用32个空格填充
        if(sessionId==null){
            sessionId="";
            for(int i=0;i<32;i++){
                sessionId+=" ";
            }
        }
        byte[] bytes = new byte[HEAD_LENGTH];
        // Only the first 10 bytes of the work buffer are kept, and the session id then fills bytes
        // 10 to 41. The id must encode to at least 32 bytes or arraycopy throws; a longer id is
        // cut to its first 32 bytes.
        System.arraycopy(head, 0, bytes, 0, 10);
        // A non-null but empty id leaves bytes 10 to 41 as zeros.
        if (!HStringUtil.isEmpty(sessionId)) {
            System.arraycopy(sessionId.getBytes(), 0, bytes, 10, 32);
        } else {
            HLogUtil.w(TAG, "getHead()-sessionId is empty");
        }
        return bytes;
    }



	/**
	 * 全局唯一序列号 当前时间后6位
	 * @return
	 */
	public static long getSerial(){
		String time=System.currentTimeMillis()+"";
		long serial=8;
		int length=time.length();
		try {
			if(length<=6){
				serial=Integer.valueOf(time).intValue();
			}else{
				// Keeps the last six digits of the millisecond clock: ...123456 gives 123456 and
				// ...000042 gives 42. Serials therefore range from 0 to 999999 and repeat every
				// 1,000,000 ms; 8 is returned only if parsing throws.
				String seriaStr=time.substring(length-6);
				serial=Integer.valueOf(seriaStr).intValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serial;
	}

    /**
     * 查询网关指令
     * @return
     */
    public static byte[] queryGatewayCmd(Context context,String uid,long serial){
        try {
            JSONObject json = new JSONObject();
            json.put("cmd", 86);
            json.put("serial", serial);
            byte[] datas=HAESCoder.encrypt(json.toString().getBytes(),null,true);
            String crc32 = HAppTool.getCrc32(datas);
            // The length counts header plus ciphertext, for example 42 + 48 = 90 for a 48-byte
            // ciphertext, and is written into the header.
            int lenght=HCmdManage.HEAD_LENGTH + datas.length;
            byte[] head = getHead(lenght, "pk", crc32,null);
            byte[] content=new byte[lenght];
            System.arraycopy(head, 0, content, 0, HCmdManage.HEAD_LENGTH);
            System.arraycopy(datas, 0, content, HCmdManage.HEAD_LENGTH, datas.length);
            HLogUtil.d(TAG, "queryGatewayCmd()-jsonObject:"+json);
            return content;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HEncryptException e) {
            e.printStackTrace();
        }
        // Null is returned when building the JSON or encrypting it fails.
        return null;
    }

    /**
     * 把json组装成UDP指令：pk包，密钥为空，sessionId为32个空格
     * @return 加密失败时返回null
     */
    public static byte[] getCmd(JSONObject json) {
        try {
            byte[] datas = HAESCoder.encrypt(json.toString().getBytes(), null, true);
            String crc32 = HAppTool.getCrc32(datas);
            int length = HCmdManage.HEAD_LENGTH + datas.length;
            byte[] head = getHead(length, "pk", crc32, null);
            byte[] content = new byte[length];
            System.arraycopy(head, 0, content, 0, HCmdManage.HEAD_LENGTH);
            System.arraycopy(datas, 0, content, HCmdManage.HEAD_LENGTH, datas.length);
            return content;
        } catch (HEncryptException e) {
            e.printStackTrace();
        }
        return null;
    }

}
