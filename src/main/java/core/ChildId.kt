package core

import app.core.ChildIdUtils
import com.fendarix.android.modal.Children

/** The child's id as text (ChildIdUtils.childId); null for no child, which matches no entry. */
fun Children?.childId(): String? = this?.let { ChildIdUtils.childId(it) }
