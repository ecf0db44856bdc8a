// Stand-in for the mobile-ads SDK, which is not rebuilt here: it serves no ads and never fails.
// See the README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code) {
        super(code);
    }
}
