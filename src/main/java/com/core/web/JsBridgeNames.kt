/*
 * Default global names the bridge script uses: the window object and the bridge property.
 */
package com.core.web

interface JsBridgeNames {
    fun getWindowName(): String = "window"

    fun getBridgeName(): String = "JsBridge"
}
