/*
 * Reads device descriptions stored per model in the deviceDesc table, and maps them to and from
 * DeviceDesc objects. Every query holds DBHelper.LOCK, binds the model (and sometimes the source)
 * as arguments, ignores rows whose delFlag is not 0, and uses only the first matching row. Missing
 * flags come back as -1 and missing descriptions or strings as null. Errors are logged and
 * swallowed, so callers get the same default for "no row" and "query failed". The two-argument
 * selDeviceDesc rewrites a model id before the one-argument form runs its lookup by source and
 * then by default.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceDesc;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Constant;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.DateUtil;
import com.zenlavex.homemate.util.DeviceUtil;
import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * DeviceDesc DAO
 */
public class DeviceDescDao extends AbstractBaseDao<DeviceDesc> {

	/**
	 * 构造方法
	 */
	public DeviceDescDao() {
		// The queries below build their SQL from this table name.
		tableName = "deviceDesc";
	}

	/**
	 * 查询设备描述、设备语言和二维码表中最新的更新时间
	 *
	 * @return 最新更新时间（秒）
	 */
	public long selLatestUpdateTime() {

		long updateTime = 0;

		// Each inner select yields the maximum for one table, and the outer max picks the latest
		// of the three, so a change in any of these tables moves the result.
		final String sql = "select max(updateTime) as updateTime from (select max(updateTime) as updateTime from deviceDesc UNION select max(updateTime) as updateTime from deviceLanguage UNION select max(updateTime) as updateTime from qrCode)";

		synchronized (DBHelper.LOCK) {
			try {
				// The read runs in a transaction while holding DBHelper.LOCK. endTransaction in
				// the outer finally closes it even when an exception skips
				// setTransactionSuccessful.
				beginTransaction();
				Cursor cursor = null;
				try {
					SQLiteDatabase db = getDB();
					cursor = db.rawQuery(sql, new String[0]);
					if (cursor.moveToFirst()) {
						// The column is read as a date string and converted to milliseconds, then
						// integer division gives seconds; for example, 12,345 ms becomes 12. On
						// any failure updateTime stays 0.
						updateTime = DateUtil.dateStrToMillisecond(cursor.getString(0)) / 1000;
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyLogger.commLog().e(e);
				} finally {
					DBHelper.closeCursor(cursor);
				}
				// 查询失败时同样标记事务成功
				setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
				MyLogger.commLog().e(e);
			} finally {
				endTransaction();
			}

			return updateTime;
		}
	}

	/**
	 * 查询Wifi标识
	 *
	 * @param modelId 模型Id
	 * @return 返回
	 */
	public int selWifiFlag(String modelId) {

		int wifiFlag = -1;
		// A null or empty model returns -1 without querying.
		if (TextUtils.isEmpty(modelId)) {
			return wifiFlag;
		}

		synchronized (DBHelper.LOCK) {
			com.tencent.wcdb.Cursor cursor = null;

			try {

				// delFlag 0 is written into the SQL text, while the model is bound as an argument.
				final String sql = String.format("select %s from %s where %s = ? and %s = %s", "wifiFlag", tableName, "model", "delFlag", 0);
				cursor = getDB().rawQuery(sql, new String[] { modelId });
				if (cursorMoveToFirst(cursor)) {
					// Only the first matching row is read; with no row, or on an error, the result
					// stays -1.
					wifiFlag = getInt(cursor, "wifiFlag");
				}

			} catch (Exception e) {
				MyLogger.commLog().e(e);
			} finally {
				closeCursor(cursor);
			}

			return wifiFlag;
		}

	}

	/**
	 * 查询pluginFlag
	 */
	public int selPluginFlag(String modelId) {

		// The lookup is delegated to the base class, with the model bound as the only argument.
		return super.getArraySingleIntData("pluginFlag", String.format("%s=? ", "model"), new String[] { modelId });
	}

	/**
	 * 选择指定型号的DeviceFlag
	 *
	 * @param modelId 型号
	 * @return 设备标识
	 */
	public int selDeviceFlag(String modelId) {

		// -1 is returned when no undeleted row has this model or the query throws. The model is
		// not checked for empty first.
		int deviceFlag = -1;
		synchronized (DBHelper.LOCK) {
			com.tencent.wcdb.Cursor cursor = null;

			try {

				final String sql = String.format("select %s from %s where %s = ? and %s = %s", "deviceFlag", tableName, "model", "delFlag", 0);
				cursor = getDB().rawQuery(sql, new String[] { modelId });
				if (cursorMoveToFirst(cursor)) {
					deviceFlag = getInt(cursor, "deviceFlag");
				}

			} catch (Exception e) {
				MyLogger.commLog().e(e);
			} finally {
				closeCursor(cursor);
			}

			return deviceFlag;
		}
	}

	/**
	 * 选择指定来源和型号的DeviceFlag
	 *
	 * @param source 来源
	 * @param modelId 型号
	 * @return 设备标识
	 */
	public int selDeviceFlag(String source, String modelId) {

		int deviceFlag = -1;
		synchronized (DBHelper.LOCK) {
			com.tencent.wcdb.Cursor cursor = null;

			try {

				// Placeholders are bound in the order source, then model, matching the argument
				// array below.
				final String sql = String.format("select %s from %s where %s = ? and %s = ? and %s = %s", "deviceFlag", tableName, "source",
						"model", "delFlag", 0);
				cursor = getDB().rawQuery(sql, new String[] { source, modelId });
				if (cursorMoveToFirst(cursor)) {
					deviceFlag = getInt(cursor, "deviceFlag");
				}

			} catch (Exception e) {
				MyLogger.commLog().e(e);
			} finally {
				closeCursor(cursor);
			}

			return deviceFlag;
		}
	}

	/**
	 * 查询设备描述
	 *
	 * @param device 设备
	 * @param modelId 模型Id
	 * @return 返回
	 */
	public DeviceDesc selDeviceDesc(Device device, String modelId) {
		// 新6类传感器的型号截取到最后一个"V"为止；无型号的VIEW设备使用固定型号
		if (!TextUtils.isEmpty(modelId) && DeviceUtil.isNew6SensorDevice(device.getDeviceType()) && modelId.contains("V")) {
			// The model keeps everything up to and including its last V; for example, "AB1V2V07"
			// becomes "AB1V2V".
			modelId = modelId.substring(0, modelId.lastIndexOf("V") + 1);

		} else if (TextUtils.isEmpty(modelId) && device.getDeviceType() == 14 && device.getExtAddr().startsWith("VIEW")) {
			// Reached only when the model is empty, the device type is 14 and extAddr starts with
			// VIEW. Both branches read the device, so it must be non-null, and extAddr must be
			// non-null here.
			modelId = "bcec7653260b4e98b0e653e0a79d83db";
		}
		return selDeviceDesc(modelId);
	}

	/**
	 * 按型号查询设备描述
	 *
	 * @param modelId 模型信息
	 * @return 返回
	 */
	public DeviceDesc selDeviceDesc(String modelId) {

		// An empty model gives null before any lock or transaction is taken.
		if (TextUtils.isEmpty(modelId)) {
			return null;
		}
		// Any model containing "E10" anywhere is replaced by one fixed model id before the lookup.
		if (modelId.contains("E10")) {
			modelId = "7f831d28984a456698dce9372964caf3";
		}
		DeviceDesc deviceDesc = null;
		synchronized (DBHelper.LOCK) {
			com.tencent.wcdb.Cursor cursor = null;
			// The transaction begins outside the try, and the finally block pairs it with
			// endTransaction even if a query throws.
			beginTransaction();
			try {

				// 首先查找当前来源的描述
				final String sql = String.format("select * from %s where %s = ? and %s = ? and %s = %s", tableName, "model", "source", "delFlag",
						0);
				// Constant.SOURCE is tried first. If no row matches, the same SQL is rerun with an
				// empty source as the fallback.
				cursor = getDB().rawQuery(sql, new String[] { modelId, Constant.SOURCE });
				if (cursor.moveToFirst()) {
					deviceDesc = getSingleData(cursor);
				}

				// 查找来源为空的默认描述
				else {
					// The first cursor is closed before the variable is reused, because the
					// finally block closes only the last one.
					closeCursor(cursor);
					cursor = getDB().rawQuery(sql, new String[] { modelId, "" });
					if (cursor.moveToFirst()) {
						deviceDesc = getSingleData(cursor);
					}
				}
				setTransactionSuccessful();

			} catch (Exception e) {
				e.printStackTrace();
				MyLogger.commLog().e(e);
			} finally {
				closeCursor(cursor);
				endTransaction();
			}

			// Null means there is no row for the current source or for the empty source, or a
			// query failed.
			return deviceDesc;
		}

	}

	/**
	 * 按数字型号查询设备描述
	 *
	 * @param model 型号
	 * @return 返回
	 */
	public DeviceDesc selDeviceDesc(int model) {
		DeviceDesc deviceDesc = null;
		synchronized (DBHelper.LOCK) {
			Cursor cursor = null;
			try {

				final String sql = String.format("select * from %s where %s = ? and %s = %s", tableName, "model", "delFlag", 0);
				// The int model is bound as text (5 becomes "5"), so it matches a model column
				// stored as that string.
				cursor = getDB().rawQuery(sql, new String[] { model + "" });
				if (cursor.moveToFirst()) {
					deviceDesc = getSingleData(cursor);
				}

			} catch (Exception e) {
				e.printStackTrace();
				MyLogger.commLog().e(e);
			} finally {
				closeCursor(cursor);
			}
		}
		return deviceDesc;
	}

	/**
	 * @param modelId 型号
	 * @return 获取endpointSet的值
	 */
	public String getEndpointSet(String modelId) {
		// An empty model returns null, and a row whose endpointSet is null also yields null.
		if (TextUtils.isEmpty(modelId)) {
			return null;
		}
		String endpointSet = null;
		synchronized (DBHelper.LOCK) {
			Cursor cursor = null;
			try {

				final String sql = String.format("select %s from %s where %s = ? and %s = %s", "endpointSet", tableName, "model", "delFlag", 0);
				cursor = getDB().rawQuery(sql, new String[] { modelId });
				if (cursor.moveToFirst()) {
					endpointSet = getString(cursor, "endpointSet");
				}

			} catch (Exception e) {
				e.printStackTrace();
				MyLogger.commLog().e(e);
			} finally {
				closeCursor(cursor);
			}
		}
		return endpointSet;
	}

	@Override
	public ContentValues getContentValues(DeviceDesc data) {
		// The columns put here are the ones getSingleData reads back, so a new DeviceDesc field
		// must be added in both places.
		ContentValues values = getAppBaseContentValues(data);
		values.put("deviceDescId", data.getDeviceDescId());
		values.put("source", data.getSource());
		values.put("model", data.getModel());
		values.put("productModel", data.getProductModel());
		values.put("internalModel", data.getInternalModel());
		values.put("endpointSet", data.getEndpointSet());
		values.put("picUrl", data.getPicUrl());
		values.put("wifiFlag", data.getWifiFlag());
		values.put("valueAddedService", data.getValueAddedService());
		values.put("deviceFlag", data.getDeviceFlag());
		values.put("type", data.getType());
		return values;
	}

	@Override
	public DeviceDesc getSingleData(Cursor cursor) {
		DeviceDesc deviceDesc = new DeviceDesc();
		// setAppCommonEnd fills the shared base columns. The rest are read by column name, so the
		// cursor must contain every column listed here, as the select * queries do.
		setAppCommonEnd(cursor, deviceDesc);
		String deviceDescId = cursor.getString(cursor.getColumnIndex("deviceDescId"));
		String source = cursor.getString(cursor.getColumnIndex("source"));
		String model = cursor.getString(cursor.getColumnIndex("model"));
		String productModel = cursor.getString(cursor.getColumnIndex("productModel"));
		String internalModel = cursor.getString(cursor.getColumnIndex("internalModel"));
		String endpointSet = cursor.getString(cursor.getColumnIndex("endpointSet"));
		String picUrl = cursor.getString(cursor.getColumnIndex("picUrl"));
		String type = cursor.getString(cursor.getColumnIndex("type"));
		int wifiFlag = cursor.getInt(cursor.getColumnIndex("wifiFlag"));
		int deviceFlag = cursor.getInt(cursor.getColumnIndex("deviceFlag"));

		int valueAddedService = cursor.getInt(cursor.getColumnIndex("valueAddedService"));

		deviceDesc.setDeviceDescId(deviceDescId);
		deviceDesc.setSource(source);
		deviceDesc.setModel(model);
		deviceDesc.setProductModel(productModel);
		deviceDesc.setInternalModel(internalModel);
		deviceDesc.setEndpointSet(endpointSet);
		deviceDesc.setPicUrl(picUrl);
		deviceDesc.setType(type);
		deviceDesc.setWifiFlag(wifiFlag);
		deviceDesc.setDeviceFlag(deviceFlag);
		deviceDesc.setValueAddedService(valueAddedService);
		return deviceDesc;
	}

	@Override
	public void insertData(DeviceDesc data) {
		// Rows are matched by deviceDescId, the only key passed to the base insert.
		super.insertData(data, String.format("%s=? ", "deviceDescId"), new String[] { data.getDeviceDescId() });
	}
}
