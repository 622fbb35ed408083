/*
 * Checks that a FlowBus fetched by the same name each time delivers every posted value to each
 * subscriber whose owner is alive. It must keep delivering after a subscriber throws, log that
 * error under the "Elverel" tag, and skip destroyed owners.
 */
package com.elverel.toolkit.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.elverel.speedify.android.TestSupport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class FlowBusTest {
    @After fun tearDown() = TestSupport.reset()

    class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override fun getLifecycle() = registry
    }

    @Test fun eventsReachLiveOwnersAndOutliveFailingSubscriber() {
        val a = Owner()
        val b = Owner()
        val got = mutableListOf<String>()
        FlowBus.getOrCreateBus<Int>("test").register(a) { got += "a$it"; if (it == 1) throw IllegalStateException("boom") }
        FlowBus.getOrCreateBus<Int>("test").register(b) { got += "b$it" }
        // Posting runs in b's lifecycleScope, and idling the main looper lets delivery finish
        // before the next step.
        fun post(n: Int) = FlowBus.getOrCreateBus<Int>("test").post(b.lifecycleScope, n).also { TestSupport.idle() }

        post(1)
        post(2)
        a.registry.currentState = Lifecycle.State.DESTROYED
        post(3)
        // The list is sorted because delivery order between subscribers is not asserted; a3 is
        // absent because a was destroyed.
        assertEquals(listOf("a1", "a2", "b1", "b2", "b3"), got.sorted())
        assertTrue(ShadowLog.getLogsForTag("Elverel").any { it.msg.contains("boom") })
    }
}
