/*
 * Stand-in for the game's server (not rebuilt here): answers
 * GET /pritefenAction.go?action=userInfo&openId=X with the role JSON kept for X
 * in stubs/roles.properties, and 404 for an openId it does not know.
 */
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public final class GameServer {

	/** Starts the server on the given port (0 for a free one). */
	public static HttpServer start(int port) throws IOException {
		Properties roles = new Properties();
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/roles.properties"))) {
			roles.load(in);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/pritefenAction.go", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			String openId = null;
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("openId=")) {
					openId = pair.substring("openId=".length());
				}
			}
			String role = query != null && query.contains("action=userInfo") && openId != null
					? roles.getProperty(openId) : null;
			byte[] body = (role == null ? "{}" : role).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(role == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}
}
