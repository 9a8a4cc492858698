/*
 * Keeps user authority records in the authority table through one shared, eagerly created
 * instance. delAuthority removes the rows for a userId and authorityId pair. getContentValues and
 * getSingleData map the authority columns on top of the common base columns. insertData writes a
 * record keyed on authorityId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.authority.Authority;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

/**
 *权限，单例模式
 */
public class AuthorityDao extends AbstractBaseDao<Authority> {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static AuthorityDao ourInstance = new AuthorityDao();

    public static AuthorityDao getInstance() {
        return ourInstance;
    }

    private AuthorityDao() {
        tableName = "authority";
    }

    /**
	 * 删除权限参数对应的权限数据
	 * 
	 * @param userId
	 * @param authorityId
	 */
	public void delAuthority(String userId, String authorityId) {
		// Only userId is checked: an empty userId deletes nothing, while a null authorityId is
		// still passed to the delete.
		if (StringUtil.isEmpty(userId)) {
			return ;
		}
		super.deleteData(String.format("%s=? and %s=?", "userId", "authorityId"),
				new String[]{userId, authorityId});
	}

    @Override
    public ContentValues getContentValues(Authority authority) {
        // The keys here must match the names read in getSingleData so that each written column is
        // read back.
        ContentValues values = getBaseContentValues(authority);
        values.put("authorityId", authority.getAuthorityId());
        values.put("userId", authority.getUserId());
        values.put("authorityLever", authority.getAuthorityLever());
        values.put("authorityType", authority.getAuthorityType());
        values.put("roomNo", authority.getRoomNo());
        return values;
    }

    @Override
    public Authority getSingleData(Cursor cursor) {
        Authority authority = new Authority();
        setCommonEnd(cursor, authority);
        authority.setAuthorityId(cursor.getString(cursor.getColumnIndex("authorityId")));
        authority.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        authority.setAuthorityLever(cursor.getInt(cursor.getColumnIndex("authorityLever")));
        authority.setAuthorityType(cursor.getInt(cursor.getColumnIndex("authorityType")));
        authority.setRoomNo(cursor.getString(cursor.getColumnIndex("roomNo")));
        return authority;
    }

    @Override
    public void insertData(Authority authority) {
        // A null record is logged and ignored, which also keeps the getAuthorityId call below from
        // running on null.
        if (authority == null) {
            MyLogger.llog().e("AuthorityDao authority is null ~");
            return;
        }
        // authorityId is the match clause and argument handed to the base insertData.
        insertData(authority,String.format("%s=? ", "authorityId"),
                new String[]{authority.getAuthorityId()});
    }
}
