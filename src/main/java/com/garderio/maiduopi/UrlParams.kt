/*
 * Holds goodId and userId, filled by Gson from a link's query.
 */
package com.garderio.maiduopi

class UrlParams(
        private var goodId: String? = ""
        ,private var userId: String? = ""
){

    fun getUserId(): String?{
        return userId
    }

    fun getGoodId(): String?{
        return goodId
    }
}
