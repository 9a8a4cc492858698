/*
 * Netty inbound decoder that cuts the byte stream into packets using the two-byte length at offset
 * 2, then validates each packet and converts it into a BaseResResp. Each frame goes through a head
 * check, a header parse via getRes, a length comparison and a CRC comparison. Any failure drops
 * that packet by returning null, since its bytes are already consumed from the input. Packets that
 * pass get the sender's ip and port attached and go on to the next handler.
 */
package com.zenlavex.homemate.socket.netty;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

public class ResponseFrameDecoder extends LengthFieldBasedFrameDecoder {

    public ResponseFrameDecoder() {
        // Length field at offset 2, two bytes long, counting the whole packet; the -4 adjustment
        // subtracts the four bytes up to the field's end, so len 50 yields a 50-byte frame with
        // nothing stripped.
        super(Integer.MAX_VALUE, 2, 2, -4, 0);
    }

    @Override
    protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        ByteBuf frame = (ByteBuf) super.decode(ctx, in);
        // Null means the input does not yet hold a whole frame; Netty calls again when more bytes
        // arrive.
        if(frame==null){
            return null;
        }
        try{
            if (frame.readableBytes() < 4) {
                return null;
            }
            String remoteInfo = ctx.channel().remoteAddress().toString();

            byte[] head = new byte[2];
            frame.getBytes(0, head, 0, 2);
            if(head[0]!='h' || head[1]!='d'){
                MyLogger.kLog().e("Head data wrong."+StringUtil.bytesToHexString(head)
                        + ",from " + remoteInfo);
                return null;
            }

            BaseResResp baseRessult = new BaseResResp();
            BaseResResp res = baseRessult.getRes(frame);
            if (res == null) {
                MyLogger.kLog().e("Data too short,from " + remoteInfo);
                return null;
            }

            //检查数据包长度
            if(!(res.getLen() == res.getActual_Length())){
                MyLogger.kLog().e("Data length wrong."
                        +"Data pakeage length :"+res.getLen()+
                        "  in len data pakeage length:"+res.getActual_Length()
                        + " two not equals"
                        + ",from " + remoteInfo);
                return null;
            }
            //检查CRC32校验码
            byte[] list = res.getBytePlayLoad();
            // A packet of exactly 42 bytes has no payload and is dropped here without a log entry.
            if(list==null||list.length<=0){
                return null;
            }
            String nowCrc32 = res.getCrc();
            String checkCrc32 = AppTool.getCrc32(list);
            // Both values are strings, so the checksum text and AppTool.getCrc32 must produce the
            // same hex text to match.
            if(!(nowCrc32.equals(checkCrc32))){
                MyLogger.kLog().e("Crc not same."+"Data in playLoad crc :"+nowCrc32+
                        "  get date playLoad count crc :"+checkCrc32+" two not equals."+res);
                return null;
            }

            //设置远程地址的ip和端口
            try {
                String ipPort = remoteInfo.substring(remoteInfo.indexOf("/")).replaceAll("/","");
                int index = ipPort.lastIndexOf(":");
                res.setIp(ipPort.substring(0, index));
                String portString = ipPort.substring(index + 1);
                try {
                    int port = Integer.parseInt(portString);
                    res.setPort(port);
                } catch (NumberFormatException e) {
                    MyLogger.kLog().e(e);
                    res.setPort(10002);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            MyLogger.kLog().i("Receive data sessionID:"+res.getSessionID()+
                    " from " + remoteInfo);
            return res;
        } finally {
            //这里要释放一下，要不然后导致内存泄漏

            frame.release();
        }
    }

}
