/*
 * Sets a system property before start, so the default config sources pick it up. JUnit creates a
 * new instance for each test, so each test gets its own app. The property is cleared afterwards so
 * that it does not leak into other tests.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.channel.EventLoopGroup;

import java.util.function.Supplier;
import java.util.stream.StreamSupport;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Configuration set as system properties reaches the tasks through ConfigProvider.
 */
class ConfigurationTest {

    private static final String EVENT_LOOPS = "quarkus.vertx.event-loops-pool-size";

    private final ApplicationImpl app = new ApplicationImpl();

    @AfterEach
    void stop() {
        // This also runs after a failed start, once the StartupContext already exists.
        app.stop();
        System.clearProperty(EVENT_LOOPS);
    }

    @Test
    void eventLoopPoolSizeIsRead() {
        System.setProperty(EVENT_LOOPS, "3");
        app.start(new String[0]);
        @SuppressWarnings("unchecked")
        EventLoopGroup eventLoops = ((Supplier<EventLoopGroup>) app.startupContext.getValue("proxykey50")).get();
        // Counts the event loops by iterating the group: a property of "3" gives 3 loops.
        assertEquals(3, StreamSupport.stream(eventLoops.spliterator(), false).count());
    }

    @Test
    void badValueFailsTheStartWithItsCause() {
        System.setProperty(EVENT_LOOPS, "-1");
        IllegalArgumentException failure = assertThrows(IllegalArgumentException.class,
                () -> app.start(new String[0]));
        // The recorder's own message arrives unchanged, with no wrapping exception.
        assertEquals("eventLoopPoolSize must be > 0", failure.getMessage());
    }
}
