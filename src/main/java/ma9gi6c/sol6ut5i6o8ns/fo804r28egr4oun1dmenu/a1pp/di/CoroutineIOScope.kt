package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Injection sites must carry this same qualifier to receive the IO scope binding.
 */
@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class CoroutineIOScope
