/*
 * Checks the Password tab, index 6: a change that clears the fields and is honoured by later
 * requests, the four input checks with their toasts, and two changes in one session.
 */
package com.jaltatra.mycampuslite;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Password tab. */
public class PasswordTest extends ScreenTest {

    /**
     * The text of the toast expected after an accepted change.
     */
    private static final String CHANGED = "Password changed successfully";

    @Before
    public void openPasswordTab() {
        screen.tab(6);
    }

    /** Types the three fields, taps the button and returns the toast that follows. */
    private String change(String oldPassword, String newPassword, String confirmPassword) {
        View page = screen.page(6);
        // Without the reset a toast from an earlier tap would end the wait below at once.
        ShadowToast.reset();
        ((TextView) page.findViewById(R.id.oldPassword)).setText(oldPassword);
        ((TextView) page.findViewById(R.id.newPassword)).setText(newPassword);
        ((TextView) page.findViewById(R.id.confirmPassword)).setText(confirmPassword);
        page.findViewById(R.id.changePasswrod).performClick();
        // The answer comes from the server after the tap, so the wait polls the looper until a
        // toast appears.
        HomeScreen.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aChangeClearsTheFieldsAndLaterRequestsUseTheNewPassword() {
        // The fields are read back after the toast, so they must be empty by then.
        assertEquals(CHANGED, change("rose123", "tulip789", "tulip789"));
        for (int field : new int[] {R.id.oldPassword, R.id.newPassword, R.id.confirmPassword}) {
            assertEquals("", screen.text(6, field));
        }

        // The Exam tab has not been loaded yet: its request goes out now, with the new password.
        screen.tab(2);
        // Two exam rows show only if the server accepted the request, and it refuses a wrong
        // password.
        HomeScreen.waitUntil(() -> screen.rows(2, R.id.examList).size() == 2);
    }

    @Test
    public void theFourChecksStopAChangeWithTheirMessage() {
        // Each call is expected to stop at a different check and show that check's toast, in the
        // order written.
        assertEquals("Enter old password!", change(" ", "a", "a"));
        assertEquals("Old password did not match!", change("rose12", "a", "a"));
        assertEquals("Password can't be blank!", change(" Rose123 ", "a", " "));
        assertEquals("New & confirm password did not match!", change("rose123", "a", "b"));
    }

    @Test
    public void aSecondChangeInTheSameSessionWorks() {
        // The second change gives the first one's new password as the old one, so the app has to
        // keep the updated password.
        assertEquals(CHANGED, change("rose123", "tulip789", "tulip789"));

        assertEquals(CHANGED, change("tulip789", "daisy000", "daisy000"));
    }
}
