// Part of the local stand-in for the app's PHP server (see LocalServer): the answers of its scripts.
package com.bellanex.aucgpa.stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The answers of the PHP scripts under the app's base path. A request is a map of decoded form
 * fields, an answer a map written as JSON. List rows carry every key of their app model ("" when
 * there is no value), so no key a caller reads is ever missing.
 */
final class Scripts {
    static final String[] DEPT_KEYS = {"dept_name", "id", "regulation", "semester"};
    static final String[] SUBJECT_KEYS = {"credits", "dept", "id", "part", "reason", "reg_no", "regulation",
            "result", "score", "semester", "sub_code", "sub_name", "total"};
    static final String[] GRADE_KEYS = {"grade", "id", "points", "year"};
    static final String[] SYLLABUS_KEYS = {"count", "counts", "dept", "id", "link", "reason", "regulation",
            "result", "search", "tname", "words"};
    static final String[] MATERIAL_KEYS = {"count", "counts", "id", "link", "reason", "result", "tags", "time",
            "title", "tname", "words"};
    static final String[] MESSAGE_KEYS = {"id", "name", "sender", "receiver", "message", "time"};
    static final String[] DIR_KEYS = {"id", "name", "type", "publicid", "file_size", "url", "username",
            "result_code", "reason"};
    static final String[] DOWN_KEYS = {"down", "downtime", "id", "reason", "start"};

    /** The university whose seed rows each catalog script serves (the TU screens also use materials.php). */
    private static final Map<String, String> UNIV = Map.of(
            "fetch.php", "anna", "fetch_jntuh.php", "jntuh", "fetch_tu.php", "tu",
            "fetch_grades.php", "anna", "fetch_grades_jntuh.php", "jntuh",
            "syllabus.php", "anna", "syllabus_jntuh.php", "jntuh", "syllabus_tu.php", "tu",
            "materials.php", "anna", "materials_jntuh.php", "jntuh");
    private static final Map<String, String> PUBLIC_CHAT = Map.of("1", "send", "2", "delete", "3", "edit");
    /** chatwithme.php's types follow the order in which ApiInterface declares its methods. */
    private static final Map<String, String> PRIVATE_CHAT = Map.of("1", "fetch", "2", "send", "3", "edit", "4", "delete");
    private static final int MAX_KEYWORDS = 8;

    private final LocalServer server;
    private final Store db;
    private final Random random = new Random();
    private int searchClock;

    Scripts(LocalServer server, Store db) {
        this.server = server;
        this.db = db;
    }

    /** Answers one script, named by its path below the base (e.g. "login.php", "cloud/chat.php"). */
    Map<String, Object> answer(String script, Map<String, String> f) {
        String type = field(f, "type");
        String univ = UNIV.get(script);
        if (univ != null) {
            if (script.startsWith("fetch_grades")) {
                return grades(univ, type, f);
            }
            if (script.startsWith("fetch")) {
                return fetch(univ, type, f);
            }
            return search(script, univ, script.startsWith("syllabus") ? "syllabus" : "materials", type, f);
        }
        switch (script) {
            case "login.php":
                return login(type, f);
            case "sync_results.php":
                return syncResults(type, f);
            case "updatetoken.php":
            case "updatetokenjntuh.php":
            case "updatetokentu.php":
                Map<String, String> token = Store.pairs("script", script, "token", field(f, "token"));
                db.rows("tokens").removeIf(r -> r.get("script").equals(script) && r.get("token").equals(token.get("token")));
                f.forEach(token::putIfAbsent);
                db.insert("tokens", token);
                return tokenReply("Token updated");
            case "feedback.php":
                Map<String, String> down = db.rows("downtime").get(0);
                if (down.get("down").equals("Yes")) { // nothing is stored during an announced downtime
                    return tokenReply("Server under maintenance until " + down.get("downtime") + ". Try again later");
                }
                db.insert("feedback", f);
                return tokenReply("Thank You...");
            case "cloud/downtime.php":
                return list("downtime", List.of(shape(db.rows("downtime").get(0), DOWN_KEYS)));
            case "cloud/chat.php":
                return type.equals("1") ? list("messages", shapeAll(db.rows("messages"), MESSAGE_KEYS))
                        : unknown(script, type, "messages");
            case "cloud/send_message.php":
                return chat(script, "messages", PUBLIC_CHAT.get(type), f);
            case "cloud/chatwithme.php":
                return chat(script, "private_messages", PRIVATE_CHAT.get(type), f);
            case "cloud/directory.php":
                return directory(type, f);
            case "cloud/directory_management.php":
                return directoryManagement(type, f);
            default:
                return unknown(script, type, null);
        }
    }

