/*
 * Holds one activity message; extending LitePalSupport lets LitePal persist each instance as a
 * database row.
 */
package com.garderio.maiduopi.newnet.model

import org.litepal.crud.LitePalSupport

class ActiveMsgModel(
    var getDate: String?="",

    var type: Int=0,

    var money: String?="",

    var endTime: String?="",

    var activeName: String?="",

    var imgUrl: String?="",

    var intro: String?=""
    ):LitePalSupport()
