/*
 * Runs tasks on a background pool while holding their receiver only through a WeakRefHolder, and
 * lets a task hand work back to the main thread. Inside a task, postToUiThread reads the weak
 * reference and runs the action on the main thread, either inline or posted through
 * ThreadHelper.main's handler. The AsyncTasks object forwards to these same functions.
 */
package com.garderio.maiduopi.newbase.util

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val cpuCount = Runtime.getRuntime().availableProcessors()
private val poolSize = cpuCount

/**
 * One thread per available processor, so at most that many tasks run at once and the rest wait in
 * the queue.
 */
private val backgroundExecutor = Executors.newFixedThreadPool(poolSize)

/**
 * A single worker, so tasks given to executeSingle run one at a time, in the order they were
 * submitted.
 */
private val singleExecutor = Executors.newSingleThreadExecutor()

fun <T> T.executeAsync(
        exService: ExecutorService = backgroundExecutor,
        task: WeakRefHolder<T>.() -> Unit
): Future<*> {
    val h = WeakRefHolder(WeakReference(this))

    return exService.submit {
        h.task()
    }
}

fun <T> T.executeSingle(  exService: ExecutorService = singleExecutor,task: WeakRefHolder<T>.() -> Unit): Future<*> {
    val h = WeakRefHolder(WeakReference(this))

    return exService.submit {
        h.task()
    }
}

/**
 * Returns false without running the action once the referent has been collected; true means the
 * action ran or was queued.
 */
fun <T> WeakRefHolder<T>.postToUiThread(action: T.() -> Unit): Boolean {
    return ref.get()?.let {
        if (Thread.currentThread() == ThreadHelper.main.mainThread()) {
            it.action()
        } else {
            // The posted lambda captures the referent strongly, so it stays reachable until the
            // action runs.
            ThreadHelper.main.handler().post {
                it.action()
            }
        }

        true
    } ?: false
}

fun <T> postToUiThread(holder: WeakRefHolder<T>, action: T.(T) -> Unit): Boolean = holder.postToUiThread { action(this, this) }

object AsyncTasks {
    fun <T> executeAsync(call: T, exService: ExecutorService? = null, onUiThread: WeakRefHolder<T>.(WeakRefHolder<T>) -> Unit): Future<*> =
            call.executeAsync(exService ?: backgroundExecutor) { onUiThread(this, this) }

    /**
     * For tasks written as classes of (WeakRefHolder<T>) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> executeAsync(call: T, exService: ExecutorService? = null, task: Function<Unit>): Future<*> =
            call.executeAsync(exService ?: backgroundExecutor) { (task as (WeakRefHolder<T>) -> Unit)(this) }

    fun <T> postToUiThread(holder: WeakRefHolder<T>, action: T.(T) -> Unit): Boolean =
            com.garderio.maiduopi.newbase.util.postToUiThread(holder, action)

    /**
     * For actions written as classes of (T) -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> postToUiThread(holder: WeakRefHolder<T>, action: Function<Unit>): Boolean =
            holder.postToUiThread { (action as (T) -> Unit)(this) }
}
