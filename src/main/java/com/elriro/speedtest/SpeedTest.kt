/*
 * Measures network speed with blocking calls. Download throughput comes from reading up to 1 MB
 * from a configured URL, and latency comes from a reachability check against a configured host.
 */
package com.elriro.speedtest

import android.content.Context
import android.util.Log
import com.elriro.Settings
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.URL

class SpeedTest {
  companion object {

    const val DOWNLOAD_FILE_SIZE = 1024 * 1024 // 1MB

    fun testDownloadSpeed(context: Context): Double {

      // Timing starts before connecting, so connection setup counts toward the measured time.
      val start = System.currentTimeMillis()

      val url = URL(Settings.get(context, "speed_test_download_url"))
      val urlConnection = url.openConnection() as HttpURLConnection
      urlConnection.requestMethod = "GET"
      urlConnection.connect()

      val inputStream = urlConnection.inputStream

      val buffer = ByteArray(DOWNLOAD_FILE_SIZE)
      var total = 0
      try {
        while (total < DOWNLOAD_FILE_SIZE) {
          val read = inputStream.read(buffer, total, DOWNLOAD_FILE_SIZE - total)
          // A shorter body ends the loop early, and the speed is then computed from the bytes
          // actually read.
          if (read == -1) break
          total += read
        }
      } finally {
        inputStream.close()
        urlConnection.disconnect()
      }

      val millis = System.currentTimeMillis() - start
      // Bytes per millisecond times 1000 gives bytes per second, and dividing by 1024 gives KB/s,
      // so 1,048,576 bytes in 2000 ms yields 512.0.
      val downloadSpeed = total.toDouble() / millis * 1000 / 1024
      Log.d("downloadSpeed", "$downloadSpeed millis: $millis")
      return downloadSpeed
    }

    fun testPing(context: Context): Double {
      val address = InetAddress.getByName(Settings.get(context, "speed_test_ping_host"))
      val start = System.currentTimeMillis()
      val isReachable = address.isReachable(5000)

      return if (isReachable) {
          (System.currentTimeMillis() - start).toDouble()
      } else {
          -1.0
      }

    }
  }
}
