// Stand-in for the Play licensing library's AES obfuscator (com.google.android.vending.licensing), which can't be
// had here; the stand-in stores no licence response, so it has nothing to obfuscate.
package com.google.android.vending.licensing;

public class AESObfuscator implements Obfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
