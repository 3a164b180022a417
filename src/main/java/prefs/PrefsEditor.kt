package prefs

import android.content.Context
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's one preferences store, the SharedPreferences file "avrs_pref". Each text property is
 * committed as soon as it is set; callers that write through editor commit themselves.
 */
class PrefsEditor(context: Context) {
    @JvmField val sharedPreferences: SharedPreferences = context.getSharedPreferences("avrs_pref", Context.MODE_PRIVATE)
    @JvmField val editor: SharedPreferences.Editor = sharedPreferences.edit()

    @JvmField val accessTokenKey = "ACCESS_TOKEN"
    @JvmField val isLoginKey = "IS_LOGIN"
    @JvmField val userIdKey = "USER_ID"
    @JvmField val fcmTokenKey = "FCM_TOKEN"
    @JvmField val studentDataKey = "STUDENT_DATA"
    @JvmField val visionKey = "VISION"
    @JvmField val missionKey = "MISSION"
    @JvmField val notificationIdKey = "NOTIFICATION_ID"

    var accessToken by Text(accessTokenKey)
    /** The FCM token, sent as the device id. */
    var deviceId by Text(fcmTokenKey)
    /** The student data JSON that login stores under studentDataKey. */
    val studentList by Text(studentDataKey)
    var selectedStudentId by Text("SELECTED_STUDENT_ID")

    // The profile reads the first three keys straight from "avrs_pref" to decide whether a badge shows.
    var academicCount by Text("NOTIFICATION_COUNT_ACADEMIC")
    var circularCount by Text("NOTIFICATION_COUNT_CIRCULAR")
    var homeworkCount by Text("NOTIFICATION_COUNT_HOMEWORK")
    var achievementCount by Text("NOTIFICATION_COUNT_ACHIEVEMENT")
    var messageCount by Text("NOTIFICATION_COUNT_MESSAGE")
    var eventCount by Text("NOTIFICATION_COUNT_EVENT")

    // Filters are stored as the JSON of the chosen Children ("" when cleared); dates as yyyy-MM-dd.
    var messageBranch by Text("MESSAGE_BRANCH")
    var messageCategory by Text("MESSAGE_CATEGORY")
    var messageCalendar by Text("MESSAGE_CALENDAR")
    var achievementBranch by Text("ACHIEVEMENT_BRANCH")
    var achievementCategory by Text("ACHIEVEMENT_CATEGORY")
    var achievementClass by Text("ACHIEVEMENT_CLASS")
    var achievementStartDate by Text("ACHIEVEMENT_START_DATE")
    var achievementEndDate by Text("ACHIEVEMENT_END_DATE")
    var circularCategory by Text("CIRCULAR_CATEGORY")
    var circularCalendar by Text("CIRCULAR_CALENDAR")
    var eventFilter by Text("EVENT_FILTER")
    var diaryFilter by Text("DIARY_FILTER")

    // The message filter clears its stored branch and category once it has read them.
    fun clearBranch() {
        messageBranch = ""
    }

    fun clearCategory() {
        messageCategory = ""
    }

    // A category has unseen items while its badge count is neither blank nor "0".
    val isAcademicUnseen get() = isUnseen(academicCount)
    val isCircularUnseen get() = isUnseen(circularCount)
    val isHomeworkUnseen get() = isUnseen(homeworkCount)

    fun isNotificationEnabled(): Boolean = sharedPreferences.getBoolean("NOTIFICATION_ENABLED", true)

    fun getSessionFlag(): Boolean = sharedPreferences.getBoolean("SESSION_FLAG", false)

    private fun isUnseen(count: String?) = !count.isNullOrBlank() && count.trim() != "0"

    private inner class Text(private val key: String) : ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): String? = sharedPreferences.getString(key, null)
        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String?) {
            editor.putString(key, value).commit()
        }
    }
}
