// A local stand-in for the app's PHP server, used by the tests and by the README's start command.
// It serves every script the app calls under the same paths, keeps what it is sent in memory
// (uploads in a temporary folder) and answers from what it holds, starting from seed.json.
package com.bellanex.aucgpa.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Paths: every ApiInterface script at {@link #BASE_PATH}{script} (POST, form-urlencoded, or
 * multipart for cloud/uploadfile.php), POST {@link #TOKEN_PATH} (form field Token), and GET of
 * the files it lists: uploads at BASE_PATH/cloud/uploads/{name} and generated syllabus and
 * materials PDFs at BASE_PATH/docs/{syllabus|materials}/{id}.pdf. Scripts always answer HTTP 200
 * with JSON; unknown scripts or types answer result_code "0" with a reason.
 */
public final class LocalServer {
    public static final String BASE_PATH = "/android/aucgpa/auadmin2.0/";
    public static final String TOKEN_PATH = "/android/testing1/register.php";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final HttpServer http;
    private final Path uploadDir;
    private final Store db = new Store();
    private final Scripts scripts = new Scripts(this, db);

    private LocalServer(int port) throws IOException {
        try (InputStream seed = LocalServer.class.getResourceAsStream("seed.json")) {
            if (seed == null) {
                throw new IOException("seed.json is not on the class path");
            }
            db.loadSeed(seed);
        }
        db.insert("downtime", "down", "No", "downtime", "", "reason", "", "start", "");
        uploadDir = Files.createTempDirectory("localserver-uploads");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at port (0 = any free port). */
    public static LocalServer start(int port) {
        try {
            LocalServer server = new LocalServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", without a trailing slash. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last OTP issued for a mail (it is also printed, as no mail can be sent), or null. */
    public synchronized String lastOtp(String umail) {
        Map<String, String> user = db.find("users", "umail", umail);
        return user == null || user.get("otp").isEmpty() ? null : user.get("otp");
    }

    /**
     * A copy of one table's rows. Tables: users, tokens, feedback, results, messages (public
     * chat), private_messages (threads with the admin), directories, uploads, downtime,
     * departments, subjects, grades, syllabus, materials, keywords. Unknown names give [].
     */
    public synchronized List<Map<String, String>> table(String name) {
        return db.copy(name);
    }

    /** Announces a downtime (cloud/downtime.php answers down "Yes"), or ends it with null. */
    public synchronized void setDowntime(String whenOrNull) {
        Map<String, String> row = db.rows("downtime").get(0);
        row.put("down", whenOrNull == null ? "No" : "Yes");
        row.put("downtime", whenOrNull == null ? "" : whenOrNull);
        row.put("reason", whenOrNull == null ? "" : "Scheduled maintenance");
        row.put("start", whenOrNull == null ? "" : Scripts.now());
    }

    /** Adds an admin message (plain text) to the private thread of umail, as the admin would. */
    public synchronized void adminReply(String umail, String text) {
        scripts.adminReply(umail, text);
    }

    public static void main(String[] args) {
        LocalServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getBaseUrl());
    }

    String uploadUrl(String storedName) {
        return getBaseUrl() + BASE_PATH + "cloud/uploads/" + storedName;
    }

    String docUrl(String table, String id) {
        return getBaseUrl() + BASE_PATH + "docs/" + table + "/" + id + ".pdf";
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestMethod().equals("GET")
                    && (path.startsWith(BASE_PATH + "cloud/uploads/") || path.startsWith(BASE_PATH + "docs/"))) {
                serveFile(exchange, path.substring(BASE_PATH.length()));
                return;
            }
            Map<String, Object> reply;
            synchronized (this) {
                if (path.equals(TOKEN_PATH)) {
                    reply = scripts.registerToken(form(exchange, body));
                } else if (path.equals(BASE_PATH + "cloud/uploadfile.php")) {
                    reply = upload(exchange, body);
                } else if (path.startsWith(BASE_PATH)) {
                    reply = scripts.answer(path.substring(BASE_PATH.length()), form(exchange, body));
                } else {
                    reply = Scripts.unknown(path, "", null);
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 200, "application/json; charset=utf-8",
                    GSON.toJson(Scripts.status("0", "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Decodes a form-urlencoded body; a field sent twice keeps its last value. */
    private static Map<String, String> form(HttpExchange exchange, byte[] body) {
        Map<String, String> fields = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            return fields;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    // ---- uploads and served files ----

    /** cloud/uploadfile.php: stores the multipart part "sendimage" under a unique name. */
    private Map<String, Object> upload(HttpExchange exchange, byte[] body) {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Part part = type == null ? null : filePart(body, type, "sendimage");
        if (part == null) {
            return uploadReply(false, "No file was sent in the part sendimage", "", "", "", "");
        }
        // Kept URL-encoded, as the app sends the names it makes and decodes every name it lists.
        String realName = URLEncoder.encode(part.filename().replaceAll(".*[/\\\\]", ""), StandardCharsets.UTF_8);
        int dot = realName.lastIndexOf('.');
        String ext = dot > 0 ? realName.substring(dot + 1).toLowerCase() : "";
        String stored = UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
        try {
            Files.write(uploadDir.resolve(stored), Arrays.copyOfRange(body, part.start(), part.end()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String size = String.valueOf(part.end() - part.start());
        db.insert("uploads", "image_name", stored, "real_name", realName, "file_size", size, "extention", ext);
        return uploadReply(true, "File uploaded", stored, realName, size, ext);
    }

    private static Map<String, Object> uploadReply(boolean ok, String message, String imageName, String realName,
                                                   String size, String ext) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", ok);
        reply.put("message", message);
        reply.put("image_name", imageName);
        reply.put("real_name", realName);
        reply.put("file_size", size);
        reply.put("extention", ext);
        return reply;
    }

    /** A file part of a multipart body: its file name and where its content lies in the body. */
    private record Part(String filename, int start, int end) {
    }

    /** Finds the multipart part with the given name that carries a file, or null. */
    private static Part filePart(byte[] body, String contentType, String name) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            return null;
        }
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2; // after the delimiter's CRLF
            int headersEnd = indexOf(body, blankLine, headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 2) {
                return null; // the closing delimiter, or a broken body
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher partName = PART_NAME.matcher(headers);
            Matcher fileName = PART_FILENAME.matcher(headers);
            if (partName.find() && partName.group(1).equals(name) && fileName.find()) {
                return new Part(fileName.group(1), headersEnd + 4, next - 2); // content ends before CRLF
            }
            at = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET cloud/uploads/{name} or docs/{syllabus|materials}/{id}.pdf; 404 when nothing is held there. */
    private void serveFile(HttpExchange exchange, String file) throws IOException {
        byte[] bytes = null;
        String contentType = "application/pdf";
        synchronized (this) {
            if (file.startsWith("cloud/uploads/")) {
                Map<String, String> upload = db.find("uploads", "image_name", file.substring("cloud/uploads/".length()));
                if (upload != null) {
                    bytes = Files.readAllBytes(uploadDir.resolve(upload.get("image_name")));
                    contentType = contentType(upload.get("extention"));
                }
            } else {
                String[] parts = file.split("/"); // docs, table, id.pdf
                Map<String, String> row = parts.length == 3 && parts[2].endsWith(".pdf")
                        && (parts[1].equals("syllabus") || parts[1].equals("materials"))
                        ? db.find(parts[1], "id", parts[2].substring(0, parts[2].length() - 4)) : null;
                if (row != null) {
                    bytes = parts[1].equals("syllabus")
                            ? Pdf.page("Syllabus", row.get("dept") + " - " + row.get("regulation"), "(" + row.get("univ") + ")")
                            : Pdf.page("Materials", row.get("title"), row.get("time") + " (" + row.get("univ") + ")");
                }
            }
        }
        if (bytes == null) {
            send(exchange, 404, "application/json; charset=utf-8",
                    GSON.toJson(Scripts.status("0", "No such file: " + file)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, contentType, bytes);
        }
    }

    private static String contentType(String ext) {
        return Map.of("pdf", "application/pdf", "mp3", "audio/mpeg", "m4a", "audio/mp4", "mp4", "video/mp4",
                "jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "txt", "text/plain; charset=utf-8")
                .getOrDefault(ext, "application/octet-stream");
    }
}
