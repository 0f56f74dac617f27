package com.garderio.maiduopi.newbase.util

import java.lang.ref.WeakReference

/**
 * 以弱引用持有对象，避免泄漏
 */
class WeakRefHolder<T>(val ref: WeakReference<T>)
