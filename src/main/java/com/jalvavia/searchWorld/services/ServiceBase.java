/*
 * Gives each service its context and an AppUtil built from it, so each service instance owns its
 * own progress HUD.
 */
package com.jalvavia.searchWorld.services;

import android.content.Context;

import com.jalvavia.searchWorld.util.AppUtil;

public class ServiceBase {

    protected AppUtil appUtil;
    protected Context context;

    public ServiceBase(Context context) {
        this.context = context;
        appUtil = new AppUtil(context);
    }
}
