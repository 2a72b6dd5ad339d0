/*
 * Checks the Online Class tab, index 1: its two rows as shown, the list refilled after the pager
 * rebuilds the page, the join button opening the class link, and createRoomList stopping at a
 * short row.
 */
package com.jaltatra.mycampuslite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Test;

import java.util.List;

/** The Online Class tab and joining a class. */
public class OnlineClassTest extends ScreenTest {

    /**
     * The first class as HomeScreen.texts renders its row: the visible texts joined by " | ",
     * ending with the join button's label.
     */
    private static final String FRACTIONS = "Fractions | Teacher: Mr. Sharma | Subject: Mathematics"
            + " | Time: 09:00 | Duration: 45 min | Join";

    /**
     * The sample has two classes, so the wait holds until both rows are in.
     */
    private List<String> classesOnceShown() {
        screen.tab(1);
        HomeScreen.waitUntil(() -> screen.rows(1, R.id.zoomList).size() == 2);
        return screen.rows(1, R.id.zoomList);
    }

    @Test
    public void listsTheClassesAndStillDoesAfterSwipingAwayAndBack() {
        assertEquals(FRACTIONS, classesOnceShown().get(0));

        // One tab at a time, as swipes go, so that the pager drops the page and builds it anew.
        for (int tab : new int[] {2, 3, 4, 3, 2}) {
            screen.tab(tab);
        }

        // Back on tab 1, the page is built anew and its list has to be filled again.
        List<String> classes = classesOnceShown();
        assertEquals(FRACTIONS, classes.get(0));
        // split takes a regex, so the bar is escaped; the first field is the topic of the second
        // class.
        assertEquals("Photosynthesis", classes.get(1).split(" \\| ")[0]);
    }

    @Test
    public void joinOpensTheClassLinkInTheBrowser() {
        classesOnceShown();
        // The link of the second class in the sample data, the row clicked below.
        String link = "https://meet.school.test/gvps-sci-8";
        // Gives the package manager an activity that resolves a view intent for this link.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(screen.activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);

        ListView list = screen.page(1).findViewById(R.id.zoomList);
        // Builds row 1's view straight from the adapter; the click reads the tag that
        // ZoomAdapter.getView set.
        list.getAdapter().getView(1, null, list).findViewById(R.id.zoomJoin).performClick();

        // Robolectric records started activities instead of running them, so the intent can be
        // read back here.
        Intent started = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    @Test
    public void aShortRowEndsTheRoomList() throws Exception {
        // The second row has only three of the six cells.
        JSONArray rows = new JSONArray("[[\"A\",\"t\",\"s\",\"l\",\"9\",\"30\"],[\"B\",\"t\",\"s\"],"
                + "[\"C\",\"t\",\"s\",\"l\",\"9\",\"30\"]]");

        List<Room> rooms = HomeActivity.createRoomList(rows);

        // The test expects the list to end at the short row, so the third, full row is left out
        // and one room remains.
        assertEquals(1, rooms.size());
        assertEquals("A", rooms.get(0).getTopic());
    }
}
