/*
 * Sets up SmallRye context propagation. deploy_0 passes the executor under "proxykey44" and the
 * shutdown context to configureRuntime. It then wraps that same executor with
 * initializeManagedExecutor and publishes the result under "proxykey47" for tasks that deploy
 * later.
 */
package io.quarkus.runner.recorded;

import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

import java.util.concurrent.ExecutorService;

public class SmallRyeContextPropagationProcessor$build1909893707 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        SmallRyeContextPropagationRecorder smallRyeContextPropagationRecorder = new SmallRyeContextPropagationRecorder();
        ExecutorService executorService = ((ExecutorService) startupContext.getValue("proxykey44"));
        ShutdownContext shutdownContext = ((ShutdownContext) startupContext
                .getValue("io.quarkus.runtime.ShutdownContext"));
        smallRyeContextPropagationRecorder.configureRuntime(executorService, shutdownContext);
        // The key is read a second time instead of reusing executorService. Nothing is stored
        // between the two lookups, so the managed executor wraps the same object that was passed
        // to configureRuntime.
        ExecutorService managedExecutorService = ((ExecutorService) startupContext.getValue("proxykey44"));
        // Nothing in this task reads "proxykey47" back; only tasks that deploy after this one can
        // use it.
        startupContext.putValue("proxykey47", smallRyeContextPropagationRecorder.initializeManagedExecutor(
                managedExecutorService));
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
