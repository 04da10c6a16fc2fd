/*
 * Registers security checks for the methods of four interceptor classes and then builds the
 * registry. A single recorder creates eight checks, two of each kind (roles allowed, permit all,
 * authenticated, deny all), and stores them under proxykey61 to proxykey68. It then opens a
 * builder under proxykey70, adds one entry for each constructor and each intercept method, and
 * finally calls create on that builder. Each addMethod reads its check and the builder back from
 * the shared context, so all putValue calls must come first.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;

public class SecurityProcessor$gatherSecurityChecks364299317 implements StartupTask {

    public SecurityProcessor$gatherSecurityChecks364299317() {
    }

    public void deploy(StartupContext startupContext) {
         startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        deploy_0(startupContext, new Object[12]);


    }

    public void deploy_0(StartupContext startupContext, Object[] context) {
        // One recorder instance serves every call below, so the checks and the builder all come
        // from the same object.
        context[0] = new SecurityCheckRecorder();
        // Each rolesAllowed call gets its own array, one for the constructor check and one for the
        // intercept check of the roles interceptor.
        context[2] = new String[]{""};
         startupContext.putValue("proxykey61", ((SecurityCheckRecorder)context[0]).rolesAllowed((String[])context[2]));
        context[3] = new String[]{""};
         startupContext.putValue("proxykey62", ((SecurityCheckRecorder)context[0]).rolesAllowed((String[])context[3]));
         // permitAll, authenticated and denyAll are each called twice, so the constructor entry
         // and the intercept entry of each interceptor take their checks from different keys.
         startupContext.putValue("proxykey63", ((SecurityCheckRecorder)context[0]).permitAll());
         startupContext.putValue("proxykey64", ((SecurityCheckRecorder)context[0]).permitAll());
         startupContext.putValue("proxykey65", ((SecurityCheckRecorder)context[0]).authenticated());
         startupContext.putValue("proxykey66", ((SecurityCheckRecorder)context[0]).authenticated());
         startupContext.putValue("proxykey67", ((SecurityCheckRecorder)context[0]).denyAll());
         startupContext.putValue("proxykey68", ((SecurityCheckRecorder)context[0]).denyAll());
         // The builder must exist under proxykey70 before the first addMethod, which reads it back
         // by that key.
         startupContext.putValue("proxykey70", ((SecurityCheckRecorder)context[0]).newBuilder());
        // An entry is identified by class name, method name and parameter type names; "<init>"
        // names the constructor, and the empty array means it takes no parameters.
        context[4] = new String[0];
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", (String[])context[4], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey63"));
        // Each intercept method takes a single InvocationContext, named by its fully qualified
        // class name.
        context[5] = new String[]{"javax.interceptor.InvocationContext"};
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", (String[])context[5], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey64"));
        context[6] = new String[0];
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", (String[])context[6], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey61"));
        context[7] = new String[]{"javax.interceptor.InvocationContext"};
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", (String[])context[7], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey62"));
        context[8] = new String[0];
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", (String[])context[8], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey65"));
        context[9] = new String[]{"javax.interceptor.InvocationContext"};
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", (String[])context[9], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey66"));
        context[10] = new String[0];
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", (String[])context[10], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey67"));
        // After this last addMethod, create is called on the same builder, so every entry must be
        // added before that call.
        context[11] = new String[]{"javax.interceptor.InvocationContext"};
        ((SecurityCheckRecorder)context[0]).addMethod((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", (String[])context[11], (io.quarkus.security.spi.runtime.SecurityCheck)startupContext.getValue("proxykey68"));
        ((SecurityCheckRecorder)context[0]).create((io.quarkus.runtime.RuntimeValue)startupContext.getValue("proxykey70"));


    }
}
