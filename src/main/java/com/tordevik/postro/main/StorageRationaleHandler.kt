/*
 * Storage rationale callback that hands the allow-permission, storage-rationale and OK string
 * resources to the requester's g and ignores the permission list.
 */
package com.tordevik.postro.main

import com.telriro.permissions.MultiplePermissionsRequester

import com.yalantis.ucrop.R

object StorageRationaleHandler : (MultiplePermissionsRequester, List<String>) -> Unit {
    override fun invoke(multiplePermissionsRequester: MultiplePermissionsRequester, strings: List<String>) {
        multiplePermissionsRequester.g(R.string.allow_permission, R.string.rationale_storage, R.string.ok)
    }
}
