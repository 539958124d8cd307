/*
 * Each test gets a freshly started ApplicationImpl and stops it afterwards. value() reads
 * StartupContext entries by key and casts them to whatever type the call site names. Thread names
 * are compared with their trailing digits stripped, so a pool thread and a thread from the same
 * factory match by prefix. Every wait is bounded to ten seconds, so a task that never runs fails
 * the test instead of hanging it.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.runtime.RuntimeValue;
import io.smallrye.mutiny.infrastructure.Infrastructure;
import io.vertx.core.Vertx;
import io.vertx.core.impl.VertxInternal;

import jakarta.enterprise.context.RequestScoped;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.context.spi.ContextManagerProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Starts the application with all eleven tasks, checks what each one set up, and stops it.
 */
class ApplicationImplTest {

    private ApplicationImpl app;

    @BeforeEach
    void start() {
        app = new ApplicationImpl();
        app.start(new String[0]);
    }

    @AfterEach
    void stop() {
        app.stop();
    }

    @SuppressWarnings("unchecked")
    private <T> T value(String key) {
        // The cast is unchecked. A wrong T shows up as a ClassCastException where the value is
        // used, not here.
        return (T) app.startupContext.getValue(key);
    }

    private static String threadName() {
        return nameWithoutNumber(Thread.currentThread());
    }

    private static String nameWithoutNumber(Thread thread) {
        // The regex drops only the trailing digits, so "pool-thread-12" becomes "pool-thread-".
        return thread.getName().replaceAll("\\d+$", "");
    }

    @Test
    void stopRunsTheShutdownTasks() throws Exception {
        Vertx vertx = this.<RuntimeValue<Vertx>> value("proxykey55").getValue();
        ExecutorService mainExecutor = value("proxykey44");
        // Runs blocking work first, to show that Vert.x works before stop is checked.
        assertEquals("ran", vertx.executeBlocking(() -> "ran").toCompletionStage().toCompletableFuture()
                .get(10, TimeUnit.SECONDS));

        // @AfterEach calls stop again after this test, so stop runs a second time on an already
        // closed context.
        app.stop();

        assertTrue(((VertxInternal) vertx).closeFuture().isClosed());
        // A shut-down executor rejects new work instead of queuing it.
        assertThrows(RejectedExecutionException.class, () -> mainExecutor.execute(() -> {
        }));
        assertNull(Arc.container());
    }

    @Test
    void arcRunsOnTheMainExecutor() {
        assertTrue(Arc.container().isRunning());
        assertSame(Arc.container(), value("proxykey66"));
        // Arc's executor must be the very instance published as the main executor, not merely an
        // equal one.
        assertSame(value("proxykey44"), Arc.container().getExecutorService());
    }

    @Test
    void mainExecutorRunsWorkOnThreadsOfTheFactory() throws Exception {
        ScheduledExecutorService mainExecutor = assertInstanceOf(ScheduledExecutorService.class,
                value("proxykey44"));
        // The thread is only created, never started; it serves to learn the factory's name prefix.
        String factoryThread = nameWithoutNumber(this.<ThreadFactory> value("proxykey29").newThread(() -> {
        }));
        // Scheduling with a 1 ms delay makes the work go through the scheduler's path rather than
        // a plain execute.
        assertEquals(factoryThread, mainExecutor.schedule(() -> threadName(), 1, TimeUnit.MILLISECONDS)
                .get(10, TimeUnit.SECONDS));
    }

    @Test
    void mutinyHandsWorkToTheMainExecutor() throws Exception {
        String mainThread = this.<ExecutorService> value("proxykey44").submit(() -> threadName())
                .get(10, TimeUnit.SECONDS);
        CompletableFuture<String> ran = new CompletableFuture<>();
        // Mutiny's default executor should run the task on the same named pool as the main
        // executor.
        Infrastructure.getDefaultExecutor().execute(() -> ran.complete(threadName()));
        assertEquals(mainThread, ran.get(10, TimeUnit.SECONDS));
    }

    @Test
    void managedExecutorRunsWorkWithPropagatedContext() throws Exception {
        assertNotNull(ContextManagerProvider.instance().getContextManager());
        // The supplier is expected to yield a ManagedExecutor; the cast fails if a task published
        // something else.
        ManagedExecutor managedExecutor = (ManagedExecutor) this.<Supplier<?>> value("proxykey47").get();
        assertEquals(42, managedExecutor.supplyAsync(() -> 42).get(10, TimeUnit.SECONDS));
    }

    @Test
    void vertxIsPublishedWithItsEventLoopsAndIgnoredCdiKeys() {
        assertSame(this.<RuntimeValue<Vertx>> value("proxykey55").getValue(),
                this.<Supplier<Vertx>> value("proxykey49").get());
        assertNotNull(this.<Supplier<?>> value("proxykey50").get());
        assertNotNull(this.<Supplier<?>> value("proxykey51").get());
        List<String> ignoredKeys = this.<RuntimeValue<List<String>>> value("proxykey27").getValue();
        // One ignored key must end with the RequestScoped class name. The message supplier prints
        // the whole list only if the assertion fails.
        assertTrue(ignoredKeys.stream().anyMatch(key -> key.endsWith(RequestScoped.class.getName())),
                ignoredKeys::toString);
    }

    @Test
    void virtualThreadsExecutorRunsWork() throws Exception {
        ExecutorService executor = this.<Supplier<ExecutorService>> value("proxykey23").get();
        assertEquals(42, executor.submit(() -> 42).get(10, TimeUnit.SECONDS));
    }

    @Test
    void valueRegistryIsTheApplications() {
        // Checks identity: the registry published by the task is the application's own.
        assertSame(app.getValueRegistry(), this.<Supplier<?>> value("proxykey34").get());
    }
}
