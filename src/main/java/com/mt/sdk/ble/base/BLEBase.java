/*
 * Keeps one GATT connection to a single device, found by MAC address, and runs GATT operations on
 * it one at a time. connect and connectWithRssi check the adapter and the busy state, resolve the
 * device, and then either start a plain or RSSI-gated scan or go straight to __connect. Connection
 * state, service discovery and a short wait are chained through the GATT callbacks before
 * onBaseConnect reports the result. Actions from addNewAction wait in taskList: goonTask issues
 * the head action, and each GATT callback or tasktimeoutRunnable marks it DONE and calls goonTask
 * again. The callbacks post their work to the handler of the T_BLEBase thread, and worktype
 * decides which late or stale events are acted on.
 */
package com.mt.sdk.ble.base;

import static com.mt.sdk.ble.model.ErroCode.ERROMAP;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.mt.sdk.ble.MTBLEDevice;
import com.mt.sdk.ble.MTBLEManager;
import com.mt.sdk.ble.MTBLEManager.MTScanCallback;
import com.mt.sdk.ble.MTBLEManager.ScanMode;
import com.mt.sdk.ble.model.BLEBaseAction;
import com.mt.sdk.ble.model.BLEBaseAction.ActionStatues;
import com.mt.sdk.ble.model.BLEBaseAction.ActionType;
import com.mt.sdk.ble.model.ErroCode;
import com.mt.sdk.ble.model.ReadCharactAction;
import com.mt.sdk.ble.model.ReadDescriptorAction;
import com.mt.sdk.ble.model.ReadRssiAction;
import com.mt.sdk.ble.model.SendBigDatasAction;
import com.mt.sdk.ble.model.WriteCharactAction;
import com.mt.sdk.ble.model.WriteCharactWithAckAction;
import com.mt.sdk.ble.model.WriteDescriptorAction;
import com.mt.sdk.ble.util.ByteUtils;
import com.mt.sdk.tools.MTTools;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 连接并操作一台蓝牙设备，可按RSSI条件扫描后再连接
 *
 */
public class BLEBase{
	/**
	 * The one state that gates connecting, scanning and disconnecting; connect and connectWithRssi
	 * return busy unless it is free.
	 */
	private enum WorkType{
		free,scanning,disconnectting,connectting,sending
	}

	private static final int SLEEPTIME = 20;
	private static final Logger LOGGER = LoggerFactory.getLogger(BLEBase.class);
	/**
	 * Set up in setBroadcast to follow adapter on/off changes, which stop or restart scanning and
	 * connecting.
	 */
	private IntentFilter filter;
	private BroadcastReceiver receiver;

	private Context context;
	private MTBLEManager manager;
	private Handler handl;
	/**
	 * Resolved from the MAC in connect or connectWithRssi; isConnected asks the system for its
	 * state, and onConnectionStateChange compares gatt.getDevice() to it by reference.
	 */
	private BluetoothDevice device;
	private BluetoothGatt mBluetoothGatt;
	/**
	 * The target address; scan results must equal it exactly as a String, so case matters.
	 */
	private String connectMac;
	/**
	 * Counts are read in __connect: with retryTimes 2 the counter goes 2→1→0→-1, giving three
	 * connectGatt calls, then a timeout result. reTryConnect is called with 1 and then 0.
	 */
	private int usersetconnectRetryTimes;
	private int connectRetryTimes;// 本次执行连接操作的：剩余重连的次数

	/**
	 * The lowest RSSI accepted by scanBLEWithRssi; with -70, a result at -75 is logged as too far
	 * and skipped, while -65 starts the connect.
	 */
	private int needrssi = 0;
	/**
	 * Set when the target MAC appears in the current scan window, even if too weak, so
	 * scanLoopStart picks FAST next instead of LOWPOWER.
	 */
	private boolean scanfind_flag = false;
	

	private Runnable fastScanRunnable = new Runnable() {

		@Override
		public void run() {
			BLEBase.this.scanBLEWithRssi(ScanMode.FAST);
		}
	};

	private Runnable lowpowerScanRunnable = new Runnable() {

		@Override
		public void run() {
			BLEBase.this.scanBLEWithRssi(ScanMode.LOWPOWER);
		}
	};

	/**
	 * Posted 10 s after each RSSI scan starts; it stops the scan and resumes after a 1 s pause, so
	 * scanning runs in 10 s on, 1 s off cycles while worktype stays scanning.
	 */
	private Runnable scanLoopStop = new Runnable() {

		@Override
		public void run() {
			if (worktype != WorkType.scanning) {
				return;
			}
			manager.stopScan();
			handl.postDelayed(scanLoopStart, 1000);
		}
	};

	private Runnable scanLoopStart = new Runnable() {

		@Override
		public void run() {
			if (worktype != WorkType.scanning) {
				return;
			}
			if (scanfind_flag) {
				handl.post(fastScanRunnable);
			} else {
				handl.post(lowpowerScanRunnable);
			}
		}
	};

	/**
	 * Written when a status 133 disconnect arrives while the adapter is on.
	 */
	private long lastconnecterro_time = 0;

	/**
	 * Taken just before connectGatt so the connected log line can show the elapsed milliseconds.
	 */
	public long startConnectGattTime;
	
	public long startDiscoverServicesTime;

