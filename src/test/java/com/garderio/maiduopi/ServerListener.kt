package com.garderio.maiduopi

import com.garderio.maiduopi.server.ShopServer
import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/**
 * Starts the shop-server stand-in on a free loopback port before any test runs, and points the
 * app at it (the setting maiduopi.server), so that MdpApplication already reaches it when it starts.
 */
class ServerListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        System.setProperty("maiduopi.server", ShopServer().start())
    }
}
