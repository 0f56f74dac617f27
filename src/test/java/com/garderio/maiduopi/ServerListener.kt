package com.garderio.maiduopi

import com.garderio.maiduopi.server.ShopServer
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the shop-server stand-in on a free loopback port before any test runs, and points the
 * app at it (the setting maiduopi.server), so that MdpApplication already reaches it when it starts.
 * The server object itself is kept in the system properties (maiduopi.shopServer) for a test's own
 * calls (Jobs.server): the tests run in Robolectric's sandbox, which has its own copy of the class.
 */
class ServerListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        val server = ShopServer()
        System.setProperty("maiduopi.server", server.start())
        System.getProperties()["maiduopi.shopServer"] = server
    }
}