    /** android/testing1/register.php (form field Token). */
    Map<String, Object> registerToken(Map<String, String> f) {
        db.insert("tokens", "script", "testing1/register.php", "token", field(f, "Token"));
        return tokenReply("Token registered");
    }

    // ---- login.php ----

    private Map<String, Object> login(String type, Map<String, String> f) {
        String mail = field(f, "umail").trim();
        String password = field(f, "password");
        Map<String, String> user = mail.isEmpty() ? null : db.find("users", "umail", mail);
        if (type.equals("2")) { // register
            String name = field(f, "uname").trim();
            if (mail.isEmpty() || name.isEmpty() || password.isEmpty()) {
                return status("0", "Name, Mail-Id and password are required");
            }
            if (user != null) {
                return status("0", "This Mail-Id is already registered");
            }
            user = db.insert("users", "umail", mail, "uname", name, "password", password,
                    "about", URLEncoder.encode("Hey there!", StandardCharsets.UTF_8),
                    "profile_pic", "", "account", "1", "verified", "0", "otp", "");
            issueOtp(user);
            return status("1", "Registered. OTP sent to " + mail);
        }
        if (!List.of("1", "3", "4", "5", "7", "8", "9").contains(type)) {
            return unknown("login.php", type, null);
        }
        if (user == null) {
            return status("0", "No account found for " + mail);
        }
        boolean passwordOk = user.get("password").equals(password);
        switch (type) {
            case "1": // login
                if (!passwordOk) {
                    return status("0", "Incorrect password");
                }
                if (!user.get("verified").equals("1")) {
                    return status("0", "Account not verified yet. Verify it with the OTP sent to your mail");
                }
                return withUser(status("1", "Login successful"), user);
            case "3": // resend OTP
            case "5": // mail check before verifying or resetting; sends a fresh OTP as well
                issueOtp(user);
                return status("1", "OTP sent to " + mail);
            case "4": // verify OTP
                if (user.get("otp").isEmpty() || !user.get("otp").equals(field(f, "otp").trim())) {
                    return status("0", "Incorrect OTP");
                }
                user.put("verified", "1");
                return status("1", "OTP verified");
            case "7": // account state: "1" normal, "2" deletion requested
                if (!passwordOk) {
                    return status("0", "Incorrect password");
                }
                user.put("account", field(f, "status"));
                return withUser(status("1", "Account status updated"), user);
            case "8": // change password
                if (password.isEmpty()) {
                    return status("0", "Password is required");
                }
                user.put("password", password);
                return status("1", "Password changed");
            default: // "9": about, kept URL-encoded as sent
                user.put("about", field(f, "about"));
                return withUser(status("1", "About updated"), user);
        }
    }

    private void issueOtp(Map<String, String> user) {
        user.put("otp", String.valueOf(1000 + random.nextInt(9000)));
        System.out.println("OTP for " + user.get("umail") + ": " + user.get("otp"));
    }

    private static Map<String, Object> withUser(Map<String, Object> reply, Map<String, String> user) {
        for (String key : new String[]{"umail", "uname", "about", "profile_pic", "account"}) {
            reply.put(key, user.get(key));
        }
        return reply;
    }

    // ---- fetch*.php: 1 departments, 2 regulations, 3 semester count, 4 subjects ----

    private Map<String, Object> fetch(String univ, String type, Map<String, String> f) {
        String dept = field(f, "dept");
        String regulation = field(f, "regulation");
        switch (type) {
            case "1":
                return list("department", distinct(db.findAll("departments", "univ", univ), "dept_name", DEPT_KEYS));
            case "2":
                return list("department", shapeAll(db.findAll("departments", "univ", univ, "dept_name", dept), DEPT_KEYS));
            case "3":
                return list("department", shapeAll(db.findAll("departments", "univ", univ, "dept_name", dept,
                        "regulation", regulation), DEPT_KEYS));
            case "4":
                return list("subject", shapeAll(db.findAll("subjects", "univ", univ, "dept", dept,
                        "regulation", regulation, "semester", field(f, "semester")), SUBJECT_KEYS));
            default:
                Map<String, Object> reply = unknown("fetch", type, "department");
                reply.put("subject", List.of());
                return reply;
        }
    }

