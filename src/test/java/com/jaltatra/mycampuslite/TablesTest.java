/*
 * Checks that the Exam, Accounts and Homework tabs (indices 2, 3 and 4) show the sample rows, and
 * that Homework opened after Exam is built without the server.
 */
package com.jaltatra.mycampuslite;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The Exam, Accounts and Homework tabs. */
public class TablesTest extends ScreenTest {

    /**
     * The rows come from the server after the tab opens, so this waits for a non-empty list before
     * reading it.
     */
    private List<String> rowsOnceShown(int tab, int listId) {
        screen.tab(tab);
        HomeScreen.waitUntil(() -> !screen.rows(tab, listId).isEmpty());
        return screen.rows(tab, listId);
    }

    @Test
    public void examTabShowsTheExamRows() {
        // ExamAdapter joins each row's "column: value" lines with newlines, which these strings
        // keep.
        assertEquals(Arrays.asList("Exam: First Term\nSubject: Mathematics\nMarks: 88",
                "Exam: First Term\nSubject: Science\nMarks: 91"), rowsOnceShown(2, R.id.examList));
    }

    @Test
    public void accountsTabShowsTheAccountRows() {
        assertEquals(Arrays.asList("Month: Baisakh\nFee: 3500\nPaid: 3500",
                "Month: Jestha\nFee: 3500\nPaid: 2000"), rowsOnceShown(3, R.id.accountList));
    }

    @Test
    public void homeworkTabShowsTheHomeworkRows() {
        assertEquals(Arrays.asList("Date: 2026-12-14\nSubject: English\nWork: Write an essay on winter",
                "Date: 2026-12-15\nSubject: Mathematics\nWork: Exercise 4.2, questions 1 to 10"),
                rowsOnceShown(4, R.id.homeworkList));
    }

    @Test
    public void homeworkOpenedAfterTheExamChainIsBuiltFromTheCacheWithoutTheServer() {
        rowsOnceShown(2, R.id.examList);
        // Waits for the activity's hwColumnValues field to be filled after the Exam tab has
        // loaded.
        HomeScreen.waitUntil(() -> screen.activity.hwColumnValues != null);
        // From here the homework rows can come only from what the activity already holds.
        screen.server.stop();

        screen.tab(4);

        // No wait: the rows have to be there as soon as the tab's page is built.
        assertEquals(2, screen.rows(4, R.id.homeworkList).size());
    }
}
