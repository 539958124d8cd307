/*
 * Creates the Vert.x core runtime. deploy_0 builds one VertxCoreRecorder from three mappings:
 * "quarkus.vertx", "quarkus.thread-pool" and "quarkus.shutdown". It wraps the shared executor
 * under "proxykey44" for Mutiny and then calls configureVertx with empty customizer, service
 * provider and verticle factory lists. Results go under "proxykey49", "proxykey50" and
 * "proxykey51". The task depends on ThreadPoolSetup.createExecutor, and VertxProcessor.build reads
 * its "proxykey49" afterwards.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.smallrye.config.SmallRyeConfig;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.eclipse.microprofile.config.ConfigProvider;

public class VertxCoreProcessor$build216427889 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxCoreProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        // getConfig is called once for each mapping, and each result is cast to SmallRyeConfig so
        // that getConfigMapping can be used on it.
        Object vertxConfig = ConfigProvider.getConfig();
        Object vertxConfiguration = ((SmallRyeConfig) vertxConfig)
                .getConfigMapping(VertxConfiguration.class, "quarkus.vertx");
        Object threadPoolConfigSource = ConfigProvider.getConfig();
        Object threadPoolConfig = ((SmallRyeConfig) threadPoolConfigSource)
                .getConfigMapping(ThreadPoolConfig.class, "quarkus.thread-pool");
        Object shutdownConfigSource = ConfigProvider.getConfig();
        Object shutdownConfig = ((SmallRyeConfig) shutdownConfigSource)
                .getConfigMapping(ShutdownConfig.class, "quarkus.shutdown");
        RuntimeValue vertxConfigurationValue = new RuntimeValue(vertxConfiguration);
        RuntimeValue threadPoolConfigValue = new RuntimeValue(threadPoolConfig);
        RuntimeValue shutdownConfigValue = new RuntimeValue(shutdownConfig);
        // The constructor takes the three RuntimeValues in this order: Vert.x, thread pool,
        // shutdown. The two other Vert.x core tasks in this document build their recorders the
        // same way.
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder(vertxConfigurationValue, threadPoolConfigValue,
                shutdownConfigValue);
        ScheduledExecutorService mainExecutor = ((ScheduledExecutorService) startupContext.getValue("proxykey44"));
        // The executor is wrapped for Mutiny before configureVertx is called; both steps use the
        // object under "proxykey44", read first as a ScheduledExecutorService.
        vertxCoreRecorder.wrapMainExecutorForMutiny(mainExecutor);
        // All three lists stay empty, so configureVertx receives no customizers, extra service
        // providers or verticle factories.
        ArrayList customizers = new ArrayList();
        ArrayList vertxServiceProviders = new ArrayList();
        ArrayList verticleFactories = new ArrayList();
        LaunchMode launchMode = LaunchMode.NORMAL;
        ShutdownContext shutdownContext = ((ShutdownContext) startupContext.getValue("io.quarkus.runtime.ShutdownContext"));
        // The same "proxykey44" object is read again, this time as a plain ExecutorService, and
        // passed to configureVertx.
        ExecutorService executorService = ((ExecutorService) startupContext.getValue("proxykey44"));
        // VertxProcessor.build later casts the value under "proxykey49" to Supplier, so what
        // configureVertx returns must be a Supplier.
        startupContext.putValue("proxykey49", vertxCoreRecorder.configureVertx(
                launchMode, shutdownContext, customizers,
                vertxServiceProviders, verticleFactories,
                executorService));
        // Both suppliers come from the same recorder instance that has just run configureVertx,
        // and they are stored after the Vert.x value.
        startupContext.putValue("proxykey50", vertxCoreRecorder.mainSupplier());
        startupContext.putValue("proxykey51", vertxCoreRecorder.bossSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
