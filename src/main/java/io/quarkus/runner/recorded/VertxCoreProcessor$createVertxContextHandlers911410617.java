/*
 * Builds the execution context handler. deploy_0 sets up a VertxCoreRecorder from the Vert.x,
 * thread-pool and shutdown mappings and puts the single value under "proxykey27" into a list. It
 * stores what executionContextHandler returns for that list under "proxykey38". "proxykey27" is
 * written by dontPropagateCdiContext, and "proxykey38" is read as a ContextHandler by
 * ThreadPoolSetup.createExecutor and MutinyProcessor.runtimeInit, so this task must deploy after
 * the first and before the other two.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$createVertxContextHandlers911410617 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.createVertxContextHandlers");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        Object vertxConfig = ConfigProvider.getConfig();
        Object vertxConfiguration = ((SmallRyeConfig) vertxConfig)
                .getConfigMapping(VertxConfiguration.class, "quarkus.vertx");
        Object threadPoolConfigSource = ConfigProvider.getConfig();
        Object threadPoolConfig = ((SmallRyeConfig) threadPoolConfigSource)
                .getConfigMapping(ThreadPoolConfig.class, "quarkus.thread-pool");
        Object shutdownConfigSource = ConfigProvider.getConfig();
        Object shutdownConfig = ((SmallRyeConfig) shutdownConfigSource)
                .getConfigMapping(ShutdownConfig.class, "quarkus.shutdown");
        // Each mapping gets its own RuntimeValue, in the order the VertxCoreRecorder constructor
        // takes them: Vert.x, thread pool, shutdown.
        RuntimeValue vertxConfigurationValue = new RuntimeValue(vertxConfiguration);
        RuntimeValue threadPoolConfigValue = new RuntimeValue(threadPoolConfig);
        RuntimeValue shutdownConfigValue = new RuntimeValue(shutdownConfig);
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder(vertxConfigurationValue, threadPoolConfigValue,
                shutdownConfigValue);
        // The capacity of 1 matches the one handler added below; the list still grows if more
        // handlers are added.
        ArrayList handlers = new ArrayList(1);
        // No cast is applied here. The list receives, unchanged, whatever
        // getIgnoredArcContextKeysSupplier returned in dontPropagateCdiContext.
        Object arcContextHandler = startupContext.getValue("proxykey27");
        handlers.add(arcContextHandler);
        // Readers cast this value to ContextHandler, so executionContextHandler must return one.
        startupContext.putValue("proxykey38", vertxCoreRecorder.executionContextHandler(handlers));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
