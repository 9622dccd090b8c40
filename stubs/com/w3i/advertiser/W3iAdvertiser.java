// Stand-in for the ad network SDK's listener for advertiser request results.
package com.w3i.advertiser;

public interface W3iAdvertiser {
    void onActionComplete(Boolean result);
}
