/*
 * Handles the attribution request's reply by printing it: success prints a fixed line, an error
 * prints its message after the default handling, and a warning gets only the default handling.
 */
package com.bytedance.android.app.ui.activity

import com.evtelin.connect.core.Callback
import com.evtelin.connect.vo.response.AttributionAccurateResponse

class AttributionCallback : Callback<AttributionAccurateResponse?> {
    override fun ok(response: AttributionAccurateResponse?) {
        println("ascribe ok: ")
    }

    override fun error(code: Int?, message: String?) {
        super.error(code, message)
        println("ascribe error: $message")
    }

    override fun warn(code: Int?, message: String?) {
        super.warn(code, message)
    }
}
