/*
 * Connects to a beacon that exposes one configuration service and reads, writes or sends AT
 * commands to it through the queued actions of BLEBase. connect stores the device, password and
 * caller callback in fields. onBaseConnect then looks up the five characteristics. enableNotify
 * turns on notifications for the AT command characteristic and, when the device's setlev is 1,
 * sends the password before reporting onConnect. readAllInf, sendATCMD, setAllParamters and
 * setCommParamters each start a connection with their own CallBack and queue their actions from
 * its onConnect, so the characteristics are used only after lookup has succeeded. Each of those
 * operations disconnects when it finishes or fails.
 */
package com.mt.sdk.ble.base;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;

import com.mt.sdk.ble.MTBLEDevice;
import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.MTBeaconInfModel;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;
import com.mt.sdk.ble.model.WriteDescriptorAction;
import com.mt.sdk.tools.MTTools;

import java.util.UUID;

/**
 * 当只有唯一服务的协议，使用此基类
 */
public class MTBeacon123Base extends BLEBase {

    /**
     * The service that must hold all five characteristics below; if it or any of them is missing,
     * onBaseConnect reports getcharacterro and disconnects.
     */
    private final static String USER_SERVICE_UUID = "0000fae0-0000-1000-8000-00805f9b34fb";

    private final static String UUID_CHARACT_UUID = "0000fae1-0000-1000-8000-00805f9b34fb";
    private final static String MAJOR_CHARACT_UUID = "0000fae2-0000-1000-8000-00805f9b34fb";
    private final static String MINOR_CHARACT_UUID = "0000fae3-0000-1000-8000-00805f9b34fb";
    private final static String MEASURED_CHARACT_UUID = "0000fae4-0000-1000-8000-00805f9b34fb";
    private final static String ATCMD_CHARACT_UUID = "0000fae5-0000-1000-8000-00805f9b34fb";

    /**
     * Filled by getCharacts on every successful connection and left package-private so
     * ReadInfCallBack and the Read*Action classes can queue actions against them; atcmd_charact
     * carries both the AT commands and their replies.
     */
    BluetoothGattCharacteristic uuid_charact, major_charact, minor_charact, measured_charact, atcmd_charact;
    /**
     * device, callback and pwd are set by connect and read later from the asynchronous connection
     * callbacks, so each new connect call replaces the targets used by the earlier one.
     */
    private MTBLEDevice device;
    private CallBack callback;
    private Handler handl = new Handler();
    private String pwd;

    /**
     * Maps a transmit power index to the letter sent in AT+POWE[..]: index 1 sends AT+POWE[B].
     * ReadSendPowerAction maps a reply letter back by subtracting 'A', so the two sides agree only
     * while this array stays A, B, C in that order.
     */
    public static String[] SENDPOWERNAME = new String[]{"A", "B", "C"};

    public MTBeacon123Base(Context ctx, MTBLEManager manager) {
        super(ctx, manager);
    }

    /**
     * Registers the AT command characteristic again once notifications are on; enableNotify
     * already registered it before writing the descriptor.
     */
    private void addTolisten() {
        addListCharact(atcmd_charact);
    }

