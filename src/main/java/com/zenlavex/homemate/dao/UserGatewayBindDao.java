/*
 * Maps UserGatewayBind records to and from the "userGatewayBind" table, with a single shared
 * instance. insertData chooses a match key, either uid or bindId, from the record's delete flag
 * and bindId. Other methods delete bindings by uid, optionally together with familyId, using raw
 * SQL. Lookups return single binds, lists, or columns of uids, familyIds and bindIds, and several
 * of them remove duplicates in Java while keeping the first occurrence. Most methods log an empty
 * key and return null or an empty list instead of querying.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.UserGatewayBind;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserGatewayBindDao extends AbstractBaseDao<UserGatewayBind> {

    /**
     * Created eagerly when the class loads; the private constructor means getInstance always
     * returns this one object.
     */
    private static UserGatewayBindDao ourInstance = new UserGatewayBindDao();

    private UserGatewayBindDao() {
        tableName = "userGatewayBind";
    }

    public static UserGatewayBindDao getInstance() {
        return ourInstance;
    }

    @Override
    public ContentValues getContentValues(UserGatewayBind userGatewayBind) {
        ContentValues contentValues = getBaseContentValues(userGatewayBind);
        contentValues.put("bindId", userGatewayBind.getBindId());
        contentValues.put("userId", userGatewayBind.getUserId());
        contentValues.put("familyId", userGatewayBind.getFamilyId());
        contentValues.put("userType", userGatewayBind.getUserType());
        contentValues.put("longitude", userGatewayBind.getLongitude());
        contentValues.put("latotide", userGatewayBind.getLatotide());
        contentValues.put("country", userGatewayBind.getCountry());
        contentValues.put("city", userGatewayBind.getCity());
        contentValues.put("state", userGatewayBind.getState());
        return contentValues;
    }

    @Override
    public UserGatewayBind getSingleData(Cursor cursor) {
        UserGatewayBind userGatewayBind = new UserGatewayBind();
        // Fills the shared columns through setCommonEnd before reading the bind-specific ones.
        setCommonEnd(cursor, userGatewayBind);
        userGatewayBind.setBindId(getString(cursor, "bindId"));
        userGatewayBind.setUserId(getString(cursor, "userId"));
        userGatewayBind.setFamilyId(getString(cursor, "familyId"));
        userGatewayBind.setUid(getString(cursor, "uid"));
        userGatewayBind.setUserType(getInt(cursor, "userType"));
        userGatewayBind.setLongitude(getString(cursor, "longitude"));
        userGatewayBind.setLatotide(getString(cursor, "latotide"));
        userGatewayBind.setCountry(getString(cursor, "country"));
        userGatewayBind.setCity(getString(cursor, "city"));
        userGatewayBind.setState(getString(cursor, "state"));
        return userGatewayBind;
    }

    /**
     * 新增或者更新。
     *
     * @param userGatewayBind 更新入数据表。
     */
    @Override
    public void insertData(UserGatewayBind userGatewayBind) {
        String selection;
        String[] selectionArgs;
        // Picks the column the base insert matches on: a live record (delFlag 0) with no bindId
        // matches by uid, while any record with a bindId, and every deleted record, matches by
        // bindId.
        if (userGatewayBind.getDelFlag() == 0) {
            // 未删除的数据：没有bindId时按uid匹配
            if (TextUtils.isEmpty(userGatewayBind.getBindId())) {
                // For example, a live record with an empty bindId and uid "u1" is matched on uid =
                // "u1".
                selection = String.format("%s = ? ", "uid");
                selectionArgs = new String[]{userGatewayBind.getUid()};
            } else {
                selection = String.format("%s=? ", "bindId");
                selectionArgs = new String[]{userGatewayBind.getBindId()};
            }
        } else {
            selection = String.format("%s=? ", "bindId");
            selectionArgs = new String[]{userGatewayBind.getBindId()};
        }

        super.insertData(userGatewayBind, selection, selectionArgs);
    }

    @Override
    public long updateListData(List<UserGatewayBind> list, String... updateColumn) {
        // Delegates unchanged to the base implementation, passing through the columns to update.
        return super.updateListData(list, updateColumn);
    }

    /**
     * 删除家庭绑定。
     *
     * @param uid
     */
    public void deleteDeviceBind(String uid) {
        // An empty uid is logged and nothing is deleted, so the raw DELETE never runs without a
        // key.
        if (TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("uid:" + uid);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Builds a raw "DELETE FROM userGatewayBind WHERE uid = ?" statement and runs it through
        // executeSql with the uid bound.
        stringBuilder.append(String.format("DELETE FROM %s WHERE ", tableName));
        stringBuilder.append(String.format("%s = ? ", "uid"));
        executeSql(stringBuilder.toString(), new String[]{uid});
    }

    public void deleteDeviceBind(String familyId, String uid) {
        // Both keys are required; if either one is empty, the call logs and returns without
        // deleting.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("familyId:" + familyId + ",uid:" + uid);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(String.format("DELETE FROM %s WHERE ", tableName));
        // The two placeholders are bound in order: familyId first, then uid.
        stringBuilder.append(String.format("%s = ? AND ", "familyId"));
        stringBuilder.append(String.format("%s = ?", "uid"));
        executeSql(stringBuilder.toString(), new String[]{familyId, uid});
    }


    /**
     * 根据uid得到UserGatewayBind.
     *
     * @param uid
     * @return
     */
    public UserGatewayBind selUserGatewayBind(String uid) {
        // Returns null for an empty uid instead of running the query.
        if (TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("uid:" + uid + " is empty");
            return null;
        }
        String selection = String.format(" %s=?", "uid");
        return super.getData(selection, new String[]{uid});
    }

    /**
     * 根据familyId,和uid得到UserGatewayBind
     */
    public UserGatewayBind selUserGatewayBind(String familyId, String uid) {
        // Returns null if either key is empty.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("familyId:" + familyId + " or uid:" + uid + " is empty");
            return null;
        }
        String selection = String.format("%s=? AND %s=?", "familyId", "uid");
        return super.getData(selection, new String[]{familyId, uid});
    }

    /**
     * 根据bindId，得到UserGatewayBind
     */
    public UserGatewayBind selUserGatewayBindByBindId(String bindId) {
        if (TextUtils.isEmpty(bindId)) {
            MyLogger.kLog().e("bindId:" + bindId);
            return null;
        }
        String selection = String.format("%s=?", "bindId");
        return super.getData(selection, new String[]{bindId});
    }

    /**
     * 根据familyId，查询全部的关联列表
     */
    public List<UserGatewayBind> selUserGatewayBindsByFamilyId(String familyId) {
        // The list is created before the empty check, so an empty familyId yields an empty list
        // rather than null.
        List<UserGatewayBind> bindList = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) {
            return bindList;
        }
        String selection = String.format("%s=? ", "familyId");
        List<UserGatewayBind> bindDbList = getListData(selection, new String[]{familyId});

        List<String> uidList = new ArrayList<>();
        String uid;
        if (CollectionUtils.isNotEmpty(bindDbList)) {
            for (UserGatewayBind bind : bindDbList) {
                uid = bind.getUid();
                // Keeps only the first bind seen for each uid, in query order; for example, rows
                // with uids u1, u2, u1 yield two binds. The list lookup makes this quadratic in
                // the row count.
                if (!uidList.contains(uid)) {
                    uidList.add(uid);
                    bindList.add(bind);
                }
            }
        }
        return bindList;
    }

    /**
     * 查询其他家庭（familyId不是当前familyId）中与当前家庭uid相同的未删除数据。
     *
     * @return
     */
    public List<UserGatewayBind> selOtherFamilySameUid(String familyId) {
        if (TextUtils.isEmpty(familyId)) {
            MyLogger.kLog().e("familyId can't be empty." + familyId);
            // Returns null here, while the sibling list queries return an empty list for an empty
            // key.
            return null;
        }
        StringBuilder sqlSection = new StringBuilder();
        // Both placeholders take the same familyId: the first excludes the current family in the
        // outer query, and the second selects that family's live uids in the subquery. For
        // example, if family A has uid u1, a live row for u1 in family B is returned.
        sqlSection.append(String.format("%s != ?", "familyId"));
        sqlSection.append(" and delFlag = 0").append(" and ");
        sqlSection.append(String.format("%s in ", "uid"));
        sqlSection.append(String.format("(select %s from %s ", "uid", tableName));
        sqlSection.append(String.format("where %s= ? ", "familyId"));
        sqlSection.append("and delFlag = 0)");

        return getListData(sqlSection.toString(), new String[]{familyId, familyId});
    }

    /**
     * 根据familyId，查询所有的uid数据。（去重）
     */
    public List<String> selUidsByFamilyId(String familyId) {
        List<String> uidList = new ArrayList<>();
        if (TextUtils.isEmpty(familyId)) {
            MyLogger.kLog().e("familyId is empty");
            return uidList;
        }
        String selection = String.format("%s=?", "familyId");
        List<String> uidDbList = super.getArrayListData("uid", selection, new String[]{familyId});
        if (CollectionUtils.isNotEmpty(uidDbList)) {
            for (String uid : uidDbList) {
                // Removes duplicate uids while keeping their first order, so a uid bound several
                // times in one family appears once.
                if (!uidList.contains(uid)) {
                    uidList.add(uid);
                }
            }
            // Only the intermediate list from the base query is cleared; the returned uidList is a
            // separate list.
            uidDbList.clear();
        }
        return uidList;
    }

    public List<String> selUidsByUserId(String userId) {
        // Unlike selUidsByFamilyId, there is no empty-key check here, so an empty userId is still
        // queried.
        List<String> uidList = new ArrayList<>();
        String selection = String.format("%s=?", "userId");
        List<String> uidDbList = super.getArrayListData("uid", selection, new String[]{userId});
        if (CollectionUtils.isNotEmpty(uidDbList)) {
            for (String uid : uidDbList) {
                if (!uidList.contains(uid)) {
                    uidList.add(uid);
                }
            }
            uidDbList.clear();
        }
        return uidList;
    }

    public List<UserGatewayBind> getAllUserGatewayBinds() {
        // An empty selection and null arguments return every row in the table, including rows with
        // any delFlag.
        return super.getListData("", null);
    }

    /**
     * 根据uid，查询所有的bindId数据。
     */
    public List<String> selBindIdsByUid(String uid) {
        List<String> bindIdList = new ArrayList<>();
        if (TextUtils.isEmpty(uid)) {
            MyLogger.kLog().e("uid is empty");
            return bindIdList;
        }
        String selection = String.format("%s=?", "uid");
        // Unlike the uid and familyId helpers, this one does not remove duplicate values.
        bindIdList = super.getArrayListData("bindId", selection, new String[]{uid});
        return bindIdList;
    }

    /**
     * 根据uid，查询所有的familyId数据（去重）。
     */
    public List<String> selFamilyIdsByUid(String uid) {
        List<String> familyIdList = new ArrayList<>();
        String selection = String.format("%s=?", "uid");
        List<String> familyIdDbList = super.getArrayListData("familyId", selection, new String[]{uid});
        if (CollectionUtils.isNotEmpty(familyIdDbList)) {
            for (String familyId : familyIdDbList) {
                // Empty familyIds are logged and skipped, and duplicates are dropped, so the
                // result holds only distinct, non-empty ids.
                if (TextUtils.isEmpty(familyId)) {
                    MyLogger.kLog().w("FamilyId is empty." + familyId);
                    continue;
                }
                if (!familyIdList.contains(familyId)) {
                    familyIdList.add(familyId);
                }
            }
            familyIdDbList.clear();
        }
        return familyIdList;
    }

    public long getCreateTime(String uid) {
        String selection = String.format(" %s=?", "uid");
        // Reads the createTime column for the uid as a single long through the base helper.
        return super.getArraySingleLongData("createTime", selection, new String[]{uid});
    }
}
