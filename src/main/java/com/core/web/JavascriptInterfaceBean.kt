/*
 * Pairs a bridge target object with an optional name; only the object is exposed.
 */
package com.core.web

data class JavascriptInterfaceBean(private var `object`: Any, private var name: String?) {


    fun getObject() = `object`
}
