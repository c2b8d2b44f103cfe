/*
 * Lists installed apps without the FLAG_SYSTEM bit whose source directory ends in ".apk". It
 * builds one JSON object per app with its label, package name, APK path and size in mebibytes.
 */
package com.elriro.apkfinder

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import org.json.JSONException
import org.json.JSONObject
import java.io.File

@Throws(JSONException::class)
fun getAllApk(pm: PackageManager): List<JSONObject> {
    val resultList = ArrayList<JSONObject>()

    val packages = pm.getInstalledApplications(PackageManager.GET_META_DATA)
            .filter { (it.flags and ApplicationInfo.FLAG_SYSTEM) == 0 }

    for (app in packages) {
        try {
            // Each app is looked up again here. If the package is gone by then, the lookup throws
            // NameNotFoundException, and the catch below skips that app silently.
            val appInfo = pm.getApplicationInfo(app.packageName, 0)

            val apkPath = appInfo.sourceDir
            if (apkPath.endsWith(".apk")) {
                val jsonObject = JSONObject()
                        .put("name", pm.getApplicationLabel(appInfo))
                        .put("package", app.packageName)
                        .put("path", apkPath)
                        .put("size", File(apkPath).length().toFloat() / (1024 * 1024))

                resultList.add(jsonObject)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
    }

    return resultList
}
