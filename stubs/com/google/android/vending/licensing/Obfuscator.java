// Stand-in for the Play licensing library's obfuscator type (com.google.android.vending.licensing), which can't be had here.
package com.google.android.vending.licensing;

public interface Obfuscator {
}
