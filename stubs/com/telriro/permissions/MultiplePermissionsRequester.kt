// Stand-in for the vendor permissions SDK's requester (MultiplePermissionsRequester), which can't be had here:
// asks for the permissions through the activity's RequestMultiplePermissions contract and reports granted,
// rationale (a denied permission that may be explained) or permanently denied; shows the rationale and
// open-settings dialogs (g and f are the same two dialogs under their short names).
package com.telriro.permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class MultiplePermissionsRequester(
    private val activity: AppCompatActivity,
    private val permissions: Array<String>
) {
    private var granted: () -> Unit = {}
    private var rationale: (MultiplePermissionsRequester, List<String>) -> Unit = { _, _ -> }
    private var permanentlyDenied: (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit = { _, _, _ -> }

    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> onResult(result) }

    fun onGranted(action: () -> Unit): MultiplePermissionsRequester = apply { granted = action }

    fun onRationale(action: (MultiplePermissionsRequester, List<String>) -> Unit): MultiplePermissionsRequester =
        apply { rationale = action }

    fun onPermanentlyDenied(
        action: (MultiplePermissionsRequester, Map<String, Boolean>, Boolean) -> Unit
    ): MultiplePermissionsRequester = apply { permanentlyDenied = action }

    fun hasPermissions(): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    fun request() {
        if (hasPermissions()) granted() else launcher.launch(permissions)
    }

    private fun onResult(result: Map<String, Boolean>) {
        val denied = result.filterValues { !it }.keys.toList()
        when {
            result.isEmpty() -> Unit // a cancelled request: neither granted nor denied
            denied.isEmpty() -> granted()
            denied.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> rationale(this, denied)
            else -> permanentlyDenied(this, result, true)
        }
    }

    /** The rationale dialog; its button asks again. */
    fun showRationale(titleRes: Int, messageRes: Int, okRes: Int) {
        AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(okRes) { _, _ -> launcher.launch(permissions) }
            .show()
    }

    /** The dialog that sends the user to the app's system settings. */
    fun showOpenSettingsDialog(titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int) {
        AlertDialog.Builder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(positiveRes) { _, _ ->
                activity.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                )
            }
            .setNegativeButton(negativeRes, null)
            .show()
    }

    fun g(titleRes: Int, messageRes: Int, okRes: Int) = showRationale(titleRes, messageRes, okRes)

    fun f(titleRes: Int, messageRes: Int, positiveRes: Int, negativeRes: Int) =
        showOpenSettingsDialog(titleRes, messageRes, positiveRes, negativeRes)
}
