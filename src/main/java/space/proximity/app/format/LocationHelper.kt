/*
 * Wraps the fused location provider for screens that need the device location. It takes an
 * Activity and an optional Fragment so that permission and settings prompts report back to
 * whichever one is given. getLastLocation and startLocationUpdates both first call
 * PermissionHelper.ensurePermission for fine location. If the permission is not yet granted, they
 * return false at once, and the caller must call again after the permission result arrives.
 * startLocationUpdates then checks the device location settings and registers the callback only
 * when those settings are satisfied. The caller keeps the client and the callback and passes both
 * to removeLocationUpdates to stop.
 */
package space.proximity.app.format

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import androidx.fragment.app.Fragment
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener

class LocationHelper {
    companion object {

        /**
         * interval is the gap between updates the request asks for, and fastestInterval is the
         * shortest gap the callback will accept. locationPriority is passed through unchecked.
         */
        private fun createLocationRequest(
            intervalInMillis: Long,
            fastestIntervalInMillis: Long,
            locationPriority: Int
        ): LocationRequest = LocationRequest.create().apply {
            interval = intervalInMillis
            fastestInterval = fastestIntervalInMillis
            priority = locationPriority
        }

        /**
         * Asks the settings client whether the device settings can serve locationRequest. On
         * success it runs onSuccessListener. On failure it hands requestCode on, so the result of
         * the resulting dialog can be matched to this check.
         */
        private fun checkSettingsThen(
            activity: Activity,
            fragment: Fragment?,
            locationRequest: LocationRequest,
            requestCode: Int,
            onSuccessListener: OnSuccessListener<LocationSettingsResponse>
        ) {
            LocationServices.getSettingsClient(activity)
                .checkLocationSettings(
                    LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
                        .build()
                )
                .apply {
                    addOnSuccessListener(onSuccessListener)
                    addOnFailureListener { exception ->
                        handleResolvableException(
                            fragment,
                            requestCode,
                            activity,
                            exception
                        )
                    }
                }
        }

        private fun handleResolvableException(
            fragment: Fragment?,
            requestCode: Int,
            activity: Activity,
            exception: Exception,
        ) {
            // Only a ResolvableApiException leads to a prompt. Any other failure, or a
            // SendIntentException while starting the prompt, ends here without updates being
            // requested and without the caller being told.
            if (exception is ResolvableApiException) {
                // Location settings are not satisfied, but this can be fixed
                // by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    fragment?.let {
                        // When a fragment is given, the resolution is started through it so that
                        // the fragment receives the result under requestCode. With no fragment,
                        // the activity receives it instead.
                        fragment.startIntentSenderForResult(
                            exception.resolution.intentSender, requestCode,
                            null, 0, 0, 0, null
                        )
                    } ?: exception.startResolutionForResult(activity, requestCode)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }

        /**
         * MissingPermission is suppressed because this is reached only from startLocationUpdates
         * after ensurePermission returned true.
         */
        @SuppressLint("MissingPermission")
        private fun requestUpdates(
            locationClient: FusedLocationProviderClient,
            locationRequest: LocationRequest,
            locationCallback: LocationCallback,
            settingsResponse: LocationSettingsResponse,
        ) {
            // A null Looper makes callbacks run on the calling thread, here the thread that runs
            // the settings task's success listener.
            locationClient.requestLocationUpdates(
                locationRequest,
                locationCallback,
                null /* Looper */
            )
        }

        fun getFusedLocationClient(context: Context): FusedLocationProviderClient {
            return LocationServices.getFusedLocationProviderClient(context)
        }

        /**
         * Must be given the same LocationCallback instance that was registered in
         * startLocationUpdates, since the client removes updates by that callback.
         */
        fun removeLocationUpdates(locationClient: FusedLocationProviderClient, locationCallback: LocationCallback) {
            locationClient.removeLocationUpdates(locationCallback)
        }

        /**
         * This function ensures the fine location permission and, if it is granted, passes the last known
         * location to the 'onSuccessListener' (for example to center a map on that location)
         */
        @SuppressLint("MissingPermission")
        fun getLastLocation(
            locationClient: FusedLocationProviderClient,
            activity: Activity,
            fragment: Fragment?,
            requestCode: Int,
            permissionExplanation: String,
            onSuccessListener: OnSuccessListener<Location?>
        ): Boolean {
            // False here means a permission request or an explanation dialog is under way, not
            // that the permission was denied. The listener is not called, and the caller should
            // retry from its permission result.
            if (PermissionHelper.ensurePermission(
                    activity,
                    fragment,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    requestCode,
                    permissionExplanation
                )
            ) {
                // The listener can receive null when the provider has no cached location, which is
                // why it takes Location?.
                locationClient.lastLocation
                    .addOnSuccessListener(onSuccessListener)
                return true
            }
            return false
        }

        /**
         * This function ensures the fine location permission and the location settings, then requests updates
         * built from the interval and priority parameters and hands the locations (for example to center a map
         * on them) to the 'locationCallback'
         */
        @SuppressLint("MissingPermission")
        fun startLocationUpdates(
            locationClient: FusedLocationProviderClient,
            activity: Activity,
            fragment: Fragment?,
            requestCode: Int,
            permissionExplanation: String,
            intervalInMillis: Long,
            fastestIntervalInMillis: Long,
            locationPriority: Int,
            settingsRequestCode: Int,
            locationCallback: LocationCallback
        ): Boolean {
            if (PermissionHelper.ensurePermission(
                    activity,
                    fragment,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    requestCode,
                    permissionExplanation
                )
            ) {
                // The same request object feeds both the settings check and the update
                // registration, so the settings are checked against exactly the interval and
                // priority that will be requested.
                val locationRequest = createLocationRequest(
                    intervalInMillis,
                    fastestIntervalInMillis,
                    locationPriority
                )
                // Two codes are used: requestCode for the permission request and settingsRequestCode
                // for the settings dialog, so their results can be told apart.
                checkSettingsThen(activity, fragment, locationRequest, settingsRequestCode) { settingsResponse ->
                    requestUpdates(
                        locationClient,
                        locationRequest,
                        locationCallback,
                        settingsResponse
                    )
                }
                // True only means the permission was held and the settings check has begun.
                // Updates start later, and only if the check succeeds or the user fixes the
                // settings and the caller tries again.
                return true
            }
            return false
        }
    }
}
