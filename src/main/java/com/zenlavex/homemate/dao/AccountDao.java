/*
 * Reads and writes rows of the account table through the AbstractBaseDao helpers, using one shared
 * instance. Most methods build a parameterized where clause and pass it to deleteData, updateData,
 * updateColumn or getData, and several match a login name against phone, email and userId at once.
 * getContentValues and getSingleData map an Account to and from the table's columns, and
 * insertData passes userId as the row key to the base insert. Bulk login updates run inside a
 * single transaction while DBHelper.LOCK is held.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

public class AccountDao extends AbstractBaseDao<Account> {
    /**
     * Created eagerly; the private constructor prevents other instances, so every caller shares
     * this DAO.
     */
    private static AccountDao ourInstance = new AccountDao();

    public static AccountDao getInstance() {
        return ourInstance;
    }

    private AccountDao() {
        // Names the table that all inherited helpers operate on.
        tableName = "account";
    }


    /**
     * 删除账号
     *
     * @param uid    uid
     * @param userId 用户id
     */
    public void delAccount(String uid, String userId) {
        // An empty uid returns without deleting; otherwise only rows matching both uid and userId
        // are removed.
        if (StringUtil.isEmpty(uid)) {
            return;
        }
        String where = String.format("%s=? and %s=?", "uid", "userId");
        String[] whereValues = {uid, "" + userId};
        deleteData(where, whereValues);
    }

    /**
     * 删除账号
     *
     * @param userId 电话号码或者邮箱或者userId
     */
    public void delAccountByUserName(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // One name deletes every row whose phone, email or userId equals it, so more than one
        // account can be removed.
        String where = String.format("%s=? or %s=? or %s=?", "phone", "email", "userId");
        String[] whereValues = {userId, userId, userId};
        deleteData(where, whereValues);
    }

    /**
     * 根据用户id删除该用户家庭
     *
     * @param userId   用户id
     * @param familyId 家庭id
     */
    public void deleteFamily(String userId, String familyId) {
        // Both ids are required; if either is empty nothing is deleted.
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(familyId)) {
            return;
        }
        String where = String.format("%s=? and %s=?", "userId", "familyId");
        String[] whereValues = {userId, familyId};
        deleteData(where, whereValues);

    }

    /**
     * 更新登录用户
     *
     * @param accounts 用户列表
     */
    public void updLoginAccounts(List<Account> accounts) {
        if (CollectionUtils.isEmpty(accounts)) {
            MyLogger.commLog().w("accounts is empty.");
            return;
        }
        String where = String.format("%s=?", "userId");
        String[] whereValues;
        // The lock and one transaction wrap the whole loop; if any update throws,
        // setTransactionSuccessful is skipped while endTransaction still runs in finally, so the
        // transaction is always closed.
        synchronized (DBHelper.LOCK) {
            try {
                beginTransaction();
                ContentValues values;
                for (Account account : accounts) {
                    // Each account is matched by its own userId, and only userName, phone, email,
                    // userId and delFlag are put into the values.
                    whereValues = new String[]{account.getUserId()};
                    values = new ContentValues();
                    values.put("userName", account.getUserName());
                    values.put("phone", account.getPhone());
                    values.put("email", account.getEmail());
                    values.put("userId", account.getUserId());
                    values.put("delFlag", account.getDelFlag());
                    updateData(account, values, where, whereValues);
                }
                setTransactionSuccessful();
            } finally {
                endTransaction();
            }
        }
    }


    /**
     * 修改密码
     *
     * @param userId   账号可以是用户名,电话,邮箱
     * @param password 账号密码
     */
    public void updPassword(String userId, String password) {
        if (StringUtil.isEmpty(userId)) {
            MyLogger.commLog().w("updPassword()-userName is empty.");
            return;
        }
        userId=userId.toLowerCase();
        String where = String.format("%s=? or %s=? or %s=?", "phone", "email", "userId");
        String[] whereValues = {userId, userId, userId};
        ContentValues contentValues = new ContentValues();
        // Only the password column is set, on every matching row; the password itself is not
        // checked and is stored as given.
        contentValues.put("password", password);
        super.updateColumn(contentValues, where, whereValues);
    }

    /**
     * 根据用户id修改用户名称
     *
     * @param userId   用户id
     * @param userName 用户名称
     */
    public void updAccountName(String userId, String userName) {
        // Nothing is updated unless both userId and userName are non-empty.
        if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(userName)) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("userName", userName);
        String where = String.format("%s=? ", "userId");
        String[] whereValues = {userId};
        super.updateColumn(contentValues, where, whereValues);
    }


    /**
     * 根据用户id修改电话号码
     *
     * @param userId 用户id
     * @param phone  电话
     */
    public void updPhoneByUserId(String userId, String phone) {

        // No input is checked here, unlike updAccountName: phone is written as given to rows whose
        // userId matches.
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone", phone);
        String where = String.format("%s=? ", "userId");
        String[] whereValues = {userId};
        super.updateColumn(contentValues, where, whereValues);
    }

    /**
     * 根据用户id修改邮箱
     *
     * @param userId 用户id
     * @param email  邮箱
     */
    public void updEmailByUserId(String userId, String email) {

        // As with updPhoneByUserId, email is written unchecked to rows whose userId matches.
        ContentValues contentValues = new ContentValues();
        contentValues.put("email", email);
        String where = String.format("%s=? ", "userId");
        String[] whereValues = {userId};
        super.updateColumn(contentValues, where, whereValues);
    }

    /**
     * 根据用户id查询用户
     *
     * @param userId 用户id
     */
    public Account selAccountByUserId(String userId) {
        // An empty userId returns null without querying; otherwise the result of getData for the
        // userId match is returned.
        if (StringUtil.isEmpty(userId)) {
            return null;
        }
        String where = String.format("%s=?", "userId");
        String[] whereValues = {userId};
        return getData(where, whereValues);
    }

    /**
     * 根据用户名查询用户
     *
     * @param userName 用户名(电话/邮箱/用户id)
     */
    public Account selAccountdByUserName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return null;
        }
        // The name is bound unchanged to all three columns; it is not lowercased as in
        // updPassword.
        String where = String.format("(%s=? or %s=? or %s=?) ", "phone", "email", "userId");
        String[] whereValues = {userName, userName, userName};
        return getData(where, whereValues);
    }


    @Override
    public void insertData(Account account) {
        // A null account is logged and skipped instead of reaching getUserId.
        if (account == null) {
            MyLogger.llog().e("AccountDao account is null ~");
            return;
        }
        // userId forms the where clause handed to the base insert to identify the row.
        String where = String.format("%s=? ", "userId");
        String[] whereValues = {account.getUserId()};
        super.insertData(account, where, whereValues);
    }

    @Override
    public ContentValues getContentValues(Account account) {
        // Empty password, phone, email, country, state and city are left out of the values instead
        // of being set empty; familyId, userType, registerType, idc and areaCode are always put.
        ContentValues values = getBaseContentValues(account);
        values.put("userId", account.getUserId());
        if (!StringUtil.isEmpty(account.getPassword())) {
            values.put("password", account.getPassword());
        }

        if (!StringUtil.isEmpty(account.getPhone())) {
            values.put("phone", account.getPhone());
        }
        if (!StringUtil.isEmpty(account.getEmail())) {
            values.put("email", account.getEmail());
        }
        values.put("familyId", account.getFamilyId());
        values.put("userType", account.getUserType());
        values.put("registerType", account.getRegisterType());
        values.put("idc", account.getIdc());
        values.put("areaCode", account.getAreaCode());
        if (!StringUtil.isEmpty(account.getCountry())) {
            values.put("country", account.getCountry());
        }
        if (!StringUtil.isEmpty(account.getState())) {
            values.put("state", account.getState());
        }
        if (!StringUtil.isEmpty(account.getCity())) {
            values.put("city", account.getCity());
        }
        return values;
    }

    @Override
    public Account getSingleData(Cursor cursor) {
        Account account = new Account();
        // setCommonEnd fills the shared base fields first; each remaining field is read by column
        // name, so column order in the query does not matter.
        setCommonEnd(cursor, account);
        account.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        account.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        account.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        account.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        account.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        account.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        account.setRegisterType(cursor.getInt(cursor.getColumnIndex("registerType")));
        account.setIdc(cursor.getInt(cursor.getColumnIndex("idc")));
        account.setCountry(cursor.getString(cursor.getColumnIndex("country")));
        account.setState(cursor.getString(cursor.getColumnIndex("state")));
        account.setCity(cursor.getString(cursor.getColumnIndex("city")));
        account.setAreaCode(cursor.getString(cursor.getColumnIndex("areaCode")));
        return account;
    }

    /**
     * Deletes every row with this userId without an empty check, unlike the two-argument
     * delAccount.
     */
    public void delAccount(String userId) {
        String where = String.format("%s=?", "userId");
        String[] whereValues = {userId};
        deleteData(where, whereValues);
    }

}
