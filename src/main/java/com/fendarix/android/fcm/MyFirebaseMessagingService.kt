/*
 * Receives push messages, turns their data map or notification body into one JSON object, and,
 * when a stored preference allows, either broadcasts that JSON to the running app or posts a
 * system notification that opens the main page. onMessageReceived rebuilds the jsonData field for
 * each message, and buildNotification later reads that same field and pushHelper, so it must run
 * only after both are set. PrefsEditor supplies the enabled flag and the notification id, and
 * onNewToken stores the device token through it. isAppInForeground chooses between broadcast and
 * notification by scanning the running processes.
 */
package com.fendarix.android.fcm

import androidx.core.app.NotificationCompat
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.fendarix.android.home.MainPageActivity
import com.edu.avrs.R
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import org.json.JSONObject
import prefs.PrefsEditor
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private var logTag: String? = "MyFirebaseMessaging "
    /**
     * Holds the JSON of the message being handled, or null when neither the data map nor the body
     * produced one; buildNotification reads it after onMessageReceived fills it.
     */
    private var jsonData: JSONObject? = null
    /**
     * Created again on each message and on each token refresh; buildNotification dereferences it
     * with !!, so it must already be set when that runs.
     */
    private var pushHelper: PrefsEditor? = null


    /**
     * Builds jsonData from the message, then, if notifications are enabled in prefs, either
     * broadcasts it or posts a notification. Any exception drops the message; it is logged.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {


            // Reset first so a message with neither data nor notification cannot carry over the
            // previous message's JSON.
            jsonData = null

            //------------------- Push Notification----------------------//
            Log.e(logTag, "PushMessage Recieved:--->remoteMessage ==null" + (remoteMessage == null))
            Log.e(logTag, "PushMessage Recieved:--->remoteMessage.getNoti == null" + (remoteMessage.notification==null))
            Log.e(logTag, "PushMessage Recieved:--->remoteMessage.getData == null" + (remoteMessage.data==null) + " (remoteMessage.data is empty)"+remoteMessage.data.isEmpty())
            if (!remoteMessage.data.isEmpty()) {
                Log.e(logTag, "PushMessage Recieved:--->remoteMessage.getdata() value " + remoteMessage.data)
            }
            if (remoteMessage.notification != null)
            {
                Log.e(logTag, "PushMessage Recieved:--->remoteMessage.getNotification() " + remoteMessage.notification)
                Log.e(logTag, "PushMessage Recieved:--->remoteMessage.getNotification().body==null " + ( remoteMessage.notification!!.body==null))
                Log.e(logTag, "PushMessage Recieved:--->remoteMessage.getNotification().body==null " + ( remoteMessage.notification!!.title==null))
                if (remoteMessage.notification!!.body != null)
                    Log.e(logTag, "PushMessage Recieved:--->remoteMessage.getNotification().getBody() value " + remoteMessage.notification!!.body.toString() + " " + remoteMessage.notification!!.title)
            }

            if (!remoteMessage.data.isEmpty()) {
                try {
                    remoteMessage.data.toString()
                    // Each key and value of the data map becomes a JSON field, so data
                    // {message=hi} gives {"message":"hi"}; if this throws, jsonData stays null.
                    jsonData = JSONObject(remoteMessage.data)

                    Log.e(logTag, "PushMessage Recieved:--->Jsondata = remotemessage.data" + jsonData)
                } catch (ignore: Exception) {

                }

            }
            // A body that parses as JSON replaces any jsonData built from data. If parsing fails,
            // that data is kept, and the raw body is wrapped under "message" only when nothing
            // was built.
            if (remoteMessage.notification != null) {
                try {
                    // Example: a body of {"message":"x"} becomes that object, while a body of
                    // Hello throws, and with an empty data map jsonData ends up as
                    // {"message":"Hello"}.
                    jsonData = JSONObject(remoteMessage.notification!!.body)
                    Log.e(logTag, "PushMessage Recieved:--->Jsondata = remotemessage.notif.body" + jsonData)
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (jsonData == null) {
                        jsonData = JSONObject()
                        jsonData!!.put("message", remoteMessage.notification!!.body)
                    }
                }

            }

            Log.e(logTag, "PushMessage Recieved: jsondata== null "+(jsonData == null) + "remoteMessage.getNotification()==null "+(remoteMessage.notification==null))
            if (remoteMessage.notification != null){
                Log.e(logTag, "PushMessage Recieved: condition remoteMessage.getNotification()== null "+remoteMessage.notification)
                if (remoteMessage.notification!!.body != null)
                    Log.e(logTag, "PushMessage Recieved: condition rremoteMessage.getNotification().getBody()== null "+remoteMessage.notification!!.body)
            }
            if (jsonData != null) {
                try {
                    jsonData!!.optString("message")

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            Log.e(logTag, "PushMessage Recieved: " + remoteMessage.toString() + " remoteMessage.getData():" + remoteMessage.data + " jsonData:" + jsonData)

            pushHelper = PrefsEditor(this)
            // If the stored flag comes back null, !! throws and the outer catch logs the message
            // as dropped.
            val isNotifyng = pushHelper!!.isNotificationEnabled()!!


            if (isNotifyng) {
                val notificationIntent = Intent()
                // Kotlin's toString on a null reference gives the text "null", so receivers get
                // that string when no JSON was built.
                notificationIntent.putExtra("jsondata", jsonData.toString())
                notificationIntent.putExtra("from", "notification")
                notificationIntent.action = "pn_count"
                // setPackage limits the broadcast to receivers in this app that listen for the
                // action pn_count.
                notificationIntent.setPackage(packageName)


                // In the foreground the app is told by broadcast; otherwise a notification is shown.
                val isAppInForeground = isAppInForeground(this)
                if (isAppInForeground) {
                    sendBroadcast(notificationIntent)

                } else {
                    val notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    val notification = buildNotification(notificationManager, this)


                    // The id comes from prefs under notificationIdKey and defaults to 0; posting
                    // with an id that is already showing replaces that notification instead of
                    // adding a new one.
                    notificationManager.notify(pushHelper!!.sharedPreferences.getInt(pushHelper!!.notificationIdKey, 0), notification)
                }
            }
        } catch (e: Exception) {
            Log.e(logTag, "PushMessage dropped", e)
        }


    }

    /**
     * Reads the current instance token and saves it as deviceId in prefs, replacing any earlier
     * value.
     */
    override fun onNewToken(s: String) {

        // Get updated InstanceID token.
        val refreshedToken = FirebaseInstanceId.getInstance().token
        pushHelper = PrefsEditor(this)
        pushHelper!!.deviceId = refreshedToken
        Log.e("PN", logTag + "token refreshed")
    }

    /**
     * On Android 8.0 and later it registers the default channel before building. The tap intent
     * carries jsonData as it stands at this call, so a later message does not change the text
     * captured here.
     */
    fun buildNotification(notificationManager: NotificationManager, context: Context?): Notification {


        context!!.getSystemService(Context.NOTIFICATION_SERVICE)
        val intent = Intent(context, MainPageActivity::class.java)
        intent.putExtra("notification", true)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID = context.getString(R.string.default_notification_channel_id)
            val CHANNEL_NAME = getString(R.string.app_name)
            // Creating a channel whose id already exists does not change its importance, so
            // IMPORTANCE_HIGH only takes effect the first time the channel is made.
            val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.description = ""
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setPriority(1)


            builder.setChannelId(CHANNEL_ID)

        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle(context.getString(R.string.app_name))
        builder.setContentText( "You have a new message from Greenfield Academy")
        builder.setAutoCancel(true)
        builder.setContentIntent(pendingIntent)

        var intent1 = Intent(this, MainPageActivity::class.java);
        try {
            intent1.putExtra("from", "notification");
            intent1.putExtra("notification", true);
            // Takes a snapshot of the current message JSON, or the string "null" when none was
            // built.
            intent1.putExtra("jsondata", jsonData.toString());
        } catch (ignore: Exception) {
        }
        intent1.setAction("android.intent.action.MAIN");
        intent1.addCategory("android.intent.category.LAUNCHER");
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // This call replaces the earlier content intent, so a tap opens MainPageActivity with the
        // from, notification and jsondata extras. The stored notification id is the request code,
        // and FLAG_UPDATE_CURRENT rewrites the extras of a matching pending intent. As a result,
        // an older notification with the same id opens with the newest JSON.
        builder.setContentIntent(PendingIntent.getActivity(this, pushHelper!!.sharedPreferences.getInt(pushHelper!!.notificationIdKey, 0), intent1, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE));
        builder.setDefaults(Notification.DEFAULT_ALL) // DEFAULT_LIGHTS in it also sets FLAG_SHOW_LIGHTS


        // "msg" is the value of Notification.CATEGORY_MESSAGE, which lets the system treat this as
        // a message.
        builder.setCategory("msg")
        // 1 equals NotificationCompat.PRIORITY_HIGH, which controls how prominently the
        // notification is shown on devices older than Android 8.0, where channels do not exist.
        builder.setPriority(1)

        return builder.build()
    }


    companion object {

        /**
         * Returns true only when a process named exactly like the package is at
         * IMPORTANCE_FOREGROUND. A null process list counts as background, and processes with
         * other names are ignored.
         */
        fun isAppInForeground(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses = activityManager.runningAppProcesses ?: return false
            val packageName = context.packageName
            for (appProcess in appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName == packageName) {
                    return true
                }
            }
            return false
        }
    }

}
