// Stand-in for the Play licensing library's server-managed policy (com.google.android.vending.licensing), which
// can't be had here; the stand-in checker refuses whatever the policy.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {
    public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
    }
}
