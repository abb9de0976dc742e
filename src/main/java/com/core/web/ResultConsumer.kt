/*
 * Single-method callback that takes one nullable result and can be written as a Kotlin lambda.
 */
package com.core.web

fun interface ResultConsumer {
    fun accept(value: Any?)

}
