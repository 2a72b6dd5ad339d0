/*
 * Checks the Absent tab, index 5, with the sample's dates, with a request the server refuses, and
 * with a student record that has lost its roll number.
 */
package com.jaltatra.mycampuslite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/** The Absent tab. */
public class AbsentTest extends ScreenTest {

    /**
     * The total arrives from the server after the tab opens, so the wait holds until the label has
     * text.
     */
    private void openAbsentTab() {
        screen.tab(5);
        HomeScreen.waitUntil(() -> !screen.text(5, R.id.totalAbsent).isEmpty());
    }

    @Test
    public void showsTheTotalAndTheDates() {
        openAbsentTab();

        // The sample student has three absent dates, shown in the server's order.
        assertEquals("Total Absent Days: 3", screen.text(5, R.id.totalAbsent));
        assertEquals(Arrays.asList("2026-11-03", "2026-11-17", "2026-12-02"), screen.rows(5, R.id.absentList));
    }

    @Test
    public void aRefusedRequestShowsZeroDaysAndNoDates() {
        // The password is changed elsewhere, so the server refuses the app's next request.
        new AntsParser().parseChangePasswrod("gvps", "9800000001", "rose123", "changed", "2026");

        // The app still holds the old password, so the absent request gets success false.
        openAbsentTab();

        // A refused answer shows a total of zero and leaves the list empty.
        assertEquals("Total Absent Days: 0", screen.text(5, R.id.totalAbsent));
        assertEquals(0, screen.rows(5, R.id.absentList).size());
    }

    @Test
    public void aStudentRecordWithoutRollNumberShowsZeroDays() {
        // Changes the record the app loaded at launch, before the tab asks for absences.
        HomeActivity.PlaceholderFragment.student.remove("roll_no");

        openAbsentTab();

        assertEquals("Total Absent Days: 0", screen.text(5, R.id.totalAbsent));
    }
}