    // ---- fetch_grades*.php: 1 the regulations that have a grade table, 2 that table of year ----

    private Map<String, Object> grades(String univ, String type, Map<String, String> f) {
        if (type.equals("1")) {
            List<Map<String, String>> years = distinct(db.findAll("grades", "univ", univ), "year", GRADE_KEYS);
            years.forEach(row -> {
                row.put("grade", "");
                row.put("points", "");
            });
            return list("years", years);
        }
        if (type.equals("2")) {
            return list("years", shapeAll(db.findAll("grades", "univ", univ, "year", field(f, "year")), GRADE_KEYS));
        }
        return unknown("fetch_grades", type, "years");
    }

    // ---- syllabus*.php, materials*.php: 1 and 2 match, 3 count a search, 4 top keywords ----

    private Map<String, Object> search(String script, String univ, String table, String type, Map<String, String> f) {
        String word = field(f, "search").trim().toLowerCase();
        String[] keys = table.equals("syllabus") ? SYLLABUS_KEYS : MATERIAL_KEYS;
        List<Map<String, String>> rows = new ArrayList<>();
        if (type.equals("1") || type.equals("2")) {
            for (Map<String, String> row : db.findAll(table, "univ", univ)) {
                String text = String.join(" ", field(row, "dept"), field(row, "regulation"), field(row, "title"),
                        field(row, "tags")).toLowerCase();
                if (!word.isEmpty() && text.contains(word)) {
                    Map<String, String> out = shape(row, keys);
                    out.put("link", server.docUrl(table, row.get("id")));
                    out.put("result", "1");
                    out.put("tname", table);
                    out.computeIfPresent("search", (k, v) -> word);
                    rows.add(out);
                }
            }
        } else if (type.equals("3") && !word.isEmpty()) {
            Map<String, String> counted = db.find("keywords", "script", script, "words", word);
            if (counted == null) {
                counted = db.insert("keywords", "script", script, "words", word, "count", "0", "last", "0");
            }
            counted.put("count", String.valueOf(Integer.parseInt(counted.get("count")) + 1));
            counted.put("last", String.valueOf(++searchClock));
            rows.add(keywordRow(counted, keys));
        } else if (type.equals("4")) { // most searched first, then most recent
            List<Map<String, String>> words = db.findAll("keywords", "script", script);
            words.sort(Comparator.comparing((Map<String, String> r) -> Integer.parseInt(r.get("count")))
                    .thenComparing(r -> Integer.parseInt(r.get("last"))).reversed());
            words.stream().limit(MAX_KEYWORDS).forEach(row -> rows.add(keywordRow(row, keys)));
        } else {
            return unknown(script, type, table);
        }
        return list(table, rows);
    }

    private static Map<String, String> keywordRow(Map<String, String> row, String[] keys) {
        return shape(Store.pairs("id", row.get("id"), "words", row.get("words"), "count", row.get("count"),
                "counts", row.get("count"), "result", "1"), keys);
    }

    // ---- sync_results.php: 1 store or replace a subject row, 2 the user's rows, 3 remove a reg no ----

    private Map<String, Object> syncResults(String type, Map<String, String> f) {
        if (type.equals("1")) {
            Map<String, String> values = new LinkedHashMap<>();
            for (String key : new String[]{"umail", "reg_no", "dept", "regulation", "semester", "sub_code", "sub_name",
                    "credits", "score"}) {
                values.put(key, field(f, key));
            }
            String code = values.get("sub_code");
            if (values.get("umail").isEmpty() || values.get("reg_no").isEmpty() || code.isEmpty()) {
                return status("0", "umail, reg_no and sub_code are required");
            }
            Map<String, String> old = db.find("results", "umail", values.get("umail"), "reg_no", values.get("reg_no"),
                    "semester", values.get("semester"), "sub_code", code);
            if (old != null) {
                old.putAll(values);
                return status("1", "Updated " + code);
            }
            db.insert("results", values);
            return status("1", "Saved " + code);
        }
        if (type.equals("2")) {
            return list("subject", shapeAll(db.findAll("results", "umail", field(f, "umail")), SUBJECT_KEYS));
        }
        if (type.equals("3")) { // the mail comes as "email" here
            String regNo = field(f, "reg_no");
            return db.rows("results").removeAll(db.findAll("results", "umail", field(f, "email"), "reg_no", regNo))
                    ? status("1", "Removed the results of " + regNo) : status("0", "No saved results of " + regNo);
        }
        Map<String, Object> reply = unknown("sync_results.php", type, null);
        reply.put("subject", List.of());
        return reply;
    }

