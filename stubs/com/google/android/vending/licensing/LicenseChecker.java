// Stand-in for the Play licensing library's checker (com.google.android.vending.licensing), which can't be had here.
// There is no licence server, so every check is refused as not licensed.
package com.google.android.vending.licensing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class LicenseChecker {
    private final Context context;

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
        this.context = context;
    }

    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(Policy.NOT_LICENSED);
    }

    /** Opens the store page of the app, where a licence would be had. */
    public void followLastLicensingUrl(Context context) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
