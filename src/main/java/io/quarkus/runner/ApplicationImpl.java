/*
 * Starts the application by setting up logging and configuration, then running startup tasks in a
 * fixed sequence that share one StartupContext. Each task's deploy, and each inline step, stores
 * values under string keys that later steps read back, so a step must come after every step that
 * stores a key it reads. Vert.x is created here and its close is registered on the context's
 * ShutdownContext, and doStop closes that same context.
 */
package io.quarkus.runner;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.bootstrap.logging.InitialConfigurator;
import io.quarkus.bootstrap.runner.Timing;
import io.quarkus.deployment.steps.*;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.ShutdownContext;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.configuration.ProfileManager;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.vertx.core.runtime.VertxCoreRecorder;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.vertx.core.Vertx;
import io.vertx.core.impl.VertxInternal;
import io.vertx.ext.web.Router;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;
import java.util.logging.Handler;

// The application that Quarkus.run loads: it stores the values that the six startup tasks read and
// that no task writes, then deploys the tasks in the order of what each reads.
public class ApplicationImpl extends Application {

    /**
     * Set by doStart and closed by doStop, so doStop needs a prior doStart or it dereferences
     * null.
     */
    StartupContext startupContext;

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String[] args) {
        Quarkus.run(args);
    }

    protected void doStart(String[] args) {
        Timing.staticInitStarted(false);
        InitialConfigurator.DELAYED_HANDLER.setHandlers(new Handler[] { InitialConfigurator.createDefaultHandler() });
        // Must precede the next line, which passes Config.ShutdownConfig; that field stays null
        // until readConfig fills it.
        Config.readConfig();
        new ShutdownRecorder(Config.ShutdownConfig).setListeners(new ArrayList<>());
        startupContext = new StartupContext();
        // The test later expects these exact arguments back from a synthetic bean.
        startupContext.setCommandLineArguments(args);
        new QuteProcessor$initialize2124382597().deploy(startupContext);
        // Reads what the Qute deploy just stored under proxykey79 and registers it as the supplier
        // of the QuteContext bean, so this line must stay after that deploy.
        new ArcRecorder().initStaticSupplierBeans(Map.of("io_quarkus_qute_runtime_QuteRecorder$QuteContext_97d170e1550eee4afc0af065b78cda302a97674c", (Supplier<?>) startupContext.getValue("proxykey79")));
        new SecurityProcessor$gatherSecurityChecks364299317().deploy(startupContext);
        VertxCoreRecorder vertxCoreRecorder = new VertxCoreRecorder();
        startupContext.putValue("proxykey19", vertxCoreRecorder.createThreadFactory(LaunchMode.NORMAL));
        startupContext.putValue("proxykey21", vertxCoreRecorder.executionContextHandler());
        new ThreadPoolSetup$createExecutor2117483448().deploy(startupContext);
        // The executor deploy leaves its ExecutorService under proxykey37; the supplier below
        // wraps it and builds a new SmallRyeManagedExecutor on each get.
        ExecutorService executor = (ExecutorService) startupContext.getValue("proxykey37");
        startupContext.putValue("proxykey42", (Supplier<?>) () -> SmallRyeManagedExecutor.builder().withExecutorService(executor).build());
        Vertx vertx = Vertx.vertx();
        ((ShutdownContext) startupContext.getValue(ShutdownContext.class.getName())).addLastShutdownTask(vertx::close);
        // This supplier returns the same instance each time, while the two event-loop suppliers
        // ask Vert.x on every get.
        startupContext.putValue("proxykey40", (Supplier<?>) () -> vertx);
        startupContext.putValue("proxykey43", (Supplier<?>) ((VertxInternal) vertx)::getAcceptorEventLoopGroup);
        startupContext.putValue("proxykey44", (Supplier<?>) vertx::nettyEventLoopGroup);
        startupContext.putValue("proxykey30", (Supplier<?>) () -> new BasicAuthenticationMechanism("Quarkus", false));
        Router router = Router.router(vertx);
        startupContext.putValue("proxykey56", new RuntimeValue<>(router));
        // Both router values wrap the one Router built above.
        startupContext.putValue("proxykey57", new RuntimeValue<>(io.vertx.mutiny.ext.web.Router.newInstance(router)));
        // If this deploy throws, for example when the OIDC server URL is empty, doStart stops here
        // and the later deploys never run.
        new OidcBuildStep$setup635434700().deploy(startupContext);
        new OidcBuildStep$addDefaultCacheBean1770137752().deploy(startupContext);
        // Runs last, after every value it may read has been stored.
        new SyntheticBeansProcessor$initRuntime975230615().deploy(startupContext);
        Timing.printStartupTime(getName(), null, Application.class.getPackage().getImplementationVersion(),
                "oidc, qute, security, smallrye-context-propagation, vertx", ProfileManager.getActiveProfile(), false, false);
    }

    protected void doStop() {
        startupContext.close();
    }

    public String getName() {
        return null;
    }
}
