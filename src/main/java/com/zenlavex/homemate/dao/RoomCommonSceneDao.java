/*
 * Keeps the current user's private scenes for each panel, stored as userId, roomId, sceneNo and
 * sceneSequence rows in the roomcommonscene table, and reads them back joined with the scene table
 * so callers get full Scene objects in display order. Every write runs while holding
 * DBHelper.LOCK, and most run inside a database transaction. Batch methods loop over the given
 * list and call updateSingleSceneSequence for rows that already exist. That call takes the same
 * lock again, which works because Java monitors are reentrant.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 面板的私有场景
 *
 */
public class RoomCommonSceneDao extends AbstractBaseDao<Scene> {

    /**
     * The name of the table that the inherited helpers such as deleteData and
     * getListDataByOriginalSql work on.
     */
    public RoomCommonSceneDao() {
        tableName = "roomcommonscene";
    }

    /**
     * 更新面板私有场景的顺序
     *
     * @param roomCommonSceneList
     * @param userId
     * @param roomId              面板的id
     */
    public void updRoomCommonSceneSequence(List<Scene> roomCommonSceneList, String userId, String roomId) {
        // A null or empty list returns at once, without taking the lock or opening a transaction.
        if (roomCommonSceneList == null || roomCommonSceneList.isEmpty()) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                // All the sequence updates are committed together in one transaction.
                sDB.beginTransaction();
                for (Scene scene : roomCommonSceneList) {
                    updateSingleSceneSequence(sDB, scene, userId, roomId);
                }
                sDB.setTransactionSuccessful();
                sDB.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * Writes only the sceneSequence column of the single row that matches user, room and scene
     * number. It uses the db handle it is given, so it joins the caller's open transaction.
     * Exceptions are logged and swallowed, so one bad row does not stop the batch loop around it.
     */
    private void updateSingleSceneSequence(SQLiteDatabase db, Scene scene, String userId, String roomId) {
        MyLogger.kLog().d("sceneName:" + scene.getSceneName() + "," + "sequence:" + scene.getSceneSequence());
        synchronized (DBHelper.LOCK) {
            boolean resultBoolean = false;
            try {
                String whereClause = "userId  = ? and roomId = ? and sceneNo = ?";
                String[] whereArgs = new String[]{userId, roomId, scene.getSceneNo()};
                ContentValues contentValues = new ContentValues();
                contentValues.put("sceneSequence", scene.getSceneSequence());
                resultBoolean = db.update(tableName, contentValues, whereClause, whereArgs) > -1;

                MyLogger.kLog().i("update RoomCommonSceneSequence " + resultBoolean);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 批量删除当前用户在指定room下的私有场景
     *
     * @param roomCommonSceneList
     * @param roomId
     */
    public void deleteRoomCommonScene(List<Scene> roomCommonSceneList, String roomId) {
        if (CollectionUtils.isEmpty(roomCommonSceneList)) {
            return;
        }
        // The user id comes from the cache rather than from the caller, so only the current user's
        // rows can be removed.
        String userId = UserCache.getCurrentUserId(context);
        synchronized (DBHelper.LOCK) {
            String removeId = null;
            try {
                // One transaction for the whole list. If execSQL throws an SQLException,
                // setTransactionSuccessful is skipped and the finally block ends the transaction,
                // so none of the deletes are kept.
                beginTransaction();
                int size = roomCommonSceneList.size();
                for (int i = 0; i < size; i++) {
                    Scene scene = roomCommonSceneList.get(i);
                    // removeId is declared outside the loop, so the last scene number tried is
                    // still held when the loop stops.
                    removeId = scene.getSceneNo();
                    String cmd = "delete from " + tableName + " where " + "roomId"
                            + " = ? and " + "sceneNo" + " = ? and " + "userId" + " =?";
                    sDB.execSQL(cmd, new String[]{roomId, removeId, userId});
                    MyLogger.kLog().i("delete " + tableName + " sceneNo=" + removeId);

                }
                setTransactionSuccessful();
            } catch (SQLException e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
    }


    /**
     * 查询roomcommonscene表中是否存在该场景
     *
     * @param sceneNo 当前的场景号
     * @return
     */

    public boolean hasRoomScene(String sceneNo) {
        // Matches on sceneNo alone, so a row for any user or any room counts.
        String sql = String.format("SELECT count(*) FROM %s WHERE %s = ?", tableName, "sceneNo");
        String[] selectionArgs = {sceneNo};
        synchronized (DBHelper.LOCK) {
            Cursor cursor = null;
            try {
                cursor = getDB().rawQuery(sql, selectionArgs);
                // count(*) always returns exactly one row, so the false at the end is reached only
                // on an exception or a missing cursor.
                if (cursorMoveToFirst(cursor)) {
                    return cursor.getInt(0) > 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                closeCursor(cursor);
            }
            return false;
        }
    }

    /**
     * @param userId 用户id
     * @param roomId 面板的id
     * @return 返回场景列表
     */
    public List<Scene> selRoomCommonScene(String userId, String roomId) {
        // Empty input and failed reads both give a new, empty, modifiable list and never null.
        List<Scene> sceneList = new ArrayList<>();
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(roomId)) {
            return sceneList;
        }
        // The inner join drops panel rows that have no matching scene row. Rows are ordered by
        // stored sequence, and scenes with the same sequence are shown newest first.
        String sqlWhere = "select * from scene inner join roomcommonscene on scene.sceneNo = roomcommonscene.sceneNo " +
                "where roomcommonscene.userId = ? and roomcommonscene.roomId = ? " +
                "order by " + tableName + "." + "sceneSequence" + " ASC, " +
                tableName + "." + "createTime" + " DESC";
        MyLogger.wlog().i(sqlWhere);
        String argArray[] = new String[]{userId, roomId};
        List<Scene> tmpSceneList = super.getListDataByOriginalSql(sqlWhere, argArray);
        sceneList.addAll(tmpSceneList);
        return sceneList;
    }

    /**
     * 更新面板场景的顺序
     *
     * @param roomCommonScenes
     */
    public void updateRoomCommonScene(List<Scene> roomCommonScenes, String userId, String roomId) {
        // Stores the given order for the panel. A scene's position in the list becomes its
        // sequence. Scenes already stored get their sequence updated, and new ones are inserted
        // with this user and room. Scenes with delFlag 1 are skipped: they are neither written nor
        // removed.
        if (CollectionUtils.isEmpty(roomCommonScenes)) {
            return;
        }
        synchronized (DBHelper.LOCK) {
            try {
                sDB.beginTransaction();
                int size = roomCommonScenes.size();
                for (int i = 0; i < size; i++) {
                    Scene scene = roomCommonScenes.get(i);
                    int delFlag = scene.getDelFlag();
                    String sceneNo = scene.getSceneNo();
                    String sqlWhere = "select * from " + tableName + " where " + "userId"
                            + " = ? and " + "roomId" + " = ? and "
                            + "sceneNo" + " = ?";
                    Cursor cursor = sDB.rawQuery(sqlWhere, new String[]{userId, roomId, sceneNo});
                    // The existence check runs inside the same transaction, so rows inserted
                    // earlier in this loop are already visible to it.
                    boolean exists = cursor.moveToFirst();
                    if (delFlag != 1) {
                        // Positions count every list entry, including skipped ones. For example,
                        // [A, B with delFlag 1, C] stores A as 0 and C as 2.
                        scene.setSceneSequence(i);
                        if (!exists) {//注：无数据添加数据，有数据就更新数据
                            scene.setRoomId(roomId);
                            scene.setUserId(userId);
                            sDB.insert(tableName, null, getContentValues(scene));
                        } else {
                            updateSingleSceneSequence(sDB, scene, userId, roomId);
                        }
                    }
                    // The cursor is closed on both branches, and also when nothing is written.
                    DBHelper.closeCursor(cursor);
                }
                sDB.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                sDB.endTransaction();
            }
        }
    }

    @Override
    public void insertData(Scene t) {
    }


    @Override
    public ContentValues getContentValues(Scene scene) {
        // The base values from AbstractBaseDao are extended with the four columns that tie a scene
        // to one user and one panel.
        ContentValues values = getBaseContentValues(scene);
        values.put("userId", scene.getUserId());
        values.put("roomId", scene.getRoomId());
        values.put("sceneNo", scene.getSceneNo());
        values.put("sceneSequence", scene.getSceneSequence());
        return values;
    }

    @Override
    public Scene getSingleData(Cursor cursor) {
        // Reads a row of the scene/roomcommonscene join. Besides the common fields, it takes the
        // scene's own columns and the panel's sceneSequence.
        Scene scene = new Scene();
        setAppCommonEnd(cursor, scene);
        String uid = cursor.getString(cursor.getColumnIndex("uid"));
        String sceneNo = cursor.getString(cursor.getColumnIndex("sceneNo"));
        String sceneName = cursor.getString(cursor.getColumnIndex("sceneName"));
        String roomId = cursor.getString(cursor.getColumnIndex("roomId"));
        int onOffFlag = cursor.getInt(cursor.getColumnIndex("onOffFlag"));
        int sceneId = cursor.getInt(cursor.getColumnIndex("sceneId"));
        int groupId = cursor.getInt(cursor.getColumnIndex("groupId"));
        int pic = cursor.getInt(cursor.getColumnIndex("pic"));
        int sequence = cursor.getInt(cursor.getColumnIndex("sceneSequence"));
        // For on/off scenes (flag 0 or 1) whose name starts with either of the two fixed
        // four-character light prefixes, any text after the prefix is cut off. For example, the
        // prefix followed by a room name becomes just the prefix.
        if ((onOffFlag == 1 || onOffFlag == 0) && (sceneName.indexOf("灯光全开") == 0 || sceneName.indexOf("灯光全关") == 0)) {
            sceneName = sceneName.substring(0, 4);
        }
        scene.setUid(uid);
        scene.setSceneNo(sceneNo);
        scene.setSceneName(sceneName);
        scene.setRoomId(roomId);
        scene.setOnOffFlag(onOffFlag);
        scene.setSceneId(sceneId);
        scene.setGroupId(groupId);
        scene.setPic(pic);
        scene.setSceneSequence(sequence);
        return scene;
    }

    /**
     * Removes this scene from every panel of the current user, because the where clause has no
     * roomId condition.
     */
    public void deleteRoomCommonScene(String sceneNo) {
        if (StringUtil.isEmpty(sceneNo)) {
            return;
        }
        String userId = UserCache.getCurrentUserId(context);
        String whereClause = String.format(" %s = ? and %s = ? ", "sceneNo", "userId");
        deleteData(whereClause, new String[]{sceneNo, userId});
    }
}
