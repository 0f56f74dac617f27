/*
 * Turns timestamps, counts and hex text into display strings. Numeric timestamps are whole seconds
 * since the epoch and are compared with the device clock, while formatTimeAgo takes a yyyy-MM-dd
 * HH:mm:ss text. Each call builds its own formatter.
 */
package com.garderio.maiduopi.newbase.util

import android.annotation.SuppressLint
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {
    @SuppressLint("SimpleDateFormat")
    fun formatTimeAgo(published: String): String {
        if (published == "0" || published.isEmpty()) {
            return ""
        }
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        if (format.parse(published) == null) return ""
        // The absolute difference lets a future time be labelled the same way as a past one.
        var time = Math.abs(System.currentTimeMillis() - format.parse(published)!!.time)
        val day = 1000 * 60 * 60 * 24
        // Gaps over 30 days show the date part, gaps of 8 to 30 days show whole weeks (20 days
        // gives 2), and gaps of 1 to 7 days show days.
        if (time / day > 30) {
            return published.substring(0, 10)
        } else if (time / day > 7) {
            return "${time / day / 7}周前"
        } else if (time / day > 0) {
            return "${time / day}天前"
        }
        time -= time / day * day
        val hour = 60 * 60 * 1000
        if (time / hour > 0) {
            return "${time / hour}小时前"
        }
        time -= time / hour * hour
        val min = 60 * 1000
        if (time / min > 0) {
            return "${time / min}分钟前"
        }
        time -= time / min * min
        return "${time / 1000}秒前"
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTimestamp(time: String, format: String = "yyyy.MM.dd HH:mm:ss"): String {
        if (time.isEmpty()) {
            return ""
        }
        // The string holds seconds, so it is multiplied by 1000 for Date; a non-numeric string
        // makes toLong throw.
        return SimpleDateFormat(format).format(Date(time.toLong() * 1000))
    }

    @SuppressLint("SimpleDateFormat")
    fun formatTimestamp(time: Long, format: String = "yyyy.MM.dd HH:mm:ss"): String {
        if (time == 0L) {
            return ""
        }
        return SimpleDateFormat(format).format(Date(time * 1000))
    }

    fun formatCountdown(endTime: String): String {
        val cal = Calendar.getInstance()
        // Hours are not capped at 24, so 3725 seconds left gives 01:02:05, and 100 or more hours
        // takes three digits.
        var time = endTime.toLong() - cal.timeInMillis / 1000
        val hour = time / 3600
        time %= 3600
        val min = time / 60
        val sec = time % 60
        return "${hour.toString().padZero()}:${min.toString().padZero()}:${sec.toString().padZero()}"
    }

    fun formatRemainingTime(endTime: String): String {
        val cal = Calendar.getInstance()
        val remain = endTime.toLong() - cal.timeInMillis / 1000

        // Only the largest whole unit is shown: 90000 seconds gives 1 day, 5000 gives 1 hour and
        // 125 gives 2 minutes.
        val d = remain / (3600 * 24)
        if (d > 0) {
            return "${d}天"
        }
        val h = remain / 3600
        if (h > 0) {
            return "${h}小时"
        }
        val m = remain % 3600 / 60
        if (m > 0) {
            return "${m}分"
        }
        return "${remain % 60}秒"
    }

    private fun String.padZero() = if (this.length < 2) "0$this" else this

    fun daysUntil(endTime: String): Int {
        val cal = Calendar.getInstance()
        val cur = cal.timeInMillis / 1000
        // Integer division truncates, so 129600 seconds left counts as 1 day.
        return ((endTime.toLong() - cur) / (3600 * 24)).toInt()
    }

    fun hexToGbkString(hex: String): String {
        if (hex.isEmpty()) {
            return ""
        }
        val hexStr = hex.replace(" ", "")
        // Spaces are removed first, and an odd trailing digit is ignored because the byte count is
        // length / 2.
        val byteArray = ByteArray(hexStr.length / 2)
        for (i in byteArray.indices) {
            try {
                val subStr = hexStr.substring(2 * i, 2 * i + 2)
                val valueByte = Integer.parseInt(subStr, 16) and 0xff
                byteArray[i] = valueByte.toByte()
            } catch (e: Exception) {
                // Any pair that is not valid hex makes the whole result empty rather than partial.
                return ""
            }
        }
        return try {
            String(byteArray, Charset.forName("GBK"))
        } catch (e: Exception) {
            ""
        }
    }

    fun formatCount(count: Int, wan: String): String {
        // Counts from 10000 up are divided by 10000 and shown with one decimal plus the wan
        // suffix, so 12345 gives 1.2 followed by wan.
        return if (count < 10000) count.toString() else StringBuffer(DecimalFormat("######0.0")
                .format(count / 10000.0)).append(wan).toString()
    }

    fun formatCount(count: String, wan: String): String {
        return if (count.isEmpty()) "0" else {
            val num = count.toInt()
            // Below 10000 the input string is returned unchanged, so a value like 007 keeps its
            // leading zeros.
            if (num < 10000) count else StringBuffer(DecimalFormat("######0.0")
                    .format(num / 10000.0)).append(wan).toString()
        }
    }
}
