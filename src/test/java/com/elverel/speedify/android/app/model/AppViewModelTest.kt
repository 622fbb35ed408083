package com.elverel.speedify.android.app.model

import com.elverel.speedify.android.TestSupport
import com.elverel.toolkit.config.Configs
import com.elverel.toolkit.config.ISPKV
import com.elverel.vnsdk.core.ConnectionStatus
import com.elverel.vnsdk.core.VpnStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {
    @After
    fun tearDown() = TestSupport.reset()

    // 1 DISCONNECTED, 2 CONNECTING, 3 CONNECT FAIL, 4 CONNECTED: a timeout or stop only moves an
    // attempt in progress, and a late DISCONNECTED does not hide a failure.
    @Test
    fun lateEventsLeaveSettledStates() {
        ISPKV.INSTANCE.put(Configs.KEY_MAX_CONNECT_ATTEMPTS, 0)
        val vm = AppViewModel(TestSupport.app)
        // Each state string is applied and the view model's state read back right away.
        val seen = listOf("CONNECT_TIMEOUT", "CONNECT_STOP", "DISCONNECTED", "CONNECT_START", "CONNECT_TIMEOUT",
            "DISCONNECTED", "CONNECT_STOP", "CONNECTED", "DISCONNECTED").map {
            VpnStatus.updateStateString(it, "", 0, ConnectionStatus.UNKNOWN_LEVEL)
            vm.connectState.value
        }
        assertEquals(listOf(1, 1, 1, 2, 3, 3, 3, 4, 1), seen)
        // After the final DISCONNECTED the start time is back to 0.
        assertEquals(0L, vm.connectStartTime)
    }
}
