/*
 * Response envelope with a status code (-1 until set) and a nullable result array.
 */
package com.garderio.maiduopi.newnet.response

open class BaseArrayResponse<T> {
    var status: Int = -1
    var result: Array<T>? = null
}
