// Stand-in for the StartApp ad SDK, which is not rebuilt here. See the README.
package com.startapp.sdk.adsbase;

public class StartAppAd {

    /**
     * There is no splash ad here, so there is nothing to disable.
     */
    public static void disableSplash() {
    }
}
