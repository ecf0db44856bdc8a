// Stand-in for the mobile-ads SDK, which is not rebuilt here: it serves no ads and never fails.
// See the README.
package com.google.android.gms.ads;

public class AdError {

    private final int code;

    public AdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
