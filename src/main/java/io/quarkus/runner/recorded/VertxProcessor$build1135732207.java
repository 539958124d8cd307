/*
 * Starts the Vert.x event bus consumers. deploy_0 takes the Vert.x supplier stored under
 * "proxykey49" by VertxCoreProcessor.build. It passes that supplier to configureVertx together
 * with empty consumer, codec and selector collections, NORMAL launch mode and the shutdown
 * context. It then calls forceStart on the same key's value and stores the result under
 * "proxykey55".
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Supplier;

public class VertxProcessor$build1135732207 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("VertxProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        VertxEventBusConsumerRecorder vertxEventBusConsumerRecorder = new VertxEventBusConsumerRecorder();
        // All three collections stay empty, so this call registers no message consumers, codecs or
        // selector types.
        ArrayList messageConsumerConfigurations = new ArrayList();
        HashMap codecByClass = new HashMap();
        ArrayList selectorTypes = new ArrayList();
        Supplier vertxSupplier = ((Supplier) startupContext
                .getValue("proxykey49"));
        LaunchMode launchMode = LaunchMode.NORMAL;
        ShutdownContext shutdownContext = ((ShutdownContext) startupContext
                .getValue("io.quarkus.runtime.ShutdownContext"));
        vertxEventBusConsumerRecorder.configureVertx(vertxSupplier, messageConsumerConfigurations,
                launchMode, shutdownContext,
                codecByClass,
                selectorTypes);
        // The key is read again after configureVertx, so forceStart runs only after the consumers
        // are configured, on the same stored supplier.
        Supplier startVertxSupplier = ((Supplier) startupContext
                .getValue("proxykey49"));
        startupContext.putValue("proxykey55", vertxEventBusConsumerRecorder.forceStart(startVertxSupplier));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
