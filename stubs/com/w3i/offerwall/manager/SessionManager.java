// Stand-in for the ad network SDK's session manager: keeps the open session's start and logs it.
package com.w3i.offerwall.manager;

import com.w3i.common.Log;

public class SessionManager {
    private static long sessionStart;

    public static void createSession() {
        sessionStart = System.currentTimeMillis();
        Log.d("SessionManager: session started");
    }

    public static void endSession() {
        Log.d("SessionManager: session ended after " + (System.currentTimeMillis() - sessionStart) + " ms");
    }
}
