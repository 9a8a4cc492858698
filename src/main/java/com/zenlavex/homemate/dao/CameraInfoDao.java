/*
 * Copies camera connection details (device id, url, port, type, camera uid, user and password)
 * between CameraInfo objects and the cameraInfo table. getContentValues and getSingleData are the
 * two directions of this mapping, and both start from the common fields in BaseDao. Lookups go by
 * deviceId, and inserts are matched by cameraInfoId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.CameraInfo;

public class CameraInfoDao extends AbstractBaseDao<CameraInfo> {

    public CameraInfoDao() {
        super();
        // Must be set here because the inherited query builders read tableName.
        tableName = "cameraInfo";
    }

    public CameraInfo selCameraInfoByDeviceId(String deviceId) {
        // Matches the deviceId column against the passed value.
        String selection = String.format("%s=?", "deviceId");
        String[] selectionArgs = {deviceId};
        return getData(selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(CameraInfo bo) {
        ContentValues cv = getBaseContentValues(bo);
        cv.put("cameraInfoId", bo.getCameraInfoId());
        cv.put("deviceId", bo.getDeviceId());
        cv.put("url", bo.getUrl());
        cv.put("port", bo.getPort());
        cv.put("type", bo.getType());
        cv.put("cameraUid", bo.getCameraUid());
        cv.put("user", bo.getUser());
        cv.put("password", bo.getPassword());
        return cv;
    }

    @Override
    public CameraInfo getSingleData(Cursor cursor) {
        CameraInfo cameraInfo = new CameraInfo();
        // Fills uid, userName, delFlag and the long times first, then the camera columns below.
        setCommonEnd(cursor, cameraInfo);
        // These reads index the cursor directly, so unlike CommonBaseDao.getString they need every
        // camera column to be in the result set.
        String cameraInfoId = cursor.getString(cursor.getColumnIndex("cameraInfoId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String url = cursor.getString(cursor.getColumnIndex("url"));
        int port = cursor.getInt(cursor.getColumnIndex("port"));
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        String cameraUid = cursor.getString(cursor.getColumnIndex("cameraUid"));
        String user = cursor.getString(cursor.getColumnIndex("user"));
        String password = cursor.getString(cursor.getColumnIndex("password"));
        cameraInfo.setCameraInfoId(cameraInfoId);
        cameraInfo.setDeviceId(deviceId);
        cameraInfo.setUrl(url);
        cameraInfo.setPort(port);
        cameraInfo.setType(type);
        cameraInfo.setCameraUid(cameraUid);
        cameraInfo.setUser(user);
        cameraInfo.setPassword(password);
        return cameraInfo;
    }

    @Override
    public void insertData(CameraInfo mCameraInfo) {
        // The object's cameraInfoId, not its deviceId, is the match condition passed with it to
        // the base insert.
        String selection = String.format("%s=? ", "cameraInfoId");
        String[] selectionArgs = {mCameraInfo.getCameraInfoId()};
        super.insertData(mCameraInfo, selection, selectionArgs);
    }
}
