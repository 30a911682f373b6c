package com.zenleren.utils;

import b.p.f_2;
import b.p.g_2;
import b.p.k;
import b.p.p;

public class AppOpenManager_LifecycleAdapter implements f_2 {
    public final AppOpenManager mReceiver;

    public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void a(k source, g_2.a_2 event, boolean onAny, p logger) {
        // ON_ANY dispatches are ignored; only ON_START reaches the receiver.
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == g_2.a_2.ON_START) {
            if (hasLogger) {
                // Skip if onStart was already dispatched through this logger
                Integer calls = logger.a.get("onStart");
                int mask = calls != null ? calls : 0;
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            mReceiver.onStart();
        }
    }
}
