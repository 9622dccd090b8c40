// Stand-in for the ad network SDK's advertiser client and its server: nothing goes over the
// network; each request is logged and accepted.
package com.w3i.advertiser;

import android.content.Context;

import com.w3i.common.Log;

public class W3iConnect {
    private final W3iAdvertiser advertiser;

    public W3iConnect(Context context) {
        this(context, false, null);
    }

    public W3iConnect(Context context, boolean flag, W3iAdvertiser advertiser) {
        this.advertiser = advertiser;
    }

    public void appWasRun(int appId) {
        request("AppWasRun for app " + appId);
    }

    public void actionTaken(int actionId) {
        request("ActionTaken for action " + actionId);
    }

    private void request(String request) {
        Log.d("W3iConnect: " + request + " accepted");
        if (advertiser != null) advertiser.onActionComplete(true);
    }
}
