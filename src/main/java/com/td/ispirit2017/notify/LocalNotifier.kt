/*
 * Posts a JPush local notification titled with the app name, with its broadcast time set to the
 * current moment. The extras carry the message type, reminder URL and work id, serialized as one
 * JSON string under the keys sms_type, remind_url and work_id. The notificationId argument serves
 * as both the builder id and the notification id. The app context comes from BaseApplication for
 * both the title lookup and the final addLocalNotification call.
 */
package com.td.ispirit2017.notify

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushLocalNotification
import com.td.ispirit2017.R
import com.td.ispirit2017.base.BaseApplication
import org.json.JSONObject
import java.util.HashMap

object LocalNotifier {
    fun showLocalNotification(notificationId: Long, smsType: String, content: String, remindUrl: String, workId: String) {
        val jPushLocalNotification: JPushLocalNotification  = JPushLocalNotification()
        jPushLocalNotification.setBuilderId(notificationId)
        jPushLocalNotification.setContent(content)
        jPushLocalNotification.setTitle(BaseApplication.getAppContext().getString(R.string.app_name))
        jPushLocalNotification.setNotificationId(notificationId)
        jPushLocalNotification.setBroadcastTime(System.currentTimeMillis())

        val extras: MutableMap<String, String> = HashMap<String, String>()
        extras["sms_type"]   = smsType
        extras["remind_url"] = remindUrl
        extras["work_id"]    = workId

        jPushLocalNotification.setExtras(JSONObject(extras as Map<Any?, Any?>?).toString())
        JPushInterface.addLocalNotification(BaseApplication.getAppContext(), jPushLocalNotification)
    }
}
