/*
 * Configures Mutiny at runtime. deploy_0 takes the scheduled executor under "proxykey44", the
 * shutdown context and the context handler under "proxykey38", and passes all three to
 * configureMutinyInfrastructure. Those two keys come from ThreadPoolSetup.createExecutor and
 * VertxCoreProcessor.createVertxContextHandlers, so both tasks must deploy first.
 */
package io.quarkus.runner.recorded;

import io.quarkus.mutiny.runtime.MutinyInfrastructure;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ScheduledExecutorService;

import org.jboss.threads.ContextHandler;

public class MutinyProcessor$runtimeInit1954432886 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("MutinyProcessor.runtimeInit");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        MutinyInfrastructure mutinyInfrastructure = new MutinyInfrastructure();
        // Other tasks read the same object as a plain ExecutorService, but here it is cast to
        // ScheduledExecutorService, so the object stored under this key must implement both types.
        ScheduledExecutorService executorService = ((ScheduledExecutorService) startupContext.getValue("proxykey44"));
        ShutdownContext shutdownContext = ((ShutdownContext) startupContext
                .getValue("io.quarkus.runtime.ShutdownContext"));
        ContextHandler contextHandler = ((ContextHandler) startupContext.getValue("proxykey38"));
        mutinyInfrastructure.configureMutinyInfrastructure(executorService, shutdownContext, contextHandler);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
