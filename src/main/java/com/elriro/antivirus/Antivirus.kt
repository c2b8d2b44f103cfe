package com.elriro.antivirus

import android.content.Context
import android.os.Environment
import java.io.File
import java.security.MessageDigest

/**
 * size is in bytes; packageName is null for an APK file whose package cannot be read.
 */
data class AvScanFile(val fileName: String, val packageName: String?, val size: Double, val path: String)

data class AvScanResult(val avScanFile: AvScanFile, val isMalware: Boolean)

/**
 * A file is malware when its SHA-256 digest is in the signature list shipped in
 * assets/av_signatures.txt.
 */
class Antivirus {

    private fun signatures(context: Context): Set<String> =
        context.assets.open(SIGNATURES).bufferedReader().useLines { lines ->
            lines.map { it.trim().lowercase() }.filter { it.isNotEmpty() && !it.startsWith("#") }.toSet()
        }

    private fun sha256(file: File): String = file.inputStream().use { input ->
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = input.read(buffer)
            if (read == -1) break
            digest.update(buffer, 0, read)
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }

    private fun scan(file: AvScanFile, signatures: Set<String>): AvScanResult {
        // A file that cannot be read is reported as clean.
        val digest = try { sha256(File(file.path)) } catch (e: Exception) { null }
        return AvScanResult(file, digest in signatures)
    }

    /**
     * Checks the APK of every installed application, reporting (label, number checked, total)
     * after each one.
     */
    fun checkInstalledApplications(context: Context, progress: (String, Int, Int) -> Unit): List<AvScanResult> {
        val signatures = signatures(context)
        val pm = context.packageManager
        val apps = pm.getInstalledApplications(0).filter { it.sourceDir != null }
        return apps.mapIndexed { index, app ->
            val label = app.loadLabel(pm).toString()
            val apk = File(app.sourceDir)
            val result = scan(AvScanFile(label, app.packageName, apk.length().toDouble(), apk.absolutePath), signatures)
            progress(label, index + 1, apps.size)
            result
        }
    }

    /**
     * Checks the APK files in the public Downloads folder and its subfolders.
     */
    fun tryToCheckApkFiles(context: Context): List<AvScanResult> {
        val signatures = signatures(context)
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        return downloads.walkTopDown()
            .filter { it.isFile && it.extension.equals("apk", ignoreCase = true) }
            .map { apk ->
                val packageName = context.packageManager.getPackageArchiveInfo(apk.absolutePath, 0)?.packageName
                scan(AvScanFile(apk.name, packageName, apk.length().toDouble(), apk.absolutePath), signatures)
            }
            .toList()
    }

    fun deleteFileByPath(path: String) {
        File(path).delete()
    }

    companion object {
        private const val SIGNATURES = "av_signatures.txt"
    }
}