    /**
     * Enables notifications on the AT command characteristic by writing ENABLE_NOTIFICATION_VALUE
     * to its client characteristic configuration descriptor, then finishes the connection
     * handshake inside that write's callbacks. Failures arrive through onFail rather than through
     * the return value, which is true on every path here.
     */
    private boolean enableNotify() {
        addListCharact(atcmd_charact);
        enableNotify(atcmd_charact, true);
        BluetoothGattDescriptor descri = atcmd_charact.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));

        descri.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        addNewAction(new WriteDescriptorAction(descri, new BLEBaseAction.Option(2000)) {
            @Override
            public void onFail(ErroCode error) {
                super.onFail(error);
                // A failed descriptor write reports enablenotifyerro to the caller and drops the
                // link, so onConnect is never reported as OK without notifications.
                if (callback != null) callback.onConnect(ErroCode.ERROMAP.get("enablenotifyerro"));
                disConnect();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();

                addTolisten();

                // 0: 无需密码验证; 1: 需要密码验证
                if (device.getSetlev() == 0) {
                    if (callback != null) callback.onConnect(ErroCode.ERROMAP.get("OK"));
                } else if (device.getSetlev() == 1) {
                    System.out.println("密码部署,需要密码验证->" + pwd);
                    // With pwd "1234" the command is AT+PWD[1234]; the reply comes back as a
                    // notification on the same characteristic.
                    final String cmd = "AT+PWD[" + pwd + "]";
                    addNewAction(new WriteCharactWithAckAction(atcmd_charact, atcmd_charact, cmd.getBytes(), new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            System.out.println("onFail->" + error.toString());
                            if (callback != null)
                                callback.onConnect(ErroCode.ERROMAP.get("pwdfail"));
                        }

                        @Override
                        public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
                            super.onReciveDatas(charactert, datas);
                            // Each WriteCharactWithAckAction subclass in this code marks itself
                            // DONE once the reply arrives.
                            setStatues(ActionStatues.DONE);
                            String ackcmd = new String(datas);
                            System.out.println("ackcmd->" + ackcmd);
                            // Only the exact reply OK+USER followed by CR LF counts as accepted;
                            // any other text, even with different case or spacing, disconnects
                            // with pwderro.
                            if (!ackcmd.equals("OK+USER\r\n")) {
                                disConnect();
                                if (callback != null)
                                    callback.onConnect(ErroCode.ERROMAP.get("pwderro"));
                            } else {
                                if (callback != null)
                                    callback.onConnect(ErroCode.ERROMAP.get("OK"));
                            }
                        }
                    });
                }
            }

        });
        return true;
    }

    /**
     * Returns false if the service or any one of the five characteristics is absent;
     * characteristics found before the missing one stay assigned.
     */
    private boolean getCharacts() {
        BluetoothGattService s = getService(USER_SERVICE_UUID);
        if (s == null) {
            return false;
        }

        uuid_charact = s.getCharacteristic(UUID.fromString(UUID_CHARACT_UUID));
        major_charact = s.getCharacteristic(UUID.fromString(MAJOR_CHARACT_UUID));
        minor_charact = s.getCharacteristic(UUID.fromString(MINOR_CHARACT_UUID));
        measured_charact = s.getCharacteristic(UUID.fromString(MEASURED_CHARACT_UUID));
        atcmd_charact = s.getCharacteristic(UUID.fromString(ATCMD_CHARACT_UUID));
        if (uuid_charact == null
                || major_charact == null
                || minor_charact == null
                || measured_charact == null
                || atcmd_charact == null) {
            return false;
        }
        return true;
    }

    /**
     * 连接接口
     *
     * @param dev        连接的设备
     * @param timeout    连接超时
     * @param password   密码部署的时候，传入密码
     * @param autoconect 是否需要自动重连
     * @param callback   连接回调
     * @return {@link ErroCode}
     */
    public ErroCode connect(final MTBLEDevice dev, String password, int timeout, boolean autoconect, CallBack callback) {
        // password comes before timeout here, unlike in the base connect. The returned ErroCode
        // only says whether the connection request was accepted; the outcome arrives later through
        // callback.onConnect.
        this.callback = callback;
        device = dev;
        this.pwd = password;
        return super.connect(dev.getDevice().getAddress(), timeout, autoconect);
    }

    /**
     * 连接回调，判断是否已经连接，获取指定的service与charact,并且enable notify
     *
     * @param error {@link ErroCode}
     */
    @Override
    final protected void onBaseConnect(ErroCode error) {
        // A code of 0 means the link is up. The handshake then runs as characteristic lookup
        // followed by notification enable, and only enableNotify's callbacks report success.
        super.onBaseConnect(error);
        if (error.getCode() == 0) {

            boolean b_getcharact = getCharacts();
            if (!b_getcharact) {
                if (callback != null)
                    callback.onConnect(ErroCode.ERROMAP.get("getcharacterro"));
                disConnect();
                return;
            }

            boolean b_enablenotify = enableNotify();
            if (!b_enablenotify) {
                System.out.println("enableNotify");
                disConnect();
                if (callback != null)
                    callback.onConnect(ErroCode.ERROMAP.get("enablenotifyerro"));
                return;
            }

        } else {
            // Connection failures are forwarded with the original base error before disconnecting.
            if (callback != null)
                callback.onConnect(error);
            disConnect();
        }
    }

    @Override
    final protected void onDisConnect(ErroCode error) {
        super.onDisConnect(error);
        if (callback != null)
            callback.onDisConnect(error);
    }

    @Override
    final protected void onManualDisConnect(ErroCode error) {
        super.onManualDisConnect(error);
    }

    @Override
    final protected void reTryConnect(int count) {
        super.reTryConnect(count);
        if (callback != null)
            callback.reTryConnect(count);
    }

    /**
     * 获取所有设备参数接口
     *
     * @param device   连接的设备
     * @param pwd      密码部署的时候，传入密码
     * @param callback 获取设备参数回调
     * @return 连接请求成功返回true
     */
    public boolean readAllInf(MTBLEDevice device, String pwd, ReadInfsCallBack callback) {
        // The model is shared with ReadInfCallBack, whose actions fill it field by field. The
        // return value only reflects whether the connect request, made with timeout argument 1 and
        // no auto-reconnect, was accepted.
        final MTBeaconInfModel inf = new MTBeaconInfModel();
        ErroCode error = connect(device, pwd, 1, false, new ReadInfCallBack(this, callback, inf));
        if (error.getCode() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送AT指令接口
     *
     * @param device   连接的设备
     * @param pwd      密码部署的时候，传入密码
     * @param cmd      AT指令
     * @param callback 发送AT指令回调
     * @return 连接请求成功返回true
     */
    public boolean sendATCMD(MTBLEDevice device, String pwd, final String cmd, final SendCmdCallBack callback) {
        // Sends one AT command after connecting, hands the raw reply text to callback.onSuccess
        // and then disconnects. A failed connection is reported as connnectfail instead of the
        // original error.
        ErroCode er = connect(device, pwd, 1, false, new CallBack() {
            @Override
            public void onConnect(ErroCode error) {
                if (error.getCode() != 0) {
                    if (callback != null)
                        callback.onFail(ErroCode.ERROMAP.get("connnectfail"));
                    return;
                }
                // The command is written to atcmd_charact and the reply is awaited on it;
                // cmd.getBytes() uses the platform default charset.
                addNewAction(new WriteCharactWithAckAction(atcmd_charact, atcmd_charact, cmd.getBytes(), new BLEBaseAction.Option(1000)) {
                    @Override
                    public void onFail(ErroCode error) {
                        super.onFail(error);
                        if (callback != null) callback.onFail(error);
                        disConnect();
                    }

                    @Override
                    public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
                        super.onReciveDatas(charactert, datas);
                        setStatues(ActionStatues.DONE);
                        if (callback != null) callback.onSuccess(new String(datas));
                        disConnect();
                    }
                });
            }

            @Override
            public void onDisConnect(ErroCode erro) {

            }

            @Override
            public void onManualDisConnect(ErroCode error) {

            }

            @Override
            public void onDatasRecive(BluetoothGattCharacteristic charactert) {

            }

            @Override
            public void reTryConnect(int count) {

            }
        });

        return er.getCode() == 0;
    }

    /**
     * 设置所有参数接口
     *
     * @param device   连接的设备
     * @param pwd      密码部署的时候，传入密码
     * @param inf      设置的设备
     * @param callback 设置参数回调
     * @return 连接请求成功返回true
     */
    public boolean setAllParamters(MTBLEDevice device, String pwd, final MTBeaconInfModel inf, final BaseCallBack callback) {

        // Writes major, minor, UUID, measured power, transmit power, an optional password change
        // and the advertising interval, queued in that order. Only the AT+ADVI reply handler calls
        // callback.onSuccess and disconnects; each earlier step reports only through onFail.
        ErroCode error = connect(device, pwd, 1, false, new CallBack() {
            @Override
            public void onConnect(ErroCode error) {
                if (error.getCode() == 0) {
                    // The 16-bit major is split into a converLoUint16 byte at index 0 and a
                    // converHiUint16 byte at index 1; ReadMajorAction reverses this by passing
                    // datas[1] and then datas[0] to convertUint16.
                    byte[] b_major = new byte[2];
                    b_major[0] = MTTools.converLoUint16(inf.getMajor());
                    b_major[1] = MTTools.converHiUint16(inf.getMajor());
                    addNewAction(new WriteCharactAction(major_charact, b_major, new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("setmajorerro"));
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    });

                    byte[] b_minor = new byte[2];
                    b_minor[0] = MTTools.converLoUint16(inf.getMinor());
                    b_minor[1] = MTTools.converHiUint16(inf.getMinor());

                    addNewAction(new WriteCharactAction(minor_charact, b_minor, new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("setminorerro"));
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    });

                    // The model's UUID string is converted by MTTools.convertStringToByteArray,
                    // and its length is not checked here, so the characteristic receives whatever
                    // that conversion yields.
                    byte[] b_uuid = MTTools.convertStringToByteArray(inf.getBeaconUUID());
                    addNewAction(new WriteCharactAction(uuid_charact, b_uuid, new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("setuuiderro"));
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    });

                    byte[] b_measure = new byte[1];
                    // Stored as a negative byte whatever the model's sign, so 59 and -59 both
                    // become -59. Magnitudes above 128 wrap in the cast: 200 becomes -200 and is
                    // stored as 56.
                    b_measure[0] = (byte) -Math.abs(inf.getMeasuedPower());

                    addNewAction(new WriteCharactAction(measured_charact, b_measure, new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("setuuiderro"));
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    });

                    // getSendpower is used as an array index, so it must be 0 to 2; index 2 sends
                    // AT+POWE[C]. A value outside that range throws after the four characteristic
                    // writes are queued and before the AT commands are.
                    String cmd = "AT+POWE[" + SENDPOWERNAME[inf.getSendpower()] + "]";
                    addNewAction(new WriteCharactWithAckAction(atcmd_charact, atcmd_charact, cmd.getBytes(), new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
                        }

                        @Override
                        public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
                            super.onReciveDatas(charactert, datas);
                            // The reply text is not inspected; the action is only marked DONE.
                            setStatues(ActionStatues.DONE);
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    });

                    // A null new password sends no password command. An empty one sends AT+IBPWD
                    // to remove the password, and abc sends AT+IBPWD[abc].
                    if (inf.getNewpwd() != null) {
                        String ps_cmd;
                        if (inf.getNewpwd().length() == 0) {
                            System.out.println("取消密码");
                            ps_cmd = "AT+IBPWD";
                        } else {
                            System.out.println("设置密码->" + inf.getNewpwd());
                            ps_cmd = "AT+IBPWD[" + inf.getNewpwd() + "]";
                        }
                        addNewAction(new WriteCharactWithAckAction(atcmd_charact, atcmd_charact, ps_cmd.getBytes(), new BLEBaseAction.Option(1000)) {
                            @Override
                            public void onFail(ErroCode error) {
                                super.onFail(error);
                                disConnect();
                                if (callback != null)
                                    callback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
                            }

                            @Override
                            public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
                                super.onReciveDatas(charactert, datas);
                                setStatues(ActionStatues.DONE);
                            }

                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                            }
                        });
                    }

                    // A send interval of 100 in the model becomes AT+ADVI[100]; the number is
                    // inserted as it is, with no range check.
                    String hz_cmd = "AT+ADVI[" + inf.getSendhz() + "]";
                    addNewAction(new WriteCharactWithAckAction(atcmd_charact, atcmd_charact, hz_cmd.getBytes(), new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("readsendpowerderro"));
                        }

                        @Override
                        public void onReciveDatas(BluetoothGattCharacteristic charactert, byte[] datas) {
                            super.onReciveDatas(charactert, datas);
                            setStatues(ActionStatues.DONE);
                            // This is the only place setAllParamters reports success, which is why
                            // this action is queued last.
                            if (callback != null) callback.onSuccess();
                            disConnect();
                        }
                    });


                } else {
                    // The connection failure is passed on with its original error, and nothing is
                    // queued.
                    if (callback != null)
                        callback.onFail(error);
                }
            }

            @Override
            public void onDisConnect(ErroCode error) {

            }

            @Override
            public void onManualDisConnect(ErroCode error) {

            }

            @Override
            public void onDatasRecive(BluetoothGattCharacteristic charactert) {

            }

            @Override
            public void reTryConnect(int count) {

            }
        });

        return error.getCode() == 0;
    }

    /**
     * 设置通用设备参数 uuid major minor接口
     *
     * @param device   连接的设备
     * @param pwd      密码部署的时候，传入密码
     * @param inf      设置的设备
     * @param callback 设置参数回调
     * @return 连接请求成功返回true
     */
    public boolean setCommParamters(MTBLEDevice device, String pwd, final MTBeaconInfModel inf, final BaseCallBack callback) {

        // Writes only major, minor and UUID. Success is reported from the UUID write, which is the
        // last one queued and also disconnects.
        ErroCode error = connect(device, pwd, 1, false, new CallBack() {
            @Override
            public void onConnect(ErroCode error) {
                if (error.getCode() == 0) {
                    byte[] b_major = new byte[2];
                    b_major[0] = MTTools.converLoUint16(inf.getMajor());
                    b_major[1] = MTTools.converHiUint16(inf.getMajor());
                    addNewAction(new WriteCharactAction(major_charact, b_major, new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("setmajorerro"));
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    });

                    byte[] b_minor = new byte[2];
                    b_minor[0] = MTTools.converLoUint16(inf.getMinor());
                    b_minor[1] = MTTools.converHiUint16(inf.getMinor());

                    addNewAction(new WriteCharactAction(minor_charact, b_minor, new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("setminorerro"));
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                        }
                    });

                    byte[] b_uuid = MTTools.convertStringToByteArray(inf.getBeaconUUID());
                    addNewAction(new WriteCharactAction(uuid_charact, b_uuid, new BLEBaseAction.Option(1000)) {
                        @Override
                        public void onFail(ErroCode error) {
                            super.onFail(error);
                            disConnect();
                            if (callback != null)
                                callback.onFail(ErroCode.ERROMAP.get("setuuiderro"));
                        }

                        @Override
                        public void onSuccess() {
                            super.onSuccess();
                            disConnect();
                            if (callback != null) callback.onSuccess();
                        }
                    });


                } else {
                    if (callback != null)
                        callback.onFail(error);
                }
            }

            @Override
            public void onDisConnect(ErroCode error) {

            }

            @Override
            public void onManualDisConnect(ErroCode error) {

            }

            @Override
            public void onDatasRecive(BluetoothGattCharacteristic charactert) {

            }

            @Override
            public void reTryConnect(int count) {

            }
        });

        return error.getCode() == 0;
    }

    /**
     * Receives connection lifecycle events. The operations in this class act only on onConnect and
     * leave the other methods empty.
     */
    public interface CallBack {
        void onConnect(ErroCode error);

        void onDisConnect(ErroCode error);

        void reTryConnect(int count);

        void onManualDisConnect(ErroCode error);

        void onDatasRecive(BluetoothGattCharacteristic charactert);
    }

    /**
     * readAllInf reports a single model, wrapped in a one-element array.
     */
    public interface ReadInfsCallBack {
        void onSuccess(MTBeaconInfModel[] devs);

        void onFail(ErroCode error);
    }

    public interface BaseCallBack {
        void onSuccess();

        void onFail(ErroCode error);
    }

    /**
     * onSuccess receives the reply bytes decoded as a String, including any line ending the device
     * sends.
     */
    public interface SendCmdCallBack {
        void onSuccess(String ackcmd);

        void onFail(ErroCode error);
    }
}
