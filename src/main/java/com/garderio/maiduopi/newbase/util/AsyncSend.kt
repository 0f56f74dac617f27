package com.garderio.maiduopi.newbase.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * executeAsync 的发送写法：task 在后台线程执行，结果通过 postToUiThread 回到 UI 线程
 */
fun <T> T.doSend(task: WeakRefHolder<T>.() -> Unit): Future<*> {
    return executeAsync(task = task)
}

/**
 * exService 为 null 时用默认线程池
 */
fun <T> doSend(receiver: T, exService: ExecutorService? = null, task: WeakRefHolder<T>.() -> Unit): Future<*> {
    return if (exService == null) receiver.executeAsync(task = task) else receiver.executeAsync(exService, task)
}

/**
 * 后台等 delay 毫秒后在 UI 线程执行 action；receiver 已被回收时不执行
 */
fun <T> T.doLate(delay: Long = 240L, action: T.() -> Unit): Future<*> {
    return executeAsync {
        Thread.sleep(delay)
        postToUiThread(action)
    }
}