	/**
	 * Each callback copies what it needs and posts the rest to handl, so queue and state changes
	 * run in order on the T_BLEBase thread.
	 */
	private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {// GATT引擎一旦启动，在此汇报全部操作的回调

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
			LOGGER.trace("[CTRL] onCharacteristicChanged: {}", ByteUtils.toHexString(characteristic.getValue()));

			// The value is copied before posting because the characteristic object may carry a
			// newer value by the time the runnable runs.
			final int length = characteristic.getValue().length;
			final byte[] data = new byte[length];
			System.arraycopy(characteristic.getValue(), 0, data, 0, length);
			handl.post(new Runnable() {

				@Override
				public void run() {
					// 收到有新的回馈信息
					if (taskList.size() != 0) {
						// The head action gets the first chance to claim a notification; only if
						// it does not is the data passed on to listeners.
						BLEBaseAction currentAction = taskList.get(0);
						if (currentAction.getActiontype() == ActionType.WRITECHACTWITHACK) {
							WriteCharactWithAckAction todoAction = (WriteCharactWithAckAction) currentAction;

							// Characteristics are matched by object identity, not UUID, here and
							// in every other callback.
							if (todoAction.getReviceCharact() == characteristic) {
								todoAction.onReciveDatas(characteristic, data);
								if (todoAction.getStatues() == ActionStatues.DONE) {
									goonTask();
								}
								return;
							}
						}

						if (currentAction.getActiontype() == ActionType.SENDBIGDATAS) {
							SendBigDatasAction todoAction = (SendBigDatasAction) currentAction;
							if (characteristic == todoAction.getReviceCharact()) {
								// A two-byte notification is the device's acknowledgement; the
								// value MTTools.convertUint16 builds must equal
								// getSendingIndex()-1, the chunk just sent. On a mismatch the
								// action fails with lostdatas. goonTask then either sends the next
								// chunk or drops the DONE action.
								if (data.length == 2) {
									if (todoAction.getSendingIndex()- 1 != MTTools.convertUint16(data[0], data[1])) {
										todoAction.setStatues(ActionStatues.DONE);
										todoAction.onFail(ERROMAP.get("lostdatas"));
									}
									goonTask();
								}
							}
							// While a SENDBIGDATAS action heads the queue, every notification
							// returns here, so none reach onCharactChanged.
							return;
						}
					}

					// addListCharact prevents duplicates, so each listened characteristic gets one
					// onCharactChanged call per notification.
					for (BluetoothGattCharacteristic lis : listenedCharacts) {
						if (characteristic == lis) {
							onCharactChanged(characteristic, data);
						}
					}
				}
			});
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			LOGGER.trace("[CTRL] onCharacteristicRead: status={}", status);
			final byte[] value = characteristic.getValue();
			// A null value becomes an empty array, so onReadDatas is never handed null.
			final byte[] data = (value == null) ? new byte[0] : value.clone();
			handl.post(new Runnable() {

				@Override
				public void run() {
					// An empty list means the action was already timed out, cancelled or cleared,
					// so the late reply is dropped.
					if (taskList.size() == 0) {// 回复迟了！之前被取消了
						return;
					}
					BLEBaseAction curaction = taskList.get(0);// 当前正在执行的动作

					// 收到回馈的这条信息是否是当前的动作？有可能的，这说明发生了超时
					if (curaction.getActiontype() != ActionType.READCHACT) {
						return;
					}
					ReadCharactAction actionobj = (ReadCharactAction) curaction;
					if (actionobj == null) {
						return;
					}
					if (actionobj.getCharact() != characteristic) {
						return;
					}
					// The queue moves on before the result is delivered, so the next action has
					// already been issued when onFail or onReadDatas runs.
					actionobj.setStatues(ActionStatues.DONE);
					goonTask();

					if (status != BluetoothGatt.GATT_SUCCESS) {
						actionobj.onFail(ERROMAP.get("unknow"));
					} else {
						actionobj.onReadDatas(characteristic, data);
					}
				}
			});
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
			LOGGER.trace("[CTRL] onCharacteristicWrite: status={}", status);
			handl.post(new Runnable() {

				@Override
				public void run() {
					if (taskList.size() == 0) {// 回复迟了！之前被取消了
						return;
					}
					BLEBaseAction curaction = taskList.get(0);// 当前正在执行的动作
					// Big-data chunks are advanced by the acknowledgement notification, not by
					// write confirmations, so these are ignored.
					if (curaction.getActiontype() == ActionType.SENDBIGDATAS) {
						return;
					}
					if ((curaction.getActiontype() != ActionType.WRITECHACT) && (curaction.getActiontype() != ActionType.WRITECHACTWITHACK)) {
						return;
					}

					BluetoothGattCharacteristic actionCharact;
					if (curaction.getActiontype() == ActionType.WRITECHACT) {
						WriteCharactAction actionobj = (WriteCharactAction) curaction;
						actionCharact = actionobj.getCharact();
					} else {
						WriteCharactWithAckAction actionobj = (WriteCharactWithAckAction) curaction;
						actionCharact = actionobj.getSendCharact();
					}
					if (actionCharact != characteristic) {// 不是当前动作回复的信息
						return;
					}

					// On success the action stays RUNING, so goonTask runs it again and writes
					// whatever getPerdatas returns next; WRITECHACT ends when that is null.
					if (status != BluetoothGatt.GATT_SUCCESS) {
						curaction.setStatues(ActionStatues.DONE);
						curaction.onFail(ERROMAP.get("unknow"));
					}
					int delay = 0;
					// Write-without-response characteristics get a 20 ms gap before the next
					// write; other writes still go through postDelayed, with a delay of 0.
					if((actionCharact.getProperties()&BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)!=0){
						delay = 20;
					}
					handl.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							goonTask();
						}
					}, delay);
				}
			});
		}

		@Override
		public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				LOGGER.info("[CONNECT] onConnectionStateChange: status={}, newState={} ({}ms)", status, newState, System.currentTimeMillis()-startConnectGattTime);
			}else{
				LOGGER.info("[CONNECT] onConnectionStateChange: status={}, newState={}", status, newState);
			}

			// Only recorded while the adapter is enabled, so 133 disconnects caused by turning
			// Bluetooth off are not timestamped.
			if ((status == 133) && (newState == BluetoothProfile.STATE_DISCONNECTED)) {// 连接出现133错误
				if (manager.isEnable()) {
					LOGGER.warn("[CONNECT] 出现133错误");
					lastconnecterro_time = System.currentTimeMillis();
				}
			}

			handl.post(new Runnable() {

				@Override
				public void run() {
					// Every state change empties the listener list, so subscriptions must be added
					// again after each connection.
					removeListCharact();
					if (newState == BluetoothProfile.STATE_DISCONNECTED) {
						// Every action not yet DONE gets onFail with unconnect before the queue is
						// cleared.
						for (BLEBaseAction action : taskList) {
							if (action.getStatues() != ActionStatues.DONE) {
								action.onFail(ERROMAP.get("unconnect"));
							}
						}

						taskList.clear();

						// 不在连接过程中的断开
						if ((worktype != WorkType.connectting)) {
							// A failed manual disconnect that leaves the link up reports
							// unforturedis and keeps worktype disconnectting. Otherwise worktype
							// goes free and the GATT is closed; an unrequested drop reports OK
							// through onDisConnect without changing worktype.
							if (worktype == WorkType.disconnectting) {
								if ((status != BluetoothGatt.GATT_SUCCESS) && isConnected()) {
									LOGGER.trace("[CONNECT] 断开失败");
									onManualDisConnect(ERROMAP.get("unforturedis"));
								} else {
									worktype = WorkType.free;
									gatt.close();
									onManualDisConnect(ERROMAP.get("OK"));
								}
							} else {// 非主动断开
								gatt.close();
								onDisConnect(ERROMAP.get("OK"));
							}
							return;
						}
						// A drop during connecting cancels the pending stability check and falls
						// through to __connect for a retry.
						handl.removeCallbacks(waitStableRunnable);
					} else {
						// A connection for a device object other than the current target is stale
						// and is torn down at once.
						if (gatt.getDevice() != device) {
							gatt.disconnect();
							return;
						}
						mBluetoothGatt = gatt;
						// Free means the connect was abandoned by disConnect, a timeout or adapter
						// loss, so the late link is dropped.
						if (worktype == WorkType.free) {// 过时的连接操作
							mBluetoothGatt.disconnect();
							LOGGER.trace("[CONNECT] 过时的连接操作");
							return;
						} else if (status == BluetoothGatt.GATT_SUCCESS) {
							LOGGER.info("[CONNECT] discoverServices ...");
							startDiscoverServicesTime = System.currentTimeMillis();
							// The connect is not reported yet: onServicesDiscovered and
							// waitStableRunnable must follow.
							mBluetoothGatt.discoverServices();
							return;
						} else {// 连接失败
							if (worktype != WorkType.connectting) {// 已不在连接过程中，忽略
								return;
							}
							LOGGER.trace("[CONNECT] 连接失败,重连");
						}
					}

					// Retries, or reports timeout once the retry counter has gone negative.
					__connect();
				}
			});
		}

		@Override
		public void onDescriptorRead(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
			LOGGER.trace("[CTRL] onDescriptorRead: status={}", status);
			handl.post(new Runnable() {

				@Override
				public void run() {
					if (taskList.size() == 0) {// 回复迟了！之前被取消了
						return;
					}
					BLEBaseAction curaction = taskList.get(0);// 当前正在执行的动作

					// 收到回馈的这条信息是否是当前的动作？有可能的，这说明发生了超时
					if (curaction.getActiontype() != ActionType.READDESCRIPTOR) {
						return;
					}
					ReadDescriptorAction actionobj = (ReadDescriptorAction) curaction;
					if (actionobj == null) {
						return;
					}
					if (actionobj.getDescriptor() != descriptor) {
						return;
					}
					actionobj.setStatues(ActionStatues.DONE);
					goonTask();

					if (status != BluetoothGatt.GATT_SUCCESS) {
						actionobj.onFail(ERROMAP.get("unknow"));
					} else {
						// The descriptor read reports only success here; no value is passed to the
						// action.
						actionobj.onSuccess();
					}
				}
			});

		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
			LOGGER.trace("[CTRL] onDescriptorWrite: status={}", status);
			handl.post(new Runnable() {

				@Override
				public void run() {
					if (taskList.size() == 0) {// 回复迟了！之前被取消了
						return;
					}
					BLEBaseAction curaction = taskList.get(0);// 当前正在执行的动作

					// 收到回馈的这条信息是否是当前的动作？有可能的，这说明发生了超时
					if (curaction.getActiontype() != ActionType.WRITEDESCRIPTOR) {
						return;
					}
					WriteDescriptorAction actionobj = (WriteDescriptorAction) curaction;
					if (actionobj == null) {
						return;
					}
					if (actionobj.getDescriptor() != descriptor) {
						return;
					}
					actionobj.setStatues(ActionStatues.DONE);
					goonTask();

					if (status != BluetoothGatt.GATT_SUCCESS) {
						actionobj.onFail(ERROMAP.get("unknow"));
					} else {
						actionobj.onSuccess();
					}
				}
			});

		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, final int rssi, final int status) {
			LOGGER.trace("[CTRL] onReadRemoteRssi: status={}, rssi={}", status, rssi);
			handl.post(new Runnable() {

				@Override
				public void run() {
					if (taskList.size() == 0) {// 回复迟了！之前被取消了
						return;
					}
					BLEBaseAction curaction = taskList.get(0);// 当前正在执行的动作

					// 收到回馈的这条信息是否是当前的动作？有可能的，这说明发生了超时
					if (curaction.getActiontype() != ActionType.READRSSI) {
						return;
					}
					// RSSI replies are matched by action type alone, since there is no
					// characteristic to compare.
					ReadRssiAction actionobj = (ReadRssiAction) curaction;

					actionobj.setStatues(ActionStatues.DONE);
					goonTask();

					if (status != BluetoothGatt.GATT_SUCCESS) {
						actionobj.onFail(ERROMAP.get("unknow"));
					} else {
						actionobj.onSuccess(rssi);
					}
				}
			});

		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
			LOGGER.info("[CONNECT] onServicesDiscovered: status={} ({}ms)", status, System.currentTimeMillis()-startDiscoverServicesTime);

			handl.post(new Runnable() {

				@Override
				public void run() {
					if (status != BluetoothGatt.GATT_SUCCESS) {
						if (worktype == WorkType.connectting) {
							LOGGER.trace("[CONNECT] 获取服务失败,重连");
							// Disconnecting here makes onConnectionStateChange see a drop while
							// connectting, and that path retries through __connect.
							mBluetoothGatt.disconnect();
						}
						return;
					}

					// The connect result waits 10 ms after discovery for waitStableRunnable to
					// confirm the link is still up.
					handl.postDelayed(waitStableRunnable, 10);
				}
			});

		}
	};

	/**
	 * Posted by scanBLE; it fires if the target MAC is not seen within 10 s and ends the attempt
	 * with cantfinddevice.
	 */
	private Runnable scanTimeoutRunnable = new Runnable() {

		@Override
		public void run() {
			worktype = WorkType.free;
			manager.stopScan();
			onBaseConnect(ERROMAP.get("cantfinddevice"));
		}
	};

	private Runnable waitStableRunnable = new Runnable() {

		@Override
		public void run() {
			// Skips if the attempt was abandoned. A dropped link retries; otherwise the state goes
			// free, the queue is started for any waiting actions, and OK is reported.
			if (worktype != WorkType.connectting) {
				return;
			}
			if (!isConnected()) {
				BLEBase.this.__connect();
			} else {
				worktype = WorkType.free;
				goonTask();
				onBaseConnect(ERROMAP.get("OK"));
			}
		}
	};

	/**
	 * start and stop set this; goonTask refuses to issue the next action while it is false.
	 */
	private boolean setRunFlag = true;// 是否允许执行任务列表
	/**
	 * Stays true from the first issued action until goonTask finds nothing to run; addNewAction
	 * uses it so that a second head action is never started alongside a running one.
	 */
	private boolean isRunning = false;// 任务列表当前是否在执行
	private List<BLEBaseAction> taskList = new ArrayList<BLEBaseAction>();// 待执行的任务列表

	/**
	 * Re-posted with the action's own timeout each time goonTask issues a step; if the head is
	 * still RUNING when it fires, the action fails with timeout and the queue moves on. Late GATT
	 * replies then find a different head or an empty list.
	 */
	private Runnable tasktimeoutRunnable = new Runnable() {

		@Override
		public void run() {
			if (taskList.size() == 0) {
				return;
			}
			BLEBaseAction currentAction = taskList.get(0);

			if (currentAction.getStatues() != ActionStatues.RUNING) {
				return;
			}

			currentAction.onFail(ERROMAP.get("timeout"));
			currentAction.setStatues(ActionStatues.DONE);
			goonTask();// 一旦超时就认为此行为已经结束，继续执行下一个行为
		}
	};

	private List<BluetoothGattCharacteristic> listenedCharacts = new ArrayList<BluetoothGattCharacteristic>();// 需要监听其数值变化的特征集合

	private WorkType worktype = WorkType.free;// 当前工作状态



	/**
	 * Every posted runnable and every GATT follow-up runs on this dedicated HandlerThread's
	 * looper.
	 */
	public BLEBase(Context context, MTBLEManager manager) {
		this.context = context;
		this.manager = manager;

		HandlerThread ht = new HandlerThread("T_BLEBase");
		ht.start();

		handl = new Handler(ht.getLooper());
		setBroadcast();
	}

	private ErroCode __connect() {
		// The counter is decremented on each attempt, and reTryConnect fires only when it differs
		// from the user's count, so the first attempt is not reported as a retry.
		if (connectRetryTimes < 0) {
			worktype = WorkType.free;
			onBaseConnect(ERROMAP.get("timeout"));
		} else {
			if (connectRetryTimes != usersetconnectRetryTimes) {
				reTryConnect(connectRetryTimes);
			}
			worktype = WorkType.connectting;
			// Manager scanning is paused for the attempt; onBaseConnect resumes it.
			manager.pauseScan(true);

			connectRetryTimes--;

			// The previous GATT is closed before a new connectGatt, with autoConnect false, so two
			// clients are never left open for one attempt.
			if (mBluetoothGatt != null) {// 释放GATT
				mBluetoothGatt.close();
			}

			LOGGER.info("[CONNECT] connectGatt ...");
			startConnectGattTime = System.currentTimeMillis();
			
			mBluetoothGatt = device.connectGatt(context, false, mGattCallback);
		}

		return ERROMAP.get("OK");
	}

	/**
	 * 执行任务列表中的下一个任务
	 */
	private void goonTask() {
		// The old timeout is removed first so the previous action's timer cannot fire against the
		// one about to start.
		handl.removeCallbacks(tasktimeoutRunnable);
		isRunning = true;
		if (!setRunFlag) {// 任务列表已暂停
			isRunning = false;
			return;
		}

		if (taskList.size() == 0) {
			isRunning = false;
			return;
		}
		if (!isConnected()) {
			isRunning = false;
			return;
		}

		// Removes every CANCEL or DONE entry, not only the head; stepping i back keeps the index
		// right after each removal.
		for (int i = 0; i < taskList.size(); i++) {// 删除取消和已完成的行为
			if ((taskList.get(i).getStatues() == ActionStatues.CANCEL) || (taskList.get(i).getStatues() == ActionStatues.DONE)) {
				taskList.remove(i);
				i--;
			}
		}
		if (taskList.size() == 0) {
			isRunning = false;
			return;
		}

		BLEBaseAction action = taskList.get(0);
		if (action.getActiontype() == ActionType.READCHACT) {// 执行读特征值
			LOGGER.trace("[CTRL] 读特征值...");
			// Single-step actions call onStart each time, while the write types below check
			// WAITTING because goonTask re-enters them for each packet and restarts their timeout.
			action.setStatues(ActionStatues.RUNING);
			handl.postDelayed(tasktimeoutRunnable, action.getOption().getTimeout());
			action.onStart();

			ReadCharactAction todoAction = (ReadCharactAction) action;
			mBluetoothGatt.readCharacteristic(todoAction.getCharact());
		} else if (action.getActiontype() == ActionType.WRITECHACT) {// 执行写特征值
			handl.removeCallbacks(tasktimeoutRunnable);
			handl.postDelayed(tasktimeoutRunnable, action.getOption().getTimeout());
			if (action.getStatues() == ActionStatues.WAITTING) {
				action.setStatues(ActionStatues.RUNING);
				action.onStart();
			}

			final WriteCharactAction todoAction = (WriteCharactAction) action;
			action.setStatues(ActionStatues.RUNING);

			byte[] datas = todoAction.getPerdatas();
			// When getPerdatas runs out the action succeeds; the next goonTask is posted instead
			// of called, so this call returns first.
			if (datas == null) {
				todoAction.setStatues(ActionStatues.DONE);
				todoAction.onSuccess();
				handl.post(new Runnable() {

					@Override
					public void run() {
						goonTask();
					}
				});
				return;
			}

			LOGGER.trace("[CTRL] 写特征值：{}", ByteUtils.toHexString(datas));
			BluetoothGattCharacteristic charact = todoAction.getCharact();
			charact.setValue(datas);
			todoAction.onSendDatas(datas);
			mBluetoothGatt.writeCharacteristic(charact);
		} else if (action.getActiontype() == ActionType.WRITEDESCRIPTOR) {// 执行写配置值
			handl.removeCallbacks(tasktimeoutRunnable);
			handl.postDelayed(tasktimeoutRunnable, action.getOption().getTimeout());
			if (action.getStatues() == ActionStatues.WAITTING) {
				action.setStatues(ActionStatues.RUNING);
				action.onStart();
			}
			action.setStatues(ActionStatues.RUNING);

			LOGGER.trace("[CTRL] writeDescriptor...");
			WriteDescriptorAction todoAction = (WriteDescriptorAction) action;
			BluetoothGattDescriptor descriptor = todoAction.getDescriptor();
			mBluetoothGatt.writeDescriptor(descriptor);
		} else if (action.getActiontype() == ActionType.READDESCRIPTOR) {// 执行读配置
			LOGGER.trace("[CTRL] readDescriptor...");
			action.setStatues(ActionStatues.RUNING);
			handl.postDelayed(tasktimeoutRunnable, action.getOption().getTimeout());
			action.onStart();

			ReadDescriptorAction todoAction = (ReadDescriptorAction) action;
			mBluetoothGatt.readDescriptor(todoAction.getDescriptor());
		} else if (action.getActiontype() == ActionType.READRSSI) {// 执行读强度
			LOGGER.trace("[CTRL] readRemoteRssi...");
			action.setStatues(ActionStatues.RUNING);
			handl.postDelayed(tasktimeoutRunnable, action.getOption().getTimeout());
			action.onStart();

			mBluetoothGatt.readRemoteRssi();
		} else if (action.getActiontype() == ActionType.WRITECHACTWITHACK) {// 执行写特征值并等待反馈
			handl.removeCallbacks(tasktimeoutRunnable);
			handl.postDelayed(tasktimeoutRunnable, action.getOption().getTimeout());
			if (action.getStatues() == ActionStatues.WAITTING) {
				action.setStatues(ActionStatues.RUNING);
				action.onStart();
			}

			WriteCharactWithAckAction todoAction = (WriteCharactWithAckAction) action;
			action.setStatues(ActionStatues.RUNING);

			byte[] datas = todoAction.getPerdatas();
			// No more data means the ack-type action now waits for onReciveDatas in
			// onCharacteristicChanged to mark it DONE, or for the timeout.
			if (datas == null) {
				return;
			}

			LOGGER.trace("[CTRL] 写特征值：{}", ByteUtils.toHexString(datas));
			BluetoothGattCharacteristic charact = todoAction.getSendCharact();
			charact.setValue(datas);
			todoAction.onSendDatas(datas);
			mBluetoothGatt.writeCharacteristic(charact);
		} else if (action.getActiontype() == ActionType.SENDBIGDATAS) {// 执行分块发送大数据
			handl.removeCallbacks(tasktimeoutRunnable);
			handl.postDelayed(tasktimeoutRunnable, action.getOption().getTimeout());
			if (action.getStatues() == ActionStatues.WAITTING) {
				action.setStatues(ActionStatues.RUNING);
				action.onStart();
			}

			SendBigDatasAction todoAction = (SendBigDatasAction) action;
			action.setStatues(ActionStatues.RUNING);

			byte[] datas = todoAction.getDatas();
			if (datas == null) {
				todoAction.setStatues(ActionStatues.DONE);
				todoAction.onSuccess();
				handl.post(new Runnable() {

					@Override
					public void run() {
						goonTask();
					}
				});
				return;
			}

			LOGGER.trace("[CTRL] 写特征值：{}", ByteUtils.toHexString(datas));
			BluetoothGattCharacteristic charact = todoAction.getSendCharact();
			charact.setValue(datas);
			// The progress index sent here is the same getSendingIndex()-1 that the
			// acknowledgement is checked against.
			todoAction.onSendProcess(todoAction.getSendingIndex() - 1);
			mBluetoothGatt.writeCharacteristic(charact);
		} else {
			// An action of any other type is cancelled and skipped rather than blocking the queue.
			action.setStatues(ActionStatues.DONE);// 未知类型的任务，取消并继续执行下一个
			action.onCancel();
			handl.post(new Runnable() {

				@Override
				public void run() {
					goonTask();
				}
			});
		}
	}

	private void removeListCharact() {
		// Only the list is cleared; notifications stay enabled on the GATT client.
		listenedCharacts.clear();
	}

	private ErroCode scanBLE() {
		// Used by connect when formscan is true: a FAST scan with a 10 s limit that goes to
		// __connect as soon as the exact MAC is seen.
		worktype = WorkType.scanning;
		handl.postDelayed(scanTimeoutRunnable, 10000);
		manager.startScan(ScanMode.FAST, null, new MTScanCallback() {

			@Override
			public void onScan(MTBLEDevice device) {
				if ((device == null) || (device.getDevice().getAddress() == null) || !device.getDevice().getAddress().equals(connectMac)) {
					return;
				}
				manager.stopScan();
				handl.removeCallbacks(scanTimeoutRunnable);
				__connect();
			}

			@Override
			public void onScanFail(int retyrCount, String description) {
				worktype = WorkType.free;
				handl.removeCallbacks(scanTimeoutRunnable);
				onBaseConnect(ERROMAP.get("scanerro"));
			}

			@Override
			public void onScanOver(ErroCode eo) {

			}
		}, 5, 1, 0);
		return ERROMAP.get("OK");
	}

	private ErroCode scanBLEWithRssi(ScanMode mode) {
		// Needs worktype scanning, which connectWithRssi sets. There is no overall time limit: the
		// 10 s / 1 s cycle repeats until a strong enough result, disConnect, or the adapter
		// turning off.
		if (!manager.isEnable()) {
			return ERROMAP.get("bleunable");
		}
		if(worktype!= WorkType.scanning){
			return ERROMAP.get("busy");
		}
		
		if (mode == ScanMode.LOWPOWER) {
			LOGGER.trace("[SCAN] scanning: {}", "低速扫描");
		} else {
			LOGGER.trace("[SCAN] scanning: {}", "高速扫描");
		}
		// Cleared each window so the next window's speed reflects only whether the target was seen
		// in this one.
		scanfind_flag = false;
		manager.startScan(mode, null, new MTScanCallback() {

			@Override
			public void onScan(MTBLEDevice device) {
				if(worktype!= WorkType.scanning){
					return;
				}
				if (!device.getDevice().getAddress().equals(connectMac)) {
					return;
				}
				scanfind_flag = true;
				if (device.getCurrentRssi() < needrssi) {
					LOGGER.trace("[SCAN] onScan: mac={}, rssi={}, 目标设备距离太远！", device.getDevice().getAddress(), device.getCurrentRssi());
					return;
				}
				LOGGER.trace("[SCAN] onScan: mac={}, rssi={}", device.getDevice().getAddress(), device.getCurrentRssi());

				// The loop runnables are cancelled and worktype is set to free first, because
				// connect returns busy unless free. connect then resolves the device and resets
				// the retry counters again.
				worktype = WorkType.free;
				handl.removeCallbacks(scanLoopStart);
				handl.removeCallbacks(scanLoopStop);
				handl.removeCallbacks(fastScanRunnable);
				handl.removeCallbacks(lowpowerScanRunnable);

				manager.stopScan();
				connect(connectMac, usersetconnectRetryTimes, false);
			}

			@Override
			public void onScanFail(int retyrCount, String description) {
			}

			@Override
			public void onScanOver(ErroCode eo) {
			}
		}, 10, 1, 0);
		handl.postDelayed(scanLoopStop, 10000);
		return ERROMAP.get("OK");
	}

	private void setBroadcast() {
		receiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// Turning on during an RSSI scan restarts it fast; turning off ends a scan or
				// connect in progress with bleunable.
				if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
					int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
					if (blueState == BluetoothAdapter.STATE_ON) {
						if (worktype == WorkType.scanning) {
							BLEBase.this.scanBLEWithRssi(ScanMode.FAST);
						}
					} else if (blueState == BluetoothAdapter.STATE_OFF) {
						if (worktype == WorkType.scanning) {
							worktype = WorkType.free;
							handl.removeCallbacks(scanTimeoutRunnable);
							handl.removeCallbacks(scanLoopStart);
							handl.removeCallbacks(scanLoopStop);
							handl.removeCallbacks(fastScanRunnable);
							handl.removeCallbacks(lowpowerScanRunnable);
							onBaseConnect(ERROMAP.get("bleunable"));
						} else if (worktype == WorkType.connectting) {
							worktype = WorkType.free;
							onBaseConnect(ERROMAP.get("bleunable"));

							// The GATT is closed here but the field keeps the reference; __connect
							// closes it again on the next attempt.
							if (mBluetoothGatt != null) {// 释放GATT
								mBluetoothGatt.close();
							}
						}
					}
				}
			}
		};
		filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 增加要监听其特征值变化的特征
	 * 
	 * @param charact
	 */
	public void addListCharact(BluetoothGattCharacteristic charact) {
		// Duplicates are found by reference, and a live mBluetoothGatt is needed. Only local
		// notification delivery is enabled here; writing the descriptor is a separate
		// WriteDescriptorAction.
		for (BluetoothGattCharacteristic c : listenedCharacts) {
			if (charact == c) {
				return;
			}
		}
		listenedCharacts.add(charact);
		mBluetoothGatt.setCharacteristicNotification(charact, true);
	}

	public ErroCode addNewAction(BLEBaseAction newAction) {
		// The connected check happens on the caller's thread, and the append happens later on the
		// handler thread; actions run in the order they are added.
		if (!isConnected()) {
			return ERROMAP.get("unconnect");
		}
		if (newAction == null) {
			return ERROMAP.get("null");
		}
		final BLEBaseAction postedAction = newAction;
		handl.post(new Runnable() {

			@Override
			public void run() {
				taskList.add(postedAction);
				if (!isRunning) {// 任务列表未在执行时启动执行
					goonTask();
				}
			}
		});
		return ERROMAP.get("OK");
	}

	public boolean clearCache() {
		// Calls BluetoothGatt's hidden refresh by reflection and returns its result; a null GATT
		// or any reflection failure gives false.
		if (mBluetoothGatt == null) {
			return false;
		}
		try {
			final Method refresh = mBluetoothGatt.getClass().getMethod("refresh");
			if (refresh != null) {
				final boolean success = (Boolean) refresh.invoke(mBluetoothGatt);
				return success;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public ErroCode connect(final String mac, final int retryTimes, final boolean formscan) {
		// The outcome comes later through onBaseConnect. An invalid MAC makes getRemoteDevice
		// throw, which returns macerro.
		if (!manager.mBluetoothAdapter.isEnabled()) {
			return ERROMAP.get("bleunable");
		}

		if(worktype!= WorkType.free){//非空闲状态，再次调用connect，直接返回繁忙
			return ERROMAP.get("busy");
		}
		try {
			device = manager.mBluetoothAdapter.getRemoteDevice(mac);
			if(device==null){
				return ERROMAP.get("macerro");
			}
		} catch (Exception e) {// 非法地址会抛异常
			return ERROMAP.get("macerro");
		}

		
		connectMac = mac;
		usersetconnectRetryTimes = retryTimes;
		connectRetryTimes = retryTimes;

		// formscan picks a 10 s FAST scan for the MAC first; otherwise connectGatt is called
		// directly.
		if (formscan) {
			scanBLE();
		} else {
			__connect();
		}
		return ERROMAP.get("OK");
	}

	public ErroCode connectWithRssi(final String mac, final int retryTimes,final int NeedRssi) {
		if (!manager.mBluetoothAdapter.isEnabled()) {
			return ERROMAP.get("bleunable");
		}

		if(worktype!= WorkType.free){//非空闲状态，再次调用connect，直接返回繁忙
			return ERROMAP.get("busy");
		}
		try {
			device = manager.mBluetoothAdapter.getRemoteDevice(mac);
			if(device==null){
				return ERROMAP.get("macerro");
			}
		} catch (Exception e) {// 非法地址会抛异常
			return ERROMAP.get("macerro");
		}

		// The threshold and counters are stored before scanning so the RSSI scan can pass them on
		// to connect.
		needrssi = NeedRssi;
		connectMac = mac;
		usersetconnectRetryTimes = retryTimes;
		connectRetryTimes = retryTimes;
		worktype = WorkType.scanning;
		scanBLEWithRssi(ScanMode.FAST);
		return ERROMAP.get("OK");
	}

	public boolean disConnect() {
		// Stopping a scan cancels every scan and loop runnable and returns without any callback.
		if(worktype == WorkType.scanning){
			worktype = WorkType.free;
			manager.stopScan();
			handl.removeCallbacks(scanTimeoutRunnable);// 要删除扫描超时回调
			handl.removeCallbacks(scanLoopStart);
			handl.removeCallbacks(scanLoopStop);
			handl.removeCallbacks(fastScanRunnable);
			handl.removeCallbacks(lowpowerScanRunnable);
			return true;
		}
		
		// Every queued action gets onCancel, including one already running.
		for (BLEBaseAction action : taskList) {// 断开连接时，取消所有未执行的任务
			action.onCancel();
		}

		taskList.clear();

		// With no live link, the GATT is closed and nulled at once, and scanning is resumed if a
		// connect was in progress. With a live link, the result comes later through
		// onManualDisConnect.
		if (!isConnected()) {
			if (worktype == WorkType.connectting) {
				manager.pauseScan(false);
			}
			worktype = WorkType.free;
			if (mBluetoothGatt != null) {
				mBluetoothGatt.close();
				mBluetoothGatt = null;
			}
			return true;
		}
		if (mBluetoothGatt != null) {
			worktype = WorkType.disconnectting;
			mBluetoothGatt.disconnect();
			return true;
		} else {
			return false;
		}
	}

	public boolean enableNotify(BluetoothGattCharacteristic modifyCharact,boolean enable) {
		// Switches local notification delivery only and leaves listenedCharacts as it is, so
		// onCharactChanged is unaffected.
		return mBluetoothGatt.setCharacteristicNotification(modifyCharact, enable);
	}
	
	public List<BluetoothGattService> getAllServices(){
		return mBluetoothGatt.getServices();
	}
	
	public BluetoothGattCharacteristic getCharact(String sUUID, String cUUID) {
		BluetoothGattService s = getService(sUUID);
		if (s == null) {
			return null;
		}
		// UUID.fromString throws IllegalArgumentException for malformed strings, and a missing
		// service gives null.
		return s.getCharacteristic(UUID.fromString(cUUID));
	}

	public BluetoothGattService getService(String sUUID) {
		return mBluetoothGatt.getService(UUID.fromString(sUUID));
	}

	public boolean isConnected() {
		if (device == null) {
			return false;
		}
		// Asks the system BluetoothManager rather than a local flag, so it reflects the real link
		// even after a drop is still queued.
		return (manager.mBluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED);
	}
	
	

	/**
	 * 连接操作结束（成功或失败）时的回调，本处只恢复扫描
	 */

	protected void onBaseConnect(ErroCode eo) {
		// Called with OK, timeout, cantfinddevice, scanerro or bleunable; an override that skips
		// super leaves manager scanning paused after __connect.
		manager.pauseScan(false);
	};

	/**
	 * 当某个监听的特征值发生改变时的回调
	 * 
	 * @param c
	 * @param sourcedatas
	 *            底层的原始数据是个byte[]
	 */
	protected void onCharactChanged(BluetoothGattCharacteristic c, byte[] sourcedatas) {

	}

	/**
	 * 被动断开连接的回调
	 */
	protected void onDisConnect(ErroCode eo) {

	}

	/**
	 * 主动断开连接的回调
	 */
	protected void onManualDisConnect(ErroCode eo) {
	}

	/**
	 * 重连
	 * 
	 * @param reTryTimes
	 *            剩余的重连次数
	 */
	protected void reTryConnect(int reTryTimes) {

	}

	/**
	 * 移除监听某个特征的发生变化
	 * 
	 * @param charact
	 */
	public void removeListCharact(BluetoothGattCharacteristic charact) {
		// Needs a live mBluetoothGatt and also turns local notification delivery off for the
		// characteristic.
		listenedCharacts.remove(charact);
		mBluetoothGatt.setCharacteristicNotification(charact, false);
	}

	public void start() {
		// Does nothing if already running; otherwise it re-enables the queue and issues the next
		// action.
		if (setRunFlag) {
			return;
		}
		setRunFlag = true;
		goonTask();
	}

	public void stop() {
		// Only blocks the next dispatch; an action in flight finishes, but its goonTask then stops
		// without starting another.
		setRunFlag = false;
	}
}
