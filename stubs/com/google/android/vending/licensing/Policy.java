// Stand-in for the Play licensing library's policy (com.google.android.vending.licensing), which can't be had here:
// the reasons a check reports.
package com.google.android.vending.licensing;

public interface Policy {
    int LICENSED = 0x0100;
    int NOT_LICENSED = 0x0231;
    int RETRY = 0x0123;
}
