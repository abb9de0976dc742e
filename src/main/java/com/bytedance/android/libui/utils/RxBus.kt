/*
 * One copy-on-write list holds all subscriptions. subscribe adds one and attaches an observer that
 * removes it on ON_DESTROY. post queues a main-thread pass that hands the event to each
 * subscription whose type accepts it.
 */
package com.bytedance.android.libui.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 事件总线：post 的事件在主线程交给订阅了该事件类型的每个订阅者。
 * 订阅随订阅者的生命周期存在，订阅者销毁（ON_DESTROY）时移除。
 * getInstance() 与 getDefault() 是同一条总线。
 */
class RxBus private constructor() {

    /**
     * Copy-on-write lets post iterate while subscribe or a removal runs. Each pass sees the list
     * as it was when the pass began.
     */
    private val subscriptions = CopyOnWriteArrayList<Subscription<*>>()

    private val mainHandler = Handler(Looper.getMainLooper())

    private class Subscription<T>(
        val type: Class<T>,
        val onEvent: (T) -> Unit
    ) {
        fun deliver(event: Any) {
            // The cast cannot fail here, because post checks isInstance first.
            onEvent(type.cast(event))
        }
    }

    /**
     * 订阅 type 类型的事件，须在主线程调用
     */
    fun <T> subscribe(owner: LifecycleOwner, type: Class<T>, onEvent: (T) -> Unit) {
        val subscription = Subscription(type, onEvent)
        subscriptions.add(subscription)
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    subscriptions.remove(subscription)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * 发送事件，可在任意线程调用
     */
    fun post(event: Any) {
        // Delivery is deferred even when post is called on the main thread, so subscribers run
        // after the caller returns.
        mainHandler.post {
            for (subscription in subscriptions) {
                // isInstance also matches subclasses, so one event can reach subscribers of
                // several types.
                if (subscription.type.isInstance(event)) {
                    subscription.deliver(event)
                }
            }
        }
    }

    companion object {
        private val bus = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = bus

        @JvmStatic
        fun getDefault(): RxBus = bus
    }
}
