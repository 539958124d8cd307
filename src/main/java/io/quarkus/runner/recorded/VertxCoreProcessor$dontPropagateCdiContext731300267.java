/*
 * Publishes the supplier of ignored Arc context keys. deploy_0 maps the "quarkus.vertx",
 * "quarkus.thread-pool" and "quarkus.shutdown" configuration into a VertxCoreRecorder and stores
 * getIgnoredArcContextKeysSupplier() under "proxykey27". It reads only the configuration and no
 * values keyed by other tasks. createVertxContextHandlers reads "proxykey27", so this task must
 * deploy before it.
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

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$dontPropagateCdiContext731300267 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.dontPropagateCdiContext");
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
        // The three mappings are wrapped in the order the VertxCoreRecorder constructor expects
        // them: Vert.x configuration, thread pool, shutdown.
        RuntimeValue vertxConfigurationValue = new RuntimeValue(vertxConfiguration);
        RuntimeValue threadPoolConfigValue = new RuntimeValue(threadPoolConfig);
        RuntimeValue shutdownConfigValue = new RuntimeValue(shutdownConfig);
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder(vertxConfigurationValue, threadPoolConfigValue,
                shutdownConfigValue);
        // This is the only value this task adds to the StartupContext; createVertxContextHandlers
        // puts it, uncast, into its handler list.
        startupContext.putValue("proxykey27", vertxCoreRecorder.getIgnoredArcContextKeysSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
