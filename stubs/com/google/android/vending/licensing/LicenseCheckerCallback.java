// Stand-in for the Play licensing library's callback (com.google.android.vending.licensing), which can't be had here.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
