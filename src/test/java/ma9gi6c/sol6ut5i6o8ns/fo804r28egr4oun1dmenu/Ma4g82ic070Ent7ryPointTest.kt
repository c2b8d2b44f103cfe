package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu

import kotlinx.coroutines.runBlocking

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.entity.RegistrationRequest

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

import replacement.PushRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
class Ma4g82ic070Ent7ryPointTest {

    @Test
    fun entryPointConfiguresThePushServerCalls() {
        // The app's start gave its own package id.
        assertEquals("com.aisecurity", Mag78i33cP0us7hApi.clientPackageID)
        ReplacementServer(0).use { server ->
            PushRoutes.install(server, "{}")
            Ma4g82ic070Ent7ryPoint()
                .applyMagicPoint(server.url() + "/magic")
                .setAppVersionCode(42)
                .setClientPackageID("com.client")

            assertTrue(runBlocking { Mag78i33cP0us7hApi.sendToken(RegistrationRequest(null, 0, "en", "US", "token-5", "b", "m", "15")) })
            val body = server.received("/magic/registration").single().body
            assertTrue(body, body.contains(""""version":"42"""") && body.contains(""""package_id":"com.client""""))
        }
    }
}
