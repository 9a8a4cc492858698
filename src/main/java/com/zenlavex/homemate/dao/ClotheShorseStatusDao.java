/*
 * Mirrors the full state of each clothes-rack device in clotheShorseStatus: motor state and
 * position, lighting, sterilizing, heat-drying, wind-drying, main switch and exception info, each
 * with its own time string. The DAO is typed on ClotheShorseAllStatus, and selClotheShorseStatus
 * returns the loaded object as a ClotheShorseStatus, which compiles only because the full-status
 * type can be assigned to it. deviceId is the key for lookups, inserts and the online update. Only
 * updClotheShorseOnline writes the online column: getContentValues does not include it, and
 * getSingleData does not read it back.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseStatus;

public class ClotheShorseStatusDao extends AbstractBaseDao<ClotheShorseAllStatus> {
    public ClotheShorseStatusDao() {
        super();
        tableName = "clotheShorseStatus";
    }

    public ClotheShorseStatus selClotheShorseStatus(String deviceId) {
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {deviceId};
        // getData returns a ClotheShorseAllStatus, which is held here as its ClotheShorseStatus
        // type.
        ClotheShorseStatus status = super.getData(selection, selectionArgs);
        // A missing row gives an empty ClotheShorseStatus, never null.
        if (status == null) {
            status = new ClotheShorseStatus();
        }
        return status;
    }

    public void updClotheShorseOnline(String deviceId, int online) {
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {deviceId};
        // Only online goes into the values, so updateColumn changes that one column for the
        // matching device and leaves the other state fields as they are.
        ContentValues cv = new ContentValues();
        cv.put("online", online);
        super.updateColumn(cv, selection, selectionArgs);
    }

    @Override
    public ContentValues getContentValues(ClotheShorseAllStatus bo) {
        // getBaseContentValues already puts uid; the next put writes the same value again.
        ContentValues cv = getBaseContentValues(bo);
        cv.put("uid", bo.getUid());
        cv.put("deviceId", bo.getDeviceId());
        // Each state is stored as text next to its own time string; motorPosition is the only
        // numeric one.
        cv.put("motorState", bo.getMotorState());
        cv.put("motorStateTime", bo.getMotorStateTime());
        cv.put("motorPosition", bo.getMotorPosition());
        cv.put("motorPositionTime", bo.getMotorPositionTime());
        cv.put("lightingState", bo.getLightingState());
        cv.put("lightingStateTime", bo.getLightingStateTime());
        cv.put("sterilizingState", bo.getSterilizingState());
        cv.put("sterilizingStateTime", bo.getSterilizingStateTime());
        cv.put("heatDryingState", bo.getHeatDryingState());
        cv.put("heatDryingStateTime", bo.getHeatDryingStateTime());
        cv.put("windDryingState", bo.getWindDryingState());
        cv.put("windDryingStateTime", bo.getWindDryingStateTime());
        cv.put("mainSwitchState", bo.getMainSwitchState());
        cv.put("mainSwitchStateTime", bo.getMainSwitchStateTime());
        cv.put("exceptionInfo", bo.getExceptionInfo());
        cv.put("exceptionInfoTime", bo.getExceptionInfoTime());
        return cv;
    }

    @Override
    public ClotheShorseAllStatus getSingleData(Cursor cursor) {
        // Reads only uid, deviceId and the state columns; without setCommonEnd, delFlag, userName
        // and the base times keep their defaults.
        ClotheShorseAllStatus bo = new ClotheShorseAllStatus();
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String motorState = cursor.getString(cursor.getColumnIndex("motorState"));
        String motorStateTime = cursor.getString(cursor.getColumnIndex("motorStateTime"));
        int motorPosition = cursor.getInt(cursor.getColumnIndex("motorPosition"));
        String motorPositionTime = cursor.getString(cursor.getColumnIndex("motorPositionTime"));
        String lightingState = cursor.getString(cursor.getColumnIndex("lightingState"));
        String lightingStateTime = cursor.getString(cursor.getColumnIndex("lightingStateTime"));
        String sterilizingState = cursor.getString(cursor.getColumnIndex("sterilizingState"));
        String sterilizingStateTime = cursor.getString(cursor.getColumnIndex("sterilizingStateTime"));
        String heatDryingState = cursor.getString(cursor.getColumnIndex("heatDryingState"));
        String heatDryingStateTime = cursor.getString(cursor.getColumnIndex("heatDryingStateTime"));
        String windDryingState = cursor.getString(cursor.getColumnIndex("windDryingState"));
        String windDryingStateTime = cursor.getString(cursor.getColumnIndex("windDryingStateTime"));
        String mainSwitchState = cursor.getString(cursor.getColumnIndex("mainSwitchState"));
        String mainSwitchStateTime = cursor.getString(cursor.getColumnIndex("mainSwitchStateTime"));
        String exceptionInfo = cursor.getString(cursor.getColumnIndex("exceptionInfo"));
        String exceptionInfoTime = cursor.getString(cursor.getColumnIndex("exceptionInfoTime"));
        bo.setUid(uid);
        bo.setDeviceId(deviceId);
        bo.setMotorState(motorState);
        bo.setMotorStateTime(motorStateTime);
        bo.setMotorPosition(motorPosition);
        bo.setMotorPositionTime(motorPositionTime);
        bo.setLightingState(lightingState);
        bo.setLightingStateTime(lightingStateTime);
        bo.setSterilizingState(sterilizingState);
        bo.setSterilizingStateTime(sterilizingStateTime);
        bo.setHeatDryingState(heatDryingState);
        bo.setHeatDryingStateTime(heatDryingStateTime);
        bo.setWindDryingState(windDryingState);
        bo.setWindDryingStateTime(windDryingStateTime);
        bo.setMainSwitchState(mainSwitchState);
        bo.setMainSwitchStateTime(mainSwitchStateTime);
        bo.setExceptionInfo(exceptionInfo);
        bo.setExceptionInfoTime(exceptionInfoTime);
        return bo;
    }

    @Override
    public void insertData(ClotheShorseAllStatus bo) {
        // As in the countdown DAO, deviceId is the match condition passed with the object to the
        // base insert; bo must not be null here, since it is read before any check.
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {bo.getDeviceId()};
        super.insertData(bo, selection, selectionArgs);
    }
}
