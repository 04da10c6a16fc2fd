/*
 * Creates the OIDC tenant setup at startup from the OIDC and TLS configs and the supplier under
 * proxykey40. The result is published under proxykey50, where the synthetic-bean registration task
 * reads it.
 */
package io.quarkus.deployment.steps;

import io.quarkus.oidc.runtime.OidcConfig;
import io.quarkus.oidc.runtime.OidcRecorder;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;

public class OidcBuildStep$setup635434700 implements StartupTask {

    public OidcBuildStep$setup635434700() {
    }

    public void deploy(StartupContext startupContext) {
         startupContext.setCurrentBuildStepName("OidcBuildStep.setup");
        deploy_0(startupContext, new Object[4]);


    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        context[0] = new OidcRecorder();
        context[2] = Config.OidcConfig;
        context[3] = Config.TlsConfig;
         // proxykey40 must already hold a Supplier when this runs; a value of another type fails
         // the cast with ClassCastException.
         startupContext.putValue("proxykey50", ((OidcRecorder)context[0]).setup((OidcConfig)context[2], (java.util.function.Supplier)startupContext.getValue("proxykey40"), (io.quarkus.runtime.TlsConfig)context[3]));


    }
}
