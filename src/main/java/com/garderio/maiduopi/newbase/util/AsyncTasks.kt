package com.garderio.maiduopi.newbase.util

import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

private val cpuCount = Runtime.getRuntime().availableProcessors()
private val poolSize = cpuCount

private val backgroundExecutor = Executors.newFixedThreadPool(poolSize)

/**
 * Tasks submitted here run one at a time, in the order submitted.
 */
private val singleExecutor = Executors.newSingleThreadExecutor()

fun <T> T.executeAsync(
        exService: ExecutorService = backgroundExecutor,
        task: WeakRefHolder<T>.() -> Unit
): Future<*> {
    // Only a weak reference reaches the task, so a queued or running task never keeps the receiver
    // alive.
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
 * Returns false without running action once the receiver is collected. It runs inline on the main
 * thread and is posted there from any other thread.
 */
fun <T> WeakRefHolder<T>.postToUiThread(action: T.() -> Unit): Boolean {
    return ref.get()?.let {
        if (Thread.currentThread() == ThreadHelper.main.mainThread()) {
            it.action()
        } else {
            ThreadHelper.main.handler().post {
                it.action()
            }
        }

        true
    } ?: false
}
