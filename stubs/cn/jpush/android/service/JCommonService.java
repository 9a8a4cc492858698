// Stand-in for JPush (cn.jpush, not served by any registry): the service the app declares so the SDK can run
// in its process; it binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送 SDK 所需的服务，不提供绑定。
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
