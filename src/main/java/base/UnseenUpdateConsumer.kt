package base

import com.fendarix.android.home.student_profile.academicDetails.AcademicDetailsActivity
import com.fendarix.android.home.student_profile.circular_details.CircularDetailsActivityTest
import com.fendarix.android.home.student_profile.daily_dairy_messages.DailyDairyMessagesActivityTest
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Subscriber of the api/academicunseen, api/Circularunseen and api/Homeworkunseen calls (the
 * pattern of NotificationCountObserver): once the server has marked the screen's updates seen, the
 * count that the profile's badge shows for that screen is cleared.
 */
class UnseenUpdateConsumer private constructor(private val category: String, private val activity: AvrsBaseActivity) :
    Observer<ResponseBody> {

    constructor(activity: AcademicDetailsActivity) : this("academic", activity)
    constructor(activity: CircularDetailsActivityTest) : this("circular", activity)
    constructor(activity: DailyDairyMessagesActivityTest) : this("homework", activity)

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: ResponseBody) {
        when (category) {
            "academic" -> activity.avrsApp.appPreference.academicCount = ""
            "circular" -> activity.avrsApp.appPreference.circularCount = ""
            else -> activity.avrsApp.appPreference.homeworkCount = ""
        }
    }

    override fun onError(e: Throwable) {
        try {
            // Only HTTP error bodies are shown; other failures are ignored.
            activity.showErrorDialog((e as HttpException).response()!!.errorBody()!!.string())
        } catch (ex: Exception) {
        }
    }

    override fun onComplete() {
    }
}
