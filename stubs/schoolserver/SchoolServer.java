/*
 * Stand-in for the school's server, which cannot be had here. It serves the seven calls that
 * AntsParser makes, from the sample data in stubs/school-data.json, and the photo stubs/photo.png.
 * Built with the tests; the tests and the start run it in their own JVM on a free port of this
 * machine. Each call is checked against the student's phone (student_info, change_password) or
 * roll_no, password and year; a mismatch answers success false with a Message.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class SchoolServer {

    private final JSONObject schools;
    private final byte[] photo;
    private HttpServer server;
    private String address;

    /** Loads a fresh copy of the sample data, so every server starts with the given passwords. */
    public SchoolServer() throws IOException, JSONException {
        schools = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "school-data.json")), StandardCharsets.UTF_8));
        photo = Files.readAllBytes(Paths.get("stubs", "photo.png"));
    }

    /** Starts on a free port of this machine and returns the address to give AntsParser. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        address = "http://localhost:" + server.getAddress().getPort();
        return address;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json";
        if (call.startsWith("photo/")) {
            body = photo;
            type = "image/png";
        } else {
            Map<String, String> form = new HashMap<>();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                String[] field = pair.split("=", 2);
                form.put(field[0], field.length > 1 ? URLDecoder.decode(field[1], "UTF-8") : "");
            }
            JSONObject answer;
            try {
                answer = answer(call, form);
            } catch (JSONException e) {
                answer = failure(e.toString());
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String call, Map<String, String> form) throws JSONException {
        String prefix = form.get("prefix");
        JSONObject school = prefix == null ? null : schools.optJSONObject(prefix);
        if (school == null) {
            return failure("Unknown school");
        }
        String key = call.equals("student_info") || call.equals("change_password") ? "phone" : "roll_no";
        JSONObject student = null;
        JSONArray students = school.getJSONArray("students");
        for (int i = 0; i < students.length(); i++) {
            JSONObject candidate = students.getJSONObject(i);
            if (candidate.getString(key).equals(form.get(key)) && candidate.getString("year").equals(form.get("year"))) {
                student = candidate;
            }
        }
        if (student == null) {
            return failure("No student with this " + key + " in this year");
        }
        if (!student.getString("password").equals(form.get("password"))) {
            return failure("Wrong password");
        }
        JSONObject answer = new JSONObject().put("success", true);
        switch (call) {
            case "student_info":
                for (String field : new String[] {"roll_no", "Student_Name", "father_Name", "class_roll_no"}) {
                    answer.put(field, student.getString(field));
                }
                return answer.put("image_url", address + "/photo/" + prefix + "/" + student.getString("roll_no") + ".png");
            case "change_password":
                String newPassword = form.get("new_password");
                if (newPassword == null || newPassword.trim().isEmpty()) {
                    return failure("New password can't be blank");
                }
                student.put("password", newPassword);
                return answer.put("Message", "Password changed successfully");
            case "absent":
                JSONArray dates = student.getJSONArray("absent");
                return answer.put("attn_date", dates).put("total_days", dates.length());
            case "exam":
            case "accounts":
            case "homework":
            case "zoom":
                JSONObject table = student.getJSONObject(call);
                return answer.put("column_name", table.getJSONArray("column_name"))
                        .put("value_name", table.getJSONArray("value_name"));
            default:
                return failure("Unknown call " + call);
        }
    }

    private static JSONObject failure(String message) {
        try {
            return new JSONObject().put("success", false).put("Message", message);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
    }
}
