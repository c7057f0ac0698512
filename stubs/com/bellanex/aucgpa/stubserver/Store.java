// Part of the local stand-in for the app's PHP server (see LocalServer): the tables it keeps in memory.
package com.bellanex.aucgpa.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's memory: named tables of String-to-String rows, filled from seed.json and by the
 * requests. Every row gets an "id" unique within its table. Callers synchronize on the server.
 */
final class Store {
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    /** The live rows of a table (created empty on first use). */
    List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    /** A copy of a table's rows, for readers outside the server. */
    List<Map<String, String>> copy(String table) {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            copy.add(new LinkedHashMap<>(row));
        }
        return copy;
    }

    Map<String, String> insert(String table, Map<String, String> values) {
        int id = lastIds.merge(table, 1, Integer::sum);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(id));
        row.putAll(values);
        rows(table).add(row);
        return row;
    }

    /** Inserts a row given as key, value, key, value, ... */
    Map<String, String> insert(String table, String... keysAndValues) {
        return insert(table, pairs(keysAndValues));
    }

    /** The first row whose values equal all the given key, value pairs, or null. */
    Map<String, String> find(String table, String... keysAndValues) {
        List<Map<String, String>> found = findAll(table, keysAndValues);
        return found.isEmpty() ? null : found.get(0);
    }

    List<Map<String, String>> findAll(String table, String... keysAndValues) {
        Map<String, String> wanted = pairs(keysAndValues);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (row.entrySet().containsAll(wanted.entrySet())) {
                found.add(row);
            }
        }
        return found;
    }

    static Map<String, String> pairs(String... keysAndValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return map;
    }

    /** Loads seed.json into the tables departments, subjects, grades, syllabus, materials and keywords. */
    void loadSeed(InputStream in) {
        JsonObject seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);

        // departments: {univ: {dept: {regulation: number of semesters}}}
        for (Map.Entry<String, JsonElement> univ : seed.getAsJsonObject("departments").entrySet()) {
            for (Map.Entry<String, JsonElement> dept : univ.getValue().getAsJsonObject().entrySet()) {
                for (Map.Entry<String, JsonElement> reg : dept.getValue().getAsJsonObject().entrySet()) {
                    insert("departments", "univ", univ.getKey(), "dept_name", dept.getKey(),
                            "regulation", reg.getKey(), "semester", reg.getValue().getAsString());
                }
            }
        }

        // subjects: one list of [code, name, credits(, total, part)] shared by several departments
        for (JsonElement e : seed.getAsJsonArray("subjects")) {
            JsonObject list = e.getAsJsonObject();
            for (JsonElement dept : list.getAsJsonArray("depts")) {
                for (JsonElement r : list.getAsJsonArray("rows")) {
                    JsonArray row = r.getAsJsonArray();
                    insert("subjects", "univ", text(list, "univ"), "dept", dept.getAsString(),
                            "regulation", text(list, "regulation"), "semester", text(list, "semester"),
                            "sub_code", row.get(0).getAsString(), "sub_name", row.get(1).getAsString(),
                            "credits", row.get(2).getAsString(),
                            "total", row.size() > 3 ? row.get(3).getAsString() : "100",
                            "part", row.size() > 4 ? row.get(4).getAsString() : "");
                }
            }
        }

        // grades: {univ: {regulation: [[grade, points], ...]}}, kept in the listed order
        for (Map.Entry<String, JsonElement> univ : seed.getAsJsonObject("grades").entrySet()) {
            for (Map.Entry<String, JsonElement> year : univ.getValue().getAsJsonObject().entrySet()) {
                for (JsonElement g : year.getValue().getAsJsonArray()) {
                    insert("grades", "univ", univ.getKey(), "year", year.getKey(),
                            "grade", g.getAsJsonArray().get(0).getAsString(),
                            "points", g.getAsJsonArray().get(1).getAsString());
                }
            }
        }

        for (String table : new String[]{"syllabus", "materials"}) {
            for (JsonElement e : seed.getAsJsonArray(table)) {
                Map<String, String> row = new LinkedHashMap<>();
                for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                    row.put(field.getKey(), field.getValue().getAsString());
                }
                insert(table, row);
            }
        }

        // keywords: {script: {word: count}}; "last" orders searches by recency (0 = seeded)
        for (Map.Entry<String, JsonElement> script : seed.getAsJsonObject("keywords").entrySet()) {
            for (Map.Entry<String, JsonElement> word : script.getValue().getAsJsonObject().entrySet()) {
                insert("keywords", "script", script.getKey(), "words", word.getKey(),
                        "count", word.getValue().getAsString(), "last", "0");
            }
        }
    }

    private static String text(JsonObject o, String key) {
        return o.get(key).getAsString();
    }
}
