/*
 * Checks that MagicEntryPoint's builder calls reconfigure MagicPushApi. After it is pointed at a
 * local ReplacementServer with a version code and a client package id, a token registration goes
 * to that server and its body carries both values.
 */
package magic.solutions.foregroundmenu

import kotlinx.coroutines.runBlocking

import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.magicpush.web.entity.RegistrationRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import replacement.PushRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class MagicEntryPointTest {

    @Test
    fun entryPointConfiguresThePushServerCalls() {
        // The app's start gave its own package id.
        assertEquals("com.aisecurity", MagicPushApi.clientPackageID)
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, "{}")
            // Each setter returns the entry point, so the endpoint, version code and package id
            // are all applied in one chain before any request is sent.
            MagicEntryPoint()
                .applyMagicPoint(server.url() + "/magic")
                .setAppVersionCode(42)
                .setClientPackageID("com.client")

            assertTrue(runBlocking { MagicPushApi.sendToken(RegistrationRequest(null, 0, "en", "US", "token-5", "b", "m", "15")) })
            val body = server.received("/magic/registration").single().body
            // The version code 42 is sent as the JSON string "42". The body itself is the failure
            // message if either check fails.
            assertTrue(body, body.contains(""""version":"42"""") && body.contains(""""package_id":"com.client""""))
        }
    }
}
