/*
 * Singleton that places phone calls, opens the contact picker and drives the device vibrator, with
 * calls and contact access gated on Android runtime permissions. Each permission flow has two
 * steps. First, initCallPermission or initContactsPermission either acts at once or asks for the
 * permission. Then the host must pass its onRequestPermissionsResult to the matching handler,
 * whose callback reports whether access was granted. A number given while the call permission is
 * pending is kept so it can be read back after the grant. The picker's activity result has to be
 * forwarded to onGetContactsActivityResult to read the chosen name and number.
 */
package com.jalnedex.smart.common.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;

import com.symevel.business.http.OnResultCallBack;
import com.jalnedex.smart.MyApplication;
import com.jalnedex.smart.widgets.CustomerToast;

import java.util.HashMap;
import java.util.Map;

/**
 *电话辅助类
 *
 */
public class PhoneHelper {

    private Context mContext;
    private static PhoneHelper instance = null;


    private Vibrator vibrator;

    /**
     * Last number passed to callPhone, or to initCallPermission while a permission request was
     * launched; read it back with getCurrentNumber.
     */
    private String  currentNumber;

    /**
     * 获取单例
     */
    public static PhoneHelper getInstance() {
        // Created lazily on first use; the second null check inside the lock stops two threads
        // from each building an instance.
        if (instance == null) {
            synchronized (PhoneHelper.class) {
                if (instance == null) {
                    instance = new PhoneHelper();
                }
            }
        }
        return instance;
    }

    private PhoneHelper() {
        // Looked up once from the application context; both vibrate methods and cancelVibrate skip
        // their work when it is null.
        vibrator = (Vibrator) MyApplication.getInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }


