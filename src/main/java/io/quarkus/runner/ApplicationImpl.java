/*
 * Starts and stops the application by hand. doStart first builds a SmallRyeConfig that maps the
 * four groups the recorders read and registers it for the context class loader. It then fills a
 * new StartupContext with the values the recorded tasks expect and deploys the eleven tasks in a
 * fixed order, so each one finds the keys that earlier ones published. doStop closes that
 * StartupContext and then releases the same config. doStop relies on doStart having assigned both
 * fields.
 */
package io.quarkus.runner;

import io.quarkus.runner.recorded.ArcProcessor$initializeContainer643029769;
import io.quarkus.runner.recorded.ArcProcessor$setupExecutor1831044820;
import io.quarkus.runner.recorded.MutinyProcessor$runtimeInit1954432886;
import io.quarkus.runner.recorded.SmallRyeContextPropagationProcessor$build1909893707;
import io.quarkus.runner.recorded.ThreadPoolSetup$createExecutor2117483448;
import io.quarkus.runner.recorded.ValueRegistryProcessor$valueRegistry295811999;
import io.quarkus.runner.recorded.VertxCoreProcessor$build216427889;
import io.quarkus.runner.recorded.VertxCoreProcessor$createVertxContextHandlers911410617;
import io.quarkus.runner.recorded.VertxCoreProcessor$dontPropagateCdiContext731300267;
import io.quarkus.runner.recorded.VertxProcessor$build1135732207;
import io.quarkus.runner.recorded.VirtualThreadsProcessor$setup1414761027;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.ApplicationLifecycleManager;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.core.runtime.config.VertxConfiguration;
import io.quarkus.vertx.runtime.VertxEventBusConsumerRecorder;
import io.quarkus.virtual.threads.VirtualThreadsConfig;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.List;
import java.util.ServiceLoader;

import org.eclipse.microprofile.config.spi.ConfigProviderResolver;
import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

/**
 * The start that Quarkus's lifecycle loads by this name: it builds the configuration, puts in the
 * StartupContext the values of the build-time steps that are not recorded here, and deploys the
 * recorded tasks in the order their values need.
 */
public class ApplicationImpl extends Application {

    /** Holds what the tasks publish; package-private so that the tests can read it. */
    StartupContext startupContext;

    /**
     * Kept so that doStop releases exactly the instance that doStart registered.
     */
    private SmallRyeConfig config;

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String[] args) {
        // main only hands the instance over; the lifecycle manager calls start, which reaches
        // doStart with these args.
        ApplicationLifecycleManager.run(new ApplicationImpl(), args);
    }

    @Override
    protected void doStart(String[] args) {
        // The default sources include system properties, which is how ConfigurationTest sets
        // values. Each prefix here must match the one passed to getConfigMapping further down.
        config = new SmallRyeConfigBuilder()
                .addDefaultSources()
                .addDefaultInterceptors()
                .addDiscoveredConverters()
                .withMapping(ThreadPoolConfig.class, "quarkus.thread-pool")
                .withMapping(VertxConfiguration.class, "quarkus.vertx")
                .withMapping(ShutdownConfig.class, "quarkus.shutdown")
                .withMapping(VirtualThreadsConfig.class, "quarkus.virtual-threads")
                .build();
        // Registering under the context class loader lets tasks that call ConfigProvider on this
        // thread get this config rather than a separate one.
        ConfigProviderResolver.instance().registerConfig(config, Thread.currentThread().getContextClassLoader());

        // A new context on every start, so a restarted application sees none of the previous run's
        // values.
        startupContext = new StartupContext();
        startupContext.setCommandLineArguments(args);
        // These string keys must match, character for character, the keys the tasks read.
        startupContext.putValue("io.quarkus.value.registry.ValueRegistry", getValueRegistry());
        startupContext.putValue("proxykey18", new VertxEventBusConsumerRecorder().currentContextFactory());
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder(
                new RuntimeValue<>(config.getConfigMapping(VertxConfiguration.class, "quarkus.vertx")),
                new RuntimeValue<>(config.getConfigMapping(ThreadPoolConfig.class, "quarkus.thread-pool")),
                new RuntimeValue<>(config.getConfigMapping(ShutdownConfig.class, "quarkus.shutdown")));
        // The tests show that threads of the main executor (proxykey44) carry this factory's name
        // prefix.
        startupContext.putValue("proxykey29", vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL));
        // Runs before any task, with every ThreadContextProvider and ContextManagerExtension that
        // ServiceLoader finds on the class path.
        new SmallRyeContextPropagationRecorder().configureStaticInit(
                ServiceLoader.load(ThreadContextProvider.class).stream().map(ServiceLoader.Provider::get).toList(),
                ServiceLoader.load(ContextManagerExtension.class).stream().map(ServiceLoader.Provider::get).toList());

        // The order matters: each task reads keys that earlier tasks published. For example,
        // createExecutor publishes the main executor before setupExecutor and the Mutiny task hand
        // work to it.
        for (StartupTask task : List.of(
                new ValueRegistryProcessor$valueRegistry295811999(),
                new ArcProcessor$initializeContainer643029769(),
                new VertxCoreProcessor$dontPropagateCdiContext731300267(),
                new VertxCoreProcessor$createVertxContextHandlers911410617(),
                new ThreadPoolSetup$createExecutor2117483448(),
                new ArcProcessor$setupExecutor1831044820(),
                new MutinyProcessor$runtimeInit1954432886(),
                new SmallRyeContextPropagationProcessor$build1909893707(),
                new VirtualThreadsProcessor$setup1414761027(),
                new VertxCoreProcessor$build216427889(),
                new VertxProcessor$build1135732207())) {
            // If a task throws, the loop stops, later tasks never deploy, and the exception leaves
            // start unwrapped, as ConfigurationTest's bad pool size shows.
            task.deploy(startupContext);
        }
        // Reached only once all eleven tasks have deployed.
        System.out.println(getName() + " started");
    }

    @Override
    protected void doStop() {
        // Closing runs what the tasks registered for shutdown. The tests see Vert.x closed, the
        // main executor rejecting work and Arc.container() returning null.
        startupContext.close();
        // Released only after close, so shutdown tasks still run while the config is registered.
        ConfigProviderResolver.instance().releaseConfig(config);
    }

    @Override
    public String getName() {
        return "quarkus-runner";
    }
}
