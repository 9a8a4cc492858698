/*
 * Keeps TCP connections to one server and to gateways through a single shared instance. It uses
 * two Netty bootstraps and a static map from a key, either "server" or a gateway uid, to the
 * connect future for that key. connectServer and connectGateway first drop the old entry for their
 * key, then call connect2Count, which retries connect(key, ip, ssl). That method picks the port
 * from the key, waits on the public connect(host, port, sslFlag), and stores the future only when
 * the channel counts as connected. send, isConnected and getIp look channels up in the same map,
 * and send, isConnected and doDisconnect lock on the stored future, so starting a write never
 * overlaps closing that channel. Results are integer codes with 0 for success. After disconnect()
 * shuts the event loop group down, the next connect through connectServer or connectGateway
 * rebuilds both bootstraps with init.
 */
package com.zenlavex.homemate.socket;

import android.text.TextUtils;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.RequestConf;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.NetTimeoutAdjuster;
import com.zenlavex.homemate.core.NetworkChecker;
import com.zenlavex.homemate.data.Conf;
import com.zenlavex.homemate.model.base.RequestConfig;
import com.zenlavex.homemate.sharedPreferences.MixPadCache;
import com.zenlavex.homemate.socket.netty.SslChannelInitializer;
import com.zenlavex.homemate.socket.netty.SslContextFactory;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.NetUtil;
import com.zenlavex.homemate.util.StringUtil;
import com.zenlavex.searchgateway.data.IpCache;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.SocketAddress;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;

/**
 * Also acts as the listener added to every future started in connect(host, port, sslFlag); its
 * callback only logs.
 */
public class MinaSocket implements ChannelFutureListener {

    private static final int TIMEOUT_CONNECT_SERVER = 4000;// 重连服务器连接超时时间
    /**
     * Used only as the wait limit for a plain (gateway) attempt. The connect timeout option that
     * init sets on both bootstraps is TIMEOUT_CONNECT_SERVER.
     */
    private static final int TIMEOUT_CONNECT_GATEWAY = 3000;// 连接网关超时时间
    
    /**
     * Built with the SSL flag set; used whenever ssl is true, which is how connectServer connects.
     */
    private Bootstrap bootstrapSSL;
    /**
     * Built with the SSL flag cleared; used whenever ssl is false, as in connectGateway.
     */
    private Bootstrap bootstrap;

    /**
     * 通道future连接，键值为网关的uid，服务器使用 "server" 为键值,服务重连用server、网关重连用uid
     */
    private static ConcurrentHashMap<String, ChannelFuture> sChannelFutures = new ConcurrentHashMap<String, ChannelFuture>();
    /**
     * Created when the class loads, so init has built both bootstraps before getInstance can
     * return this instance.
     */
    private static MinaSocket nettyClient = new MinaSocket();
    /**
     * 用于连接服务器
     */
    public static final String KEY_SERVER = "server";
    /**
     * Socket协议密钥库类型,客户端证书私匙库格式
     */
    public static final String CLIENT_KEY_KEYSTORE = "BKS";
    /**
     * 客户端证书公匙库格式
     */
    public static final String CLIENT_TRUST_KEYSTORE = "BKS";
    /**
     * 安全协议
     */
    private static final String CLIENT_AGREEMENT = "TLS";
    /**
     * 管理X509证书
     */
    private static final String CLIENT_TRUST_MANAGER = "X509";
    /**
     * 管理X509证书
     */
    private static final String CLIENT_KEY_MANAGER = "X509";
    private static final String TLS_V1_2 = "TLSv1.2";
    private static final String TLS_V1_1 = "TLSv1.1";
    /**
     * 服务器地址
     */
    public static volatile String sServerHost;

    private MinaSocket() {
        init();
    }