    // ---- chat: public (messages) and each user's thread with the admin (private_messages) ----

    private Map<String, Object> chat(String script, String table, String action, Map<String, String> f) {
        Map<String, String> message = db.find(table, "id", field(f, "id"));
        switch (action == null ? "" : action) {
            case "fetch": // sender = the user's mail; answers the thread both ways, oldest first
                String user = field(f, "sender");
                return list("messages", shapeAll(user.isEmpty() ? List.of() : db.findAll(table, "thread", user), MESSAGE_KEYS));
            case "send":
                if (field(f, "sender").isEmpty() || field(f, "message").isEmpty()) {
                    return status("0", "Sender and message are required");
                }
                db.insert(table, "name", field(f, "name"), "sender", field(f, "sender"), "receiver", field(f, "receiver"),
                        "message", field(f, "message"), "time", now(), "visible", field(f, "visible"),
                        "thread", field(f, "sender"));
                return status("1", "Message sent");
            case "edit":
                if (message == null) {
                    return status("0", "Message not found");
                }
                message.put("message", field(f, "message"));
                return status("1", "Message edited");
            case "delete":
                return db.rows(table).remove(message) ? status("1", "Message deleted") : status("0", "Message not found");
            default:
                return unknown(script, field(f, "type"), "messages");
        }
    }

    /** An admin message in the thread of umail; the text is stored URL-encoded, as the app sends its own. */
    void adminReply(String umail, String text) {
        db.insert("private_messages", "name", "Admin", "sender", "admin", "receiver", umail,
                "message", URLEncoder.encode(text, StandardCharsets.UTF_8), "time", now(), "visible", "1", "thread", umail);
    }

    // ---- cloud/directory.php: 2 list a folder, 3 make a folder, 4 record an uploaded file ----

    private Map<String, Object> directory(String type, Map<String, String> f) {
        String user = field(f, "username");
        String parent = field(f, type.equals("2") ? "parent_id" : "id"); // "0" or empty = the root
        parent = parent.isEmpty() ? "0" : parent;
        if (!List.of("2", "3", "4").contains(type)) {
            return dirResult("0", "Unknown type " + type + " for cloud/directory.php");
        }
        if (!parent.equals("0") && db.find("directories", "id", parent, "username", user, "type", "1") == null) {
            return type.equals("2") ? list("directories", List.of()) : dirResult("0", "Parent folder not found");
        }
        if (type.equals("2")) { // folders first, then files, each in the order made
            List<Map<String, String>> entries = db.findAll("directories", "username", user, "parent_id", parent);
            entries.sort(Comparator.comparing(r -> !r.get("type").equals("1")));
            List<Map<String, String>> rows = new ArrayList<>();
            entries.forEach(entry -> rows.add(dirRow(entry, "1", "")));
            return list("directories", rows);
        }
        Map<String, String> entry;
        if (type.equals("3")) {
            if (field(f, "name").trim().isEmpty()) {
                return dirResult("0", "Folder name is required");
            }
            entry = db.insert("directories", "username", user, "parent_id", parent, "name", field(f, "name").trim(),
                    "type", "1", "publicid", "0", "file_size", "0", "url", "");
        } else {
            Map<String, String> upload = db.find("uploads", "image_name", field(f, "name"));
            if (upload == null) {
                return dirResult("0", "No uploaded file named " + field(f, "name"));
            }
            String realName = field(f, "real_name").isEmpty() ? upload.get("real_name") : field(f, "real_name");
            String ext = field(f, "file_type").isEmpty() ? upload.get("extention") : field(f, "file_type").toLowerCase();
            String size = field(f, "file_size").isEmpty() ? upload.get("file_size") : field(f, "file_size");
            int dot = realName.lastIndexOf('.');
            entry = db.insert("directories", "username", user, "parent_id", parent,
                    "name", dot > 0 ? realName.substring(0, dot) : realName, "type", ext, "publicid", "0",
                    "file_size", size, "url", server.uploadUrl(upload.get("image_name")), "image_name", upload.get("image_name"));
        }
        return list("directories", List.of(dirRow(entry, "1", type.equals("3") ? "Folder created" : "File saved")));
    }

