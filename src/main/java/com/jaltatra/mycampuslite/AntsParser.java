/*
 * Fetches a student's data from the school's server for the app. Each public method maps to one
 * call name and its form fields and funnels into post; the five calls keyed by roll number share
 * postByRoll. post URL-encodes the fields, sends them as an HTTP POST, reads the whole reply and
 * parses it as a JSON object. Any failure on the way is caught and returned as an answer object
 * instead of thrown, so callers always get a JSONObject. No state is kept between calls except the
 * system property, which is read afresh on each post.
 */
package com.jaltatra.mycampuslite;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The app's client of the school's server. Each call posts its arguments as form fields to
 * {server}/{call} and returns the JSON object of the answer. The server's address is the system
 * property mycampuslite.server, by default this machine. When the server cannot be reached or its
 * answer read, the result has success false and the error as Message.
 */
public class AntsParser {

    /**
     * Read on every post, so setting it between calls sends later calls to another server; the
     * tests set it to each new server's address.
     */
    public static final String SERVER_PROPERTY = "mycampuslite.server";

    /**
     * Identifies the student by phone; change_password is the only other call that sends phone
     * instead of roll_no.
     */
    public JSONObject parseStudentInfo(String prefix, String phone, String password, String year) {
        return post("student_info", "prefix", prefix, "phone", phone, "password", password, "year", year);
    }

    /**
     * Sends the current password beside the new one; the answer is whatever JSON the server
     * returns, with no check here.
     */
    public JSONObject parseChangePasswrod(String prefix, String phone, String password, String newPassword, String year) {
        return post("change_password", "prefix", prefix, "phone", phone, "password", password,
                "new_password", newPassword, "year", year);
    }

    public JSONObject parseAbsentInfo(String prefix, String rollNo, String password, String year) {
        return postByRoll("absent", prefix, rollNo, password, year);
    }

    public JSONObject parseExamInfo(String prefix, String rollNo, String password, String year) {
        return postByRoll("exam", prefix, rollNo, password, year);
    }

    public JSONObject parseAccInfo(String prefix, String rollNo, String password, String year) {
        return postByRoll("accounts", prefix, rollNo, password, year);
    }

    public JSONObject parseHWInfo(String prefix, String rollNo, String password, String year) {
        return postByRoll("homework", prefix, rollNo, password, year);
    }

    public JSONObject parseZoomInfo(String prefix, String rollNo, String password, String year) {
        return postByRoll("zoom", prefix, rollNo, password, year);
    }

    /**
     * The five roll-number calls differ only in the path; all send prefix, roll_no, password and
     * year.
     */
    private JSONObject postByRoll(String call, String prefix, String rollNo, String password, String year) {
        return post(call, "prefix", prefix, "roll_no", rollNo, "password", password, "year", year);
    }

    /** Fields come as name, value pairs; a null value is sent empty. */
    private JSONObject post(String call, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            // Steps by two over name, value pairs; an odd count throws
            // ArrayIndexOutOfBoundsException, which the catch below turns into a success false
            // answer.
            for (int i = 0; i < fields.length; i += 2) {
                if (i > 0) {
                    form.append('&');
                }
                // Names go in unencoded and values are URL-encoded as UTF-8, so a space becomes
                // '+'; e.g. prefix=gvps&phone=9800000001&password=rose123&year=2026.
                String value = fields[i + 1] == null ? "" : fields[i + 1];
                form.append(fields[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            // Falls back to localhost on port 8080 when the property is unset.
            String server = System.getProperty(SERVER_PROPERTY, "http://localhost:8080");
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + call).openConnection();
            // 10 s to connect and 20 s per read; when one runs out the SocketTimeoutException
            // reaches the catch below.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body must be written before getInputStream, which completes the request; an HTTP
            // error status makes getInputStream throw an IOException, which ends in the catch.
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // A body that is not a JSON object throws JSONException, so it too ends in the failure
            // answer.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            try {
                return new JSONObject().put("success", false).put("Message", e.toString());
            } catch (JSONException impossible) {
                // put throws only for a null key, and both keys here are literals.
                throw new IllegalStateException(impossible);
            }
        }
    }
}
