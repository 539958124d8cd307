/*
 * Sets up virtual threads. deploy_0 maps "quarkus.virtual-threads" into a VirtualThreadsConfig for
 * VirtualThreadsRecorder and calls setupVirtualThreads with the shutdown context and NORMAL launch
 * mode. It then stores getCurrentSupplier() under "proxykey23". It reads no keys written by the
 * other tasks in this document.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.quarkus.virtual.threads.VirtualThreadsRecorder;
import io.smallrye.config.SmallRyeConfig;

import org.eclipse.microprofile.config.ConfigProvider;

public class VirtualThreadsProcessor$setup1414761027 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VirtualThreadsProcessor.setup");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        Object config = ConfigProvider.getConfig();
        VirtualThreadsConfig virtualThreadsConfig = ((SmallRyeConfig) config)
                .getConfigMapping(VirtualThreadsConfig.class, "quarkus.virtual-threads");
        VirtualThreadsRecorder virtualThreadsRecorder = new VirtualThreadsRecorder(
                virtualThreadsConfig);
        // The value is kept as Object and cast only at the call below, where a non-null value of
        // another type fails with ClassCastException.
        Object shutdownContext = startupContext
                .getValue("io.quarkus.runtime.ShutdownContext");
        LaunchMode launchMode = LaunchMode.NORMAL;
        virtualThreadsRecorder.setupVirtualThreads((ShutdownContext) shutdownContext, launchMode);
        // getCurrentSupplier is called only after setupVirtualThreads, so the stored supplier
        // comes from a recorder that has already run its setup.
        startupContext.putValue("proxykey23", virtualThreadsRecorder.getCurrentSupplier());
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
