package app.text

import android.content.Context
import java.io.File

/** The file the camera writes the profile photo into, kept between the capture request and its result. */
object ImageFileHelper {
    @JvmStatic
    var tempFile: File? = null

    @JvmStatic
    fun getTempFile(context: Context): File? = tempFile
}
