// Stand-in for the JPush Android client (cn.jpush.android), a host that can't run here.
// The push connection the real service keeps has nothing to connect to here: it does nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