    // ---- cloud/directory_management.php: 1 rename, 2 delete (a folder with all inside it) ----

    private Map<String, Object> directoryManagement(String type, Map<String, String> f) {
        String user = field(f, "username");
        Map<String, String> entry = db.find("directories", "id", field(f, "id"), "username", user);
        if (!type.equals("1") && !type.equals("2")) {
            return dirResult("0", "Unknown type " + type + " for cloud/directory_management.php");
        }
        if (entry == null) {
            return dirResult("0", "No such file or folder");
        }
        if (type.equals("1")) {
            if (field(f, "rename").trim().isEmpty()) {
                return dirResult("0", "New name is required");
            }
            entry.put("name", field(f, "rename"));
            return list("directories", List.of(dirRow(entry, "1", "Renamed")));
        }
        Set<String> doomed = new LinkedHashSet<>(List.of(entry.get("id")));
        for (int before = 0; before != doomed.size(); ) { // add children until nothing new is found
            before = doomed.size();
            for (Map<String, String> row : db.findAll("directories", "username", user)) {
                if (doomed.contains(row.get("parent_id"))) {
                    doomed.add(row.get("id"));
                }
            }
        }
        db.rows("directories").removeIf(r -> doomed.contains(r.get("id")));
        return list("directories", List.of(dirRow(entry, "1", "Removed")));
    }

    private static Map<String, String> dirRow(Map<String, String> entry, String code, String reason) {
        Map<String, String> row = shape(entry, DIR_KEYS);
        row.put("result_code", code);
        row.put("reason", reason);
        return row;
    }

    private static Map<String, Object> dirResult(String code, String reason) {
        Map<String, Object> reply = list("directories", List.of(dirRow(Map.of(), code, reason)));
        reply.put("error", reason);
        return reply;
    }

    // ---- reply helpers ----

    /** A RegisterResponse-style reply. */
    static Map<String, Object> status(String code, String reason) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "ok");
        reply.put("result_code", code);
        reply.put("reason", reason);
        return reply;
    }

    private static Map<String, Object> tokenReply(String reason) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "ok");
        reply.put("reason", reason);
        return reply;
    }

    static Map<String, Object> list(String key, List<Map<String, String>> rows) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put(key, rows);
        reply.put("error", "");
        return reply;
    }

    /** The reply to an unknown script or type; listKey, when given, comes as an empty list. */
    static Map<String, Object> unknown(String script, String type, String listKey) {
        String reason = "Unknown request: " + script + " type " + type;
        Map<String, Object> reply = status("0", reason);
        if (listKey != null) {
            reply.put(listKey, List.of());
            reply.put("error", reason);
        }
        return reply;
    }

    /** A copy of row with exactly the given keys, in that order; a missing value becomes "". */
    static Map<String, String> shape(Map<String, String> row, String[] keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String key : keys) {
            out.put(key, field(row, key));
        }
        return out;
    }

    private static List<Map<String, String>> shapeAll(List<Map<String, String>> rows, String[] keys) {
        List<Map<String, String>> out = new ArrayList<>();
        rows.forEach(row -> out.add(shape(row, keys)));
        return out;
    }

    /** The first row of each distinct value of key, shaped. */
    private static List<Map<String, String>> distinct(List<Map<String, String>> rows, String key, String[] keys) {
        Set<String> seen = new LinkedHashSet<>();
        List<Map<String, String>> out = new ArrayList<>();
        rows.stream().filter(row -> seen.add(row.get(key))).forEach(row -> out.add(shape(row, keys)));
        return out;
    }

    static String field(Map<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
