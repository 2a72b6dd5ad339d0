package com.jaltatra.mycampuslite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/**
 * Starts the stand-in school server and the real HomeActivity with the five extras, as the host
 * app would, and reads what the screen shows.
 */
public class HomeScreen {

    /** school, prefix, phone, password and year of a sample student. */
    public static final String[] SAMPLE = {"Green Valley Public School", "gvps", "9800000001", "rose123", "2026"};
    static final String[] EXTRAS = {"school", "prefix", "phone", "password", "year"};

    public final SchoolServer server;
    public final HomeActivity activity;

    /** Launches and waits until the student record is in and the loading dialog is gone. */
    public HomeScreen(String... extras) throws Exception {
        server = new SchoolServer();
        System.setProperty(AntsParser.SERVER_PROPERTY, server.start());
        // A new process starts without a student record.
        HomeActivity.PlaceholderFragment.student = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
        for (int i = 0; i < EXTRAS.length; i++) {
            intent.putExtra(EXTRAS[i], extras[i]);
        }
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        waitUntil(() -> HomeActivity.PlaceholderFragment.student != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    public TabLayout tabs() {
        return activity.findViewById(R.id.tabs);
    }

    /** Taps the tab at index and waits until its page is built. */
    public void tab(int index) {
        tabs().getTabAt(index).select();
        waitUntil(() -> page(index) != null);
    }

    /** The page of the tab at index, as the pager holds it now, or null. */
    public View page(int index) {
        ViewGroup pager = activity.findViewById(R.id.container);
        String label = activity.getString(R.string.section_format, index + 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView sectionLabel = pager.getChildAt(i).findViewById(R.id.section_label);
            if (label.contentEquals(sectionLabel.getText())) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of the rows that the list on the tab at index shows. */
    public List<String> rows(int index, int listId) {
        List<String> rows = new ArrayList<>();
        View page = page(index);
        ListView list = page == null ? null : page.findViewById(listId);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    public String text(int index, int viewId) {
        View page = page(index);
        return page == null ? "" : ((TextView) page.findViewById(viewId)).getText().toString();
    }

    /** Every shown text below view, " | " between them; an empty field gives its hint. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            boolean hint = view instanceof EditText && textView.getText().length() == 0;
            return String.valueOf(hint ? "[" + textView.getHint() + "]" : textView.getText());
        }
        List<String> texts = new ArrayList<>();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        return String.join(" | ", texts);
    }

    /** Runs the main looper, moving its clock, until condition holds; fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the screen did not show what was awaited in 15 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
