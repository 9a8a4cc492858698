/*
 * Parses one framed packet from the server into a bean, which then carries it on to the message
 * dispatcher along with fields filled in later. getRes copies all readable bytes of a buffer and
 * splits them at fixed offsets: bytes 0–1 head, 2–3 declared length, 4–5 pt, 6–9 checksum, 10–41
 * session ID, and everything from byte 42 on as the raw payload. The private byte-pair helpers
 * turn the two-byte fields into strings or an unsigned int. Fields such as ip, port, cmd and
 * jsonMap are not read by getRes and keep their defaults until callers set them.
 */
package com.zenlavex.homemate.socket.netty;

import com.zenlavex.homemate.util.StringUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.socket.DatagramPacket;

import java.io.Serializable;
import java.util.Map;

/**
 * 服务器发送给APP的响应数据
 */
public class BaseResResp implements Serializable {
    private static final long serialVersionUID = 226954316084507004L;
    /**
     * Default is "hd", but getRes overwrites it with whatever the first two bytes hold.
     */
    private String head = "hd";// header "hd"

    private String key;

    /**
     * Length declared in bytes 2–3, counting the whole packet including the 42-byte header; the
     * decoder compares it with Actual_Length.
     */
    private int len;//数据包长度

    private String sessionID;//32 session ID

    private int cmd;//命令

    private int serial;

    private String pt;
    private String crc;//4 checksum
    /**
     * 数据部分
     */
    private String playLoad;


    /**
     * 重定向地址信息
     */
    private String playLoad_redrect;

    private Map jsonMap;


    //解析字段
    private byte[] bytePlayLoad;
    private String type;

    private int port;//服务器地址端口

    private String ip;//服务器地址IP

    private String loginServerIp; //请求登录的服务器地址

    private long startTime;

    /**
     * Number of bytes getRes actually consumed, i.e. the whole frame including the header.
     */
    private int Actual_Length = 0;

    /**
     * Stamped when the object is constructed, so for a parsed packet it is the time getRes built
     * it.
     */
    private long receivingTime = System.currentTimeMillis(); // 接到消息接的方法调用时间

    private DatagramPacket packet;

    private String remoteAddress;// 远程地址

    public int getActual_Length() {
        return Actual_Length;
    }

    /**
     * Header size: 6 bytes of head/len/pt, plus 4 checksum bytes, plus 32 session ID bytes, gives
     * 42; this is also the minimum readable size getRes accepts.
     */
    private int length = 42;//数据部分的开始字节下标

    public byte[] getBytePlayLoad() {
        return bytePlayLoad;
    }

    public int getCmd() {
        return cmd;
    }

    public String getCrc() {
        return crc;
    }

    public String getHead() {
        return head;
    }

    public String getIp() {
        return ip;
    }

    public Map getJsonMap() {
        return jsonMap;
    }

    public String getKey() {
        return key;
    }

    public int getLen() {
        return len;
    }

    public String getLoginServerIp() {
        return loginServerIp;
    }

    public DatagramPacket getPacket() {
        return packet;
    }

    public String getPlayLoad() {
        return playLoad;
    }

    public String getPlayLoad_redrect() {
        return playLoad_redrect;
    }

    public int getPort() {
        return port;
    }

    public String getPt() {
        return pt;
    }

    public long getReceivingTime() {
        return receivingTime;
    }

    public String getRemoteAddress() {
        return remoteAddress;
    }

