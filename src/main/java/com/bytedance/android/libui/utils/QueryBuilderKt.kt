/*
 * Entry point of the query DSL: runs init on a fresh builder, then builds.
 */
package com.bytedance.android.libui.utils

fun query(init: QueryBuilder.() -> Unit): QueryBuilder.Query {
    val q = QueryBuilder()
    q.init()
    return q.build()
}
