/*
 * Hands the executor stored under "proxykey44" to ArcRecorder.initExecutor. That key is written by
 * ThreadPoolSetup.createExecutor, so that task must deploy first.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.concurrent.ExecutorService;

public class ArcProcessor$setupExecutor1831044820 implements StartupTask {

    @Override
    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.setupExecutor");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        ArcRecorder arcRecorder = new ArcRecorder();
        // If the stored object is non-null and is not an ExecutorService, this cast fails with
        // ClassCastException.
        ExecutorService executorService = ((ExecutorService) startupContext.getValue("proxykey44"));
        arcRecorder.initExecutor(executorService);
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