    /**
     * Acts as a factory: it uses only this.length from the receiver and returns a new object. It
     * returns null without reading anything when the buffer is null, empty or shorter than 42
     * bytes; otherwise it drains every readable byte. For example, a 50-byte buffer gives an
     * 8-byte payload.
     */
    public BaseResResp getRes(ByteBuf buffer) {
        BaseResResp res = null;
        if (buffer != null && buffer.isReadable() && buffer.readableBytes() >= this.length) {
            res = new BaseResResp();
            byte[] dataFirst = new byte[6];
            byte[] dataFour = new byte[4];
            byte[] dataSession = new byte[32];
            byte[] PlayLoadbyte = new byte[buffer.readableBytes() - this.length];


            // All bytes are copied first so each field can be sliced from one array by absolute
            // offset.
            byte[] result = new byte[buffer.readableBytes()];
            buffer.readBytes(result, 0, buffer.readableBytes());

            System.arraycopy(result, 0, dataFirst, 0, dataFirst.length);
            System.arraycopy(result, 6, dataFour, 0, dataFour.length);
            System.arraycopy(result, 10, dataSession, 0, dataSession.length);
            System.arraycopy(result, this.length, PlayLoadbyte, 0, PlayLoadbyte.length);

            res.setHead(bytePairToHead(dataFirst[0], dataFirst[1]));
            // Read big-endian: bytes 0x00 0x32 give 50.
            res.setLen(bytePairToInt(dataFirst[2], dataFirst[3]));
            // Records the real byte count so it can be checked against the declared len.
            res.setActual_Length(result.length);
            res.setPt(bytePairToPt(dataFirst[4], dataFirst[5]));
            // 网络传回的数据是16进制的，转为字符串就是文本，所以要转16进制字符串
            res.setCrc(StringUtil.bytesToHexString(dataFour));
            res.setSessionID(StringUtil.bytesToString(dataSession, 32, 0));
            res.setBytePlayLoad(PlayLoadbyte);
        }
        return res;
    }


    public int getSerial() {
        return serial;
    }

    public String getSessionID() {
        return sessionID;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getType() {
        return type;
    }

    public void setActual_Length(int actual_Length) {
        Actual_Length = actual_Length;
    }

    public void setBytePlayLoad(byte[] bytePlayLoad) {
        this.bytePlayLoad = bytePlayLoad;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setJsonMap(Map jsonMap) {
        this.jsonMap = jsonMap;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setLoginServerIp(String loginServerIp) {
        this.loginServerIp = loginServerIp;
    }

    public void setPacket(DatagramPacket packet) {
        this.packet = packet;
    }

    public void setPlayLoad(String playLoad) {
        this.playLoad = playLoad;
    }

    public void setPlayLoad_redrect(String playLoad_redrect) {
        this.playLoad_redrect = playLoad_redrect;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public void setReceivingTime(long receivingTime) {
        this.receivingTime = receivingTime;
    }

    public void setRemoteAddress(String remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BaseResResp [Actual_Length=" + Actual_Length + ", cmd=" + cmd + ", crc=" + crc + ", head=" + head
                + ", key=" + key + ", len=" + len + ", playLoad=" + playLoad + ", pt=" + pt + ", serial=" + serial
                + ", sessionID=" + sessionID + "]";
    }

    /**
     * 将两个Byte转化为两个字符的包头
     *
     * @param b1
     * @param b2
     * @return
     */
    private String bytePairToHead(byte b1, byte b2) {
        StringBuilder builder = new StringBuilder();
        // A byte cast to char is sign-extended first, so bytes 0x80–0xFF become chars
        // U+FF80–U+FFFF, while ASCII bytes map unchanged.
        builder.append((char) b1);
        builder.append((char) b2);
        return builder.toString();
    }


    /**
     * 把16进制的字节数组转化为字符串
     */
    private String toHexString(byte[] value) {
        return StringUtil.bytesToHexString(value);
    }

    /**
     * 将两个Byte转化为一个int
     *
     * @param b1
     * @param b2
     * @return
     */
    private int bytePairToInt(byte b1, byte b2) {
        // The masks undo sign extension, so the result is an unsigned 0–65535 value; b1 = (byte)
        // 0x81 and b2 = (byte) 0xFF give 0x8100 | 0xFF = 33279 rather than a negative number.
        return ((b1 << 8) & 0xff00) | (b2 & 0xff);
    }

    /**
     * 将两个Byte转化为一个Pt
     *
     * @param b1
     * @param b2
     * @return
     */
    private String bytePairToPt(byte b1, byte b2) {
        StringBuilder builder = new StringBuilder();
        builder.append(((char) b1) + "");
        builder.append(((char) b2) + "");
        return builder.toString();
    }
}
