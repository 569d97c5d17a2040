// Stand-in for the outside core library's command runner (own code, replacement).
package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs commands on a background thread, shows the command's progress message in a dialog while it
 * runs (when the context can host one) and calls the command's callback on the main thread.
 */
public class EfunCommandExecute {

    private static EfunCommandExecute instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "efun-command");
            t.setDaemon(true);
            return t;
        }
    });

    public static synchronized EfunCommandExecute getInstance() {
        if (instance == null) {
            instance = new EfunCommandExecute();
        }
        return instance;
    }

    public void asynExecute(final Context context, final EfunCommand command) {
        if (command == null) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final ProgressDialog[] dialog = new ProgressDialog[1];
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dialog[0] = showProgress(context, command.getCommandMsg());
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dialog[0] = showProgress(context, command.getCommandMsg());
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (Exception e) {
                    EfunLogUtil.logE("command " + command.getClass().getSimpleName() + " failed: " + e);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog[0] != null && dialog[0].isShowing()) {
                            try {
                                dialog[0].dismiss();
                            } catch (Exception e) {
                                EfunLogUtil.logW("progress dismiss: " + e);
                            }
                        }
                        if (command.getCallback() != null) {
                            command.getCallback().cmdCallBack(command);
                        }
                    }
                });
            }
        });
    }

    private static ProgressDialog showProgress(Context context, String msg) {
        if (TextUtils.isEmpty(msg) || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            dialog.setMessage(msg);
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            EfunLogUtil.logW("progress dialog: " + e);
            return null;
        }
    }
}
