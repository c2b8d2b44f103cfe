/*
 * Declares an empty internal class with no members or behaviour.
 */
package com.elriro.cleaner.cache.custom.image

internal class PhotoExternalSyntheticBackport0
