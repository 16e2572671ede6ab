package stubs.bonus;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the outside bonus server, not a rebuild of it: it accepts the card and asset
 * creations (POST {contextpath}rest/v1/cards, rest/v1/assets) with 200 and prints each body.
 * Usage: BonusServerStandIn [port] [contextpath], by default 8092 and /ACC/.
 */
public class BonusServerStandIn {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8092;
        String context = args.length > 1 ? args[1] : "/ACC/";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(context + "rest/v1/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Bonus server stand-in on 127.0.0.1:" + port + context);
    }
}
