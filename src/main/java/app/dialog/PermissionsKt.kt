package app.dialog

import android.Manifest
import android.content.Context
import android.os.Build
import com.norririx.bus.dmaforbusiness.activities.BaseActivity
import app.resources2.StringResources
import com.nabinbhandari.android.permissions.a_2
import org.fenberex.norririx.app.BaseApplication
import java.util.ArrayList

fun requestAnswerPhoneCallsPermission(
    context: Context,
    onGranted: ()->Unit,
    onDeniedAction: ()->Unit
) {
    // ANSWER_PHONE_CALLS was added in Android 8.0, so on older versions onGranted runs directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        try {
            a_2.b(
                context, arrayOf(Manifest.permission.ANSWER_PHONE_CALLS),
                context.getString(StringResources.end_call_permission_rationale),
                    a_2.a_3().a(true),
                object : jd.a_2() {

                    override fun c() {
                        // The grant is logged under the short name "ANSWER_PHONE_CALLS".
                        BaseActivity.logPermissionEvent(context, "grant", "ANSWER_PHONE_CALLS")
                        onGranted()

                    }

                    override fun b(context: Context?, deniedPermissions: ArrayList<String>?) {
                        super.b(context, deniedPermissions)
                        // The context parameter may be null, in which case logging is skipped but
                        // onDeniedAction still runs.
                        context?.let { BaseActivity.logPermissionEvent(it, "deny", "ANSWER_PHONE_CALLS") }
                        onDeniedAction()
                    }
                }
            )

        } catch (e: Exception ) {
            // The exception is logged and swallowed, and neither callback runs.
            BaseApplication.i("Exception in get permissions: $e")
        }
    } else {
        onGranted()
    }
}

fun requestPermission(
    context: Context,
    permission: String,
    requestCode: Int,
    onGranted: ()->Unit,
    onDenied: (()->Unit)? = null) {
    // Below Android 6.0 permissions are granted at install, so onGranted runs directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
            a_2.a(
                context, permission, requestCode, object : jd.a_2() {
                        override fun c() {
                            // Logs the last dotted segment; for example,
                            // "android.permission.CAMERA" becomes "CAMERA".
                            BaseActivity.logPermissionEvent(context, "grant", permission.split(".").last())
                            onGranted()
                        }
                        override fun b(context: Context?, deniedPermissions: ArrayList<String>?) {
                            super.b(context, deniedPermissions)
                            context?.let { BaseActivity.logPermissionEvent(it, "deny", permission.split(".").last()) }
                            // When no onDenied is given, a denial is only logged.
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
