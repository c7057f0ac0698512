package com.bellanex.aucgpa.anna;

import android.content.Context;
import android.content.SharedPreferences;

import com.bellanex.aucgpa.model.Grades;
import com.bellanex.aucgpa.model.GradesResponse;
import com.bellanex.aucgpa.retrofitutils.ApiClient;
import com.bellanex.aucgpa.retrofitutils.ApiInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the grade tables and keeps each regulation's table in the SharedPreferences file named after it:
 * "grades", "year" and "point" as JSON string lists, paired by index, which the calculators read.
 */
public class Config {

    private final Context context;

    public Config(Context context) {
        this.context = context;
    }

    /** Anna University's tables, from fetch_grades.php. */
    public void fetchGrades() {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        fetchTables(apiInterface.performFetchGrades("1"), new TableCall() {
            @Override
            public Call<GradesResponse> of(String regulation) {
                return apiInterface.performFetchGrades("2", regulation);
            }
        });
    }

    /** JNTUH's tables, from fetch_grades_jntuh.php. */
    public void fetchGradesJntuh() {
        ApiInterface apiInterface = ApiClient.getApiClient().create(ApiInterface.class);
        fetchTables(apiInterface.performFetchGradesJntuh("1"), new TableCall() {
            @Override
            public Call<GradesResponse> of(String regulation) {
                return apiInterface.performFetchGradesJntuh("2", regulation);
            }
        });
    }

    /** The request for one regulation's grade table. */
    private interface TableCall {
        Call<GradesResponse> of(String regulation);
    }

    /** Asks for the regulations that have a table, then for each regulation's table. */
    private void fetchTables(Call<GradesResponse> regulations, TableCall table) {
        regulations.enqueue(new Callback<GradesResponse>() {
            @Override
            public void onResponse(Call<GradesResponse> call, Response<GradesResponse> response) {
                if (response.isSuccessful()) {
                    for (Grades regulation : response.body().getGradesList()) {
                        table.of(regulation.getYear()).enqueue(saveTable);
                    }
                }
            }

            @Override
            public void onFailure(Call<GradesResponse> call, Throwable t) {
            }
        });
    }

    /** Writes one regulation's grade rows; a table that can't be fetched keeps the one saved before. */
    private final Callback<GradesResponse> saveTable = new Callback<GradesResponse>() {
        @Override
        public void onResponse(Call<GradesResponse> call, Response<GradesResponse> response) {
            if (!response.isSuccessful() || response.body().getGradesList().isEmpty()) {
                return;
            }
            ArrayList<String> grades = new ArrayList<>();
            ArrayList<String> years = new ArrayList<>();
            ArrayList<String> points = new ArrayList<>();
            for (Grades row : response.body().getGradesList()) {
                grades.add(row.getGrade());
                years.add(row.getYear());
                points.add(row.getPoints());
            }
            Gson gson = new Gson();
            SharedPreferences.Editor editor = context.getSharedPreferences(years.get(0), Context.MODE_PRIVATE).edit();
            editor.putString("grades", gson.toJson(grades));
            editor.putString("year", gson.toJson(years));
            editor.putString("point", gson.toJson(points));
            editor.apply();
        }

        @Override
        public void onFailure(Call<GradesResponse> call, Throwable t) {
        }
    };

    /** URL-encodes a value so that special characters reach the server intact. */
    public static String encodeValue(String value) {
        return com.bellanex.aucgpa.thiruvalluvar.Config.encodeValue(value);
    }
}
