package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server replacement's data, in memory: the seed file's top-level keys are tables (JSON arrays of
 * records whose field names are those of the app's beans). Records are live: change one and later reads
 * see it. Check codes sent by SMS are kept here.
 */
public class State {

	public static final String SEED = "stubs/backend/seed.json";

	/** The whole data set: table name -> array of records (other top-level values are kept as they are). */
	public final JsonObject db;
	/** Check codes sent, by phone number. */
	public final Map<String, String> checkCodes = new HashMap<String, String>();
	private int nextId = 10000;

	public State(JsonObject db) {
		this.db = db;
	}

	/** Reads SEED from the project dir (the tests' working directory). */
	public static State load() throws IOException {
		return new State(JsonParser.parseString(new String(Files.readAllBytes(new File(SEED).toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
	}

	/** The records of a table (the list is a copy, the records are live); an unknown table is empty. */
	public List<JsonObject> rows(String table) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : array(table)) list.add(element.getAsJsonObject());
		return list;
	}

	/** The records whose field equals value (as a string). */
	public List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject o : rows(table)) if (str(o, field).equals(value)) list.add(o);
		return list;
	}

	/** A single record kept at the top level of the seed (e.g. "seeker_home", "position_config"), or null. */
	public JsonObject obj(String key) {
		JsonElement element = db.get(key);
		return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
	}

	/** The first record whose field equals value, or null. */
	public JsonObject find(String table, String field, String value) {
		List<JsonObject> found = where(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Adds a record (at the front: newest first) and returns it. */
	public JsonObject add(String table, JsonObject row) {
		JsonArray old = array(table);
		JsonArray updated = new JsonArray();
		updated.add(row);
		updated.addAll(old);
		db.add(table, updated);
		return row;
	}

	public boolean remove(String table, JsonObject row) {
		return array(table).remove(row);
	}

	/** A fresh id (as the app sends ids: a string of digits). */
	public String newId() {
		return String.valueOf(nextId++);
	}

	/** The signed-in user: the "users" record whose uid and checkcode are the request's, or null. */
	public JsonObject user(Server.Req req) {
		String code = req.get("checkcode", "");
		if (code.length() == 0) return null;
		for (JsonObject u : where("users", "uid", req.get("uid", ""))) if (str(u, "checkcode").equals(code)) return u;
		return null;
	}

	/** Kilometres from a record's lat/lng to the given lat/lng (as the app sends them; bad values count as 0). */
	public static double km(JsonObject record, String lat, String lng) {
		double la1 = num(str(record, "lat")), lo1 = num(str(record, "lng")), la2 = num(lat), lo2 = num(lng);
		double x = Math.toRadians(lo2 - lo1) * Math.cos(Math.toRadians((la1 + la2) / 2)), y = Math.toRadians(la2 - la1);
		return Math.sqrt(x * x + y * y) * 6371;
	}

	private static double num(String text) {
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A field as a string, "" when missing or null. */
	public static String str(JsonObject record, String field) {
		JsonElement element = record == null ? null : record.get(field);
		return element == null || element.isJsonNull() ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString();
	}

	private JsonArray array(String table) {
		JsonElement element = db.get(table);
		if (element == null) {
			element = new JsonArray();
			db.add(table, element);
		}
		return element.getAsJsonArray();
	}
}
