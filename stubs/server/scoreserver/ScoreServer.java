// Stand-in for the game's score server, on this machine: it keeps the scores and deaths that
// the game sends and answers a level's ten best times. Start it with
//   java stubs/server/scoreserver/ScoreServer.java [port]        (port 8087 by default, see score_server)
// The game's side is util.WebComm:
//   POST /scores   level, name, time, money, kills, version (form fields)
//   POST /deaths   level, x, y
//   GET  /topten?level=N   -> [{"name":..,"time":..}, ...] the ten lowest times, best first
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	public final List<Map<String, String>> scores = new ArrayList<>();
	public final List<Map<String, String>> deaths = new ArrayList<>();
	private final HttpServer server;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/scores", ex -> keep(ex, scores));
		server.createContext("/deaths", ex -> keep(ex, deaths));
		server.createContext("/topten", this::topTen);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void keep(HttpExchange ex, List<Map<String, String>> into) throws IOException {
		Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		synchronized (this) {
			into.add(form);
		}
		System.out.println(ex.getRequestURI().getPath() + " " + form);
		answer(ex, 200, "ok");
	}

	private void topTen(HttpExchange ex) throws IOException {
		String level = parse(ex.getRequestURI().getRawQuery()).get("level");
		List<Map<String, String>> best = new ArrayList<>();
		synchronized (this) {
			for (Map<String, String> s : scores) if (s.get("level").equals(level)) best.add(s);
		}
		best.sort(Comparator.comparingDouble(s -> Double.parseDouble(s.get("time"))));
		StringBuilder json = new StringBuilder("[");
		for (int i = 0; i < Math.min(10, best.size()); i++) {
			if (i > 0) json.append(',');
			json.append("{\"name\":").append(quote(best.get(i).get("name")))
				.append(",\"time\":").append(Double.parseDouble(best.get(i).get("time"))).append('}');
		}
		answer(ex, 200, json.append(']').toString());
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> fields = new HashMap<>();
		if (form == null) return fields;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}

	private static String quote(String s) {
		StringBuilder q = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') q.append('\\').append(c);
			else if (c < 0x20) q.append(String.format("\\u%04x", (int) c));
			else q.append(c);
		}
		return q.append('"').toString();
	}

	private static void answer(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8087;
		new ScoreServer(port);
		System.out.println("score server on 127.0.0.1:" + port);
	}
}
