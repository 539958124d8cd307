/*
 * Reads the object stored under "io.quarkus.value.registry.ValueRegistry", wraps it in a
 * RuntimeValue for ValueRegistryRecorder, and stores what valueRegistry() returns under
 * "proxykey34" for tasks that deploy later.
 */
package io.quarkus.runner.recorded;

import io.quarkus.arc.runtime.ValueRegistryRecorder;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

public class ValueRegistryProcessor$valueRegistry295811999 implements StartupTask {

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("ValueRegistryProcessor.valueRegistry");
        deploy_0(startupContext, $quarkus$createArray());
    }

    public void deploy_0(StartupContext startupContext, Object[] args) {
        Object valueRegistry = startupContext.getValue("io.quarkus.value.registry.ValueRegistry");
        // No cast is applied, so the looked-up object goes into the RuntimeValue with whatever
        // type it has.
        RuntimeValue valueRegistryValue = new RuntimeValue(valueRegistry);
        ValueRegistryRecorder valueRegistryRecorder = new ValueRegistryRecorder(valueRegistryValue);
        startupContext.putValue("proxykey34", valueRegistryRecorder.valueRegistry());
    }

    public Object[] $quarkus$createArray() {
        return new Object[] {};
    }
}
