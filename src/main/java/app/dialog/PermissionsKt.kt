/*
 * Asks for runtime permissions through the Permissions library and turns its result into the
 * caller's callbacks. Each result first reports a "grant" or "deny" event with the permission's
 * short name through BaseActivity.sendPermissionEvent. Below the Android version each function
 * checks, onGranted runs at once. An exception while starting the check is logged, and no callback
 * runs.
 */
@file:JvmName("PermissionsKt")

package app.dialog

import android.Manifest
import android.content.Context
import android.os.Build
import com.norririx.bus.dmaforbusiness.activities.BaseActivity
import app.resources2.StringResources
import com.nabinbhandari.android.permissions.PermissionHandler
import com.nabinbhandari.android.permissions.Permissions
import org.fenberex.norririx.app.BaseApplication
import java.util.ArrayList

fun requestAnswerPhoneCallsPermission(
    context: Context,
    onGranted: ()->Unit,
    onDeniedAction: ()->Unit
) {
    // ANSWER_PHONE_CALLS is checked only from API 26 up; earlier versions go straight to
    // onGranted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            Permissions.check(
                context, arrayOf(Manifest.permission.ANSWER_PHONE_CALLS),
                context.getString(StringResources.end_call_permission_rationale),
                    Permissions.Options().setCreateNewTask(true),
                object : PermissionHandler() {

                    override fun onGranted() {
                        BaseActivity.sendPermissionEvent(context, "grant", "ANSWER_PHONE_CALLS")
                        onGranted()

                    }

                    // This context is the one the library passes and may be null, in which case
                    // the deny event is skipped but onDeniedAction still runs.
                    override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                        super.onDenied(context, deniedPermissions)
                        context?.let { BaseActivity.sendPermissionEvent(it, "deny", "ANSWER_PHONE_CALLS") }
                        onDeniedAction()
                    }
                }
            )

        } catch (e: Exception ) {
            BaseApplication.i("Exception in get permissions: $e")
        }
    } else {
        onGranted()
    }
}

/**
 * The event label is the last dot-separated part of the name, so "android.permission.CAMERA" is
 * reported as "CAMERA". Because onDenied is optional, a denial may do nothing beyond the event.
 */
fun requestPermission(
    context: Context,
    permission: String,
    requestCode: Int,
    onGranted: ()->Unit,
    onDenied: (()->Unit)? = null) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
            Permissions.check(
                context, permission, requestCode, object : PermissionHandler() {
                        override fun onGranted() {
                            BaseActivity.sendPermissionEvent(context, "grant", permission.split(".").last())
                            onGranted()
                        }
                        override fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?) {
                            super.onDenied(context, deniedPermissions)
                            context?.let { BaseActivity.sendPermissionEvent(it, "deny", permission.split(".").last()) }
                            onDenied?.invoke()
                        }
                    })
            } catch (e: Exception ) {
            BaseApplication.i("Exception in get permissions: $e")
        }
    } else {
        onGranted()
    }
}
