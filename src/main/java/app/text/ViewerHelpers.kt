/*
 * Holds shared UI helpers. openDocument sends images and PDFs to the app's own viewer. It hands
 * other files to an external app through a content URI and shows an alert when no such app exists.
 * chainAnimations makes two animations hand over to each other in an endless loop on one view.
 * extractYouTubeId pulls a video id out of a URL with a regex, and isBlankString treats null,
 * whitespace-only and the literal text "null" as blank.
 */
package app.text

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import app.dialog.alert.CustomAlertDialog
import app.dialog.alert.DialogHolder
import com.fendarix.android.pdfviewer.PdfActivity2
import com.edu.avrs.R
import app.callback.DismissClickListener
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern

object ViewerHelpers {
/**
 * The type is chosen from the file path alone; url and title reach only the in-app viewer, and
 * context must not be null.
 */
@JvmStatic
fun openDocument(
    url: String,
    title: String,
    file: File,
    context: Context?,
) {

    // Images and PDFs are shown in the app's own viewer
    if (file.absolutePath.toString().trim().lowercase().endsWith(".png") || file.absolutePath.toString().trim().lowercase().endsWith(".jpg") || file.absolutePath.toString().trim().lowercase().endsWith(".jpeg") || file.absolutePath.toString().trim().lowercase().endsWith(".pdf")) {
        // Because the path is trimmed and lower-cased, "/docs/Report.PDF" also matches and opens
        // in-app.
        context!!.startActivity(
            Intent(context, PdfActivity2::class.java)
                .putExtra("url", url)
                .putExtra("title", title)
                .putExtra("filePath", file.absolutePath)
        )
        // Returning here keeps these file types from ever reaching the external-viewer path.
        return
    }

    try {

        val mimeType: String
        val knownType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        // The extension's own type where Android knows it, such as text/plain for "a.txt"; else
        // contains matches anywhere in the path, so ".pptx" counts as ".ppt" and "a.xlsx" gets the
        // spreadsheet type, and any other file gets the Word type.
        if (file.absolutePath.toString().trim().lowercase().contains(".ppt")) {
            mimeType = knownType ?: "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        } else if (file.absolutePath.toString().trim().lowercase().contains(".xl")) {
            mimeType = knownType ?: "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        } else {
            mimeType = knownType ?: "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        }
        // The authority must match a FileProvider declared for the app; getUriForFile throws
        // IllegalArgumentException for files outside its configured paths, and the last catch
        // below swallows that silently.
        val uri = FileProvider.getUriForFile(context!!, "com.edu.avrs.provider", file)

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        // These grants let the receiving app read the content URI, which it could not open
        // otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
        intent.setDataAndType(uri, mimeType)

        context.startActivity(intent)

    } catch (activityNotString: ActivityNotFoundException) {

        // Reached only when no installed app handles the URI and type; any dialog held in
        // DialogHolder is closed first, ignoring errors, so the new alert is not stacked on it.
        val dialogTitle: String = context!!.getString(R.string.app_name)
        val msg_body: String = "Sorry for the inconvenience, You do not have the document viewer app in your phone to view this circular. Please install a standard document viewer app from the google play store."

        val ok = "Ok"

        val listener = DismissClickListener.INSTANCE
        try {
            val dialog = DialogHolder.currentDialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
        }

        val oferidialog = CustomAlertDialog(
            msg_body, ok, null, 0,
            dialogTitle, true, listener, null,
            context)
        oferidialog.show()


    } catch (e: Exception) {
    }


}

/**
 * The first animation's end starts the second, and the second's end hides the view and starts the
 * first again, so the pair loops until cleared elsewhere. Each call replaces both animations'
 * listeners, and any null argument throws.
 */
@JvmStatic
fun chainAnimations(view: View?, firstAnim: Animation?, secondAnim: Animation?) {
    firstAnim!!.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view!!.setVisibility(View.VISIBLE)
        }

        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            view!!.clearAnimation()
            view.startAnimation(secondAnim)
        }
    })

    secondAnim!!.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            view!!.setVisibility(View.VISIBLE)
        }

        override fun onAnimationRepeat(animation: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            view!!.setVisibility(View.GONE)
            view.clearAnimation()
            view.startAnimation(firstAnim)
        }
    })
}

@JvmStatic
fun extractYouTubeId(youTubeUrl: String): String {

    // the id follows youtu.be/, watch?v=, /videos/ or embed/
    val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
    val compiledPattern: Pattern = Pattern.compile(pattern)
    val matcher: Matcher = compiledPattern.matcher(youTubeUrl)
    val group = if (matcher.find()) {
        matcher.group()
    } else {
        "error"
    }
    return group  //String
}

/**
 * "  null " is blank because it is trimmed before the comparison, but "NULL" is not, since the
 * comparison is case-sensitive; the trim drops every character up to and including space, control
 * characters too.
 */
@JvmStatic
fun isBlankString(string: String?): Boolean {
    if (string == null) {
        return true
    }

    val strLen: Int = string.length

    if (strLen == 0) {
        return true
    }
    val hasContent = string.trim { it <= ' ' }
    if (hasContent == "") {
        return true
    }
    if (hasContent.trim { it <= ' ' } == "null") {
        return true
    }

    return false
}
}
