/*
 * Defines a pairwise comparison and a numeric weight for items of type T.
 */
package com.elriro.cleaner.cache.custom.image

interface Selector<T> {
  fun compare(target: T, competitor: T): Boolean
  fun weight(target: T): Long
}
