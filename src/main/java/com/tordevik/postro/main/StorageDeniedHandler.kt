/*
 * Callback for denied storage permissions that ignores the per-permission result map and acts only
 * on the third flag.
 */
package com.tordevik.postro.main

import com.telriro.permissions.MultiplePermissionsRequester

import com.yalantis.ucrop.R

object StorageDeniedHandler : (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit {
    override fun invoke(multiplePermissionsRequester: MultiplePermissionsRequester, stringBooleanMap: Map<String, Boolean>, openedSettings: Boolean) {
        // Only when openedSettings is true are the allow-permission, storage-rationale,
        // go-to-settings and later strings passed to the requester's f; otherwise nothing happens.
        if (openedSettings) {
            multiplePermissionsRequester.f(
                R.string.allow_permission,
                R.string.rationale_storage,
                R.string.go_to_settings,
                R.string.later
            )
        }
    }
}