    /**
     * Disconnects and closes the channel of every stored future, then empties the map. Unlike
     * doDisconnect, it does not lock each future.
     */
    private void clearChannels() {
        if (CollectionUtils.isNotEmpty(sChannelFutures)) {
            for (ConcurrentHashMap.Entry<String, ChannelFuture> entry : sChannelFutures.entrySet()) {
                ChannelFuture channelFuture = entry.getValue();
                if (channelFuture != null) {
                    Channel channel = channelFuture.channel();
                    if (channel != null) {
                        channel.disconnect();
                        channel.close();
                    }
                }
            }
            sChannelFutures.clear();
        }
    }

    /**
     * Returns 0 when the attempt counts as connected, after storing the future under key and
     * replacing any earlier one. A failure returns 10319 if NetUtil reports the network as
     * disabled and 10258 otherwise. A null bootstrap for the requested kind returns 10258 at once.
     */
    private int connect(final String key, String ip, boolean ssl) {
        MyLogger.kLog().d("key:" + key + ",ip:" + ip + ",isConnectServer:" + ssl);// isConnectServer:true:连接服务器,false:连接网关
        int result = 10258;
        if(ssl){
            if(bootstrapSSL == null){
                MyLogger.commLog().e("bootstrapSSL is null");
                return result;
            }
        }else if (bootstrap == null){
            MyLogger.commLog().e("bootstrap is null");
            return result;
        }
        try {
            // disconnect() shuts the event loop group down but leaves the bootstraps in place;
            // rebuilding them here lets later attempts work again.
            if (isRelease(ssl)) {
                MyLogger.commLog().e("Netty is disposed,reset netty.");
                init();
            }
            int port;
            // The port depends on the key, not on the ssl flag: 10002 for "server" and 8088 for
            // any gateway uid.
            if (key.equals(KEY_SERVER)) {
                port = 10002;
            } else {
                port = 8088;
            }
            ChannelFuture channelFuture = connect(ip, port, ssl);
            // isChannelOk also accepts a future that has not succeeded while its channel is already
            // active.
            if (isChannelOk(channelFuture)) {
                sChannelFutures.put(key, channelFuture);
                result = 0;
            } else {
                MyLogger.commLog().e("Fail to connect " + key + ",ip:" + ip + ",port:" + port + ",channelFuture:" + channelFuture);
                // A still pending attempt is given up, so its channel is closed rather than left to
                // connect unseen.
                if (channelFuture != null) {
                    channelFuture.channel().close();
                }
                if (NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
                    result = 10258;
                } else {
                    result = 10319;
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e("Fail to connect " + key + ",ip:" + ip + "\n" + e.getMessage());
            // The release check is repeated so that a group shut down during the failed attempt is
            // rebuilt before the next try.
            if (isRelease(ssl)) {
                MyLogger.commLog().e("Mina handler is not set,reset handler.");
                init();
            }
            if (NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
                result = 10258;
            } else {
                result = 10319;
            }
        }
        return result;
    }

    /**
     * Clamps count to 1..3 and retries only while connect returns 10258; 0 and 10319 end the loop
     * at once. Attempts are one second apart, with no pause after the last one. Example: a gateway
     * call with count 2 that fails twice waits up to 3000 + 1000 + 3000 ms.
     */
    private int connect2Count(String key, String ip, int count, boolean ssl) {
        if (count < 1) {
            count = 1;
        } else if (count > 3) {
            count = 3;
        }
        int result = 10258;
        for (int i = 0; i < count; i++) {
            result = connect(key, ip, ssl);
            if (result == 10258) {
                if (i < count - 1) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                        Thread.currentThread().interrupt();
                        break;
                    }
                } else {
                    break;
                }
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * Removes the entry first, so send and isConnected can no longer find it. It then closes the
     * channel and cancels the future while holding the same monitor they use. A null key returns
     * early because ConcurrentHashMap does not accept null keys.
     */
    private void doDisconnect(String key) {
        MyLogger.commLog().e("key:" + key);
        if (key == null) {
            return;
        }
        try {
            ChannelFuture channelFuture = sChannelFutures.remove(key);
            if (channelFuture != null) {
                synchronized (channelFuture) {
                    Channel session = channelFuture.channel();
                    if (session != null) {
                        session.disconnect();
                        session.close();
                    }
                    // Cancelling only matters for a connect that is still pending; on a finished
                    // future it has no effect.
                    channelFuture.cancel(true);
                }
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
    }

    /**
     * 获取MinaSocket单例
     *
     * @return MinaSocket实例
     */
    public static MinaSocket getInstance() {
        return nettyClient;
    }


    /**
     * Both bootstraps share one new event loop group and one SSL context, and differ only in the
     * flag passed to SslChannelInitializer.
     */
    private void init() {
        EventLoopGroup loopGroup = new NioEventLoopGroup();

        SSLContext sslContext = SslContextFactory.getSslContext();
        //普通连接
        bootstrap = new Bootstrap();
        bootstrap
                .group(loopGroup)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, TIMEOUT_CONNECT_SERVER)
                .channel(NioSocketChannel.class)
                .handler(new SslChannelInitializer(sslContext, false));
        
        //SSL连接
        bootstrapSSL = new Bootstrap();
        bootstrapSSL
                .group(loopGroup)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, TIMEOUT_CONNECT_SERVER)
                .channel(NioSocketChannel.class)
                .handler(new SslChannelInitializer(sslContext, true));
    }

    /**
     * Counts as connected when the future succeeded or, failing that, when the channel is active.
     * A null future or null channel is not connected.
     */
    private boolean isChannelOk(ChannelFuture channelFuture) {
        boolean success = false;
        if (channelFuture != null) {
            if (channelFuture.isSuccess()) {
                success = true;
            } else {
                Channel channel = channelFuture.channel();
                if (channel != null) {
                    success = channel.isActive();
                } else {
                    MyLogger.kLog().w("Channel is not connect.channelFuture:" + channelFuture);
                }
            }
        } else {
            MyLogger.kLog().w("Channel is not connect.channelFuture:" + channelFuture);
            success = false;
        }
        return success;
    }

    /**
     * 连接网关
     *
     * @param uid 网关uid
     * @return 连接结果码，0为成功
     */
    public int connectGateway(String uid) {
        // Returns 1, leaving any current connection untouched, when no IP is known for uid.
        // Otherwise it closes the existing channel for uid first and then makes up to two plain
        // attempts.
        MyLogger.commLog().d("uid:" + uid);
        String ip = IpCache.getGatewayIp(ViHomeApplication.getContext(), uid);
        //      兼容PAD一体机
        if (AppTool.isMixPadBySource() && StringUtil.isEqual(uid, MixPadCache.getMixPadUid())) {//走内网
            ip = "127.0.0.1";
        }
        if (StringUtil.isEmpty(ip)) {
            MyLogger.commLog().e("uid:" + uid + " Can't obtain ip");
            return 1;
        }
        doDisconnect(uid);
        return connect2Count(uid, ip, 2, false);
    }

    /**
     * 连接服务器
     *
     * @return 连接结果码，0为成功
     */
    public int connectServer(String serverHost) {
        // 关闭连接，释放资源
        doDisconnect(KEY_SERVER);
        // The old server entry has already been removed and closed at this point, so a failed
        // attempt leaves no server connection. Only the host "main.example" gets a single attempt;
        // any other host gets two.
        int maxRetries = 2;
        if ("main.example".equals(serverHost)) {
            maxRetries = 1;
        }
        int result = connect2Count(KEY_SERVER, serverHost, maxRetries, true);
        // NetworkChecker is asked for a check only after a successful connect.
        if (result == 0) NetworkChecker.getInstance().requestCheck();
        return result;
    }

    /**
     * 断开连接
     *
     */
    public void disConnectConnectors() {
        // The channels are closed and the map is cleared before the group is shut down, so no
        // stale entry is left pointing at a channel of the stopped group.
        clearChannels();
        disconnect();
    }

    /**
     * 断开连接
     *
     * @param key 服务器为server，网关为uid
     */
    public void disconnect(String key) {
        doDisconnect(key);
    }

    /**
     * 获取通道对应ip地址
     *
     * @param objKey 服务器为server，网关为uid
     * @return ip地址，获取不到时为空字符串
     */

    public String getIp(String objKey) {
        String ip = "";

        ChannelFuture channelFuture = sChannelFutures.get(objKey);

        if (channelFuture != null) {
            Channel channel = channelFuture.channel();
            if (channel != null) {
                SocketAddress remoteAddress = channel.remoteAddress();
                if (remoteAddress != null) {
                    String ipAndPort = remoteAddress.toString();
                    if (!TextUtils.isEmpty(ipAndPort)) {
                        // The remote address text has the form host/a.b.c.d:port. The part after
                        // the first '/' is split at ':' and its first piece is returned. With no
                        // '/', indexOf gives -1, so the whole text is split.
                        ipAndPort = ipAndPort.substring(ipAndPort.indexOf('/') + 1);
                        String[] ips = ipAndPort.split(":");
                        if (ips != null && ips.length > 0) {
                            ip = ips[0];
                        }
                    }

                }
            }
        }
        return ip;
    }

    /**
     * 判断键值对应的通道是否已经连接，可以根据标记是否是服务器。
     *
     * @param objKey         服务器为server，网关为uid
     * @param isServerSocket 是否是服务器socket
     * @return true为已连接，false为未连接
     */
    public boolean isConnected(String objKey, boolean isServerSocket) {
        // When isServerSocket is true, objKey is ignored and the "server" entry is checked. The
        // channel is read under the future's monitor, the same lock doDisconnect holds while
        // closing.
        boolean connect = false;

        if (isServerSocket) {
            objKey = KEY_SERVER;
        }

        ChannelFuture channelFuture = sChannelFutures.get(objKey);

        if (channelFuture == null) {
            MyLogger.commLog().w("Not found " + objKey + " in sChannelFutures:" + sChannelFutures);
        } else {
            synchronized (channelFuture) {
                Channel channel = channelFuture.channel();
                if (channel != null) {
                    // Any one of these four states is enough for the entry to count as connected.
                    connect = channel.isActive()
                            || channel.isOpen()
                            || channel.isRegistered()
                            || channel.isWritable();
                    if (!connect) {
                        MyLogger.commLog().w("key:" + objKey + " disconnect,channel:" + channel);
                    } else {
                        MyLogger.commLog().i("" + objKey + " is connected.");
                    }
                } else {
                    MyLogger.commLog().w("channelFuture is empty");
                }
            }
        }
        return connect;
    }

    /**
     * 判断是否连接网关
     *
     * @param uid 网关uid
     * @return true为是，false为否
     */
    public boolean isGatewayConnected(String uid) {
        // A null or empty uid returns false before any lookup.
        if (StringUtil.isEmpty(uid)) {
            MyLogger.commLog().e("uid is null or empty.uid:" + uid);
            return false;
        }
        return isConnected(uid, false);
    }

    /**
     * 判断连接器是否失效
     *
     * @param isServerSocket 是否是服务器Socket:true 表示服务器socket,false 表示网关socket
     * @return true 表示已失效
     */
    public boolean isRelease(boolean isServerSocket) {
        // Both bootstraps built by init share one group, so both kinds report released together
        // after disconnect(). isShuttingDown is already true while a graceful shutdown is in
        // progress.
        if (isServerSocket){
            if (bootstrapSSL == null) {
                return true;
            }

            EventLoopGroup eventLoopGroup = bootstrapSSL.group();
            if (eventLoopGroup == null) {
                return true;
            }

            //判断是否关闭 true :关闭,false:不关闭
            boolean release = eventLoopGroup.isShutdown() //判断是否启动关闭
                    || eventLoopGroup.isShuttingDown()    //判断是否正在关闭
                    || eventLoopGroup.isTerminated();     //判断EventLoop实例是否被终止

            return release;
        }else {
            if (bootstrap == null) {
                return true;
            }

            EventLoopGroup eventLoopGroup = bootstrap.group();
            if (eventLoopGroup == null) {
                return true;
            }

            //判断是否关闭 true :关闭,false:不关闭
            boolean release = eventLoopGroup.isShutdown() //判断是否启动关闭
                    || eventLoopGroup.isShuttingDown()    //判断是否正在关闭
                    || eventLoopGroup.isTerminated();     //判断EventLoop实例是否被终止

            return release;
        }
    }

    /**
     * 判断服务器连接是否连接
     *
     * @return true为是，false为否
     */
    public boolean isServerConnected() {
        return isConnected(KEY_SERVER, true);
    }

    public void resetServerHost() {
        sServerHost = null;
    }


    /**
     * 发送消息数据
     *
     * @param key     网关uid，发给服务器时按config.target选择服务器通道
     * @param message 消息数据
     * @param serial  消息序列号
     * @return 发送结果码，0为成功
     */
    public int send(String key, byte[] message, RequestConfig config, long serial) {
        // A null message or key returns 10259 without a lookup. config.target 1 sends over the
        // server channel whatever the key is; any other target uses key as a gateway uid. The call
        // blocks until the write finishes, for at most requestConf.lastTimeoutTime ms when that
        // value is positive, otherwise with no limit. A missing entry, a null channel, a failed
        // write or an exception leaves 10258.
        int result = 10258;
        if (message == null || key == null) {
            MyLogger.kLog().e("target:null,message:null one or more obj is null.serial:" + serial);
            result = 10259;
        } else {
            String channelKey;
            if (config.target == 1) {
                channelKey = KEY_SERVER;
            } else {
                channelKey = key;
            }
            try {
                if (sChannelFutures.containsKey(channelKey)) {
                    ChannelFuture channelFuture = sChannelFutures.get(channelKey);
                    // This is the same lock as in doDisconnect and isConnected, so a write never
                    // starts while this future's channel is being closed. The wait runs outside it:
                    // Netty's I/O thread takes this future's monitor to notify its listeners.
                    ChannelFuture writeFuture = null;
                    Channel channel;
                    synchronized (channelFuture) {
                        channel = channelFuture.channel();
                        if (channel != null) {
                            writeFuture = channel.writeAndFlush(message);
                        }
                    }
                    boolean isWritten = false;
                    if (writeFuture != null) {
                        RequestConf requestConf = config.requestConf;
                        if (requestConf != null && requestConf.lastTimeoutTime > 0) {
                            writeFuture.awaitUninterruptibly(requestConf.lastTimeoutTime);
                        } else {
                            writeFuture.awaitUninterruptibly();
                        }
                        // When a timed wait runs out, isSuccess is still false, so an unfinished
                        // write is reported as a failure.
                        isWritten = writeFuture.isSuccess();
                        if (isWritten) {
                            result = 0;
                            MyLogger.commLog().i("isWritten:true,serial:" + serial + ",channel:" + channel);
                            // The hex dump of the payload is built only when socket data logging
                            // is turned on in Conf.
                            if (Conf.SOCKET_DATA_LOG_FLAG) {
                                String sendData = StringUtil.bytesToHexString(message);
                                MyLogger.kLog().d("Data len is " + message.length + ",serial=" + serial + ",sendData=" + sendData);
                            }
                        } else {
                            MyLogger.commLog().w("Fail to write message to " + key + ",serial:" + serial + ",channel:" + channel);
                        }
                    } else {
                        MyLogger.commLog().w("Channel error.Fail to write message to " + key + ",serial:" + serial + ",channel:" + channel);
                    }
                } else {
                    MyLogger.commLog().e(sChannelFutures + " not contain " + channelKey + ",serial:" + serial);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }

        }
        // Any failure becomes 10319 when the network is reported as disabled, matching the codes
        // from connect.
        if (result != 0 && !NetUtil.isNetworkEnable(ViHomeApplication.getContext())) {
            result = 10319;
        }
        return result;
    }

    /**
     * Runs when a connect future completes. It only logs, at info level when a channel exists and
     * at debug level otherwise, and catches any Exception from that logging.
     */
    @Override
    public void operationComplete(ChannelFuture channelFuture) throws Exception {
        try {
            StringBuilder log = new StringBuilder();
            log.append("Socket operation complete.channelFuture:" + channelFuture);
            boolean hasChannel = false;
            if (channelFuture != null) {
                Channel channel = channelFuture.channel();
                if (channel != null) {
                    hasChannel = true;
                    SocketAddress remoteAddress = channel.remoteAddress();
                    String ip = "";
                    if (remoteAddress != null) {
                        ip = remoteAddress.toString();
                    }
                    log.append(",isSuccess:" + channelFuture.isSuccess());
                    log.append(" from " + ip);
                }
            }
            if (hasChannel) {
                MyLogger.kLog().i(log.toString());
            } else {
                MyLogger.kLog().d(log.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a connect, waits up to the limit, and returns the future whether or not it has
     * finished. It returns null when the bootstrap is null or connect throws. Callers judge the
     * outcome with isChannelOk. The SSL path scales TIMEOUT_CONNECT_SERVER through
     * NetTimeoutAdjuster; the plain path waits a fixed TIMEOUT_CONNECT_GATEWAY.
     */
    public ChannelFuture connect(String host, int port, boolean sslFlag) {
        if (sslFlag) {
            int timeoutMills = NetTimeoutAdjuster.adjustTimeoutForNetwork(ViHomeApplication.getContext(), TIMEOUT_CONNECT_SERVER);
            if (bootstrapSSL == null){
                return null;
            }
            try {
                ChannelFuture channelFuture = bootstrapSSL.connect(host, port).addListener(this);
                if (channelFuture != null) {
                    boolean isComplete = channelFuture.awaitUninterruptibly(timeoutMills);
                    MyLogger.kLog().d("isComplete:" + isComplete + ",channelFuture:" + channelFuture);
                }
                return channelFuture;
            }catch (Exception e){
                MyLogger.kLog().w(e);
            }
        }else {
            if (bootstrap == null){
                return null;
            }
            try {
                ChannelFuture channelFuture = bootstrap.connect(host, port).addListener(this);
                if (channelFuture != null) {
                    // 3000 ms is shorter than the 4000 ms connect timeout set on the channel, so a
                    // gateway connect can still be pending when this returns. connect(key, ip,
                    // ssl) then closes that channel.
                    boolean isComplete = channelFuture.awaitUninterruptibly(TIMEOUT_CONNECT_GATEWAY);
                    MyLogger.kLog().d("isComplete:" + isComplete + ",channelFuture:" + channelFuture);
                }
                return channelFuture;
            }catch (Exception e){
                MyLogger.kLog().w(e);
            }
        }
        return null;
    }

    /**
     * Starts a graceful shutdown of each bootstrap's event loop group without touching the map.
     * Entries stay until clearChannels or doDisconnect removes them.
     */
    public void disconnect() {
        if (bootstrap != null){
            EventLoopGroup eventLoopGroup = bootstrap.group();
            if (eventLoopGroup != null) {
                eventLoopGroup.shutdownGracefully();
            }
        }
        if (bootstrapSSL != null){
            EventLoopGroup eventLoopGroup = bootstrapSSL.group();
            if (eventLoopGroup != null) {
                eventLoopGroup.shutdownGracefully();
            }
        }
    }
}
