package com.talnora.tc.util.res.drawable;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Connection to the service of the platform app, which is another program: its binding is only
 * logged.
 */
public class StartGameConnection implements ServiceConnection {

    private final Context context;

    public StartGameConnection(Context context) {
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        EfunLogUtil.logI("efun", "platform service connected: " + name + " from " + context);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        EfunLogUtil.logI("efun", "platform service disconnected: " + name);
    }
}
