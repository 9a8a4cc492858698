/*
 * Stores users' third-party account bindings in the "thirdAccount" table, mapping ThirdAccount
 * fields, including the token, to columns and back with the same column names. Lookups find a
 * binding by userId and registerType, by thirdId and registerType, or by thirdId alone; the count,
 * the per-user list and the thirdId-only lookup take only rows with delFlag 0. There is no shared
 * instance, so callers construct the DAO themselves.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenlavex.homemate.bo.ThirdAccount;

import java.util.List;

/**
 * 第三方账号
 */
public class ThirdAccountDao extends AbstractBaseDao<ThirdAccount> {

    public ThirdAccountDao() {
        tableName = "thirdAccount";
    }

    /**
     * 删除第三方账号
     *
     * @param thirdAccountId
     */
    public void delAccount(String thirdAccountId) {
        String whereClause = String.format("%s=?", "thirdAccountId");

        // Hands the id to the base deleteData without checking whether it is null or empty.
        super.deleteData(whereClause, new String[]{thirdAccountId});
    }

    public void delAccountByThirdId(String thirdId) {
        String whereClause = String.format("%s=?", "thirdId");

        super.deleteData(whereClause, new String[]{thirdId});
    }

    public int getBindCount(String userId) {
        String whereClause = String.format("%s=? and %s=? ", "userId", "delFlag");

        // Counts only bindings whose delFlag is 0.
        return super.getDataCount(whereClause, new String[]{userId, String.valueOf(0)});
    }

    /**
     * 获取已经绑定过的第三方账号
     *
     * @param userId       用户id
     * @param registerType 注册类型
     * @return
     */
    public ThirdAccount getThirdAccount(String userId, int registerType) {
        String whereClause = String
                .format("%s=? and %s=?", "userId","registerType");
        // This lookup does not filter on delFlag, so a row flagged as deleted can still be
        // returned.
        return super.getData(whereClause, new String[] {userId,registerType+""});
    }

    /**
     * 根据登录者第三方用户id和第三方类型查询
     * @param thirdId
     * @param registerType
     * @return
     */
    public ThirdAccount getThirdAccountByRegisterType(String thirdId,int registerType){
        String whereClause = String
                .format("%s=? and %s=?", "thirdId","registerType");
        return super.getData(whereClause,new String[]{thirdId,registerType+""});
    }

    /**
     * 获取用户绑定的第三方
     * @param userId
     * @return
     */
    public List<ThirdAccount> getThirdAccountByUserId(String userId){
        String whereClause = String.format("%s=? and %s=?","userId","delFlag");
        // Only bindings with delFlag 0 are listed.
        return super.getListData(whereClause,new String[]{userId,"0"});
    }


    @Override
    public ContentValues getContentValues(ThirdAccount account) {
        // Starts from the base columns and then adds the account fields.
        ContentValues values = getBaseContentValues(account);
        values.put("thirdAccountId", account.getThirdAccountId());
        values.put("userId", account.getUserId());
        values.put("thirdId", account.getThirdId());
        values.put("thirdUserName", account.getThirdUserName());
        values.put("token", account.getToken());
        values.put("file", account.getFile());
        values.put("phone", account.getPhone());
        values.put("userType", account.getUserType());
        values.put("registerType", account.getRegisterType());
        return values;
    }

    @Override
    public ThirdAccount getSingleData(Cursor c) {
        ThirdAccount account = new ThirdAccount();
        // Fills the base common columns before reading the account columns by the same names
        // getContentValues writes.
        setCommonEnd(c, account);
        account.setThirdAccountId(c.getString(c.getColumnIndex("thirdAccountId")));
        account.setUserId(c.getString(c.getColumnIndex("userId")));
        account.setThirdId(c.getString(c.getColumnIndex("thirdId")));
        account.setThirdUserName(c.getString(c.getColumnIndex("thirdUserName")));
        account.setToken(c.getString(c.getColumnIndex("token")));
        account.setFile(c.getString(c.getColumnIndex("file")));
        account.setUserType(c.getInt(c.getColumnIndex("userType")));
        account.setPhone(c.getString(c.getColumnIndex("phone")));
        account.setRegisterType(c.getInt(c.getColumnIndex("registerType")));
        return account;
    }

    @Override
    public void insertData(ThirdAccount account) {
        String whereClause = String.format("%s=? ", "thirdAccountId");
        // thirdAccountId is the match condition passed to the base insert.
        super.insertData(account, whereClause, new String[]{account.getThirdAccountId()});
    }

    public ThirdAccount getThirdAccount(String thirdId) {
        String whereClause = String.format("%s=? and %s=?", "thirdId", "delFlag");
        // Matches any registerType but only rows with delFlag 0.
        return super.getData(whereClause, new String[]{thirdId, "0"});
    }
}
