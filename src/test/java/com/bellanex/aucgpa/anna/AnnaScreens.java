package com.bellanex.aucgpa.anna;

import static com.bellanex.aucgpa.Views.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bellanex.aucgpa.MenuActivity;
import com.bellanex.aucgpa.R;
import com.bellanex.aucgpa.TestServer;
import com.bellanex.aucgpa.anna.activities.AnnaUMainActivity;
import com.bellanex.aucgpa.anna.fragments.CalculatorFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the Anna tests share: opening the section from the menu as a user does, and the user's taps. */
final class AnnaScreens {

    private AnnaScreens() {
    }

    /** Opens the menu, taps "Anna University" and starts the screen it asks for. */
    static AnnaUMainActivity openFromMenu() {
        TestServer.get();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        LinearLayout entries = menu.findViewById(R.id.menu_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((Button) entries.getChildAt(i)).getText().toString().equals("Anna University")) {
                entries.getChildAt(i).performClick();
            }
        }
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(AnnaUMainActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AnnaUMainActivity.class, started).setup().get();
    }

    /** Waits for the department, regulation and semester pickers (they open one second after start). */
    static void waitForPickers(AnnaUMainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TestServer.await(() -> activity.findViewById(R.id.choose).getVisibility() == View.VISIBLE
                && text(activity, R.id.dropdown3).startsWith("semester-"));
    }

    /**
     * Picks an entry of a dropdown as a tap on it in the open list does (performCompletion): the field
     * takes its text, then the item click listener, if any, runs. The list is not drawn, as Robolectric
     * draws material shapes very slowly.
     */
    static void pick(Activity activity, int dropdownId, String entry) {
        AutoCompleteTextView dropdown = activity.findViewById(dropdownId);
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            if (dropdown.getAdapter().getItem(i).toString().equals(entry)) {
                dropdown.setText(entry, false);
                if (dropdown.getOnItemClickListener() != null) {
                    dropdown.getOnItemClickListener().onItemClick(null, null, i, dropdown.getAdapter().getItemId(i));
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(entry + " is not offered");
    }

    /** Taps the picker panel's "Get subjects" and waits until the calculator shows the new subjects. */
    static CalculatorFragment loadSubjects(AnnaUMainActivity activity) {
        CalculatorFragment calculator = (CalculatorFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String before = text(calculator.getView(), R.id.subjectsCredits);
        activity.findViewById(R.id.choose).findViewById(R.id.submit).performClick();
        TestServer.await(() -> calculator.getView().findViewById(R.id.set0).getVisibility() == View.VISIBLE
                && !text(calculator.getView(), R.id.subjectsCredits).equals(before));
        return calculator;
    }

    /** Chooses a grade in each subject row, in order. */
    static void chooseGrades(CalculatorFragment calculator, String... grades) {
        for (int i = 0; i < grades.length; i++) {
            Spinner spinner = calculator.getView().findViewById(id("spinner_grade" + i));
            for (int k = 0; k < spinner.getAdapter().getCount(); k++) {
                if (spinner.getAdapter().getItem(k).equals(grades[i])) {
                    spinner.setSelection(k);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Ids looked up by name, as the screens do for numbered views. */
    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.bellanex.aucgpa");
    }

    static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Types text into the dialog's text field, taps the button and returns the dialog shown next. */
    static AlertDialog answer(AlertDialog dialog, String typed, int button) {
        find(dialog.getWindow().getDecorView(), EditText.class).setText(typed);
        dialog.getButton(button).performClick();
        return latestDialog();
    }

    static String message(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    static String title(AlertDialog dialog) {
        return text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }
}
