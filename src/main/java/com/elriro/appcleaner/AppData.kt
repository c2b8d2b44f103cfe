package com.elriro.appcleaner

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.os.storage.StorageManager
import org.json.JSONObject

/**
 * What the app cleaner shows of one installed app: its name, version and storage use in bytes
 * (app, data, cache). An unknown package gives only its packageName.
 */
fun getAppData(context: Context, packageName: String): JSONObject {
    val result = JSONObject().put("packageName", packageName)
    val pm = context.packageManager
    val info = try {
        pm.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        return result
    }
    result.put("appName", info.applicationInfo?.loadLabel(pm).toString())
        .put("versionName", info.versionName)
    val statsManager = context.getSystemService(StorageStatsManager::class.java)!!
    val stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle())
    return result.put("appBytes", stats.appBytes)
        .put("dataBytes", stats.dataBytes)
        .put("cacheBytes", stats.cacheBytes)
}
