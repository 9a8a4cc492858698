/*
 * Stores permission rows in the "homeMateAuthority" table through one shared instance.
 * getContentValues builds rows for writing and getSingleData reads them back. Queries pick either
 * family device permissions (authorityType 1 with authorityRange 0 under a familyId) or per-uid
 * rows. The ins* methods replace a whole set of rows: holding DBHelper.LOCK, inside one
 * transaction, they delete the matching set and then insert the new list, so the delete and the
 * inserts are marked successful together or not at all.
 */
package com.zenlavex.homemate.dao.authority;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.authority.HomeMateAuthority;
import com.zenlavex.homemate.dao.AbstractBaseDao;
import com.zenlavex.homemate.data.DBHelper;

import java.util.List;

/**
 * @Description:操作设备或情景联动权限表
 */
public class HomeMateAuthorityDao extends AbstractBaseDao<HomeMateAuthority> {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static HomeMateAuthorityDao ourInstance = new HomeMateAuthorityDao();

    public static HomeMateAuthorityDao getInstance() {
        return ourInstance;
    }

    private HomeMateAuthorityDao() {
        tableName = "homeMateAuthority";
    }


    @Override
    public ContentValues getContentValues(HomeMateAuthority authority) {
        ContentValues cv = getBaseContentValues(authority);
        cv.put("familyId", authority.getFamilyId());
        cv.put("objId", authority.getObjId());
        cv.put("authorityType", authority.getAuthorityType());
        cv.put("isAuthorized", authority.getIsAuthorized());
        cv.put("authorityRange", authority.getAuthorityRange());
        return cv;
    }

    @Override
    public HomeMateAuthority getSingleData(Cursor cursor) {
        HomeMateAuthority authority = new HomeMateAuthority();
        // The common columns are filled first by setCommonEnd, then the authority-specific ones.
        setCommonEnd(cursor, authority);
        authority.setFamilyId(getString(cursor, "familyId"));
        authority.setObjId(getString(cursor, "objId"));
        authority.setAuthorityType(getInt(cursor, "authorityType"));
        authority.setIsAuthorized(getInt(cursor, "isAuthorized"));
        authority.setAuthorityRange(getInt(cursor, "authorityRange"));
        return authority;
    }

    @Override
    public void insertData(HomeMateAuthority bo) {
        ContentValues cv = getContentValues(bo);
        getDB().insert(tableName, null, cv);
    }

    /**
     * 获取家庭设备权限（包括家庭成员及平板zigbee列表）
     *
     * @param familyId 家庭Id
     * @return 家庭设备权限集合
     */
    public List<HomeMateAuthority> getFamilyDeviceAuthorities(String familyId) {
        // The constants are formatted into the SQL text with %d, so only familyId is bound; for
        // example, the selection reads "familyId= ? and authorityType = 1 and authorityRange = 0".
        String selection = String.format("%s= ? and %s = %d and %s = %d",
                "familyId", "authorityType", 1, "authorityRange", 0);
        return getListData(selection, new String[]{familyId}, false);
    }

    /**
     * 查询平板设备列表(zigbee设备列表或红外设备列表)
     *
     * @param uid 用户id
     * @return List<HomeMateAuthority>
     */
    public List<HomeMateAuthority> getMixPadDeviceAuthorities(String uid) {
        // Unlike the family query, this one does not filter on authorityRange, so it returns
        // type-1 rows of any range under this uid.
        String selection = String.format("%s= ? and %s = %d",
                "uid", "authorityType", 1);
        return getListData(selection, new String[]{uid}, false);
    }


    /**
     * 删除家庭设备权限数据
     *
     * @param familyId 家庭id
     */
    public void delFamilyDeviceAuthorities(String familyId) {
        // Uses the same conditions as getFamilyDeviceAuthorities, so it removes exactly the rows
        // that query returns.
        String selection = String.format("%s=? and %s=%d and %s = %d",
                "familyId", "authorityType", 1, "authorityRange", 0);
        deleteData(selection, new String[]{familyId});
    }

    /**
     * 删除混合模式平板设备(zigbee设备和红外设备)权限
     *
     * @param uid           用户uid
     * @param authorityType 权限表类型
     */
    public void delMixPadDeviceAuthorities(String uid, int authorityType) {
        // Removes every row of this uid with the given type, whatever its authorityRange or objId.
        String selection = String.format("%s=? and %s=%d",
                "uid", "authorityType", authorityType);
        deleteData(selection, new String[]{uid});
    }

    /**
     * 删除配置信息
     *
     * @param uid
     * @param objIds
     */
    public void delMixPadDeviceAuthorities(String uid, String... objIds) {
        // A null or empty objIds does nothing. Otherwise there is one delete per objId, all in a
        // single transaction, so three ids give three deletes that are marked successful together.
        if (objIds != null && objIds.length > 0) {
            synchronized (DBHelper.LOCK) {
                try {
                    beginTransaction();
                    for (String objId : objIds) {
                        String selection = String.format("%s=? and %s = ?",
                                "uid", "objId");
                        deleteData(selection, new String[]{uid, objId});
                    }
                    setTransactionSuccessful();
                } catch (Exception e) {
                    // The exception is only printed, so the caller gets no sign that the deletes
                    // were not marked successful.
                    e.printStackTrace();
                } finally {
                    endTransaction();
                }
            }
        }
    }


    /**
     * 插入家庭设备权限数据
     */
    public void insFamilyAuthorities(String familyId, List<HomeMateAuthority> authorities) {
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                // The delete runs in the same transaction as the inserts. If an insert throws, or
                // the list is null, setTransactionSuccessful is skipped for the whole batch,
                // delete included.
                delFamilyDeviceAuthorities(familyId);
                for (HomeMateAuthority authority : authorities) {
                    insertData(authority);
                }

                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                endTransaction();
            }
        }
    }

    /**
     * 插入平板设备列表
     *
     * @param uid           uid
     * @param devices       设备集合
     * @param authorityType 权限表类型 设备(zigbee、红外) ...
     */
    public void insMixPadAuthorities(String uid, List<HomeMateAuthority> devices, int authorityType) {
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                // The inserted items are not checked against authorityType. Rows of another type
                // would not be removed by the next replacement for this type.
                delMixPadDeviceAuthorities(uid, authorityType);
                for (HomeMateAuthority authority : devices) {
                    insertData(authority);
                }
                setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                endTransaction();
            }
        }
    }
}
