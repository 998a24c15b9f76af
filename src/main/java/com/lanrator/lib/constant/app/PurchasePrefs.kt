package com.lanrator.lib.constant.app

import android.content.Context

// The purchase and licence flags that the upgrade screen stores after the store or the licence check confirms them.

private fun Context.purchasePrefs() = getSharedPreferences("my_pref", Context.MODE_PRIVATE)

fun isItemPurchased(context: Context): Boolean = context.purchasePrefs().getBoolean("item_purchased", false)

@JvmName("isContextItemPurchased")
fun Context.isItemPurchased(): Boolean = isItemPurchased(this)

/** Stores the purchase state with the label of what was bought. */
fun Context.setItemPurchased(purchased: Boolean, label: String) {
    purchasePrefs().edit().putBoolean("item_purchased", purchased).putString("item_purchased_label", label).apply()
}

fun Context.isRestoreLicenceChecked(): Boolean = purchasePrefs().getBoolean("restore_licence_checked", false)

fun Context.setRestoreLicenceChecked() {
    purchasePrefs().edit().putBoolean("restore_licence_checked", true).apply()
}
