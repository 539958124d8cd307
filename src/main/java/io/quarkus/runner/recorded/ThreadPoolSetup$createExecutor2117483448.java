/*
 * Builds the main worker executor. deploy_0 maps "quarkus.thread-pool" into a ThreadPoolConfig and
 * wraps it in a RuntimeValue for ExecutorRecorder. It then calls setupRunTime with the shutdown
 * context, NORMAL launch mode, the thread factory under "proxykey29" and the context handler under
 * "proxykey38". The resulting executor goes under "proxykey44", which the Arc, Mutiny, context
 * propagation and Vert.x core tasks read, so this task must deploy before all of them.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.smallrye.config.SmallRyeConfig;

import java.util.concurrent.ThreadFactory;

import org.eclipse.microprofile.config.ConfigProvider;
import org.jboss.threads.ContextHandler;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        Object config = ConfigProvider.getConfig();
        // getConfigMapping is a SmallRyeConfig method, not part of the MicroProfile Config
        // interface, so the object returned by ConfigProvider must be a SmallRyeConfig.
        Object threadPoolConfig = ((SmallRyeConfig) config).getConfigMapping(ThreadPoolConfig.class,
                "quarkus.thread-pool");
        RuntimeValue threadPoolConfigValue = new RuntimeValue(threadPoolConfig);
        ExecutorRecorder executorRecorder = new ExecutorRecorder(threadPoolConfigValue);
        ShutdownContext shutdownContext = ((ShutdownContext) startupContext
                .getValue("io.quarkus.runtime.ShutdownContext"));
        // The launch mode is fixed to NORMAL here and is not read from configuration.
        LaunchMode launchMode = LaunchMode.NORMAL;
        ThreadFactory threadFactory = ((ThreadFactory) startupContext.getValue("proxykey29"));
        ContextHandler contextHandler = ((ContextHandler) startupContext.getValue("proxykey38"));
        // The value stored under this key is cast by its readers to ExecutorService and to
        // ScheduledExecutorService, so what setupRunTime returns must satisfy both casts.
        startupContext.putValue("proxykey44", executorRecorder.setupRunTime(shutdownContext, launchMode,
                threadFactory, contextHandler));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
