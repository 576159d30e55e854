// Plain stand-in for the app's server (index.php, store_track.php, eventos_pn_cazorla.php under
// Params.BaseURL) and for the walking-directions service (.../directions/xml); not the real servers.
// One small program on the JDK's HTTP server: keeps users and uploaded tracks in memory, picks
// events by date from a small events file and computes a route between origin and destination.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

@SuppressWarnings("unchecked")
public class StubServer {
	public static final int PORT = 8247;
	public static final String EVENTOS = "stubs/server/eventos.json";
	static final String[] MESES = {"ENE", "FEB", "MAR", "ABR", "MAY", "JUN", "JUL", "AGO", "SEP", "OCT", "NOV", "DIC"};
	static final Map<String, Map<String, Object>> usuarios = new HashMap<>(); // email -> user
	static final Map<String, Map<String, Map<String, Object>>> rutas = new HashMap<>(); // uid -> id -> track
	static HttpServer server;

	/** args: [port] [events file]. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port, args.length > 1 ? args[1] : EVENTOS);
		System.out.println("Stub server on http://127.0.0.1:" + port + "/GR247/ (directions: http://127.0.0.1:" + port + "/maps/api/directions/xml)");
	}

	/** Starts the server with the default events file once per JVM; a port already bound is taken as this server started by another class loader. */
	public static synchronized void ensureStarted(int port) {
		if (server != null) return;
		try {
			server = start(port, EVENTOS);
		} catch (BindException e) {
			// already running
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static HttpServer start(int port, String eventos) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", ex -> handle(ex, eventos));
		s.start();
		return s;
	}

	static synchronized void handle(HttpExchange ex, String eventos) throws IOException {
		String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String resp, type = "application/json; charset=utf-8";
		int code = 200;
		try {
			switch (path.substring(path.lastIndexOf('/') + 1)) {
			case "index.php": resp = json(index(form(query, body))); break;
			case "store_track.php": resp = json(storeTrack((Map<String, Object>) new Json(body).value())); break;
			case "eventos_pn_cazorla.php": resp = json(eventos(eventos)); break;
			// A missing or malformed origin or destination throws here and is answered with HTTP
			// 400 and plain text. The Directions API answers such a request with an XML body whose
			// status is INVALID_REQUEST.
			case "xml": resp = direcciones(form(query)); type = "text/xml; charset=utf-8"; break;
			default: code = 404; resp = "not found";
			}
		} catch (Exception e) {
			code = 400;
			resp = "bad request: " + e;
		}
		byte[] b = resp.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	static Map<String, String> form(String... partes) {
		Map<String, String> p = new HashMap<>();
		for (String s : partes)
			if (s != null && !s.isEmpty())
				for (String kv : s.split("&")) {
					int i = kv.indexOf('=');
					p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
				}
		return p;
	}

	static Map<String, Object> error(int code, String msg) {
		return obj("success", 0, "error", code, "error_msg", msg);
	}

	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String s(Map<String, Object> m, String k) {
		Object v = m.get(k);
		return v == null ? "" : v.toString();
	}

	static Map<String, Object> index(Map<String, String> p) {
		String tag = p.get("tag"), email = p.getOrDefault("email", ""), password = p.getOrDefault("password", "");
		Map<String, Object> u = usuarios.get(email);
		if ("register".equals(tag)) {
			if (email.isEmpty() || password.isEmpty()) return error(3, "Required parameters are missing");
			if (u != null) return error(2, "User already existed");
			u = obj("uid", UUID.randomUUID().toString(), "name", p.getOrDefault("name", ""), "email", email, "password", password,
					"created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
			for (String k : new String[] {"surname", "address", "city", "country", "telephone"}) u.put(k, p.get(k));
			usuarios.put(email, u);
		} else if ("login".equals(tag)) {
			if (u == null || !u.get("password").equals(password)) return error(1, "Incorrect email or password!");
		} else
			return error(4, "Unknown tag");
		Map<String, Object> r = obj("tag", tag, "success", 1, "error", 0, "uid", u.get("uid"),
				"user", obj("name", u.get("name"), "email", email, "created_at", u.get("created_at")));
		if ("login".equals(tag)) r.put("rutas", rutasDe((String) u.get("uid")));
		return r;
	}

	static List<Object> rutasDe(String uid) {
		List<Object> l = new ArrayList<>();
		for (Map<String, Object> t : rutas.getOrDefault(uid, Map.of()).values()) {
			List<Object> ps = new ArrayList<>();
			for (Object o : (List<?>) t.getOrDefault("posiciones", List.of())) {
				Map<String, Object> pos = (Map<String, Object>) o;
				ps.add(obj("fecha", s(pos, "time"), "latitude", s(pos, "latitude"), "longitude", s(pos, "longitude"),
						"altitude", s(pos, "altitude"), "bearing", s(pos, "bearing"), "speed", s(pos, "speed")));
			}
			l.add(obj("id_ruta_realizada", t.getOrDefault("id", 0), "uid", uid, "titulo", s(t, "titulo"), "fecha", s(t, "fecha"),
					"localidad", s(t, "localidad"), "descripcion", s(t, "description"), "id_tipoactividad", t.getOrDefault("tipoActividad", 0),
					"posiciones", ps));
		}
		return l;
	}

	static Map<String, Object> storeTrack(Map<String, Object> t) {
		if (s(t, "uid").isEmpty()) return error(1, "uid is missing");
		rutas.computeIfAbsent(s(t, "uid"), k -> new LinkedHashMap<>()).put(s(t, "id"), t);
		return obj("success", 1, "id", t.get("id"));
	}

	/** Events file: [{"dias": days from today, "hora", "titulo", "descripcion"}]; past days are left out. */
	static Map<String, Object> eventos(String fichero) throws IOException {
		List<Object> eventos = (List<Object>) new Json(Files.readString(Path.of(fichero))).value();
		eventos.sort(Comparator.comparing((Object e) -> ((BigDecimal) ((Map<?, ?>) e).get("dias")).intValue())
				.thenComparing(e -> s((Map<String, Object>) e, "hora")));
		String[] claves = {"eventos_hoy", "eventos_manana", "eventos_proximos"}, titulos = {"Hoy", "Mañana", "Próximamente"};
		LocalDate hoy = LocalDate.now();
		Map<String, Object> r = new LinkedHashMap<>();
		for (int i = 0; i < 3; i++) {
			List<Object> l = new ArrayList<>();
			l.add(evento(hoy.plusDays(i), titulos[i], "", null));
			for (Object o : eventos) {
				Map<String, Object> e = (Map<String, Object>) o;
				int dias = ((BigDecimal) e.get("dias")).intValue();
				if (dias >= 0 && Math.min(dias, 2) == i) l.add(evento(hoy.plusDays(dias), s(e, "titulo"), s(e, "hora"), s(e, "descripcion")));
			}
			r.put(claves[i], l);
		}
		return r;
	}

	static Map<String, Object> evento(LocalDate d, String titulo, String hora, String descripcion) {
		Map<String, Object> m = obj("fecha", d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "titulo", titulo,
				"dia", String.format("%02d", d.getDayOfMonth()), "mes", MESES[d.getMonthValue() - 1], "hora", hora);
		if (descripcion != null) m.put("descripcion", descripcion);
		return m;
	}

	/** A walking route of 4 steps along the straight line from origin to destination. */
	static String direcciones(Map<String, String> p) {
		// The Directions API follows real paths and can answer with a status other than OK. This
		// stub always answers OK with one leg of four equal straight-line steps. It ignores mode
		// and every parameter except origin and destination. Each step gives only its
		// start_location and end_location, with no distance, duration, instructions or polyline.
		// For example, origin 0,0 and destination 4,8 give steps 0,0 to 1,2, then 1,2 to 2,4, then
		// 2,4 to 3,6, then 3,6 to 4,8.
		String[] o = p.get("origin").split(","), d = p.get("destination").split(",");
		double la = Double.parseDouble(o[0]), lo = Double.parseDouble(o[1]), dla = Double.parseDouble(d[0]) - la, dlo = Double.parseDouble(d[1]) - lo;
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DirectionsResponse><status>OK</status><route><leg>");
		for (int i = 0; i < 4; i++)
			b.append("<step><travel_mode>WALKING</travel_mode>").append(loc("start_location", la + dla * i / 4, lo + dlo * i / 4))
					.append(loc("end_location", la + dla * (i + 1) / 4, lo + dlo * (i + 1) / 4)).append("</step>");
		return b.append("</leg></route></DirectionsResponse>\n").toString();
	}

	static String loc(String tag, double lat, double lng) {
		return "<" + tag + "><lat>" + lat + "</lat><lng>" + lng + "</lng></" + tag + ">";
	}

	static String json(Object o) {
		if (o instanceof Map || o instanceof List) {
			boolean map = o instanceof Map;
			StringJoiner j = new StringJoiner(",", map ? "{" : "[", map ? "}" : "]");
			if (map) for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
			else for (Object v : (List<?>) o) j.add(json(v));
			return j.toString();
		}
		if (!(o instanceof String)) return String.valueOf(o);
		StringBuilder b = new StringBuilder("\"");
		for (char c : ((String) o).toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}

	/** Minimal JSON reader: objects to LinkedHashMap, arrays to ArrayList, numbers to BigDecimal. */
	static class Json {
		final String s;
		int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			char c = ws();
			if (c == '{' || c == '[') {
				boolean map = c == '{';
				Map<String, Object> m = new LinkedHashMap<>();
				List<Object> l = new ArrayList<>();
				i++;
				if (ws() == (map ? '}' : ']')) i++;
				else do {
					if (!map) l.add(value());
					else {
						String k = (String) value();
						if (ws() != ':') throw new IllegalArgumentException("':' expected at " + i);
						i++;
						m.put(k, value());
					}
				} while (sep(map ? '}' : ']'));
				return map ? m : l;
			}
			if (c == '"') {
				StringBuilder b = new StringBuilder();
				for (i++; (c = s.charAt(i++)) != '"';)
					if (c != '\\') b.append(c);
					else if ((c = s.charAt(i++)) == 'u') {
						b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
						i += 4;
					} else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
				return b.toString();
			}
			int j = i;
			while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
			String t = s.substring(j, i);
			return t.equals("null") ? null : t.equals("true") || t.equals("false") ? Boolean.valueOf(t) : new BigDecimal(t);
		}

		char ws() {
			while (Character.isWhitespace(s.charAt(i))) i++;
			return s.charAt(i);
		}

		boolean sep(char fin) {
			char c = ws();
			i++;
			if (c == ',' || c == fin) return c == ',';
			throw new IllegalArgumentException("',' or '" + fin + "' expected at " + i);
		}
	}
}
