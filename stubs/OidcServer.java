// Stand-in for an OIDC provider (a sign-in service), not a rebuild of one: a small HTTP server on
// localhost that answers OIDC discovery and serves the JWKS of an RSA key made at its start.
// It issues no tokens. Start it with: java stubs/OidcServer.java 8180 (port 0 takes a free one).

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Base64;

public class OidcServer {

    public static void main(String[] args) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        RSAPublicKey key = (RSAPublicKey) generator.generateKeyPair().getPublic();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        String base = "http://localhost:" + server.getAddress().getPort();
        serve(server, "/.well-known/openid-configuration", String.format("{\"issuer\":\"%1$s\","
                + "\"jwks_uri\":\"%1$s/jwks\",\"authorization_endpoint\":\"%1$s/auth\",\"token_endpoint\":\"%1$s/token\","
                + "\"introspection_endpoint\":\"%1$s/introspect\",\"userinfo_endpoint\":\"%1$s/userinfo\","
                + "\"end_session_endpoint\":\"%1$s/logout\"}", base));
        serve(server, "/jwks", "{\"keys\":[{\"kty\":\"RSA\",\"use\":\"sig\",\"alg\":\"RS256\",\"kid\":\"1\",\"n\":\""
                + base64(key.getModulus()) + "\",\"e\":\"" + base64(key.getPublicExponent()) + "\"}]}");
        server.start();
        System.out.println("OIDC provider stand-in listening on " + base);
    }

    private static void serve(HttpServer server, String path, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        server.createContext(path, exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    // A JWK number is the unsigned big-endian value, so the sign byte goes.
    private static String base64(BigInteger value) {
        byte[] bytes = value.toByteArray();
        return Base64.getUrlEncoder().withoutPadding()
                .encodeToString(bytes[0] == 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : bytes);
    }
}
