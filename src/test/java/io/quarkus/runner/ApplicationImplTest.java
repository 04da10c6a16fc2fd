/*
 * Starts ApplicationImpl with a fresh set of quarkus.* system properties, the default OIDC tenant
 * pointed at a local provider process launched once for the class, and the arguments --name value.
 * Results are read back through ArcRecorder.supplierMap by bean key, the SecurityCheckRecorder
 * storage, ExecutorRecorder, and the app's StartupContext. Private fields are reached by
 * reflection through field. After every test the current app is stopped.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.*;

import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.oidc.TokenIntrospection;
import io.quarkus.oidc.runtime.DefaultTokenIntrospectionUserInfoCache;
import io.quarkus.oidc.runtime.OidcProviderClient;
import io.quarkus.oidc.runtime.TenantConfigBean;
import io.quarkus.qute.runtime.QuteRecorder.QuteContext;
import io.quarkus.runtime.ExecutorRecorder;
import io.quarkus.security.ForbiddenException;
import io.quarkus.security.UnauthorizedException;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.spi.runtime.MethodDescription;
import io.quarkus.security.spi.runtime.SecurityCheck;
import io.quarkus.vertx.http.runtime.security.BasicAuthenticationMechanism;
import io.smallrye.context.SmallRyeManagedExecutor;
import io.vertx.core.impl.VertxInternal;
import io.vertx.ext.web.Router;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jboss.threads.EnhancedQueueExecutor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Each test starts the application as the host does, with its settings as system properties and the
// OIDC provider stand-in of stubs/ on a free port, and checks what a job left for its callers.
class ApplicationImplTest {

    /**
     * Most bean keys below end in this suffix; keys are matched as plain strings.
     */
    static final String BEAN_HASH = "_97d170e1550eee4afc0af065b78cda302a97674c";
    static Process provider;
    static String providerUrl;
    /**
     * JUnit builds a new instance per test by default, so each test starts its own app; the
     * failure test swaps in a fresh one so that the AfterEach stop reaches the second app.
     */
    ApplicationImpl app = new ApplicationImpl();

    @BeforeAll
    static void startProvider() throws Exception {
        // Port 0 lets the OS choose a free port; the relative source path needs the working
        // directory to be the project root.
        provider = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/OidcServer.java", "0").start();
        String line = new BufferedReader(new InputStreamReader(provider.getInputStream())).readLine();
        providerUrl = line.substring(line.indexOf("http://"));
    }

    @AfterAll
    static void stopProvider() {
        provider.destroy();
    }

    @AfterEach
    void stop() {
        app.stop();
    }

    void start(String... properties) {
        // Clears quarkus.* properties left by an earlier test, since system properties are a
        // config source that readConfig would otherwise still see.
        System.getProperties().keySet().removeIf(key -> key.toString().startsWith("quarkus."));
        // Set before the pairs, so a pair naming the same key overrides it, as the failure test
        // does with an empty URL.
        System.setProperty("quarkus.oidc.auth-server-url", providerUrl);
        // Properties come as name and value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < properties.length; i += 2) {
            System.setProperty(properties[i], properties[i + 1]);
        }
        app.start(new String[] { "--name", "value" });
    }

    static Object bean(String key) {
        // A key with no registered supplier gives null from the map, and the get call then throws
        // NullPointerException.
        return ArcRecorder.supplierMap.get(key).get();
    }

    static Object field(Object object, String name) throws ReflectiveOperationException {
        Field field = object.getClass().getDeclaredField(name);
        // Needed because the inspected fields are private.
        field.setAccessible(true);
        return field.get(object);
    }

    @Test
    void threadPoolTakesItsSettingsAndIsStored() {
        start("quarkus.thread-pool.max-threads", "3");
        assertEquals(3, ((EnhancedQueueExecutor) ExecutorRecorder.getCurrent()).getMaximumPoolSize());
        // The executor the thread-pool deploy stored is the one ExecutorRecorder reports as
        // current.
        assertSame(ExecutorRecorder.getCurrent(), app.startupContext.getValue("proxykey37"));
    }

    @Test
    void oidcTenantsAreDiscoveredFromTheProvider() throws Exception {
        // Adds a second tenant, plus a token-cache setting that must not be read as a tenant.
        start("quarkus.oidc.tenant-b.auth-server-url", providerUrl, "quarkus.oidc.token-cache.max-size", "5");
        TenantConfigBean tenants = (TenantConfigBean) bean("io_quarkus_oidc_runtime_TenantConfigBean" + BEAN_HASH);
        assertEquals(true, field(tenants.getDefaultTenant(), "ready"));
        OidcProviderClient client = (OidcProviderClient) field(field(tenants.getDefaultTenant(), "provider"), "client");
        // The provider builds its issuer from the same base URL it prints, so the issuer equals
        // providerUrl.
        assertEquals(providerUrl, client.getMetadata().getIssuer());
        assertEquals(Set.of("tenant-b"), tenants.getStaticTenantsConfig().keySet());
        assertEquals(true, field(tenants.getStaticTenantsConfig().get("tenant-b"), "ready"));
    }

    @Test
    void oidcStartFailsWithoutServerUrlAndGoesOnWithoutProvider() throws Exception {
        Throwable failure = assertThrows(Throwable.class, () -> start("quarkus.oidc.auth-server-url", ""));
        // Unwinds to the root cause, since the failure may arrive wrapped by the start machinery.
        while (failure.getCause() != null) {
            failure = failure.getCause();
        }
        assertTrue(failure.getMessage().contains("'quarkus.oidc.auth-server-url' property must be configured"));
        int closedPort;
        // Binding port 0 and closing the socket yields a port with nothing listening, so the
        // second start points OIDC at an unreachable server.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        app = new ApplicationImpl();
        start("quarkus.oidc.auth-server-url", "http://localhost:" + closedPort);
        TenantConfigBean tenants = (TenantConfigBean) bean("io_quarkus_oidc_runtime_TenantConfigBean" + BEAN_HASH);
        // Startup still completes here, but the default tenant's ready flag is false.
        assertEquals(false, field(tenants.getDefaultTenant(), "ready"));
    }

    @Test
    void tokenCacheKeepsAnIntrospection() {
        start("quarkus.oidc.token-cache.max-size", "5");
        DefaultTokenIntrospectionUserInfoCache cache = (DefaultTokenIntrospectionUserInfoCache) bean(
                "io_quarkus_oidc_runtime_DefaultTokenIntrospectionUserInfoCache" + BEAN_HASH);
        TokenIntrospection introspection = new TokenIntrospection("{\"active\":true}");
        // Blocks on each result so the cache lookup runs only after the add has completed.
        cache.addIntrospection("token", introspection, null, null).await().indefinitely();
        assertSame(introspection, cache.getIntrospection("token", null, null).await().indefinitely());
    }

    @Test
    void quteContextHoldsResolversTemplatesAndVariants() {
        start();
        QuteContext qute = (QuteContext) bean("io_quarkus_qute_runtime_QuteRecorder$QuteContext" + BEAN_HASH);
        // The counts are tied to the application's templates and resolvers, with index.html as its
        // only template.
        assertEquals(21, qute.getResolverClasses().size());
        assertEquals(List.of("index.html"), qute.getTemplatePaths());
        assertEquals(Map.of("index", List.of("index.html")), qute.getVariants());
    }

    @Test
    void securityChecksGuardTheFourInterceptors() {
        start();
        SecurityIdentity anonymous = QuarkusSecurityIdentity.builder().setAnonymous(true).build();
        SecurityIdentity alice = QuarkusSecurityIdentity.builder().setPrincipal(new QuarkusPrincipal("alice")).build();
        for (String interceptor : new String[] { "PermitAll", "RolesAllowed", "Authenticated", "DenyAll" }) {
            SecurityCheck constructor = check(interceptor, "<init>");
            assertNotNull(constructor, interceptor);
            // The constructor and the intercept method of each interceptor share one check
            // instance.
            assertSame(constructor, check(interceptor, "intercept", "javax.interceptor.InvocationContext"), interceptor);
        }
        assertThrows(UnauthorizedException.class, () -> check("DenyAll", "<init>").apply(anonymous, (MethodDescription) null, null));
        check("PermitAll", "<init>").apply(anonymous, (MethodDescription) null, null);
        assertThrows(UnauthorizedException.class, () -> check("Authenticated", "<init>").apply(anonymous, (MethodDescription) null, null));
        // Alice is authenticated but was built with no roles, so RolesAllowed answers with
        // ForbiddenException, not UnauthorizedException.
        assertThrows(ForbiddenException.class, () -> check("RolesAllowed", "<init>").apply(alice, (MethodDescription) null, null));
    }

    // The check stored for a method of io.quarkus.security.runtime.interceptor.<interceptor>Interceptor.
    static SecurityCheck check(String interceptor, String methodName, String... parameterTypes) {
        // Each parameter type is a fully qualified name, as in the intercept lookup above.
        return SecurityCheckRecorder.getStorage().getSecurityCheck(new MethodDescription(
                "io.quarkus.security.runtime.interceptor." + interceptor + "Interceptor", methodName, parameterTypes));
    }

    @Test
    void syntheticBeansHoldTheStoredValues() {
        start();
        VertxInternal vertx = (VertxInternal) bean("io_vertx_core_Vertx" + BEAN_HASH);
        // The event-loop beans hand back the same groups that the Vert.x bean returns.
        assertSame(vertx.getAcceptorEventLoopGroup(), bean("io_netty_channel_EventLoopGroup_680c87c5b8808c6f92499240dd1a2c28387f21e0"));
        assertSame(vertx.nettyEventLoopGroup(), bean("io_netty_channel_EventLoopGroup_6dfeb892fe74673f0da1d912091f4301b010770d"));
        assertArrayEquals(new String[] { "--name", "value" },
                (String[]) bean("java_lang_Object_378331e485730beeab5690cc37406fbaf5d47707"));
        SmallRyeManagedExecutor executor = (SmallRyeManagedExecutor) bean("io_smallrye_context_SmallRyeManagedExecutor" + BEAN_HASH);
        // The managed executor runs tasks on the thread pool's threads, whose names start with
        // executor-thread-.
        assertTrue(executor.supplyAsync(() -> Thread.currentThread().getName()).join().startsWith("executor-thread-"));
        assertTrue(bean("io_quarkus_vertx_http_runtime_security_BasicAuthenticationMechanism" + BEAN_HASH)
                instanceof BasicAuthenticationMechanism);
        assertTrue(bean("io_vertx_ext_web_Router" + BEAN_HASH) instanceof Router);
        assertTrue(bean("io_vertx_mutiny_ext_web_Router" + BEAN_HASH) instanceof io.vertx.mutiny.ext.web.Router);
        // The exact count means any bean registered in addition changes this assertion.
        assertEquals(11, ArcRecorder.supplierMap.size());
    }
}
