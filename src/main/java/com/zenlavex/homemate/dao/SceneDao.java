/*
 * Reads and writes rows of the scene table for a family, on top of the generic AbstractBaseDao
 * helpers. Query methods build a WHERE clause with its own trailing ORDER BY and pass it to
 * getListData or getData, choosing filters on delFlag, onOffFlag, roomId and userId from boolean
 * switches. getSingleData turns each row back into a Scene, and getContentValues does the reverse
 * for writes. updateScenes merges a batch into the table in one transaction, keeping the locally
 * stored sceneSequence of existing rows and using selMaxSequence to place newly inserted scenes.
 * Methods that touch the database directly hold DBHelper.LOCK.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;

import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.sharedPreferences.DefaultSceneSortCache;
import com.zenlavex.homemate.util.AppTool;
import com.zenlavex.homemate.util.StringUtil;
import com.tencent.wcdb.Cursor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneDao extends AbstractBaseDao<Scene> {

    public SceneDao() {
        // tableName is read by the inherited helpers and by the raw SQL built in this class, so
        // every method here targets the scene table.
        tableName = "scene";
    }

    /**
     * 默认情景列表排序 开-->关
     *
     * @param data
     * @return
     */
    public List<Scene> defaultSceneListSort(List<Scene> data, boolean hasDefaultZenlavex) {
        // Returns the very list passed in when it is null, empty or hasDefaultZenlavex is true.
        // Otherwise it builds a new list with every scene whose onOffFlag is 0 or 1 ahead of the
        // rest, keeps the input order inside each group and drops null entries. For flags [2, 1,
        // 3, 0] the result is [1, 0, 2, 3].
        List<Scene> resultData = null;
        if (data != null && data.size() > 0 && !hasDefaultZenlavex) {
            List<Scene> tempData1 = new ArrayList<Scene>();
            List<Scene> tempData2 = new ArrayList<Scene>();
            for (Scene scene : data) {
                if (scene != null) {
                    if (scene.getOnOffFlag() == 1 || scene.getOnOffFlag() == 0) {
                        tempData1.add(scene);
                    } else {
                        tempData2.add(scene);
                    }
                }
            }
            resultData = new ArrayList<Scene>();
            if (tempData1.size() > 0) {
                resultData.addAll(tempData1);
            }
            if (tempData2.size() > 0) {
                resultData.addAll(tempData2);
            }
        } else {
            resultData = data;
        }
        return resultData;
    }

    /**
     * 根据情景号码删除数据
     *
     * @param sceneNo 情景号码
     */
    public void delScene(String sceneNo) {
        // A null or empty sceneNo returns without touching the table. Otherwise every row with
        // that sceneNo is deleted, whatever its familyId or delFlag.
        if (StringUtil.isEmpty(sceneNo)) {
            return;
        }
        MyLogger.wlog().i("delete scene where sceneNo = " + sceneNo);
        String selection = String.format("%s=? ", "sceneNo");
        String[] selectionArgs = new String[]{sceneNo};
        deleteData(selection, selectionArgs);
    }

    /**
     * 查询家庭中某房间下某用户的情景
     *
     * @param familyId 家庭id
     * @param uid      房间id
     * @return
     */
    public List<Scene> getLightScenesFragmentByUserIdList(String familyId, String uid, String userId,
                                                          boolean applyDefaultConfig,
                                                          boolean hasSort) {
        String selection;
        String[] selectionArgs;
        List<Scene> result = new ArrayList<Scene>();
        // Without a familyId nothing is queried and an empty list is returned. uid is bound to the
        // roomId column, and every branch keeps only rows with delFlag 0.
        if (StringUtil.isEmpty(familyId)) {
            return result;
        }

        // hasSort picks the ordering: sceneSequence ascending with the newest createTime first, or
        // onOffFlag descending with the oldest createTime first. When applyDefaultConfig is false,
        // the result is narrowed to rows with onOffFlag 3.
        if (hasSort) {//已经排序过，设置了默认值
            if (applyDefaultConfig) {
                //应用默认配置
                selection = String.format(" %s = ? and %s = ? and %s = ? and %s = ? order by %s ASC, %s DESC",
                        "familyId", "roomId", "userId", "delFlag", "sceneSequence"
                        , "createTime");

                // The argument order must match the placeholders: familyId, roomId, userId,
                // delFlag.
                selectionArgs = new String[]{familyId, uid, userId, String.valueOf(0)
                };
            } else {
                //反向配置
                selection = String.format(" %s = ? and %s = ? and %s = ? and %s = ? and %s = ? order by %s ASC,%s DESC",
                        "familyId", "roomId", "userId", "onOffFlag", "delFlag", "sceneSequence"
                        , "createTime");
                // There are five placeholders here, so the onOffFlag value 3 comes before delFlag
                // 0.
                selectionArgs = new String[]{familyId, uid, userId, String.valueOf(3)
                        , String.valueOf(0)};
            }
        } else {//默认排序
            if (applyDefaultConfig) {
                //应用默认排序配置，开-关
                selection = String.format(" %s = ? and %s = ? and %s = ? and %s = ? order by %s DESC, %s ASC",
                        "familyId", "roomId", "userId", "delFlag", "onOffFlag", "createTime");
                selectionArgs = new String[]{familyId, uid, userId, String.valueOf(0)};
            } else {
                //反向配置 关-开
                selection = String.format(" %s = ? and %s = ? and %s = ? and %s = ? and %s = ? order by %s ASC",
                        "familyId", "roomId", "userId", "onOffFlag", "delFlag", "createTime");
                selectionArgs = new String[]{familyId, uid, userId, String.valueOf(3)
                        , String.valueOf(0)};
            }
        }
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 查询家庭中某房间下的情景
     *
     * @param familyId 家庭id
     * @param uid      房间id
     * @return
     */
    public List<Scene> getLightScenesFragmentList(String familyId, String uid, boolean applyDefaultConfig,
                                                  boolean hasSort) {
        String selection;
        String[] selectionArgs;
        List<Scene> result = new ArrayList<Scene>();
        // Uses the same four-way choice as getLightScenesFragmentByUserIdList but has no userId
        // condition, so it returns the scenes of every user in the room.
        if (StringUtil.isEmpty(familyId)) {
            return result;
        }

        if (hasSort) {//已经排序过，设置了默认值
            if (applyDefaultConfig) {
                //应用默认配置
                selection = String.format(" %s = ? and %s = ? and %s = ? order by %s ASC, %s DESC",
                        "familyId", "roomId", "delFlag", "sceneSequence"
                        , "createTime");

                selectionArgs = new String[]{familyId, uid, String.valueOf(0)
                };
            } else {
                //反向配置
                selection = String.format(" %s = ? and %s = ? and %s = ? and %s = ? order by %s ASC,%s DESC",
                        "familyId", "roomId", "onOffFlag", "delFlag", "sceneSequence"
                        , "createTime");
                // onOffFlag 3 comes before delFlag 0 to follow the placeholder order.
                selectionArgs = new String[]{familyId, uid, String.valueOf(3)
                        , String.valueOf(0)};
            }
        } else {//默认排序
            if (applyDefaultConfig) {
                //应用默认排序配置，开-关
                selection = String.format(" %s = ? and %s = ? and %s = ? order by %s DESC, %s ASC",
                        "familyId", "roomId", "delFlag", "onOffFlag", "createTime");
                selectionArgs = new String[]{familyId, uid, String.valueOf(0)};
            } else {
                //反向配置 关-开
                selection = String.format(" %s = ? and %s = ? and %s = ? and %s = ? order by %s ASC",
                        "familyId", "roomId", "onOffFlag", "delFlag", "createTime");
                selectionArgs = new String[]{familyId, uid, String.valueOf(3)
                        , String.valueOf(0)};
            }
        }
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 根据情景名称获得所有情景对象集合
     *
     * @param familyId
     * @param names
     * @return 情景集合
     */
    public List<Scene> getScenesBySceneName(String familyId, String... names) {
        // Runs one query per name inside a single transaction and appends the matches. The list is
        // grouped in the order of names and, within each name, has the newest createTime first. A
        // scene matching two given names appears twice, and no delFlag filter is applied.
        Cursor cursor = null;
        List<Scene> sceneList = new ArrayList<Scene>();
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                int size = names.length;
                for (int i = 0; i < size; i++) {
                    String sceneName = names[i];
                    String sql = String.format("select * from %s where %s = ? " +
                            " and %s = ? order by %s desc", tableName, "familyId", "sceneName", "createTime");
                    String[] args = {familyId, sceneName};
                    // cursor is reassigned on each pass and closed at the end of that pass. The
                    // finally block closes the last one again if an exception leaves it open.
                    cursor = getDB().rawQuery(sql, args);
                    while (cursorMoveToNext(cursor)) {
                        Scene singleData = getSingleData(cursor);
                        sceneList.add(singleData);
                    }
                    DBHelper.closeCursor(cursor);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
                DBHelper.closeCursor(cursor);
            }
        }

        return sceneList;
    }

    /**
     * 获取美居的情景列表
     *
     * @param familyId
     * @return
     */
    public List<Scene> getScenesForMeiJu(String familyId) {
        // Loads every scene of the family ordered by createTime, with no delFlag filter. It then
        // drops in memory each one whose sceneNo does not start with the prefix.
        List<Scene> data = new ArrayList<>();
        String[] specialSceneNos = new String[]{"mju_"};
        synchronized (DBHelper.LOCK) {
            try {
                // The query runs in a transaction under DBHelper.LOCK. Exceptions are logged, and
                // whatever data holds at that point is returned.
                beginTransaction();
                for (String specialSceneNo : specialSceneNos) {
                    String selection = String.format(" %s = ?  order by %s ASC ",
                            "familyId", "createTime");
                    String[] selectionArgs = new String[]{familyId};
                    data.addAll(getListData(selection, selectionArgs));
                    Iterator<Scene> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        Scene next = iterator.next();
                        if (!next.getSceneNo().startsWith(specialSceneNo)) {
                            iterator.remove();
                        }
                    }
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                endTransaction();
            }
        }
        return data;
    }


    /**
     * 查询家庭下的所有情景，包括开关灯和灯控，开关灯放在最前面
     *
     * @param familyId 家庭id
     * @return
     */
    public List<Scene> getScenesFragmentList(String familyId, boolean useDefaultConfig,
                                             boolean justSort) {
        String selection;
        String[] selectionArgs;
        List<Scene> result = new ArrayList<Scene>();
        // Follows the same scheme as the room queries but over the whole family. Its non-default
        // branches filter on onOffFlag 2 rather than 3.
        if (StringUtil.isEmpty(familyId)) {
            return result;
        }

        if (justSort) {
            //已经排序过
            if (useDefaultConfig) {
                //使用默认配置
                selection = String.format(" %s = ? and %s = ? order by %s ASC, %s DESC",
                        "familyId", "delFlag", "sceneSequence"
                        , "createTime");
                selectionArgs = new String[]{familyId, String.valueOf(0)};
            } else {
                //使用反向默认配置
                selection = String.format(" %s = ? and %s = ? and %s = ? order by %s ASC,%s DESC",
                        "familyId", "onOffFlag", "delFlag", "sceneSequence"
                        , "createTime");
                selectionArgs = new String[]{familyId, String.valueOf(2), String.valueOf(0)};
            }
        } else {//没有排序过

            // The unsorted default order is onOffFlag descending, then the oldest createTime
            // first, over rows with delFlag 0.
            if (useDefaultConfig) {
                //使用默认配置，开关灯在前，灯光在后
                selection = String.format(" %s = ? and %s = ? order by %s DESC, %s ASC",
                        "familyId", "delFlag", "onOffFlag", "createTime");
                selectionArgs = new String[]{familyId, String.valueOf(0)};
            } else {
                //反向默认配置 关-开
                selection = String.format(" %s = ? and %s = ? and %s = ? order by %s ASC",
                        "familyId", "onOffFlag", "delFlag", "createTime");
                selectionArgs = new String[]{familyId, String.valueOf(2)
                        , String.valueOf(0)};
            }
        }

        return super.getListData(selection, selectionArgs);
    }

    /**
     * 获取家庭下的所有情景，不包括灯光情景
     *
     * @param familyId
     * @param hasSort
     * @return
     */
    public List<Scene> getScenesWithoutLightSceneList(String familyId, boolean hasSort) {
        // Both branches exclude rows with onOffFlag 3 and rows with delFlag other than 0. hasSort
        // only switches the ordering, between sceneSequence with ties broken by the newest
        // createTime and onOffFlag descending with ties broken by the oldest createTime.
        List<Scene> result = new ArrayList<Scene>();
        if (StringUtil.isEmpty(familyId)) {
            return result;
        }
        String selection;
        String[] selectionArgs;
        if (hasSort) {
            //情景排序过
            selection = String.format(" %s = ? and %s = ? and %s != ? order by %s ASC, %s DESC",
                    "familyId", "delFlag", "onOffFlag", "sceneSequence"
                    , "createTime");

            selectionArgs = new String[]{familyId, String.valueOf(0), String.valueOf(3)};
        } else {
            selection = String.format(" %s = ? and %s = ? and %s != ? order by %s DESC, %s ASC",
                    "familyId", "delFlag", "onOffFlag", "onOffFlag", "createTime");
            selectionArgs = new String[]{familyId, String.valueOf(0), String.valueOf(3)};
        }
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 判断是否是第三方的情景
     *
     * @param scene
     * @return
     */
    public boolean isThirdPlatScene(Scene scene) {
        // A null scene gives false. Otherwise the result is true only when sceneNo starts with one
        // of the listed prefixes, the same prefix that getScenesForMeiJu filters on.
        if (scene == null) {
            return false;
        }
        String[] specialSceneNos = new String[]{"mju_"};
        for (String specialSceneNo : specialSceneNos) {
            if (StringUtil.isEmpty(specialSceneNo)) {
                return false;
            }
            if (scene.getSceneNo().startsWith(specialSceneNo)) {
                return true;
            }
        }
        return false;
    }


    public List<Scene> selAllScenes(String familyId) {
        // Returns every row of the family, deleted ones included, ordered by onOffFlag in SQLite's
        // default ascending direction.
        String selection = String.format("%s=? order by %s", "familyId", "onOffFlag");
        return super.getListData(selection, new String[]{familyId});
    }

    /**
     * 查询家庭下情景的最大排序值
     *
     * @return
     */
    public int selMaxSequence(String familyId) {
        // Returns 0 for an empty familyId or on any error. An aggregate without GROUP BY always
        // yields one row, so moveToFirst succeeds even when the family has no scenes.
        if (StringUtil.isEmpty(familyId)) {
            return 0;
        }
        android.database.Cursor cursor = null;
        int temp = 0;
        String sql = String.format("select max(%s) as max from %s where %s = ? ", "sceneSequence", tableName, "familyId");
        String[] args = new String[]{familyId};
        synchronized (DBHelper.LOCK) {
            try {
                // updateScenes calls this while it already holds DBHelper.LOCK on the same thread,
                // which Java's reentrant monitors allow. Because the same sDB is used, the query
                // sees rows inserted earlier in that open transaction.
                cursor = sDB.rawQuery(sql, args);
                if (cursor.moveToFirst()) {
                    temp = cursor.getInt(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            } finally {
                DBHelper.closeCursor(cursor);
            }
        }
        return temp;
    }

    public Scene selScene(String sceneNo) {
        // Returns one non-deleted scene with this sceneNo, as chosen by getData.
        String selection = String.format(" %s = ? and %s = ? ", "sceneNo",
                "delFlag");
        String[] selectionArgs = new String[]{sceneNo, String.valueOf(0)};
        return super.getData(selection, selectionArgs);
    }

    public Scene selSceneNotFilterDelFlag(String sceneNo) {
        // There is no delFlag condition, so a scene marked deleted can still be returned. The
        // extra true argument is passed through to getData.
        String selection = String.format(" %s = ? ", "sceneNo");
        String[] selectionArgs = new String[]{sceneNo};
        return super.getData(selection, selectionArgs, true);
    }

    public List<Scene> selScenes(String familyId, boolean all) {
        String selection;
        String[] selectionArgs;
        // When all is true, every row of the family is returned, ordered by onOffFlag and then
        // createTime. Otherwise only rows with onOffFlag 2 are returned. Neither branch filters on
        // delFlag.
        if (all) {
            //查询所有情景，包括开关灯情景
            selection = String.format(" %s = ? order by %s ASC , %s ASC ",
                    "familyId", "onOffFlag", "createTime");
            selectionArgs = new String[]{familyId};
        } else {
            //只查询真的情景
            selection = String.format(" %s = ? and %s = %d order by %s ASC ",
                    "familyId", "onOffFlag", 2, "createTime");
            selectionArgs = new String[]{familyId};
        }
        return super.getListData(selection, selectionArgs);
    }

    /**
     * 更新情景的名称和图标
     *
     * @param sceneNo
     * @param sceneName
     */
    public void updScene(String sceneNo, String sceneName, int iconType, String imgUrl) {
        // Writes only sceneName, pic and imgUrl, for every row with this sceneNo across families.
        // No other column is changed, and errors are logged and swallowed.
        synchronized (DBHelper.LOCK) {
            String[] selectionArgs = new String[]{sceneNo};
            try {
                ContentValues values = new ContentValues();
                values.put("sceneName", sceneName);
                values.put("pic", iconType);
                values.put("imgUrl", imgUrl);
                sDB.update("scene", values, "sceneNo =? ", selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
                MyLogger.commLog().e(e);
            }
        }
    }

    /**
     * 更新情景顺序
     *
     * @param scenes
     */
    public void updSceneSequence(List<Scene> scenes) {
        // A null or empty list is ignored. Otherwise the whole list is handed to updateListData.
        if (scenes != null && !scenes.isEmpty()) {
            super.updateListData(scenes);
        }
    }

    /**
     * @param scenes
     * @return long 更新的最大时间
     */
    public long updateScenes(List<Scene> scenes) {
        // The largest updateTime among the scenes visited, including ones marked deleted. If an
        // exception rolls back the batch, 0 is returned.
        long maxUpdateTime = 0;
        // Merges each scene inside one transaction. When a row with the same familyId and sceneNo
        // already exists, its stored sceneSequence is copied onto the incoming scene before the
        // write, so the local value survives the update.
        if (scenes != null && !scenes.isEmpty()) {
            synchronized (DBHelper.LOCK) {
                try {
                    sDB.beginTransaction();
                    int size = scenes.size();
                    for (int i = 0; i < size; i++) {
                        Scene scene = scenes.get(i);
                        String sceneNo = scene.getSceneNo();
                        maxUpdateTime = Math.max(maxUpdateTime, scene.getUpdateTime());
                        int delFlag = scene.getDelFlag();
                        String sql = "select sceneSequence from scene where familyId = ? and sceneNo = ?";
                        // The lookup is keyed on familyId plus sceneNo, so the same sceneNo in
                        // another family counts as a new scene.
                        android.database.Cursor cursor = sDB.rawQuery(sql,
                                new String[]{scene.getFamilyId(), sceneNo});

                        if (cursor.moveToFirst()) {
                            scene.setSceneSequence(cursor.getInt(0));//保留本地的排序值
                            String whereClause = "familyId" + "=? and " + "sceneNo" + "=?";
                            // When AppTool.isMixPadBySource() is true, the row is updated even if
                            // delFlag is 1, so a deleted scene stays in the table with its flag.
                            // Other sources delete the row outright.
                            if (AppTool.isMixPadBySource()) {
                                sDB.update(tableName, getContentValues(scene), whereClause, new String[]{scene.getFamilyId(), sceneNo});
                            } else {
                                if (delFlag == 1) {
                                    sql = "delete from " + tableName + " where " + "familyId" + " = ? and " + "sceneNo" + " = ?";
                                    sDB.execSQL(sql, new String[]{
                                            scene.getFamilyId(), sceneNo});
                                } else {
                                    sDB.update(tableName, getContentValues(scene), whereClause, new String[]{scene.getFamilyId(), sceneNo});
                                }
                            }

                        } else {
                            // With no local row, a non-deleted scene is inserted. A deleted scene
                            // is inserted only when isMixPadBySource() is true and is otherwise
                            // skipped.
                            if (delFlag != 1) {
                                //插入前删除该家庭下相同开关标志的情景
                                int onOffFlag = scene.getOnOffFlag();
                                // Before a scene whose onOffFlag is 0 or 1 is inserted, every
                                // other row of the family with that same flag is removed. This
                                // leaves exactly one such row once the insert below runs.
                                if (onOffFlag == 0 || onOffFlag == 1) {
                                    sql = "delete from " + tableName + " where " + "familyId" + " = ? and " + "onOffFlag" + " = ?";
                                    Object[] objects = {scene.getFamilyId(), onOffFlag
                                            + ""};
                                    sDB.execSQL(sql, objects);
                                }

                                // A new scene gets sequence -1 unless DefaultSceneSortCache
                                // reports the scenes as sorted, in which case it goes after the
                                // current maximum. With a stored maximum of 5, the first new scene
                                // gets 6 and a second new scene in the same batch gets 7, because
                                // the first insert is already visible to selMaxSequence.
                                scene.setSceneSequence(-1);
                                if (DefaultSceneSortCache.isSceneSorted()) {
                                    int dbSequence = selMaxSequence(scene.getFamilyId()) + 1;
                                    scene.setSceneSequence(dbSequence);
                                    MyLogger.hlog().d("已经排过序，设置该情景sequence值为：" + scene.getSceneNo() + "-->" + scene.getSceneSequence());
                                }
                                sDB.insert(tableName, null, getContentValues(scene));

                            } else {
                                if (AppTool.isMixPadBySource()) {
                                    int onOffFlag = scene.getOnOffFlag();
                                    if (onOffFlag == 0 || onOffFlag == 1) {
                                        sql = "delete from " + tableName + " where " + "familyId" + " = ? and " + "onOffFlag" + " = ?";
                                        Object[] objects = {scene.getFamilyId(), onOffFlag
                                                + ""};
                                        sDB.execSQL(sql, objects);
                                    }

                                    // Applies the same flag cleanup and sequence assignment as the
                                    // non-deleted insert path above.
                                    scene.setSceneSequence(-1);
                                    if (DefaultSceneSortCache.isSceneSorted()) {
                                        int dbSequence = selMaxSequence(scene.getFamilyId()) + 1;
                                        scene.setSceneSequence(dbSequence);
                                        MyLogger.hlog().d("已经排过序，设置该情景sequence值为：" + scene.getSceneNo() + "-->" + scene.getSceneSequence());
                                    }
                                    sDB.insert(tableName, null, getContentValues(scene));
                                }

                            }
                        }
                        // Each scene's cursor is closed here, and every branch above reaches this
                        // line unless an exception is thrown.
                        DBHelper.closeCursor(cursor);
                    }
                    sDB.setTransactionSuccessful();
                } catch (Exception e) {
                    maxUpdateTime = 0;
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                } finally {
                    sDB.endTransaction();
                }
            }
        }
        return maxUpdateTime;
    }

    @Override
    public ContentValues getContentValues(Scene scene) {
        // Starts from the shared columns filled by getBaseContentValues and adds the
        // scene-specific ones. This is the row that every insert and update in updateScenes
        // writes.
        ContentValues values = super.getBaseContentValues(scene);
        values.put("familyId", scene.getFamilyId());
        values.put("userId", scene.getUserId());
        values.put("sceneNo", scene.getSceneNo());
        values.put("sceneName", scene.getSceneName());
        values.put("roomId", scene.getRoomId());
        values.put("onOffFlag", scene.getOnOffFlag());
        values.put("sceneId", scene.getSceneId());
        values.put("groupId", scene.getGroupId());
        values.put("pic", scene.getPic());
        values.put("imgUrl", scene.getImgUrl());
        values.put("sceneSequence", scene.getSceneSequence());
        values.put("type", scene.getType());
        return values;
    }

    @Override
    public Scene getSingleData(android.database.Cursor cursor) {
        Scene scene = new Scene();
        // setCommonEnd fills the fields shared across tables before the scene columns are read.
        // Each column is looked up by name, so the cursor must select the scene table's columns,
        // as the select * in getScenesBySceneName does.
        setCommonEnd(cursor, scene);
        scene.setFamilyId(cursor.getString(cursor
                .getColumnIndex("familyId")));
        scene.setUid(cursor.getString(cursor.getColumnIndex("uid")));
        scene.setSceneNo(cursor.getString(cursor.getColumnIndex("sceneNo")));
        scene.setRoomId(cursor.getString(cursor.getColumnIndex("roomId")));
        scene.setOnOffFlag(cursor.getInt(cursor.getColumnIndex("onOffFlag")));
        scene.setPic(cursor.getInt(cursor.getColumnIndex("pic")));
        scene.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
        scene.setSceneId(cursor.getInt(cursor.getColumnIndex("sceneId")));
        scene.setSceneSequence(cursor.getInt(cursor.getColumnIndex("sceneSequence")));
        scene.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
        scene.setSceneName(cursor.getString(cursor.getColumnIndex("sceneName")));
        scene.setType(cursor.getInt(cursor.getColumnIndex("type")));
        return scene;
    }

    @Override
    public void insertData(Scene scene) {
        // Inserting goes through replaceData rather than a plain insert.
        super.replaceData(scene);
    }
}
