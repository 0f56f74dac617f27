/*
 * Stand-in for the shop server (www.shop.example: ewei_shopv2 with its mdp_* modules), which can't be
 * had here. A small working replacement: an HTTP server on a loopback port with in-memory state and
 * the seeded catalogue of shop.json beside this file. Every route that the app calls is one entry of
 * the handler table below and answers in the {status, result:{message, …}} shape of BaseResponse
 * (an array result for BaseArrayResponse). The shop's own ledger pays: 余额 (credit2) and 购物金 when they cover
 * the bill. WeChat Pay and Alipay answer nothing back, so what they pay stays 待付款; only a test's own calls
 * stand in for their callback (confirmPaid) and for the merchant shipping (ship).
 *
 * ShopServer().start() listens on a free port and returns the base URL to put in the system property
 * maiduopi.server (read by RetrofitClient); stop() ends it. Run on its own: main([port] [data file]).
 */
package com.garderio.maiduopi.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale
import java.util.Random
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class ShopServer(dataFile: File = File("stubs/com/garderio/maiduopi/server/shop.json"), private val port: Int = 0) {

    companion object {
        const val SESSION = "__ewei_shopv2_member_session_1"
        /** 未登录或登录已失效 */
        const val NO_LOGIN = 20
        /** file.AESCipher 的约定：AES/ECB/PKCS5Padding，此密钥，Base64 文本 */
        const val AES_KEY = "MavJxbZmFiz1185I"
        private const val PAGE = 10
        private const val SECRET = "maiduopi-stand-in"
        /** 进入“我的订单”的订单种类 */
        private val GOODS = arrayOf("snapup", "newmember", "card", "cf", "recharge")
    }

    private class Fail(val status: Int, message: String) : Exception(message)
    private class Reply(val status: Int, val result: Any?)

    private class User(val uid: Int, val mobile: String, var pwd: String, val recommend: Int?, val regTime: Long) {
        var nickname = "用户" + mobile.takeLast(4)
        var openid = ""
        var credit2 = 0.0
        var signReward = 0.0
        var inviteReward = 0.0
        var helped = false
        var redbag: RedBag? = null
        val inviteCode = Integer.toString(uid * 7919 + 100000, 36).uppercase()
        val devices = mutableSetOf<String>()
        val follows = mutableSetOf<String>()
        val signs = mutableListOf<Sign>()
        val push = mutableMapOf<String, List<String>>()
    }

    private class Sign(val id: Int, val time: Long, val date: LocalDate, val type: Int, val reward: Double)
    /** 优惠券只由签到发放，type 为 0（通过每日签到获得） */
    private class Coupon(val id: Int, val uid: Int, val denomination: String, val addTime: Long, val endTime: Long) {
        var usedTime = 0L
    }

    private class Address(val id: String, @Transient val uid: Int) {
        var realname = ""; var mobile = ""; var province = ""; var city = ""; var area = ""; var address = ""; var isdefault = "0"
    }

    private class Order(val id: Int, val uid: Int, val kind: String, val goodsId: String, val title: String, val thumb: String,
                        val price: Double, val total: Int, var addressId: String, val ref: String, val createtime: Long) {
        val orderno = "ME" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id
        val payNo = "PAY$orderno"
        /** -1 已取消，0 待付款，1 待发货，2 待收货，3 已完成，4 退换货 */
        var state = 0
        var deleted = false
        var remark = ""
        var claimed = false
    }

    private class Round(val id: Int, val cfId: String, val start: Long) { var winner: Order? = null; var openTime = 0L }
    private class RedBag(val id: Int, val start: Long) {
        val prizes = mutableListOf<Prize>()
        var spins = 0
        var game = false
        val twoShares = mutableMapOf<LocalDate, Int>()
    }
    private class Prize(val id: Int, val type: Int, val title: String, val money: Double, val time: Long) { var claimed = false }
    private class Recharge(val id: Int, val uid: Int, val money: Double) { val payNo = "CARD" + System.currentTimeMillis() + id; var paid = false }
    private class Pending(val openid: String = "", val uid: Int = 0, val mobile: String = "")

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val random = Random()
    private val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    private val started = now()
    private var ids = 1000
    private val users = LinkedHashMap<Int, User>()
    private val sessions = HashMap<String, Int>()
    private val codes = HashMap<Pair<String, String>, Pair<String, Long>>()
    private val pendings = HashMap<String, Pending>()
    private val addresses = mutableListOf<Address>()
    private val orders = mutableListOf<Order>()
    private val coupons = mutableListOf<Coupon>()
    private val rounds = mutableListOf<Round>()
    private val recharges = mutableListOf<Recharge>()
    private val routes = HashMap<String, Req.() -> Reply>()
    private var server: HttpServer? = null

    // ---- 启停 ----

    /** 在回环地址上启动（port 0 为任一空闲端口），返回供 maiduopi.server 使用的根地址 */
    fun start(): String {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return "http://127.0.0.1:${s.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val p = LinkedHashMap<String, String>()
            form(ex.requestURI.rawQuery, p)
            form(ex.requestBody.readBytes().toString(Charsets.UTF_8), p)
            val cookie = ex.requestHeaders["Cookie"].orEmpty().flatMap { it.split(";") }.map { it.trim().split("=", limit = 2) }
                .firstOrNull { it.size == 2 && it[0].endsWith(SESSION) }?.get(1).orEmpty()
            val route = p["r"].orEmpty().substringBefore('?')
            val h = routes[route] ?: fail("未知接口：$route")
            Req(p, p[SESSION].orEmpty().ifEmpty { cookie }).h()
        } catch (f: Fail) {
            Reply(f.status, mapOf("message" to f.message))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(0, mapOf("message" to "服务器错误：$e"))
        }
        val bytes = gson.toJson(mapOf("status" to reply.status, "result" to reply.result)).toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun form(s: String?, into: MutableMap<String, String>) {
        if (s.isNullOrEmpty()) return
        s.split("&").filter { it.isNotEmpty() }.forEach {
            val kv = it.split("=", limit = 2)
            into[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
    }

    private inner class Req(val p: Map<String, String>, val session: String) {
        operator fun get(key: String) = p[key].orEmpty().trim()
        fun int(key: String, def: Int = 0) = this[key].toIntOrNull() ?: def
        val device get() = this["deviceNo"]
        val userOrNull: User? get() = sessions[session]?.let { users[it] }
        val user: User get() = userOrNull ?: fail("请先登录", NO_LOGIN)
        fun <T> List<T>.page(size: Int = PAGE): List<T> = drop((maxOf(int("page", 1), 1) - 1) * size).take(size)
    }

    // ---- 共用 ----

    private fun fail(message: String, status: Int = 0): Nothing = throw Fail(status, message)
    private fun answer(status: Int, message: String, vararg kv: Pair<String, Any?>) =
        Reply(status, linkedMapOf<String, Any?>("message" to message).apply { putAll(kv) })
    private fun ok(message: String = "", vararg kv: Pair<String, Any?>) = answer(1, message, *kv)
    private fun result(o: JsonObject, message: String = "") = Reply(1, o.deepCopy().apply { addProperty("message", message) })
    private fun Req.paged(list: List<Any?>, key: String = "list", text: Boolean = false, size: Int = PAGE) = ok("", key to list.page(size),
        "page" to if (text) int("page", 1).toString() else int("page", 1), "pagesize" to if (text) "$size" else size, "total" to list.size.toString())

    private fun now() = System.currentTimeMillis() / 1000
    private fun next() = ++ids
    private fun Double.m() = String.format(Locale.US, "%.2f", this)
    private fun String.mask() = if (length == 11) take(3) + "****" + takeLast(4) else this
    private fun hash(s: String, algorithm: String = "SHA-256") =
        MessageDigest.getInstance(algorithm).digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    private fun token() = UUID.randomUUID().toString().replace("-", "")
    private fun money(from: Double, to: Double) = Math.round((from + random.nextDouble() * (to - from)) * 100) / 100.0
    private fun endOf(date: LocalDate) = date.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1

    private fun JsonObject.s(key: String) = get(key)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
    private fun JsonObject.obj(key: String) = getAsJsonObject(key)
    private fun JsonObject.list(key: String) = getAsJsonArray(key).map { it.asJsonObject }
    private fun JsonObject.with(vararg kv: Pair<String, Any?>) = deepCopy().also { o -> kv.forEach { (k, v) -> o.add(k, gson.toJsonTree(v)) } }

    private val goods get() = data.list("goods")
    private fun good(id: String) = goods.firstOrNull { it.s("id") == id } ?: fail("商品不存在")
    private fun money(g: JsonObject, key: String) = g.s(key).toDoubleOrNull() ?: 0.0

    private fun byMobile(mobile: String) = users.values.firstOrNull { it.mobile == mobile }
    private fun invited(u: User) = users.values.filter { it.recommend == u.uid }
    private fun Req.inviter() = byMobile(this["recommend"]) ?: users.values.firstOrNull { this["invite_code"].isNotEmpty() && it.inviteCode == this["invite_code"] }
    private fun newUser(mobile: String, pwd: String, inviter: User?) =
        User(next(), mobile, if (pwd.isEmpty()) "" else hash(pwd), inviter?.uid, now()).also { users[it.uid] = it }
    private fun User.model(vararg kv: Pair<String, Any?>) = linkedMapOf<String, Any?>("uid" to uid.toString(), "nickname" to nickname,
        "avatar" to "", "mobile" to mobile.mask(), "realname" to "", "add_time" to regTime.toString()).apply { putAll(kv) }
    private fun registerUrl(u: User) = data.s("site") + "app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=account.register&recommend=" + u.mobile

    private fun Req.login(u: User): Reply {
        if (device.isNotEmpty()) u.devices += device
        val t = token()
        sessions[t] = u.uid
        return ok("登录成功", "cookiekey" to SESSION, "cookievalue" to t)
    }

    private fun checkCode(mobile: String, temp: String, code: String) {
        val c = codes[mobile to temp]
        if (c == null || c.first != code || now() - c.second > 600) fail("验证码错误或已过期")
        codes.remove(mobile to temp)
    }

    /** 没有微信可用：授权码即代表该微信号 */
    private fun openidOf(code: String) = code.ifEmpty { fail("微信授权失败") }

    private fun bindOpenid(u: User, openid: String) {
        if (u.openid.isNotEmpty() && u.openid != openid) fail("微信号与账号不符")
        if (users.values.any { it !== u && it.openid == openid }) fail("该微信已绑定其他账号")
        u.openid = openid
    }

    private fun Req.passwordLogin(): Reply {
        val u = byMobile(this["mobile"]) ?: fail("该手机号未注册")
        if (u.pwd.isEmpty() || u.pwd != hash(this["pwd"])) fail("手机号或密码错误")
        if (this["code"].isNotEmpty()) bindOpenid(u, openidOf(this["code"]))
        else if (u.devices.isNotEmpty() && device !in u.devices)
            return if (u.openid.isEmpty()) answer(21, "新设备登录，请绑定微信") else answer(23, "新设备登录，请进行微信验证")
        return login(u)
    }

    private fun decrypt(s: String): String = try {
        val c = Cipher.getInstance("AES/ECB/PKCS5Padding")
        c.init(Cipher.DECRYPT_MODE, SecretKeySpec(AES_KEY.toByteArray(), "AES"))
        String(c.doFinal(Base64.getDecoder().decode(s.replace(' ', '+'))), Charsets.UTF_8)
    } catch (e: Exception) {
        fail("手机号格式错误")
    }

    private fun ordersOf(u: User, vararg kinds: String) = orders.filter { it.uid == u.uid && it.kind in kinds && !it.deleted }
    /** 按订单 id、订单号或支付单号（一元支持的账单以它改地址）找用户的订单 */
    private fun order(u: User, key: String) =
        orders.firstOrNull { it.uid == u.uid && !it.deleted && (it.id.toString() == key || it.orderno == key || it.payNo == key) } ?: fail("订单不存在")
    private fun isNew(u: User) = orders.none { it.uid == u.uid && it.state != -1 }
    private fun newOrder(u: User, kind: String, g: JsonObject?, price: Double, total: Int = 1, address: String = "", ref: String = "") =
        Order(next(), u.uid, kind, g?.s("id").orEmpty(), g?.s("title") ?: "购物金充值", g?.s("thumb").orEmpty(), price, total, address, ref, now())
            .also { orders += it }

    /** 微信支付与支付宝的支付串；支付由各自的 SDK 完成，这里没有它们的回调（测试以 confirmPaid 代之） */
    private fun pay(no: String, amount: Double, subject: String): Array<Pair<String, Any?>> {
        val wx = sortedMapOf("appid" to data.obj("wx").s("appid"), "partnerid" to data.obj("wx").s("partnerid"), "prepayid" to "wx$no",
            "package" to "Sign=WXPay", "noncestr" to token().take(16), "timestamp" to now().toString())
        // The sign follows WeChat Pay's MD5 rule: parameters sorted by name, joined as key=value
        // with "&", then "&key=" and a key, with the digest in upper case. A real merchant signs
        // with the API key set on its WeChat Pay account; here the fixed SECRET is used, so no
        // WeChat Pay host would accept the result.
        wx["sign"] = hash(wx.entries.joinToString("&") { "${it.key}=${it.value}" } + "&key=$SECRET", "MD5").uppercase()
        val biz = gson.toJson(mapOf("out_trade_no" to no, "total_amount" to amount.m(), "subject" to subject, "product_code" to "QUICK_MSECURITY_PAY"))
        // Alipay's app payment expects the merchant server to add sign_type and sign (its
        // private-key signature) to this order string. This string carries neither, so only the
        // app's own handling of it can be exercised here.
        val ali = "app_id=${data.obj("alipay").s("app_id")}&method=alipay.trade.app.pay&charset=utf-8&timestamp=${now()}&biz_content=" + URLEncoder.encode(biz, "UTF-8")
        return arrayOf("wechat" to gson.toJson(wx), "alipay" to ali)
    }
    private fun pay(o: Order) = pay(o.orderno, o.price * o.total, o.title)

    /** 商城自己的账（余额、购物金）：持有的 [held] 够付 [o] 时标为已付款并返回应扣的数，否则以 [short] 拒绝 */
    private fun settle(o: Order, held: Double, short: String): Double {
        if (o.state != 0) fail("订单已支付")
        if (Math.round(held * 100) < Math.round(o.price * o.total * 100)) fail(short)
        o.state = 1
        return o.price * o.total
    }
    /** 购物金：已付的充值减去已付的免费购订单 */
    private fun capital(u: User) =
        ordersOf(u, "capital").filter { it.state >= 1 }.sumOf { it.price } - ordersOf(u, "recharge").filter { it.state >= 1 }.sumOf { it.price * it.total }

    // ---- 仅供测试：没有接口通到这里，只有测试自己调用 ----

    /** 微信支付确认 App 交给它的支付串 [wechat] 已付款，如其回调：订单待发货，年卡充值开通年卡，购物金充值记入购物金 */
    fun confirmPaid(wechat: String) {
        val no = JsonParser.parseString(wechat).asJsonObject.s("prepayid").removePrefix("wx")
        recharges.firstOrNull { it.payNo == no }?.let { it.paid = true; return }
        orders.first { it.orderno == no && it.state == 0 }.state = 1
    }

    /** 商家发出已付款的订单 [orderno]：待收货 */
    fun ship(orderno: String) { orders.first { it.orderno == orderno && it.state == 1 }.state = 2 }

    /** 给 [mobile] 的余额记入 [money] 元 */
    fun credit(mobile: String, money: String) { byMobile(mobile)!!.credit2 += money.toDouble() }

    private fun addressesOf(u: User?) = addresses.filter { u != null && it.uid == u.uid }
    private fun address(u: User, id: String) = addresses.firstOrNull { it.uid == u.uid && it.id == id } ?: fail("请选择收货地址")
    private fun setDefault(u: User, a: Address) = addressesOf(u).forEach { it.isdefault = if (it === a) "1" else "0" }
    private fun Req.fill(a: Address) {
        if (this["realname"].isEmpty() || this["mobile"].isEmpty() || this["address"].isEmpty()) fail("请填写完整的收货信息")
        a.realname = this["realname"]; a.mobile = this["mobile"]; a.address = this["address"]
        a.province = this["province"]; a.city = this["city"]; a.area = this["area"]
        if (this["isdefault"] == "1" || addressesOf(users[a.uid]).none { it.isdefault == "1" && it !== a }) setDefault(users.getValue(a.uid), a) else a.isdefault = "0"
    }

    private fun info(u: User, session: String): Array<Pair<String, Any?>> {
        val mine = ordersOf(u, *GOODS)
        val today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
        return arrayOf("cookiekey" to SESSION, "cookievalue" to session, "uid" to u.uid.toString(), "mobile" to u.mobile,
            "nickname" to u.nickname, "avatar" to "", "credit2" to u.credit2.m(), "invite_code" to u.inviteCode,
            "ordernum" to (0..4).associate { s -> "status$s" to mine.count { it.state == s }.toString() },
            "stock" to mine.size.toString(), "today_stock" to mine.count { it.createtime >= today }.toString())
    }

    // 签到
    private val signCfg get() = data.obj("signIn")
    private fun monthSigns(u: User) = u.signs.filter { it.date.withDayOfMonth(1) == LocalDate.now().withDayOfMonth(1) }
    private fun signedToday(u: User) = u.signs.any { it.date == LocalDate.now() }
    private fun cards(u: User) = invited(u).size - u.signs.count { it.type == 1 }
    private fun usable(u: User) = coupons.filter { it.uid == u.uid && it.usedTime == 0L && it.endTime >= now() }

    // 限时抢购、新人专享
    private val snapCfg get() = data.obj("snapup")
    private fun snapup(r: Req) = snapCfg.list("goods").firstOrNull { it.s("snapup_id") == r["snapup_id"] && it.s("goods_id") == r["goods_id"] } ?: fail("商品不存在")
    private fun newMember(id: String) = snapCfg.list("newMember").firstOrNull { it.s("goods_id") == id } ?: fail("商品不存在")
    private fun sold(kind: String, ref: String) = orders.filter { it.kind == kind && it.ref == ref && it.state != -1 }
    private fun left(s: JsonObject, kind: String, ref: String) = (s.s("num").toIntOrNull() ?: 0) - sold(kind, ref).size
    private fun chances(u: User) = maxOf(0, snapCfg.get("chances").asInt + invited(u).size - ordersOf(u, "snapup").count { it.state != -1 })
    private fun zoneOut(s: JsonObject, kind: String, ref: String): JsonObject {
        val g = good(s.s("goods_id"))
        return g.with("gid" to g.s("id"), "ggid" to g.s("groupid"), "goods_id" to g.s("id"), "num" to s.s("num"),
            "use_num" to sold(kind, ref).size.toString(), "left_num" to left(s, kind, ref).toString(), "tip" to s.s("tip"),
            "snapup_id" to s.s("snapup_id"), "snapup_price" to s.s("snapup_price"), "new_member_price" to s.s("new_member_price"),
            "price" to g.s("marketprice"), "label" to g.get("labelname"))
    }
    private fun snapOut(s: JsonObject) = zoneOut(s, "snapup", s.s("snapup_id"))
    private fun newOut(s: JsonObject) = zoneOut(s, "newmember", s.s("goods_id"))
    private fun Req.zoneDetail(info: JsonObject, buyers: List<Order>, can: Boolean) = ok("", "can_snapup" to if (can) "1" else "0",
        "snapup_users_info" to buyers.mapNotNull { users[it.uid] }.distinct().map { it.model() }, "total" to buyers.size.toString(),
        "info" to info, "address" to addressesOf(userOrNull))
    private fun zoneBill(o: Order, a: Address, info: JsonObject) = ok("下单成功", "orderno" to o.orderno, "num" to "1",
        "snapup_price" to info.s("snapup_price"), "new_member_price" to info.s("new_member_price"), "address" to a, "goods_info" to info, *pay(o))

    // 红包
    private val bagCfg get() = data.obj("redbag")
    private fun bag(u: User) = u.redbag?.takeIf { now() < it.start + bagCfg.get("hours").asLong * 3600 }
    private fun Req.bag() = bag(user)?.takeIf { this["id"].isEmpty() || it.id.toString() == this["id"] } ?: fail("红包不存在或已过期")
    private fun bagMoney(b: RedBag) = b.prizes.filter { it.claimed }.sumOf { it.money }
    private fun spins(u: User, b: RedBag) = bagCfg.get("spins").asInt + invited(u).size - b.spins
    private fun twoShares(b: RedBag) = bagCfg.get("twoSharePerDay").asInt - (b.twoShares[LocalDate.now()] ?: 0)
    private fun prize(b: RedBag, type: Int, title: String, claimed: Boolean = false): Prize {
        val range = bagCfg.getAsJsonArray(if (b.prizes.isEmpty()) "firstMoney" else "prizeMoney").map { it.asDouble }
        val rest = bagCfg.s("totalMoney").toDouble() - bagMoney(b) - b.prizes.filter { !it.claimed }.sumOf { it.money }
        val m = if (type == 9) 0.0 else minOf(money(range[0], range[1]), maxOf(rest, 0.0))
        return Prize(next(), type, title, m, now()).also { it.claimed = claimed || type == 9; b.prizes += it }
    }
    private fun withdrawers() = users.values.filter { u -> u.redbag?.let { bagMoney(it) >= bagCfg.s("totalMoney").toDouble() } == true }
        .map { it.model("withdraw_time" to it.redbag!!.prizes.maxOf { p -> p.time }, "createtime" to it.redbag!!.start.toString()) }
    private fun Req.draw(b: RedBag): Reply {
        val u = user
        val p = if (this["type"].isEmpty()) {
            if (spins(u, b) < 1) fail("抽奖次数已用完，邀请好友可增加次数")
            b.spins++
            val c = bagCfg.list("prizes")[random.nextInt(bagCfg.getAsJsonArray("prizes").size())]
            b.game = c.get("type").asInt in listOf(1, 3)
            prize(b, c.get("type").asInt, c.s("title"))
        } else {
            if (!b.game) fail("没有可进行的游戏")
            b.game = false
            if (this["type"] == "1") prize(b, 1, "红包雨") else prize(b, 3, "惊喜盒子")
        }
        return ok("", "recordId" to p.id.toString(), "type" to p.type.toString(), "title" to p.title, "money" to p.money.m(), "nowNum" to spins(u, b).toString())
    }

    // 一元购
    private val cfCfg get() = data.obj("oneBuy")
    private fun cf(id: String) = cfCfg.list("goods").firstOrNull { it.s("id") == id } ?: fail("活动商品不存在")
    private fun supports(r: Round) = orders.filter { it.kind == "cf1" && it.ref == r.id.toString() && it.state >= 1 }
    private fun round(c: JsonObject): Round {
        val r = rounds.lastOrNull { it.cfId == c.s("id") }
        val full = r != null && supports(r).sumOf { it.total } >= c.s("cf_num").toInt()
        if (r != null && !full && now() < r.start + c.s("cf_days").toLong() * 86400) return r
        return Round(next(), c.s("id"), now()).also { rounds += it }
    }
    private fun roundOf(id: String) = rounds.firstOrNull { it.id.toString() == id } ?: fail("记录不存在")
    private fun cfOut(c: JsonObject): JsonObject {
        val g = good(c.s("goods_id"))
        val r = round(c)
        val end = r.start + c.s("cf_days").toLong() * 86400
        val mine = rounds.filter { it.cfId == c.s("id") }
        return g.with("id" to c.s("id"), "recommend_thumb" to g.s("thumb"), "buy_price" to c.s("buy_price"), "price" to g.s("marketprice"),
            "cf_id" to c.s("id"), "cf_price" to c.s("cf_price"), "cf_buy_price" to c.s("buy_price"), "cf_days" to c.s("cf_days"),
            "cf_num" to c.s("cf_num"), "cf_begin_time" to r.start.toString(), "label" to g.get("labelname"),
            "nowOrderInfo" to mapOf("id" to r.id.toString(), "end_time" to end.toString(), "surplus_day" to ((end - now()) / 86400).toString(),
                "pay_num" to supports(r).sumOf { it.total }.toString(), "all_num" to c.s("cf_num"),
                "user" to supports(r).map { supporter(it) }),
            "allJoinNum" to mine.sumOf { supports(it).size }.toString(), "prizeNum" to mine.count { it.winner != null }.toString())
    }
    private fun supporter(o: Order) = users.getValue(o.uid).let { mapOf("uid" to it.uid.toString(), "nickname" to it.nickname, "avatar" to "",
        "add_time" to o.createtime.toString(), "complete_time" to o.createtime.toString()) }
    /** 收银台以 orderNo + cfOrderNo 为支付单号：一元支持只带 cfOrderNo，全款购买只带 orderNo */
    private fun Req.cfBill(o: Order, round: String) = ok("下单成功", "orderNo" to if (round.isEmpty()) o.orderno else "", "orderid" to o.id.toString(), "cfOrderNo" to round,
        "payId" to o.payNo, "all_money" to (o.price * o.total).m(), "buy_price" to o.price.m(), "singlePrice" to o.price.m(), "title" to o.title,
        "thumb" to o.thumb, "total" to o.total.toString(), "balance" to user.credit2.m(), "address" to addressesOf(user), *pay(o))

    // 拼团返利
    private val tuanCfg get() = data.obj("tuan")
    private fun tuan(id: String) = tuanCfg.list("goods").firstOrNull { it.s("gid") == id || it.s("goods_id") == id } ?: fail("拼团商品不存在")
    private fun members(t: JsonObject) = orders.filter { it.kind == "tuan" && it.ref == t.s("gid") && it.state >= 1 }
    private fun finished(t: JsonObject) = members(t).let { it.take(it.size / t.s("all_join_num").toInt() * t.s("all_join_num").toInt()) }
    private fun tuanOut(t: JsonObject): JsonObject {
        val g = good(t.s("goods_id"))
        val size = t.s("all_join_num").toInt()
        return g.with("gid" to t.s("gid"), "goodsid" to g.s("id"), "label" to g.get("labelname"), "tuan_id" to (members(t).size / size + 1).toString(),
            "tuan_price" to t.get("tuan_price").asDouble, "tuan_cost_price" to t.get("tuan_cost_price").asDouble, "all_join_num" to t.s("all_join_num"),
            "success_num" to size.toString(), "join_num" to (members(t).size % size).toString(),
            "has_tuan" to if (members(t).size >= size) "1" else "0", "end_time" to (started + t.get("days").asLong * 86400).toString(),
            "reward_money" to t.s("reward_money"), "buy_tip" to tuanCfg.s("buy_tip"))
    }
    private fun tuanMember(o: Order, t: JsonObject) = users.getValue(o.uid).model("id" to o.id.toString(), "tuan_reward_money" to t.s("reward_money"),
        "tuan_type" to "2", "createtime" to o.createtime.toString(), "buyer" to users.getValue(o.uid).nickname)
    private fun tuanBill(o: Order, t: JsonObject?) = linkedMapOf<String, Any?>("id" to o.id.toString(), "orderno" to o.orderno, "order_no" to o.orderno,
        "createtime" to o.createtime.toString(), "status" to o.state.toString(), "price" to o.price.m(), "tuan_price" to o.price.m(),
        "singlePrice" to o.price.m(), "tuan_reward_money" to t?.s("reward_money").orEmpty(), "gid" to o.ref, "title" to o.title, "thumb" to o.thumb,
        "all_num" to (t?.s("all_join_num")?.toInt() ?: 0), "join_num" to (t?.let { members(it).size % it.s("all_join_num").toInt() } ?: 0),
        "buy_num" to o.total, "total" to o.total.toString(), "all_money" to (o.price * o.total).m(), "end_time" to t?.let { tuanOut(it).s("end_time") }.orEmpty())

    // 省钱年卡：年卡由支付完成的充值开通
    private val cardCfg get() = data.obj("card")
    private fun card(u: User): Map<String, Any?>? {
        val paid = recharges.filter { it.uid == u.uid && it.paid }
        if (paid.isEmpty()) return null
        val sum = paid.sumOf { it.money }
        return mapOf("sign" to 1, "cardId" to paid[0].id.toString(), "card_no" to "MDP" + paid[0].id, "add_time" to started.toString(),
            "end_time" to (started + cardCfg.get("years").asLong * 365 * 86400).toString(), "card_money" to sum.m(), "happy_coin_money" to "0.00",
            "level" to if (sum >= cardCfg.get("twoLevelFrom").asDouble) "2" else "1", "monthRewardMoney" to "0.00", "year_card_reward" to "0.00", "yearCardReward" to 0.0)
    }
    private fun cardGood(id: String) = cardCfg.list("goods").firstOrNull { it.s("goods_id") == id } ?: fail("商品不存在")
    private fun vipOut(c: JsonObject) = good(c.s("goods_id")).let { g ->
        g.with("price" to g.s("singleprice"), "goods_level" to c.s("goods_level"), "one_level_price" to c.s("one_level_price"), "two_level_price" to c.s("two_level_price"),
            "recharge_card_money" to if (c.s("goods_level") == "2") cardCfg.s("twoLevelFrom") else cardCfg.s("lower"))
    }
    private fun vipDetail(c: JsonObject, u: User?) = vipOut(c).with("gid" to c.s("goods_id"), "address" to addressesOf(u),
        "spec_info" to listOf(c.obj("spec").let { s -> mapOf("id" to s.s("id"), "title" to s.s("title"),
            "item" to s.list("items").map { it.with("specid" to s.s("id"), "desc" to "", "price" to "", "thumb" to "") }) }),
        "spce_price" to c.list("options"))

    // 消息
    private fun activeMessages(u: User): List<JsonObject> = data.list("activeMessages").filter {
        when (it.get("type").asInt) {
            1 -> !signedToday(u)
            2 -> card(u) == null
            3 -> u.pwd.isEmpty()
            4 -> usable(u).any { c -> c.endTime - now() < 3 * 86400 }
            else -> ordersOf(u, "cf1").filter { o -> o.state >= 1 }.map { o -> roundOf(o.ref) }
                .any { r -> r.winner == null && supports(r).sumOf { o -> o.total } >= cf(r.cfId).s("cf_num").toInt() }
        }
    }.map {
        val soon = usable(u).filter { c -> c.endTime - now() < 3 * 86400 }
        it.with("getDate" to LocalDate.now().toString(), "money" to when (it.get("type").asInt) {
            1 -> signCfg.s("money"); 4 -> soon.sumOf { c -> c.denomination.toDouble() }.m(); else -> ""
        }, "endTime" to (if (it.get("type").asInt == 4) soon.minOf { c -> c.endTime } else endOf(LocalDate.now())).toString())
    }

    init {
        data.list("users").forEach { d ->
            val u = newUser(d.s("mobile"), d.s("pwd"), null).also { it.nickname = d.s("nickname") }
            // 已开通年卡的演示账号：一笔已支付的年卡充值
            if (d.s("card").isNotEmpty()) recharges += Recharge(next(), u.uid, d.s("card").toDouble()).also { it.paid = true }
        }
        goods.forEach { if (!it.has("thumb_url")) it.add("thumb_url", gson.toJsonTree(listOf(it.s("thumb")))) }
        routes()
    }

    // ---- 接口表 ----

    private fun on(vararg names: String, h: Req.() -> Reply) = names.forEach { routes[it] = h }

    private fun routes() {
        // 账号
        on("account.verifycode") {
            val mobile = decrypt(this["mobile"])
            val temp = this["temp"].ifEmpty { "sms_reg" }
            if (!mobile.matches(Regex("1\\d{10}"))) fail("手机号格式错误")
            when (temp) {
                "sms_reg" -> if (byMobile(mobile) != null) fail("该手机号已注册")
                "sms_forget" -> if (byMobile(mobile) == null) fail("该手机号未注册")
                "sms_bind" -> Unit
                else -> fail("未知的短信类型")
            }
            val code = String.format("%06d", random.nextInt(1000000))
            codes[mobile to temp] = code to now()
            println("[ShopServer] 短信 $temp $mobile：$code")
            ok("验证码发送成功")
        }
        on("account.register") {
            if (byMobile(this["mobile"]) != null) fail("该手机号已注册")
            if (this["pwd"].length < 6) fail("密码至少6位")
            checkCode(this["mobile"], "sms_reg", this["verifycode"])
            newUser(this["mobile"], this["pwd"], inviter()).also { if (device.isNotEmpty()) it.devices += device }
            ok("注册成功")
        }
        on("account.login", "mdp_api.api.authLogin") { passwordLogin() }
        on("mdp_api.api.authAccess") {
            bindOpenid(user, openidOf(this["code"]))
            user.devices += device
            ok("微信绑定成功")
        }
        on("mdp_api.access") {
            val openid = openidOf(this["code"])
            if (this["token"].isNotEmpty()) {
                val pending = pendings[this["token"]]?.takeIf { it.uid != 0 && it.mobile == this["mobile"] } ?: fail("校验已过期，请重新登录")
                val u = users.getValue(pending.uid)
                bindOpenid(u, openid)
                pendings.remove(this["token"])
                login(u)
            } else {
                val u = users.values.firstOrNull { it.openid == openid }
                if (u != null) login(u) else token().let {
                    pendings[it] = Pending(openid = openid)
                    answer(2, "请绑定手机号", "app_openid" to openid, "token" to it)
                }
            }
        }
        on("mdp_api.access.bindPhone") {
            val pending = pendings[this["token"]]?.takeIf { it.openid.isNotEmpty() && it.openid == this["app_openid"] } ?: fail("授权已过期，请重新微信登录")
            checkCode(this["mobile"], "sms_bind", this["verifycode"])
            val u = byMobile(this["mobile"]) ?: newUser(this["mobile"], "", inviter())
            bindOpenid(u, pending.openid)
            pendings.remove(this["token"])
            login(u)
        }
        on("mdp_api.access.mobileLogin") {
            val u = byMobile(this["mobile"]) ?: fail("该手机号未注册")
            checkCode(u.mobile, "sms_forget", this["verifycode"])
            if (u.devices.isEmpty() || device in u.devices) login(u) else token().let {
                pendings[it] = Pending(uid = u.uid, mobile = u.mobile)
                answer(if (u.openid.isEmpty()) 3 else 2, "新设备登录，请进行微信校验", "token" to it)
            }
        }
        on("account.forget") {
            val u = byMobile(this["mobile"]) ?: fail("该手机号未注册")
            if (this["pwd"].length < 6) fail("密码至少6位")
            checkCode(u.mobile, "sms_forget", this["verifycode"])
            u.pwd = hash(this["pwd"])
            ok("密码重置成功")
        }
        on("member.changepwd.submit") {
            val u = user
            if (u.pwd.isNotEmpty() && u.pwd != hash(this["oldpwd"])) fail("原密码错误")
            if (this["pwd"].length < 6) fail("密码至少6位")
            u.pwd = hash(this["pwd"])
            ok("修改成功")
        }
        on("mdp_connection.im.im_get_user_info") {
            val id = "mdp_${user.uid}"
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(SECRET.toByteArray(), "HmacSHA256")) }
            ok("", "userid" to id, "usersig" to Base64.getEncoder().encodeToString(mac.doFinal("$id:${now() + 180 * 86400}".toByteArray())))
        }
        on("member", "mdp_api.user.invite_code", "mdp_api.user.stock_info") { ok("", *info(user, session)) }
        on("mdp_push.push.add_device_info") {
            user.push[device] = listOf(this["mobile"], this["device_type"], this["register_id"])
            println("[ShopServer] 推送设备 ${user.mobile} $device：" + user.push[device]!!.joinToString(" "))
            ok("上传成功")
        }

        // 首页、分类、商品、店铺
        on("mdp_api.api.apiAdv") { result(data.obj("splash")) }
        on("goods.api.versioninfo") { result(data.obj("version")) }
        on("goods.api") {
            val list = goods.filter { it.s("recommend") == "1" }
            result(data.obj("home").with("page" to 1, "pagesize" to PAGE, "total" to list.size.toString(), "list" to list.take(PAGE)))
        }
        // 首页把推荐商品六个一组排开，丢下一页中不满一组的：每页十二个
        on("goods.api.getRecommand") { paged(goods.filter { it.s("recommend") == "1" }, size = 12) }
        on("mdp_api.category.firstLevel") { ok("", "firstCategory" to data.list("categories").map { mapOf("id" to it.s("id"), "name" to it.s("name")) }) }
        on("mdp_api.category.sonLevel") {
            val c = data.list("categories").firstOrNull { it.s("id") == this["id"] } ?: fail("分类不存在")
            ok("", "return" to c.list("children").map { s ->
                mapOf("name" to s.s("name"), "threeCategory" to s.list("three").map { it.with("description" to "", "level" to "3") })
            })
        }
        on("mdp_api.category.getRecommand") {
            val c = data.list("categories").firstOrNull { it.s("id") == this["id"] }
            val ids = c?.list("children")?.flatMap { s -> s.list("three").map { it.s("id") } } ?: listOf(this["id"])
            paged(goods.filter { it.s("cate") in ids })
        }
        on("shop.category") {
            Reply(1, data.list("categories").map { c -> mapOf("id" to c.s("id"), "name" to c.s("name"),
                "child" to c.list("children").flatMap { it.list("three") }) })
        }
        fun Req.shops(list: List<JsonObject>) = ok("", "list" to list.page().map { s ->
            val mine = goods.filter { it.s("merchid") == s.s("id") }
            s.with("merchid" to s.s("id"), "title" to s.s("merchname"), "ordersNum" to mine.sumOf { money(it, "sales").toInt() }.toString(),
                "pictures" to mine.take(3).map { mapOf("id" to it.s("id"), "title" to it.s("title"), "thumb" to it.s("thumb")) },
                "follow" to if (userOrNull?.follows?.contains(s.s("id")) == true) "1" else "0")
        }, "total" to list.size.toString(), "pagesize" to PAGE)
        on("mdp_api.user.storeList") { shops(data.list("shops")) }
        // 未登录只回消息文本：关注页读不出店铺列表，即显示未登录（PDDFollowedFragment.showShopFailed 的 -2）
        on("mdp_api.user.followStore") {
            val u = userOrNull ?: return@on Reply(NO_LOGIN, "请先登录")
            shops(data.list("shops").filter { it.s("id") in u.follows })
        }
        on("mdp_api.user.attentionShop") {
            if (data.list("shops").none { it.s("id") == this["id"] }) fail("店铺不存在")
            if (this["isfavorite"] == "1") { user.follows += this["id"]; ok("关注成功") } else { user.follows -= this["id"]; ok("已取消关注") }
        }
        on("mdp_connection.im.get_customer") {
            user
            ok("", "customer_account" to (data.obj("customerService").get(this["store_id"])?.asString ?: fail("该店铺暂无客服")))
        }
        on("mdp_video.api") {
            val rooms = data.list("live")
            ok("", "TotalNum" to rooms.size.toString(), "userInfo" to rooms.page())
        }

        // 消息
        on("goods.api.message") { user; Reply(1, data.list("notices").sortedByDescending { it.s("createtime") }.page()) }
        on("mdp_api.user.commonMessage") { ok("", "return" to activeMessages(user)) }

        // 邀请
        on("mdp_api.user.checkOpenid") {
            val inviter = user.recommend?.let { users[it] }
            if (inviter != null && !user.helped) answer(0, "好友邀请你助力", "tip" to "为好友助力，好友可得奖励", "userInfo" to inviter.model())
            else ok("无需助力")
        }
        on("mdp_api.user.dealReward") {
            val inviter = user.recommend?.let { users[it] }
            if (inviter == null || user.helped) fail("无需助力")
            bindOpenid(user, openidOf(this["code"]))
            user.helped = true
            inviter.inviteReward += data.s("inviteReward").toDouble()
            ok("好友助力成功！")
        }
        on("mdp_api.user.get_invite_reward") { ok("", "money" to user.inviteReward.m()) }
        on("") {
            val list = invited(user).sortedBy { it.regTime }.let { if (this["order"] == "asc") it else it.reversed() }
            ok("", "invitedUsers" to list.page().map { it.model() })
        }
        on("mdp_api.user.shortLink") {
            val ident = this["identification"]
            ok("", "short_url" to registerUrl(user) + "&identification=$ident" + this["bag_id"].let { if (it.isEmpty()) "" else "&bag_id=$it" },
                "tip" to if (ident == "2") bagCfg.s("tip") else data.s("signTip"))
        }
        on("mdp_api.api.shareToApplet") {
            user
            result(data.obj("share").obj(this["type"]) ?: fail("未知的分享类型"))
        }

        // 订单与地址
        on("groups.orders.get_list") {
            val state = mapOf("1" to 0, "2" to 1, "3" to 2, "4" to 3)[this["status"]] ?: 4
            ok("", "list" to ordersOf(user, *GOODS).filter { it.state == state }.reversed().page().map { o ->
                mapOf("id" to o.id.toString(), "orderno" to o.orderno, "order_type" to o.kind, "createtime" to o.createtime.toString(),
                    "price" to (o.price * o.total).m(), "amount" to (o.price * o.total).m(), "goodid" to o.goodsId, "teamid" to "", "status" to o.state.toString(), "title" to o.title,
                    "thumb" to o.thumb, "goodsnum" to o.total.toString(), "total" to o.total.toString(), "singleprice" to o.price.m(),
                    "groupsprice" to o.price.m(), "freight" to "0.00", "iscomment" to "0", "merge_type" to "1", "option_name" to "",
                    "statusstr" to mapOf(0 to "待付款", 1 to "待发货", 2 to "待收货", 3 to "已完成", 4 to "退换货")[o.state],
                    "statuscss" to if (o.state == 0) "text-danger" else "text-default")
            })
        }
        on("groups.orders.cancel") {
            val o = order(user, this["id"])
            if (o.state != 0) fail("该订单不能取消")
            o.state = -1
            o.remark = this["remark"]
            ok("取消成功")
        }
        on("groups.orders.delete") {
            val o = order(user, this["id"])
            if (o.state != -1 && o.state != 3) fail("该订单不能删除")
            o.deleted = true
            ok("删除成功")
        }
        on("groups.orders.finish") {
            val o = order(user, this["id"])
            if (o.state != 2) fail("订单未发货，不能确认收货")
            o.state = 3
            ok("收货成功")
        }
        on("mdp_crowdfunding.api.addressList") { Reply(1, addressesOf(user)) }
        on("mdp_crowdfunding.api.addAddress") {
            val a = Address(next().toString(), user.uid).also { addresses += it }
            try { fill(a) } catch (f: Fail) { addresses -= a; throw f }
            if (this["orderId"].isNotEmpty()) order(user, this["orderId"]).takeIf { it.state == 0 }?.addressId = a.id
            ok("保存成功", "addressId" to a.id)
        }
        on("mdp_crowdfunding.api.editAddress") { fill(address(user, this["id"])); ok("保存成功") }
        on("mdp_crowdfunding.api.delAddress") {
            val a = address(user, this["id"])
            addresses -= a
            if (a.isdefault == "1") addressesOf(user).firstOrNull()?.let { setDefault(user, it) }
            ok("删除成功")
        }
        on("mdp_crowdfunding.api.updateAddress") {
            val a = address(user, this["addressId"])
            if (this["orderId"].isEmpty()) setDefault(user, a) else order(user, this["orderId"]).let {
                if (it.state != 0) fail("订单已支付，不能修改地址")
                it.addressId = a.id
            }
            ok("保存成功", "addressId" to a.id)
        }

        // 签到
        on("mdp_sign.signed_info") {
            val month = monthSigns(user)
            ok("", "signInfo" to month.map { mapOf("sign_time" to it.time.toString(), "day" to it.date.dayOfMonth.toString(), "type" to it.type.toString(),
                "supplement_card_id" to if (it.type == 1) it.id.toString() else "") },
                "signReward" to user.signReward.m(), "num" to cards(user), "days" to month.size)
        }
        on("mdp_sign.sign") {
            val u = user
            val today = LocalDate.now()
            val type = int("signType")
            val day = int("dayNum")
            if (type == 0 && day != today.dayOfMonth) fail("只能签到今天")
            if (type == 1 && (day < 1 || day >= today.dayOfMonth)) fail("只能补签本月今天以前的日期")
            if (monthSigns(u).any { it.date.dayOfMonth == day }) fail(if (type == 0) "今天已签到" else "该日已签到")
            if (type == 1 && cards(u) < 1) fail("补签卡不足，分享给好友可获得补签卡")
            val reward = signCfg.s("money").toDouble()
            u.signs += Sign(next(), now(), today.withDayOfMonth(day), type, reward)
            u.signReward += reward
            val n = signCfg.get("couponNum").asInt
            repeat(n) { coupons += Coupon(next(), u.uid, signCfg.s("denomination"), now(), endOf(today.plusDays(signCfg.get("couponDays").asLong))) }
            ok((if (type == 0) "签到成功，获得" else "补签成功，获得") + reward.m() + "元", "num" to n.toString(), "rewardMonty" to reward.m(),
                "signType" to type)
        }
        on("mdp_sign.signed_info.signedCheck") { if (signedToday(user)) answer(0, "今日已签到") else ok("今日未签到") }
        on("mdp_sign.signed_info.signed_detail") {
            val u = user
            ok("", "signReward" to u.signReward.m(), "supplementNum" to cards(u).toString(), "rule" to signCfg.s("rule"),
                "signInfo" to u.signs.reversed().map { mapOf("id" to it.id.toString(), "title" to if (it.type == 1) "补签现金收益" else "签到现金收益",
                    "type" to it.type.toString(), "sign_time" to it.time.toString(), "reward" to it.reward.m()) },
                "couponInfo" to coupons.filter { it.uid == u.uid }.reversed().map { mapOf("id" to it.id.toString(), "add_time" to it.addTime.toString(),
                    "end_time" to it.endTime.toString(), "type" to "0", "denomination" to it.denomination) })
        }
        on("mdp_sign.withdraw.checkWithdraw", "mdp_sign.withdraw") {
            val min = signCfg.s("withdrawMin").toDouble()
            if (user.signReward <= 0 || user.signReward < min) fail("收益满${min.m()}元可提现")
            if (this["r"] == "mdp_sign.withdraw") {
                user.credit2 += user.signReward
                user.signReward = 0.0
                ok("已提现到余额")
            } else ok("可以提现")
        }

        // 优惠券
        on("mdp_api.user.couponList") {
            val u = user
            val list = coupons.filter { it.uid == u.uid }.filter {
                when (this["type"]) { "2" -> it.usedTime > 0; "3" -> it.usedTime == 0L && it.endTime < now(); else -> it.usedTime == 0L && it.endTime >= now() }
            }.reversed()
            paged(list.map { mapOf("id" to it.id.toString(), "uid" to it.uid.toString(), "add_time" to it.addTime.toString(), "used_time" to it.usedTime.toString(),
                "used_type" to "", "order_id" to "", "orderno" to "", "type" to "0", "denomination" to it.denomination,
                "status" to if (it.usedTime > 0) "2" else if (it.endTime < now()) "3" else "1", "end_time" to it.endTime.toString(),
                "share_url" to registerUrl(u), "is_receive" to "1") })
        }
        on("mdp_api.user.check_coupon_info") { if (usable(user).isNotEmpty()) ok("您有可用的优惠券") else answer(0, "暂无可用的优惠券") }

        // 红包
        on("mdp_redbag") { user; if (bagCfg.get("open").asBoolean) ok("活动进行中") else answer(0, "活动未开启") }
        on("mdp_redbag.redbag") {
            val b = bag(user)
            if (b == null) ok("红包未开启")
            else answer(0, "红包已开启", "id" to b.id.toString(), "recordId" to b.prizes[0].id.toString(), "firstMoney" to b.prizes[0].money.m())
        }
        on("mdp_redbag.redbag.firstRedbagPage") {
            val b = bag(user) ?: RedBag(next(), now()).also { user.redbag = it; prize(it, 4, "开红包") }
            ok("", "id" to b.id.toString(), "recordId" to b.prizes[0].id.toString(), "firstMoney" to b.prizes[0].money.m(), "userInfo" to withdrawers())
        }
        on("mdp_redbag.redbag.activePage") {
            val b = bag()
            ok("", "totalMoney" to bagCfg.s("totalMoney"), "money" to bagMoney(b).m(), "endTime" to (b.start + bagCfg.get("hours").asLong * 3600).toString(),
                "activeNum" to spins(user, b).toString(), "recordId" to (b.prizes.firstOrNull { !it.claimed }?.id?.toString() ?: "0"),
                "helpList" to b.prizes.filter { it.claimed && it.money > 0 }.reversed().map { mapOf("id" to it.id.toString(), "add_time" to it.time.toString(),
                    "type" to it.type.toString(), "money" to it.money.m(), "sign" to 1, "title" to it.title) },
                "inviteList" to invited(user).map { it.model("id" to it.uid.toString(), "createtime" to it.regTime.toString()) },
                "withdrawList" to withdrawers())
        }
        on("mdp_redbag.redbag.getLotteryDraw") { draw(bag()) }
        on("mdp_redbag.redbag.receivePrize") {
            val p = bag().prizes.firstOrNull { it.id.toString() == this["recordId"] } ?: fail("奖励不存在")
            if (p.claimed) fail("奖励已领取")
            p.claimed = true
            ok("领取成功", "money" to p.money.m())
        }
        on("mdp_redbag.redbag.checkTwoShare") { ok("", "num" to maxOf(twoShares(bag()), 0)) }
        on("mdp_redbag.redbag.doTwoShare") {
            val b = bag()
            if (twoShares(b) < 1) fail("今日分享次数已用完")
            b.twoShares[LocalDate.now()] = (b.twoShares[LocalDate.now()] ?: 0) + 1
            ok("", "money" to prize(b, 5, "分享得现金", claimed = true).money.m())
        }

        // 限时抢购、新人专享
        on("mdp_zone.api.time_tip") {
            val now = LocalTime.now()
            val tips = snapCfg.list("tips")
            val cur = tips.lastOrNull { !LocalTime.parse(it.s("time")).isAfter(now) }
            ok("", "tip" to tips.map {
                it.with("title" to when { it === cur -> "疯抢中"; LocalTime.parse(it.s("time")).isBefore(now) -> "已结束"; else -> "即将开抢" })
            })
        }
        on("mdp_zone.api.get_snapup_goods") {
            ok("", "pagesize" to "$PAGE", "list" to snapCfg.list("goods").filter { it.s("tip") == this["tip"] }.page().map { snapOut(it).with("id" to it.s("snapup_id")) })
        }
        on("mdp_zone.api.get_new_member_goods") { ok("", "pagesize" to "$PAGE", "list" to snapCfg.list("newMember").page().map { newOut(it).with("price" to it.s("new_member_price")) }) }
        on("mdp_zone.snapup.check_new_member") { if (isNew(user)) ok("新用户") else answer(0, "非新用户") }
        on("mdp_zone.snapup.snapup_info") {
            val u = user
            val since = (invited(u).map { it.regTime } + u.regTime).maxOrNull()!!
            ok("", "list" to invited(u).map { it.model("invite_uid" to it.uid.toString(), "accounting_time" to it.regTime.toString()) },
                "snapup_times" to chances(u).toString(), "overdue" to (since + snapCfg.get("chanceDays").asLong * 86400).toString())
        }
        on("mdp_zone.snapup.snapup_goods_detail") {
            val s = snapup(this)
            val u = userOrNull
            zoneDetail(snapOut(s), sold("snapup", s.s("snapup_id")), u != null && left(s, "snapup", s.s("snapup_id")) > 0 && chances(u) > 0)
        }
        on("mdp_zone.snapup.new_member_goods_detail") {
            val s = newMember(this["goods_id"])
            val u = userOrNull
            zoneDetail(newOut(s), sold("newmember", s.s("goods_id")), u != null && isNew(u) && left(s, "newmember", s.s("goods_id")) > 0)
        }
        on("mdp_zone.snapup.snapup_snapup") {
            val s = snapup(this)
            val a = address(user, this["address_id"])
            if (left(s, "snapup", s.s("snapup_id")) < 1) fail("已抢光")
            if (chances(user) < 1) fail("抢购次数不足，邀请好友可获得次数")
            zoneBill(newOrder(user, "snapup", good(s.s("goods_id")), s.s("snapup_price").toDouble(), 1, a.id, s.s("snapup_id")), a, snapOut(s))
        }
        on("mdp_zone.snapup.new_member_buy") {
            val s = newMember(this["goods_id"])
            val a = address(user, this["address_id"])
            if (!isNew(user)) fail("仅限新用户购买")
            if (left(s, "newmember", s.s("goods_id")) < 1) fail("已抢光")
            zoneBill(newOrder(user, "newmember", good(s.s("goods_id")), s.s("new_member_price").toDouble(), 1, a.id, s.s("goods_id")), a, newOut(s))
        }

        // 一元购
        on("mdp_crowdfunding.check") { user; if (cfCfg.get("open").asBoolean) ok("活动进行中") else answer(0, "活动未开启") }
        on("mdp_crowdfunding.check.goodsList") {
            val list = cfCfg.list("goods")
            ok("", "recommendGoods" to list.firstOrNull { it.s("recommend") == "1" }?.let { cfOut(it) }, "goods" to list.page().map { cfOut(it) })
        }
        on("mdp_crowdfunding.check.cfGoodsDetail") { result(cfOut(cf(this["ggid"]))) }
        on("mdp_crowdfunding.api.winners") {
            val won = rounds.filter { it.cfId == this["ggid"] && it.winner != null }.reversed()
            ok("", "info" to won.page().map { r -> users.getValue(r.winner!!.uid).model("add_time" to r.openTime.toString()) },
                "total" to won.size.toString(), "pagesize" to "$PAGE")
        }
        on("mdp_crowdfunding.api.oneBuy") {
            val c = cf(this["ggid"])
            val r = round(c)
            val n = maxOf(int("total", 1), 1)
            if (supports(r).sumOf { it.total } + n > c.s("cf_num").toInt()) fail("本期剩余份数不足")
            cfBill(newOrder(user, "cf1", good(c.s("goods_id")), c.s("cf_price").toDouble(), n, ref = r.id.toString()), r.id.toString())
        }
        on("mdp_crowdfunding.order.placeOrder") {
            val c = cf(this["ggid"])
            cfBill(newOrder(user, "cf", good(c.s("goods_id")), c.s("buy_price").toDouble(), maxOf(int("total", 1), 1), ref = c.s("id")), "")
        }
        on("mdp_crowdfunding.api.complete") {
            val o = orders.firstOrNull { it.uid == user.uid && it.payNo == this["payId"] && it.ref == this["cfOrderNo"] } ?: fail("订单不存在")
            user.credit2 -= settle(o, user.credit2, "余额不足")
            ok("支付成功")
        }
        on("mdp_crowdfunding.order.complete") {
            val o = order(user, this["orderid"]).takeIf { it.kind == "cf" } ?: fail("订单不存在")
            user.credit2 -= settle(o, user.credit2, "余额不足")
            ok("支付成功")
        }
        on("mdp_crowdfunding.api.myHistory") {
            val u = user
            val mine = ordersOf(u, "cf1").filter { it.state >= 1 }.reversed().filter { o ->
                val r = roundOf(o.ref)
                val open = r.winner == null && now() < r.start + cf(r.cfId).s("cf_days").toLong() * 86400
                when (this["sign"]) {
                    "1" -> open || (r.winner === o && !o.claimed)
                    "2" -> r.winner === o && o.claimed
                    else -> !open && !(r.winner === o)
                }
            }
            ok("", "list" to mine.page().map { o ->
                val r = roundOf(o.ref)
                mapOf("id" to o.id.toString(), "pay_price" to (o.price * o.total).m(), "total" to o.total.toString(), "money" to o.price.m(),
                    "add_time" to o.createtime.toString(), "pay_time" to o.createtime.toString(), "cf_order_id" to r.id.toString(),
                    "group_goods_id" to r.cfId, "uid" to u.uid.toString(), "all_num" to cf(r.cfId).s("cf_num"),
                    "pay_num" to supports(r).sumOf { it.total }.toString(), "status" to o.state.toString(), "click" to if (r.winner != null) "1" else "0",
                    "thumb" to o.thumb, "title" to o.title, "draw_lottery" to if (r.winner == null) "0" else "1", "open_time" to r.openTime.toString(),
                    "complete_time" to r.openTime.toString(), "cf_order_no" to o.orderno)
            }, "pagesize" to PAGE, "total" to mine.size, "page" to int("page", 1))
        }
        on("mdp_crowdfunding.api.getOrderDetail") {
            val w = roundOf(this["cf_order_id"]).winner ?: fail("尚未开奖")
            Reply(1, supporter(w) + ("message" to ""))
        }
        on("mdp_crowdfunding.api.openReward") {
            val r = roundOf(this["id"])
            val paid = supports(r)
            if (paid.none { it.uid == user.uid }) fail("您未参与本期活动")
            if (r.winner == null) {
                if (paid.sumOf { it.total } < cf(r.cfId).s("cf_num").toInt()) fail("参与人数未满，暂不能开奖")
                var n = random.nextInt(paid.sumOf { it.total })
                r.winner = paid.first { n -= it.total; n < 0 }
                r.openTime = now()
            }
            val w = users.getValue(r.winner!!.uid)
            // 整个号码：开奖转盘拿它比对登录的号码，只显示前三位和后四位
            ok("开奖成功", "user" to listOf(w.model("mobile" to w.mobile)), "id" to r.id.toString(), "mobile" to w.mobile.mask(), "open_time" to r.openTime.toString())
        }
        on("mdp_crowdfunding.api.placeOrder") {
            val w = roundOf(this["id"]).winner
            if (w == null || w.uid != user.uid) fail("您未中奖")
            if (w.claimed) fail("奖品已领取")
            val a = address(user, w.addressId)
            w.claimed = true
            newOrder(user, "cf", good(w.goodsId), 0.0, 1, a.id, w.ref).state = 1
            ok("分享成功，恭喜您该商品已成功下单")
        }

        // 拼团返利
        on("mdp_tuan.goods.tuan_goods_list") { ok("", "goods" to tuanCfg.list("goods").page().map { tuanOut(it) }) }
        on("mdp_tuan.order.goods_detail") {
            val t = tuan(this["ggid"])
            val joining = members(t).drop(finished(t).size)
            result(tuanOut(t).with("address" to addressesOf(user), "tuaning_member" to joining.map { users.getValue(it.uid).model() },
                "tuaned_member" to finished(t).reversed().take(PAGE).map { tuanMember(it, t) }))
        }
        on("mdp_tuan.order.tuaning_people") {
            val t = tuan(this["goods_id"])
            ok("", "tuaned_people" to members(t).drop(finished(t).size).page().map { users.getValue(it.uid).model() })
        }
        on("mdp_tuan.order.tuaned_people") {
            val t = tuan(this["goods_id"])
            ok("", "tuaned_people" to finished(t).reversed().page().map { tuanMember(it, t) })
        }
        on("mdp_tuan.order.tuan_chance_info") {
            val success = ordersOf(user, "tuan").count { o -> tuanCfg.list("goods").any { t -> t.s("gid") == o.ref && o in finished(t) } }
            ok("", "invite_member_num" to invited(user).size.toString(), "chance_num" to (success + 1 + invited(user).size).toString(),
                "tuan_chance" to tuanCfg.s("chance"), "title" to tuanCfg.s("title"), "line1" to tuanCfg.s("line1"), "line2" to tuanCfg.s("line2"))
        }
        on("mdp_tuan.order.invite_list") {
            paged(invited(user).reversed().map { it.model("id" to it.uid.toString(), "createtime" to it.regTime.toString(), "buyer" to it.nickname,
                "tuan_reward_money" to "", "tuan_type" to "") }, "goods", text = true)
        }
        on("mdp_tuan.order.tuan_order") {
            val t = tuan(this["ggid"])
            val a = address(user, this["address_id"])
            val o = newOrder(user, "tuan", good(t.s("goods_id")), t.get("tuan_price").asDouble, maxOf(int("total", 1), 1), a.id, t.s("gid"))
            Reply(1, tuanBill(o, t).apply { put("message", "下单成功"); putAll(pay(o)) })
        }
        on("mdp_tuan.order.order_list") {
            val type = this["tuan_type"]
            val list = ordersOf(user, "tuan").filter { it.state >= 1 }.filter { o ->
                val t = tuan(o.ref)
                if (type == "0") o !in finished(t) else o in finished(t)
            }.reversed()
            paged(list.map { tuanBill(it, tuan(it.ref)) }, text = true)
        }

        // 购物金免费购
        on("mdp_recharge.order.prepare_recharge") {
            val paid = ordersOf(user, "capital").filter { it.state >= 1 }
            ok("", "money" to data.obj("recharge").s("money"), "recharge" to if (paid.isEmpty()) "0" else "1", "recharge_money" to capital(user).m(),
                "get_reward_money" to "0.00", "not_reward_money" to "0.00")
        }
        fun rechargeOut(r: JsonObject) = good(r.s("goods_id")).with("gid" to r.s("gid"), "goodsid" to r.s("goods_id"), "label" to good(r.s("goods_id")).get("labelname"),
            "recharge_id" to r.s("recharge_id"), "recharge_type_price" to r.get("recharge_type_price").asDouble)
        fun rechargeGood(id: String) = data.obj("recharge").list("goods").firstOrNull { it.s("gid") == id || it.s("goods_id") == id } ?: fail("商品不存在")
        on("mdp_recharge.goods.recharge_goods_list") { ok("", "goods" to data.obj("recharge").list("goods").page().map { rechargeOut(it) }) }
        on("mdp_recharge.order.goods_detail") { result(rechargeOut(rechargeGood(this["ggid"])).with("address" to addressesOf(user))) }
        on("mdp_recharge.order.recharge") {
            val m = this["money"].toDoubleOrNull()?.takeIf { it > 0 } ?: fail("请输入充值金额")
            val o = newOrder(user, "capital", null, m)
            Reply(1, tuanBill(o, null).apply { put("message", ""); putAll(pay(o)) })
        }
        on("mdp_recharge.order.recharge_order") {
            val r = rechargeGood(this["ggid"])
            val a = address(user, this["address_id"])
            val o = newOrder(user, "recharge", good(r.s("goods_id")), r.get("recharge_type_price").asDouble, 1, a.id, r.s("gid"))
            Reply(1, tuanBill(o, null).apply { put("message", "下单成功"); putAll(pay(o)) })
        }
        on("mdp_recharge.order.pay_order") {
            settle(order(user, this["order_no"]).takeIf { it.kind == "recharge" } ?: fail("订单不存在"), capital(user), "购物金不足")
            ok("支付成功")
        }
        on("mdp_recharge.order.recharge_list") {
            ok("", "list" to ordersOf(user, "capital").filter { it.state >= 1 }.reversed().page().map { mapOf("id" to it.id.toString(),
                "uid" to it.uid.toString(), "add_time" to it.createtime.toString(), "money" to it.price.m(), "type" to "0",
                "order_no" to it.orderno, "now_money" to it.price.m()) })
        }
        on("mdp_recharge.order.reward_list") {
            ok("", "list" to invited(user).flatMap { f -> ordersOf(f, "capital").filter { it.state >= 1 } }.page().map { mapOf("id" to it.id.toString(),
                "uid" to user.uid.toString(), "recharge_id" to it.id.toString(), "money" to "0.00", "add_time" to it.createtime.toString(),
                "from_uid" to it.uid.toString(), "mobile" to users.getValue(it.uid).mobile.mask()) })
        }

        // 省钱年卡
        on("mdp_card.api.userInfo") { Reply(1, (card(user) ?: mapOf("sign" to 0, "year_card_reward" to "0.00")) + ("message" to "")) }
        on("mdp_card.api.cardInfo") { Reply(1, (card(user)?.takeIf { it["cardId"] == this["cardId"] } ?: fail("年卡不存在")) + ("message" to "")) }
        on("mdp_card.api.moneyInfo") { ok("", "lower" to cardCfg.s("lower"), "upper" to cardCfg.s("upper")) }
        on("mdp_card.api.prepareRecharge") {
            val m = this["money"].toDoubleOrNull() ?: fail("请输入充值金额")
            if (m < cardCfg.s("lower").toDouble() || m > cardCfg.s("upper").toDouble()) fail("充值金额需在${cardCfg.s("lower")}～${cardCfg.s("upper")}元之间")
            val r = Recharge(next(), user.uid, m).also { recharges += it }
            ok("", "rechargeId" to r.id.toString(), "payNo" to r.payNo, "money" to m.m())
        }
        on("mdp_card.api.recharge") {
            val r = recharges.firstOrNull { it.id.toString() == this["rechargeId"] && it.uid == user.uid } ?: fail("充值单不存在")
            ok("", *pay(r.payNo, r.money, "省钱年卡充值"))
        }
        on("mdp_card.api.withdraw") {
            val c = card(user) ?: fail("请先开通年卡")
            val m = this["money"].toDoubleOrNull() ?: 0.0
            if (m <= 0 || m > c.getValue("year_card_reward").toString().toDouble()) fail("可提现奖励不足")
            user.credit2 += m
            ok("提现成功")
        }
        on("mdp_api.api.get_default_card_goods") { user; ok("", "goods" to cardCfg.list("goods").map { vipOut(it) }) }
        on("mdp_api.api.get_card_member_list") {
            val holders = users.values.mapNotNull { u -> card(u)?.let { u.model("card_no" to it["card_no"], "add_time" to it["add_time"]) } }
            ok("", "list" to holders.page(), "pagesize" to PAGE, "total" to holders.size, "page" to int("page", 1))
        }
        on("mdp_card.card_member.card_goods") { paged(cardCfg.list("goods").map { vipOut(it) }, text = true) }
        on("mdp_card.card_goods.card_goods_detail") { ok("", "info" to vipDetail(cardGood(this["goods_id"]), userOrNull)) }
        on("mdp_card.card_goods.place_order") {
            val c = cardGood(this["goods_id"])
            val a = address(user, this["address_id"])
            val opt = c.list("options").firstOrNull { it.s("id") == this["option_id"] } ?: fail("请选择规格")
            val card = card(user) ?: fail("请先开通年卡")
            // level_price 是所选的会员等级（1 或 2），按该等级的价格下单
            val level = this["level_price"].toIntOrNull()?.takeIf { it in 1..2 } ?: fail("请选择会员等级")
            if (card["level"].toString().toInt() < maxOf(level, c.s("goods_level").toInt())) fail("年卡等级不足")
            val price = opt.s(if (level == 2) "two_level_price" else "one_level_price")
            val o = newOrder(user, "card", good(c.s("goods_id")), price.toDouble(), 1, a.id, opt.s("id"))
            ok("下单成功", "orderno" to o.orderno, "price" to price, "num" to "1", "level" to card["level"], "address" to a,
                "goods_info" to vipDetail(c, user), *pay(o))
        }
    }
}

/** 单独运行：参数为端口（默认 0）和数据文件 */
fun main(args: Array<String>) {
    val server = ShopServer(File(args.getOrElse(1) { "stubs/com/garderio/maiduopi/server/shop.json" }), args.getOrElse(0) { "0" }.toInt())
    println("ShopServer: " + server.start())
}
