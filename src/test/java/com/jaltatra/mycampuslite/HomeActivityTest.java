/*
 * Checks the launched home screen: title, the seven tab names and the closed loading dialog, then
 * the Info tab's student fields and served photo, and the failure answer of AntsParser when the
 * server is down. Each test starts from ScreenTest's fresh launch.
 */
package com.jaltatra.mycampuslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends ScreenTest {

    @Test
    public void opensWithSchoolTitleSevenTabsAndNoDialogOnceLoaded() {
        // texts joins the visible texts below the view; a lone TextView gives just its text.
        assertEquals("Green Valley Public School", HomeScreen.texts(screen.activity.findViewById(R.id.homeTitle)));
        String[] titles = {"Info", "Online Class", "Exam", "Accounts", "Homework", "Absent", "Password"};
        // The tab count must match the seven names, and each tab its name in order.
        assertEquals(titles.length, screen.tabs().getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], screen.tabs().getTabAt(i).getText());
        }
        // The launch waited for the data; by then the "Loading ..." dialog has to be gone.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // getLatestDialog is the last dialog created, so this checks that it is the loading dialog
        // and that it has been dismissed.
        assertEquals("Loading ...", shadowOf(dialog).getMessage());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void infoTabShowsTheStudentAndThePhotoTheServerServes() {
        // These come from the sample student's student_info answer.
        assertEquals("Asha Rai", screen.text(0, R.id.info_student_name));
        assertEquals("Binod Rai", screen.text(0, R.id.info_father_name));
        assertEquals("12", screen.text(0, R.id.info_class_roll));
        ImageView photo = screen.page(0).findViewById(R.id.student_image);
        // The served photo is 48 x 60; the placeholder and the error image are 64 x 64.
        HomeScreen.waitUntil(() -> size(photo.getDrawable()).equals("48x60"));
    }

    @Test
    public void aCallThatCannotReachTheServerAnswersSuccessFalseWithTheError() throws Exception {
        // With the server stopped the connection is refused, and post's catch puts e.toString(),
        // which names ConnectException, into Message.
        screen.server.stop();

        JSONObject answer = new AntsParser().parseExamInfo("gvps", "1001", "rose123", "2026");

        assertFalse(answer.getBoolean("success"));
        assertTrue(answer.getString("Message").contains("Connect"));
    }

    /**
     * Gives "" for a null or non-bitmap drawable, so the wait keeps polling instead of throwing.
     */
    private static String size(Drawable drawable) {
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        return bitmap == null ? "" : bitmap.getWidth() + "x" + bitmap.getHeight();
    }
}
