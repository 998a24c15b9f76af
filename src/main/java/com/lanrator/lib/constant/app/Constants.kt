package com.lanrator.lib.constant.app

object Constants {
    /** Salt of the licence response cache's obfuscator. */
    val SALT = byteArrayOf(
        46, -65, 30, -128, -103, -57, 74, -64, 51, 88, -95, -45, 77, -117, -36, -113, -11, 32, -64, 89
    )
}
