/*
 * Maps WarningMember records to and from the "warningMember" table through AbstractBaseDao.
 * Deletions are keyed on warningMemberId, either one member at a time or across a list. Reads
 * return the non-deleted members of a secWarningId. getContentValues and getSingleData convert the
 * seven member columns in both directions, and insertData keys each row on warningMemberId.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.WarningMember;

import java.util.List;

public class WarningMemberDao extends AbstractBaseDao<WarningMember> {

    public WarningMemberDao(){
        // The base class uses tableName for every operation, so it is set in the constructor.
        tableName = "warningMember";
    }

    /**
     * 根据warningMemberId删除WarningMember表中对应的数据
     * @param warningMember
     */
    public void delWarningMember(WarningMember warningMember) {
        String where=String.format("%s= ?", "warningMemberId");
        // The member must be non-null, since its id is read directly for the delete argument.
        super.deleteData(where,new String[]{warningMember.getWarningMemberId()});
    }

    /**
     * 删除列表中的成员
     * @param oldMemberList
     */
    public void deleteWarningMembers(List<WarningMember> oldMemberList){
        // A null or empty list returns at once without touching the table.
        if (oldMemberList == null || oldMemberList.isEmpty()){
            return;
        }
        int size = oldMemberList.size();
        // Deletes members one at a time through delWarningMember, running one delete per element,
        // so each element must be non-null.
        for (int i = 0; i < size; i++) {
            WarningMember warningMember = oldMemberList.get(i);
            delWarningMember(warningMember);

        }
    }

    /**
     * 通过secWarningId查询未删除的数据
     * @param secWarningId
     * @return
     */
    public List<WarningMember> selWarningMembers(String secWarningId){
        String selection=String.format("%s=? and %s=? ","secWarningId","delFlag");
        // Binds delFlag to "0", so soft-deleted members are left out of the result.
        return super.getListData(selection,new String[]{secWarningId,"0"});
    }

    /**
     * 初始化插入到表的数据
     * @param warningMember
     * @return
     */
    @Override
    public ContentValues getContentValues(WarningMember warningMember) {
        // Adds the seven member columns on top of the base columns; getSingleData reads the same
        // names back.
        ContentValues values = getBaseContentValues(warningMember);
        values.put("warningMemberId", warningMember.getWarningMemberId());
        values.put("secWarningId", warningMember.getSecWarningId());
        values.put("memberSortNum", warningMember.getMemberSortNum());
        values.put("memberName", warningMember.getMemberName());
        values.put("memberPhone", warningMember.getMemberPhone());
        values.put("deviceId", warningMember.getDeviceId());
        values.put("authorizedId", warningMember.getAuthorizedId());
        return values;
    }

    @Override
    public WarningMember getSingleData(Cursor cursor) {
        WarningMember warningMember = new WarningMember();
        // Fills the shared columns first through setCommonEnd, then reads the member-specific
        // ones.
        setCommonEnd(cursor, warningMember);
        String warningMemberId = cursor.getString(cursor.getColumnIndex("warningMemberId"));
        String secWarningId = cursor.getString(cursor.getColumnIndex("secWarningId"));
        int memberSortNum = cursor.getInt(cursor.getColumnIndex("memberSortNum"));
        String memberName = cursor.getString(cursor.getColumnIndex("memberName"));
        String memberPhone = cursor.getString(cursor.getColumnIndex("memberPhone"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        int authorizedId = cursor.getInt(cursor.getColumnIndex("authorizedId"));
        warningMember.setWarningMemberId(warningMemberId);
        warningMember.setSecWarningId(secWarningId);
        warningMember.setMemberSortNum(memberSortNum);
        warningMember.setMemberName(memberName);
        warningMember.setMemberPhone(memberPhone);
        warningMember.setAuthorizedId(authorizedId);
        warningMember.setDeviceId(deviceId);
        return warningMember;
    }
    @Override
    public void insertData(WarningMember warningMember) {
        // Gives the base insert a selection on warningMemberId, so each member row is keyed on its
        // own id.
        String selection = String.format("%s=? ", "warningMemberId");
        super.insertData(warningMember, selection, new String[]{warningMember.getWarningMemberId()});
    }

}
