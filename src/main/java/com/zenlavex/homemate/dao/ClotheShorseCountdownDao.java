/*
 * Keeps one set of countdown times per clothes-rack device in clotheShorseCountdown.
 * insClotheShorseCountdown copies the lighting, sterilizing, heat-drying and wind-drying times out
 * of full status objects and inserts each one with deviceId as the match key.
 * selClotheShorseCountdown reads a row back and never returns null. getSingleData reads only uid,
 * deviceId and the four times, so delFlag, userName and the timestamps stay unset on loaded
 * objects.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseAllStatus;
import com.zenlavex.homemate.bo.clotheshorse.ClotheShorseCountdown;

import java.util.List;

public class ClotheShorseCountdownDao extends AbstractBaseDao<ClotheShorseCountdown> {
    public ClotheShorseCountdownDao() {
        super();
        tableName = "clotheShorseCountdown";
    }

    /**
     * The list must not be null. Each element becomes its own insert, so N statuses mean N inserts
     * with no transaction around them.
     */
    public void insClotheShorseCountdown(List<ClotheShorseAllStatus> list) {
        ClotheShorseCountdown countdown;
        for (ClotheShorseAllStatus allStatus : list) {
            countdown = new ClotheShorseCountdown();
            countdown.setUid(allStatus.getUid());
            countdown.setDeviceId(allStatus.getDeviceId());
            countdown.setHeatDryingTime(allStatus.getHeatDryingTime());
            countdown.setLightingTime(allStatus.getLightingTime());
            countdown.setSterilizingTime(allStatus.getSterilizingTime());
            countdown.setWindDryingTime(allStatus.getWindDryingTime());
            // Goes through the override below, which ignores null objects and matches on deviceId.
            insertData(countdown);
        }
    }

    public ClotheShorseCountdown selClotheShorseCountdown(String deviceId) {
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {deviceId};
        ClotheShorseCountdown countdown = super.getData(selection, selectionArgs);
        // A missing row gives a new object with default field values, so callers need no null
        // check.
        if (countdown == null) {
            countdown = new ClotheShorseCountdown();
        }
        return countdown;
    }

    @Override
    public ContentValues getContentValues(ClotheShorseCountdown bo) {
        ContentValues cv = getBaseContentValues(bo);
        // Writes the same uid again over the one getBaseContentValues already put.
        cv.put("uid", bo.getUid());
        cv.put("deviceId", bo.getDeviceId());
        cv.put("lightingTime", bo.getLightingTime());
        cv.put("sterilizingTime", bo.getSterilizingTime());
        cv.put("heatDryingTime", bo.getHeatDryingTime());
        cv.put("windDryingTime", bo.getWindDryingTime());
        return cv;
    }

    @Override
    public ClotheShorseCountdown getSingleData(Cursor cursor) {
        ClotheShorseCountdown bo = new ClotheShorseCountdown();
        // Unlike the camera and channel DAOs, there is no setCommonEnd call here.
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int lightingTime = cursor.getInt(cursor.getColumnIndex("lightingTime"));
        int sterilizingTime = cursor.getInt(cursor.getColumnIndex("sterilizingTime"));
        int heatDryingTime = cursor.getInt(cursor.getColumnIndex("heatDryingTime"));
        int windDryingTime = cursor.getInt(cursor.getColumnIndex("windDryingTime"));
        bo.setUid(uid);
        bo.setDeviceId(deviceId);
        bo.setLightingTime(lightingTime);
        bo.setSterilizingTime(sterilizingTime);
        bo.setHeatDryingTime(heatDryingTime);
        bo.setWindDryingTime(windDryingTime);
        return bo;
    }

    @Override
    public void insertData(ClotheShorseCountdown bo) {
        // A null object is ignored without any log.
        if (bo == null) return;
        String selection = String.format("%s=? ", "deviceId");
        String[] selectionArgs = {bo.getDeviceId()};
        super.insertData(bo, selection, selectionArgs);
    }
}
