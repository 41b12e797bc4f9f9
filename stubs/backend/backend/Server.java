package backend;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the app's server: one HTTP server on 127.0.0.1 that routes by path alone (the part after
 * the host, e.g. "User/getUid" or "jp/app/v1/job/publishJob"), reads form params (urlencoded or multipart),
 * and answers JSON computed from the in-memory {@link State}. Each area registers its paths in its own
 * *Routes class.
 */
public class Server {

	/** One route: gets the request, returns the reply (a JsonElement, Map, bean, String, or byte[] for a file). */
	public interface Route {
		Object handle(Req req) throws Exception;
	}

	/** A request: its path (no leading slash) and its params; uploaded files by part name. */
	public static class Req {
		public String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();

		/** The param, or null when it was not sent. */
		public String get(String name) {
			return params.get(name);
		}

		/** The param, or def when it was not sent or is empty. */
		public String get(String name, String def) {
			String value = params.get(name);
			return value == null || value.length() == 0 ? def : value;
		}

		public int getInt(String name, int def) {
			try {
				return Integer.parseInt(get(name, "").trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		/** The page asked for: pageId or page_id, from 1. */
		public int page() {
			return Math.max(1, getInt("pageId", getInt("page_id", 1)));
		}
	}

	public static final Gson GSON = new GsonBuilder().serializeNulls().create();
	public static final int PAGE_SIZE = 10;

	public final State state;
	/** What the server printed, newest last (check codes, unknown paths). */
	public final List<String> log = new ArrayList<String>();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private HttpServer http;

	public Server(State state) {
		this.state = state;
		new SignInRoutes().register(this);
		new SeekerHomeRoutes().register(this);
		new OwnerHomeRoutes().register(this);
		new StartRoutes().register(this);
		new SeekerJobRoutes().register(this);
		new SeekerProfileRoutes().register(this);
		new OwnerPublishRoutes().register(this);
		new OwnerAccountRoutes().register(this);
	}

	/** Registers a path as written after the host ("User/getUid"); letter case is ignored. */
	public void on(String path, Route route) {
		routes.put(key(path), route);
	}

	private static String key(String path) {
		int i = 0;
		while (i < path.length() && path.charAt(i) == '/') i++;
		return path.substring(i).toLowerCase();
	}

	public void log(String line) {
		synchronized (log) {
			log.add(line);
		}
		System.out.println("[backend] " + line);
	}

	/** Starts on 127.0.0.1; port 0 takes a free one. */
	public Server start(int port) throws java.io.IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.start();
		log("listening on http://127.0.0.1:" + port() + "/");
		return this;
	}

	public void stop() {
		if (http != null) http.stop(0);
		http = null;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	private void serve(HttpExchange exchange) throws java.io.IOException {
		int status = 200;
		byte[] out;
		String type = "application/json; charset=utf-8";
		try {
			Req req = new Req();
			req.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) parseForm(query, req.params);
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
				parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), req);
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8), req.params);
			}
			Route route = routes.get(key(req.path));
			Object reply;
			if (route == null) {
				log("404 unknown path " + req.path + " " + req.params);
				status = 404;
				reply = phpFail("unknown path " + req.path);
			} else {
				synchronized (state) {
					reply = route.handle(req);
				}
			}
			if (reply instanceof byte[]) {
				out = (byte[]) reply;
				type = "application/octet-stream";
			} else {
				out = (reply instanceof String ? (String) reply : GSON.toJson(reply)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			log("500 " + exchange.getRequestURI() + ": " + e);
			e.printStackTrace();
			status = 500;
			out = GSON.toJson(phpFail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) bytes.write(buf, 0, n);
		return bytes.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> into) throws java.io.UnsupportedEncodingException {
		for (String pair : form.split("&")) {
			if (pair.length() == 0) continue;
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	/** Multipart: text parts go to params, parts with a filename to files (and their filename to params). */
	private static void parseMultipart(byte[] body, String boundary, Req req) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4);
			if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
			String name = attr(headers, "name");
			if (name == null) continue;
			String file = attr(headers, "filename");
			byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
			if (file != null) {
				req.files.put(name, bytes);
				req.params.put(name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			} else {
				req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private static String attr(String headers, String name) {
		java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
		return matcher.find() ? matcher.group(1) : null;
	}

	// ---- replies ----

	/** PHP style {success:1, error:""}; add fields with .addProperty / .add. */
	public static JsonObject phpOk() {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", 1);
		reply.addProperty("error", "");
		return reply;
	}

	/** PHP style {success:1, error:"", list: list}. */
	public static JsonObject phpOk(Object list) {
		JsonObject reply = phpOk();
		reply.add("list", GSON.toJsonTree(list));
		return reply;
	}

	public static JsonObject phpFail(String error) {
		JsonObject reply = new JsonObject();
		reply.addProperty("success", 0);
		reply.addProperty("error", error);
		return reply;
	}

	/** PHP style page: {success:1, error:"", list:[page of rows], pageInfo:{num: total rows, pageCount}}. */
	public static JsonObject phpPage(List<? extends JsonElement> rows, int page) {
		return phpPage(rows, page, PAGE_SIZE);
	}

	public static JsonObject phpPage(List<? extends JsonElement> rows, int page, int size) {
		JsonObject reply = phpOk();
		reply.add("list", slice(rows, page, size));
		JsonObject info = new JsonObject();
		info.addProperty("num", rows.size());
		info.addProperty("pageCount", pageCount(rows, size));
		reply.add("pageInfo", info);
		return reply;
	}

	/** Java style {code:1, msg:"", data: data}. */
	public static JsonObject javaOk(Object data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1);
		reply.addProperty("msg", "");
		reply.add("data", GSON.toJsonTree(data));
		return reply;
	}

	public static JsonObject javaFail(String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 0);
		reply.addProperty("msg", msg);
		return reply;
	}

	/** Java style page: {code:1, msg:"", data:{list:[page of rows], page:{num: total rows, pageCount, total}}}. */
	public static JsonObject javaPage(List<? extends JsonElement> rows, int page) {
		return javaPage(rows, page, PAGE_SIZE);
	}

	public static JsonObject javaPage(List<? extends JsonElement> rows, int page, int size) {
		JsonObject data = new JsonObject();
		data.add("list", slice(rows, page, size));
		JsonObject info = new JsonObject();
		info.addProperty("num", rows.size());
		info.addProperty("pageCount", pageCount(rows, size));
		info.addProperty("total", rows.size());
		data.add("page", info);
		return javaOk(data);
	}

	public static int pageCount(List<?> rows, int size) {
		return (rows.size() + size - 1) / size;
	}

	/** Copies of the rows of page (from 1), size a page. */
	public static JsonArray slice(List<? extends JsonElement> rows, int page, int size) {
		JsonArray array = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) array.add(rows.get(i).deepCopy());
		return array;
	}

	/** Runs the server alone: java backend.Server [port] (from the project dir, for seed.json). */
	public static void main(String[] args) throws Exception {
		Server server = new Server(State.load()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("api.base=http://127.0.0.1:" + server.port() + "/");
	}
}
