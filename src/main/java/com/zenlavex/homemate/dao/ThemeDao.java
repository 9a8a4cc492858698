/*
 * Reads and writes per-device theme rows in the "theme" table, mapping Theme fields to columns in
 * getContentValues and back in getSingleData with the same column set. Lookups filter by deviceId,
 * by deviceId and nameType, or by themeId, and inserts are matched on themeId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Theme;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 主题表
 */
public class ThemeDao extends AbstractBaseDao<Theme> {
    /**
     * This is the shared instance, but the constructor is public, so other instances can also be
     * created.
     */
    private static ThemeDao ourInstance = new ThemeDao();

    public static ThemeDao getInstance() {
        return ourInstance;
    }

    public ThemeDao() {
        tableName = "theme";
    }

    public void delTheme(String deviceId){
        // An empty deviceId returns without deleting anything.
        if (StringUtil.isEmpty(deviceId)){
            return;
        }
        String whereClause = String.format("%s=? ", "deviceId");
        deleteData(whereClause, new String[]{deviceId});
    }

    public Theme getTheme(String deviceId,int nameType){
        // When several themes share a nameType, ordering by sequence ascending puts the lowest
        // sequence first.
        String selectSql = String.format("%s=? and %s=? order by %s asc",
                "deviceId", "nameType","sequence");
        return super.getData(selectSql, new String[]{deviceId,nameType+""});
    }

    public List<Theme> getThemeList(String deviceId){
        String selectSql = String.format("%s=? order by %s asc",
                "deviceId", "nameType");
        return super.getListData(selectSql, new String[]{deviceId});
    }



    @Override
    public ContentValues getContentValues(Theme bo) {
        // Uses getAppBaseContentValues, paired with setAppCommonEnd in getSingleData, instead of
        // the getBaseContentValues and setCommonEnd pair used by the other DAOs here.
        ContentValues values = getAppBaseContentValues(bo);
        values.put("themeId", bo.getThemeId());
        values.put("deviceId", bo.getDeviceId());
        values.put("nameType", bo.getNameType());
        values.put("color", bo.getColor());
        values.put("themeType", bo.getThemeType());
        values.put("speed", bo.getSpeed());
        values.put("angle", bo.getAngle());
        values.put("variation", bo.getVariation());
        values.put("sequence", bo.getSequence());
        return values;
    }

    @Override
    public Theme getSingleData(Cursor c) {
       Theme bo = new Theme();
        setAppCommonEnd(c, bo);
        String themeId = c.getString(c.getColumnIndex("themeId"));
        String deviceId = c.getString(c.getColumnIndex("deviceId"));
        int nameType = c.getInt(c.getColumnIndex("nameType"));
        String color = c.getString(c.getColumnIndex("color"));
        int themeType = c.getInt(c.getColumnIndex("themeType"));
        int speed = c.getInt(c.getColumnIndex("speed"));
        int angle = c.getInt(c.getColumnIndex("angle"));
        int variation = c.getInt(c.getColumnIndex("variation"));
        int sequence = c.getInt(c.getColumnIndex("sequence"));
        bo.setThemeId(themeId);
        bo.setDeviceId(deviceId);
        bo.setNameType(nameType);
        bo.setColor(color);
        bo.setThemeType(themeType);
        bo.setSpeed(speed);
        bo.setAngle(angle);
        bo.setVariation(variation);
        bo.setSequence(sequence);
        return bo;
    }

    @Override
    public void insertData(Theme bo) {
        // themeId is the match condition passed to the base insert.
        super.insertData(bo, String.format("%s=? ", "themeId"),
                new String[]{bo.getThemeId()});
    }


    /**
     * Overload that looks a theme up by themeId alone; ordering by sequence only matters if
     * several rows share that id.
     */
    public Theme getTheme(String themeId){
        String selectSql = String.format("%s=? order by %s asc",
                "themeId","sequence");
        return super.getData(selectSql, new String[]{themeId});
    }


}
