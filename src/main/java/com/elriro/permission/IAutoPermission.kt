/*
 * Contract for checking a permission, requesting it, and then leaving the permission screen.
 */
package com.elriro.permission

interface IAutoPermission {

    fun hasPermission(): Boolean

    fun requestPermission()

    fun closePermissionScreen()
}
