/*
 * Registers runtime values for synthetic beans. Two RuntimeValues stored earlier under proxykey56
 * and proxykey57 are wrapped into suppliers under proxykey81 and proxykey82. Then a map from bean
 * identifier strings to values read from the shared context is handed to initRuntimeSupplierBeans.
 * Several values come from earlier tasks, including the OIDC tenant setup (proxykey50) and the
 * token cache (proxykey52), so those tasks must run before this one.
 */
package io.quarkus.deployment.steps;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;

import java.util.HashMap;
import java.util.Map;

public class SyntheticBeansProcessor$initRuntime975230615 implements StartupTask {

    public SyntheticBeansProcessor$initRuntime975230615() {
    }

    public void deploy(StartupContext startupContext) {
         startupContext.setCurrentBuildStepName("SyntheticBeansProcessor.initRuntime");
        deploy_0(startupContext, new Object[3]);


    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new ArcRecorder();
         // The suppliers are stored first because the map below reads them back by key: proxykey81
         // feeds the io.vertx.ext.web Router entry and proxykey82 the mutiny Router entry.
         startupContext.putValue("proxykey81", ((ArcRecorder)context[0]).createSupplier((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey56")));
         startupContext.putValue("proxykey82", ((ArcRecorder)context[0]).createSupplier((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey57")));
        // Keys are taken as written. Values are whatever the context holds under each key,
        // including the raw command-line arguments that StartupContext stores under its own key
        // name.
        context[2] = new HashMap();
        ((Map)context[2]).put("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d", startupContext.getValue("proxykey44"));
        ((Map)context[2]).put("io_vertx_core_Vertx_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey40"));
        ((Map)context[2]).put("io_vertx_mutiny_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey82"));
        ((Map)context[2]).put("io_smallrye_context_SmallRyeManagedExecutor_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey42"));
        ((Map)context[2]).put("io_vertx_ext_web_Router_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey81"));
        ((Map)context[2]).put("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey30"));
        ((Map)context[2]).put("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707", startupContext.getValue("io.quarkus.runtime.StartupContext.raw-command-line-args"));
        ((Map)context[2]).put("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0", startupContext.getValue("proxykey43"));
        ((Map)context[2]).put("io_quarkus_oidc_runtime_TenantConfigBean_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey50"));
        ((Map)context[2]).put("io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache_97d170e1550eee4afc0af065b78cda302a97674c", startupContext.getValue("proxykey52"));
        ((ArcRecorder)context[0]).initRuntimeSupplierBeans((Map)context[2]);


    }
}
