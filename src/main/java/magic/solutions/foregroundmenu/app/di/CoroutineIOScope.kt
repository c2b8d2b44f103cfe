/*
 * Declares a javax.inject qualifier that distinguishes injected bindings sharing one type.
 */
package magic.solutions.foregroundmenu.app.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Runtime retention keeps the qualifier readable through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class CoroutineIOScope
