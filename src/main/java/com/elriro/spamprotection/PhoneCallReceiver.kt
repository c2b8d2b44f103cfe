/*
 * Watches phone-state broadcasts and posts a high-importance spam alert when an incoming call's
 * number exactly matches the debug.spam_number system property; tapping the alert opens
 * MainActivity. onReceive filters to ringing calls with a known number and reads the property by
 * running getprop. It then calls createChannel before sendNotification, so the channel with id
 * 12345 exists before a notification is posted to it.
 */
package com.elriro.spamprotection

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.telephony.TelephonyManager
import android.util.Log

import com.elriro.MainActivity

import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader

import magic.solutions.foregroundmenu.util.ResUtils

class PhoneCallReceiver : BroadcastReceiver() {
  // Reads an Android system property through getprop; null if it cannot be read
  fun readSystemProperty(name: String): String? {
    var process: Process? = null
    var inputStreamReader: InputStreamReader? = null
    var reader: BufferedReader? = null
    var line: String? = null
    try {
      // The property name is passed as its own argument, not through a shell, and only the first
      // line of output is read; readLine gives null if the process prints nothing.
      process = Runtime.getRuntime().exec(arrayOf("/system/bin/getprop", name))
      inputStreamReader = InputStreamReader(process.inputStream)
      reader = BufferedReader(inputStreamReader)
      line = reader.readLine()
    } catch (e: IOException) {
      // the property could not be read; null is returned
    } finally {
      // closeQuietly swallows close failures, so both closes and the process destroy still run.
      closeQuietly(inputStreamReader)
      closeQuietly(reader)
      process?.destroy()
    }
    return line
  }

  fun closeQuietly(closeable: Closeable?) {
    if (closeable == null) return
    try {
      closeable.close()
    } catch (ignored: IOException) {
      // ignore the exception when closing quietly
    }
  }

  fun createChannel(context: Context) {
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // The id 12345 must match the channel id passed to Notification.Builder in sendNotification.
      val notificationChannel = NotificationChannel("12345", "Spam alerts", NotificationManager.IMPORTANCE_HIGH)
      notificationManager.createNotificationChannel(notificationChannel)
    }
  }

  fun sendNotification(context: Context, title: String, message: String) {
    val intent = Intent(context, MainActivity::class.java)
    val pendingIntent = PendingIntent.getActivity(context, 0, intent, 0)
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val builder = Notification.Builder(context, "12345")
      .setContentTitle(title)
      .setContentText(message)
      .setAutoCancel(true)
      .setContentIntent(pendingIntent)

    val drawableId = ResUtils.getDrawableId(context, "ic_notifs_logo")
    val mipmapId = ResUtils.getMipmapId(context, "ic_launcher")

    // A zero id is treated as a missing resource, so the launcher mipmap serves as the small icon
    // instead.
    if (drawableId != 0) {
      builder.setSmallIcon(drawableId)
    } else {
      builder.setSmallIcon(mipmapId)
    }

    // The fixed notification id 0 makes each new alert replace the previous one rather than stack.
    notificationManager.notify(0, builder.build())
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    if (intent != null && intent.action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
      val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)

      if (state == TelephonyManager.EXTRA_STATE_RINGING) {
        val incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (incomingNumber != null) {
          Log.d("PhoneCallReceiver", "incomingNumber: $incomingNumber")
          val debugSpamNumber = readSystemProperty("debug.spam_number")
          Log.d("PhoneCallReceiver", "debug_spam_number: $debugSpamNumber")
          // This is plain string equality with no normalization: an incoming +15551234567 does not
          // match a property value of 5551234567. An unreadable property comes back as null and
          // never matches the non-null number.
          if (debugSpamNumber == incomingNumber) {
            Log.d("PhoneCallReceiver", "numbers equal. Sending notification")
            createChannel(context!!)
            sendNotification(context, "Spam protection", "$incomingNumber identified as spam")
          }
        }
      }
    }
  }
}
