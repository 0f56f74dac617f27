package com.garderio.maiduopi.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Test

class ShopServerTest {

    private fun call(base: String, route: String, vararg params: Pair<String, String>): JsonObject {
        val query = params.joinToString("") { "&${it.first}=" + URLEncoder.encode(it.second, "UTF-8") }
        val conn = URL("${base}app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=$route$query").openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        return conn.inputStream.reader().use { JsonParser.parseReader(it).asJsonObject }
    }

    @Test
    fun loginThenAddressIsKept() {
        val server = ShopServer()
        val base = server.start()
        try {
            val login = call(base, "account.login", "mobile" to "13000000000", "pwd" to "123456", "deviceNo" to "test")
            assertEquals(1, login["status"].asInt)
            val session = "__ewei_shopv2_member_session_1" to login["result"].asJsonObject["cookievalue"].asString

            assertEquals(ShopServer.NO_LOGIN, call(base, "mdp_crowdfunding.api.addressList")["status"].asInt)
            val added = call(base, "mdp_crowdfunding.api.addAddress", session, "realname" to "张三", "mobile" to "13000000000",
                "province" to "广东省", "city" to "广州市", "area" to "天河区", "address" to "人民路1号", "isdefault" to "1")
            val list = call(base, "mdp_crowdfunding.api.addressList", session)["result"].asJsonArray
            assertEquals(1, list.size())
            assertEquals(added["result"].asJsonObject["addressId"].asString, list[0].asJsonObject["id"].asString)
            assertEquals("人民路1号", list[0].asJsonObject["address"].asString)
        } finally {
            server.stop()
        }
    }
}
