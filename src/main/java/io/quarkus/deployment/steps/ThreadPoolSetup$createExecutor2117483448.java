/*
 * Creates the runtime executor from the thread-pool config, using the shutdown context, the thread
 * factory under proxykey19 and the context handler under proxykey21. The result is stored under
 * proxykey37.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.ThreadPoolConfig;
import io.quarkus.runtime.generated.Config;

public class ThreadPoolSetup$createExecutor2117483448 implements StartupTask {

    public ThreadPoolSetup$createExecutor2117483448() {
    }

    public void deploy(StartupContext startupContext) {
         startupContext.setCurrentBuildStepName("ThreadPoolSetup.createExecutor");
        deploy_0(startupContext, new Object[3]);


    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // The config is read first because the recorder's constructor takes it.
        context[2] = Config.ThreadPoolConfig;
        context[0] = new ExecutorRecorder((ThreadPoolConfig)context[2]);
         // valueOf resolves the NORMAL launch-mode constant by name and would throw
         // IllegalArgumentException if no constant had that name.
         startupContext.putValue("proxykey37", ((ExecutorRecorder)context[0]).setupRunTime((io.quarkus.runtime.ShutdownContext)startupContext.getValue("io.quarkus.runtime.ShutdownContext"), io.quarkus.runtime.LaunchMode.valueOf("NORMAL"), (java.util.concurrent.ThreadFactory)startupContext.getValue("proxykey19"), (org.jboss.threads.ContextHandler)startupContext.getValue("proxykey21")));


    }
}
