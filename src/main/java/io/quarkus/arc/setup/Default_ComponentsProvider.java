/*
 * Builds the set of components ArC starts with, each time getComponents is called. The one bean,
 * ThreadContextBean, answers lookups of ThreadContext or Object by building a new all-contexts
 * ThreadContext through SmallRyeContextPropagationProvider. Nothing is cached or shared between
 * calls, and every other list, set and map passed to Components is empty.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.CurrentContextFactory;
import io.quarkus.arc.InjectableBean;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;

import jakarta.enterprise.context.BeforeDestroyed;
import jakarta.enterprise.context.Destroyed;
import jakarta.enterprise.context.Initialized;
import jakarta.enterprise.context.spi.CreationalContext;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Default;
import jakarta.inject.Named;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.microprofile.context.ThreadContext;

/**
 * The components that ArC starts with, in place of those a Quarkus build generates: no observers
 * or contexts, the built-in qualifiers, and the ThreadContext bean that the managed executor reads.
 */
public class Default_ComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents(CurrentContextFactory currentContextFactory) {
        // Set.of rejects duplicates, so naming a qualifier twice here would throw
        // IllegalArgumentException each time getComponents is called.
        Set<String> qualifiers = Set.of(Any.class.getName(), Default.class.getName(), Named.class.getName(),
                Initialized.class.getName(), BeforeDestroyed.class.getName(), Destroyed.class.getName());
        return new Components(List.of(new ThreadContextBean()), List.of(), List.of(), Set.of(), Map.of(),
                List::of, Map.of(), qualifiers, Map.of());
    }

    static class ThreadContextBean implements InjectableBean<ThreadContext> {

        @Override
        public String getIdentifier() {
            return "ThreadContext_all";
        }

        @Override
        public Set<Type> getTypes() {
            // Set.of returns an immutable set, so a caller cannot add types to this bean.
            return Set.of(ThreadContext.class, Object.class);
        }

        @Override
        public Class<?> getBeanClass() {
            return SmallRyeContextPropagationProvider.class;
        }

        @Override
        public ThreadContext create(CreationalContext<ThreadContext> creationalContext) {
            // Each call builds a new provider and a new ThreadContext. Two lookups never share an
            // instance.
            return new SmallRyeContextPropagationProvider().getAllThreadContext();
        }

        @Override
        public ThreadContext get(CreationalContext<ThreadContext> creationalContext) {
            // get only delegates to create, so every lookup pays for a new ThreadContext.
            return create(creationalContext);
        }
    }
}
