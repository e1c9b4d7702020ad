/*
 * Stand-in for the game's collect server, which is not rebuilt here. It listens on
 * 127.0.0.1:3011, prints each request's path and body, and answers whether the body's sign is the
 * md5 of the text before "&sign=". Each printed line is also kept in received.
 */
package collect;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class CollectServer {
	public static final BlockingQueue<String> received = new LinkedBlockingQueue<String>();
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start();
	}

	/** Starts the server once; later calls leave the running one alone. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 3011), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				int at = body.indexOf("&sign=");
				boolean matches = at >= 0 && md5(body.substring(0, at)).equals(body.substring(at + "&sign=".length()));
				String answer = matches ? "sign matches" : "sign does not match";
				String line = exchange.getRequestURI().getPath() + " " + body + " (" + answer + ")";
				System.out.println("collect: " + line);
				received.add(line);
				byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		System.out.println("collect: listening on 127.0.0.1:3011");
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
