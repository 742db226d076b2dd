/*
 * Checks a runtime permission and, when it is missing, starts the system request. The request goes
 * through the Fragment if one is given, otherwise through the Activity, so the result returns to
 * that component under requestCode. When the platform says a rationale should be shown, an
 * AlertDialog with the caller's explanation appears first, and the request follows when the dialog
 * is dismissed.
 */
package space.proximity.app.format

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class PermissionHelper {
    companion object {
        /**
         * The dialog has no buttons, so every way of closing it ends here and leads to the
         * permission request.
         */
        private fun onPermissionDialogDismissed(
            activity: Activity,
            fragment: Fragment?,
            permission: String,
            requestCode: Int,
            dialog: DialogInterface
        ) {
            requestPermission(
                activity,
                fragment,
                permission,
                requestCode
            )
        }

        private fun requestPermission(
            activity: Activity,
            fragment: Fragment?,
            permission: String,
            requestCode: Int
        ) {
            // fragment?.requestPermissions yields Unit, so the elvis branch runs the activity
            // request only when fragment is null.
            fragment?.requestPermissions(arrayOf(permission), requestCode)
                ?: ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }

        /**
         * This function checks for a permission and if there is none,
         * it requests the permission (after an explanation via an AlertDialog has been dismissed,
         * when a rationale should be shown) and returns 'false'
         */
        fun ensurePermission(
            activity: Activity,
            fragment: Fragment?,
            permission: String,
            requestCode: Int,
            explanation: String
        ): Boolean {
            if (ContextCompat.checkSelfPermission(
                    activity, permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                val shouldShowRequestPermissionRationale = fragment?.shouldShowRequestPermissionRationale(permission)
                    ?: ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        permission
                    )

                // Permission is not granted
                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale) {
                    // The title uses the raw permission string, so for example it reads
                    // "android.permission.ACCESS_FINE_LOCATION Permission Required".
                    AlertDialog.Builder(activity).setTitle("$permission Permission Required")
                        .setMessage(explanation).setOnDismissListener { dialog ->
                            onPermissionDialogDismissed(
                                activity, fragment, permission, requestCode, dialog
                            )
                        }.show()
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermission(
                        activity, fragment, permission, requestCode
                    )
                }
                // False is returned before the user has answered, whatever the later outcome.
                // Callers must handle the result callback to continue.
                return false
            }
            return true
        }
    }
}