    // 获取用户权限s
    public static final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * Returns true when the call intent was started right away, and false when a permission
     * request was launched instead; after false nothing is dialed here, and the number waits in
     * getCurrentNumber.
     */
    public boolean initCallPermission(Activity activity, String number) {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0)时
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {//判断是否有拨打电话的权限
                //先判断有没有权限 ，没有就在这里进行权限的申请
                isGranted = false;
                currentNumber = number;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
            } else {
                //跳转拨打电话界面
                callPhone(activity, number);
            }
        } else {
            //如果 API level 是小于 23(Android 6.0) 时
            //跳转拨打电话界面
            callPhone(activity, number);
        }
        return isGranted;
    }

    /**
     * 拨打电话界面
     */
    public void callPhone(Activity activity, String number) {
        currentNumber = number;
        // ACTION_CALL dials straight away without a confirmation screen and needs the CALL_PHONE
        // permission; for example, 12345 becomes the URI tel:12345.
        Uri dataUri = Uri.parse("tel:" + number);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(dataUri);
        activity.startActivity(intent);
    }

    public String getCurrentNumber() {
        return currentNumber;
    }

    //震动提醒
    public void vibrate(long[] pattern, boolean isRepeat) {
        if (vibrator != null) {
            // A repeat index of 0 loops the whole pattern from its start until cancelVibrate is
            // called; -1 plays it once.
            vibrator.vibrate(pattern, isRepeat ? 0 : -1);
        }
    }

    //震动提醒
    public void vibrate(long milliseconds, boolean isRepeat) {
        if (vibrator != null) {
            if (isRepeat) {
                // The pattern {0, ms} means no pause, then ms of vibration, looped from index 0;
                // for 500 it buzzes for 500 ms again and again with no gap until cancelled.
                vibrator.vibrate(new long[]{0, milliseconds}, 0);
            } else {
                vibrator.vibrate(milliseconds);
            }
        }
    }

    //取消震动
    public void cancelVibrate() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    // 获取用户权限s
    public static final int REQUEST_CONTACTS_PERMISSION = 20111;
    public static final int REQUEST_CONTACTS_CODE = 20112;

    /**
     * Returns true when the contact picker was opened, and false when the READ_CONTACTS request
     * was launched and no picker was shown.
     */
    public boolean initContactsPermission(Activity activity) {
        boolean isGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0)时
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {//判断是否有读取通讯录的权限
                //先判断有没有权限 ，没有就在这里进行权限的申请
                isGranted = false;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS_PERMISSION);
            } else {
                getContacts(activity);
            }
        } else {
            //如果 API level 是小于 23(Android 6.0) 时
            //跳转到联系人页面
            getContacts(activity);
        }
        return isGranted;
    }

    //跳转到联系人页面
    public void getContacts(Activity activity) {
        // The picker returns the chosen contact's URI in the result Intent, which
        // onGetContactsActivityResult reads under REQUEST_CONTACTS_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CONTACTS_CODE);
    }

    public void onRequestCallPermissionsResult(int requestCode, String permissions[], int[] grantResults, OnResultCallBack<Boolean> callBack) {
        // With no callback nothing happens at all, not even the denial toast.
        if(callBack == null){
            return;
        }
        boolean isAllow = false;
        switch (requestCode) {
            case REQUEST_CALL_PERMISSION:
                // Only the first grant result is checked; an empty array, as when the request is
                // interrupted, counts as denied and shows the toast.
                isAllow = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
                if (!isAllow) {
                    CustomerToast.getInstance(MyApplication.getInstance()).show("拨打电话权限被禁，请开启！", CustomerToast.ToastType.Fail);
                }
                break;
        }
        // Any other request code skips the switch and reports false without a toast.
        if(isAllow){
            callBack.onResult(true);
        }else{
            callBack.onResult(false);
        }
    }

    /**
     * Works like onRequestCallPermissionsResult, but for REQUEST_CONTACTS_PERMISSION and with its
     * own denial toast.
     */
    public void onRequestContactsPermissionsResult(int requestCode, String permissions[], int[] grantResults, OnResultCallBack<Boolean> callBack) {
        if(callBack == null){
            return;
        }
        boolean isAllow = false;
        switch (requestCode) {
            case REQUEST_CONTACTS_PERMISSION:
                isAllow = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
                if (!isAllow) {
                    CustomerToast.getInstance(MyApplication.getInstance()).show("获取通讯录权限被禁，请开启！", CustomerToast.ToastType.Fail);
                }
                break;
        }
        if(isAllow){
            callBack.onResult(true);
        }else{
            callBack.onResult(false);
        }
    }

    //获取选中联系人的昵称和电话号码
    public Map<String,String> onGetContactsActivityResult(int requestCode, int resultCode, Intent data) {
        // The map stays empty unless the request code matches, the result is RESULT_OK and data is
        // non-null; then it holds name and phone keys, which stay empty strings if no contact row
        // was read.
        String phoneNumber = "";
        String contactName = "";
        Map<String,String> resultMap = new HashMap<>();
        if (requestCode == REQUEST_CONTACTS_CODE) {
            ContentResolver contentResolver = MyApplication.getInstance().getContentResolver();
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    Cursor cursor = null;
                    if (uri != null) {
                        cursor = contentResolver.query(uri, null, null, null, null);
                    }
                    if (cursor != null) {
                        // Each contact row overwrites the name and each of its phone rows
                        // overwrites the number, so the last number of the last row is returned.
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                            //获取联系人昵称
                            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            // 遍历联系人的所有电话号码
                            Cursor phones = MyApplication.getInstance().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + id, null, null);
                            if (phones != null) {
                                while (phones.moveToNext()) {
                                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Dashes and spaces are stripped, so 123-456 7890 becomes
                                    // 1234567890.
                                    phoneNumber = phoneNumber.replace("-", "");
                                    phoneNumber = phoneNumber.replace(" ", "");
                                }
                                phones.close();
                            }
                        }
                        cursor.close();
                    }
                    resultMap.put("name",contactName);
                    resultMap.put("phone",phoneNumber);
                }
            }
        }
        return resultMap;
    }
}
