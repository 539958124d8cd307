/*
 * Starts the ArC container during startup. deploy records the step name on the shared
 * StartupContext and passes an empty argument array to deploy_0. deploy_0 reads the shutdown
 * context and the value under "proxykey18", calls initContainer with both flags false, and stores
 * the result under "proxykey66". Any throwable from these steps leaves deploy_0 unchecked through
 * rethrow.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ArcProcessor$initializeContainer643029769 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ArcProcessor.initializeContainer");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        try {
            ArcRecorder arcRecorder = new ArcRecorder();
            ShutdownContext shutdownContext = (ShutdownContext) startupContext
                    .getValue("io.quarkus.runtime.ShutdownContext");
            // This value must already be in the StartupContext when this task runs, because this
            // task only reads the key and never writes it.
            RuntimeValue currentContextFactory = (RuntimeValue) startupContext.getValue("proxykey18");
            startupContext.putValue("proxykey66",
                    arcRecorder.initContainer(shutdownContext, currentContextFactory, false, false));
        } catch (Throwable t) {
            // rethrow never returns and throws x itself, so the caller sees the original exception
            // type and stack trace; the throw keyword only marks the catch branch as ending here.
            throw rethrow(t);
        }
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
