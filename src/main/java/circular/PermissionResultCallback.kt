package circular

import androidx.activity.result.ActivityResultCallback

/**
 * Answer of the circular screen's storage permission request. Nothing launches that request: the
 * download goes to the app's own cache directory, which needs no permission.
 */
class PermissionResultCallback : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
    }
}
