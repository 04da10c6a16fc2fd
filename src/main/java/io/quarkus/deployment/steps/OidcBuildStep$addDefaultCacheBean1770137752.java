/*
 * Builds the OIDC token cache at startup. A fresh recorder takes the OIDC config and the supplier
 * an earlier task stored under proxykey40. The returned cache is published under proxykey52, where
 * the synthetic-bean task later reads it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class OidcBuildStep$addDefaultCacheBean1770137752 implements StartupTask {

    public OidcBuildStep$addDefaultCacheBean1770137752() {
    }

    public void deploy(StartupContext startupContext) {
         startupContext.setCurrentBuildStepName("OidcBuildStep.addDefaultCacheBean");
        deploy_0(startupContext, new Object[3]);


    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new OidcRecorder();
        context[2] = Config.OidcConfig;
         startupContext.putValue("proxykey52", ((OidcRecorder)context[0]).setupTokenCache((OidcConfig)context[2], (java.util.function.Supplier)startupContext.getValue("proxykey40")));


    }
}
