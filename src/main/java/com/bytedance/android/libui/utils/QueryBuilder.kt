/*
 * Collects projection columns, a selection with "?" placeholders, its arguments and a sort order
 * through chained calls, then build freezes them into a Query. Conditions from where are joined
 * with AND in call order. or() groups the current selection with a nested builder's selection and
 * appends the nested arguments after the existing ones, so placeholders and arguments stay in the
 * same order.
 */
package com.bytedance.android.libui.utils

class QueryBuilder {
    private val projection = ArrayList<String>()
    private var selection: String? = null
    private val selectionArgs = ArrayList<String>()
    private var sortOrder: String? = null
    private var limit: Int? = null

    fun build(): Query {
        // An empty argument list becomes null rather than an empty array.
        return Query(projection.toTypedArray(), selection, if (selectionArgs.isEmpty()) null else selectionArgs.toTypedArray(), sortOrder, limit)
    }

    /**
     * Called inside a builder block as "name".whereEq(x); it returns the outer builder, not the
     * string.
     */
    fun String.whereEq(value: Any?): QueryBuilder {
        where(this, "=", value)
        return this@QueryBuilder
    }

    fun or(block: QueryBuilder.() -> Unit): QueryBuilder {
        val builder = QueryBuilder()
        builder.block()
        // With "a = ?" already set, or { "b".whereEq(2) } yields "((a = ?) OR (b = ?))"; with no
        // selection yet, the nested one is taken as is.
        selection = if (selection == null) builder.selection else "(($selection) OR (${builder.selection}))"
        selectionArgs.addAll(builder.selectionArgs)
        return this
    }

    fun orderBy(column: String, direction: String): QueryBuilder {
        // A later call replaces the earlier order; direction is inserted as given, such as "DESC".
        sortOrder = "$column $direction"
        return this
    }

    fun addProjection(vararg columns: String): QueryBuilder {
        projection.addAll(columns)
        return this
    }

    fun where(column: String, op: String, value: Any?): QueryBuilder {
        // Booleans become "1" or "0" and numbers their toString, so every argument is a String.
        val argument = when (value) {
            is String -> value
            is Number -> value.toString()
            is Boolean -> if (value) "1" else "0"
            null -> "NULL"
            else -> value.toString()
        }
        // NULL is never equal to anything: a null value is matched with IS / IS NOT, without an argument
        val condition = if (value == null) "$column ${when (op) { "=" -> "IS"; "!=", "<>" -> "IS NOT"; else -> op }} NULL" else "$column $op ?"
        if (value != null) selectionArgs.add(argument)
        selection = if (selection == null) {
            condition
        } else {
            "$selection AND $condition"
        }
        return this
    }

    /**
     * Arrays are compared and hashed by content below, so two equal builds are equal values.
     */
    class Query(
        val projection: Array<String> = arrayOf("*"),
        val selection: String? = null,
        val selectionArgs: Array<String>? = null,
        val sortOrder: String? = null,
        private val limit: Int? = null,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Query

            if (!projection.contentEquals(other.projection)) return false
            if (selection != other.selection) return false
            if (selectionArgs != null) {
                if (other.selectionArgs == null) return false
                if (!selectionArgs.contentEquals(other.selectionArgs)) return false
            } else if (other.selectionArgs != null) return false
            if (sortOrder != other.sortOrder) return false
            if (limit != other.limit) return false

            return true
        }

        override fun hashCode(): Int {
            var result = limit ?: 0
            result = 31 * result + projection.contentHashCode()
            result = 31 * result + (selection?.hashCode() ?: 0)
            result = 31 * result + (selectionArgs?.contentHashCode() ?: 0)
            result = 31 * result + (sortOrder?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Query(projection=${projection.contentToString()}, selection=$selection, selectionArgs=${selectionArgs.contentToString()}, sortOrder=$sortOrder, limit=$limit)"
        }
    }
}
