package com.jaltatra.mycampuslite;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, in place of the host app that launches HomeActivity: serves the sample data from
 * the stand-in school server, launches the real HomeActivity with the extras school, prefix,
 * phone, password and year (system properties of the same names, by default a sample student),
 * and prints what each of the seven tabs shows. Surefire's default includes leave it out of the
 * tests; the README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Per tab, the view that shows once its data is in. */
    private static final int[] FILLED = {R.id.info_student_name, R.id.zoomList, R.id.examList,
            R.id.accountList, R.id.homeworkList, R.id.totalAbsent, R.id.changePasswrod};

    @Test
    public void start() throws Exception {
        String[] extras = new String[HomeScreen.EXTRAS.length];
        for (int i = 0; i < extras.length; i++) {
            extras[i] = System.getProperty(HomeScreen.EXTRAS[i], HomeScreen.SAMPLE[i]);
        }
        HomeScreen screen = new HomeScreen(extras);
        System.out.println("Title: " + HomeScreen.texts(screen.activity.findViewById(R.id.homeTitle)));
        for (int tab = 0; tab < FILLED.length; tab++) {
            int index = tab;
            screen.tab(tab);
            HomeScreen.waitUntil(() -> filled(screen.page(index).findViewById(FILLED[index])));
            if (tab == 0) {
                // Gives Picasso a moment to deliver the photo.
                long settled = System.currentTimeMillis() + 1000;
                HomeScreen.waitUntil(() -> System.currentTimeMillis() > settled);
            }
            System.out.println("\n[" + screen.tabs().getTabAt(tab).getText() + "]");
            ViewGroup layout = (ViewGroup) screen.page(tab).findViewById(FILLED[tab]).getParent();
            for (int i = 0; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                if (view instanceof ListView) {
                    for (String row : screen.rows(tab, view.getId())) {
                        System.out.println("  - " + row.replace("\n", "; "));
                    }
                } else if (view instanceof ImageView) {
                    BitmapDrawable photo = (BitmapDrawable) ((ImageView) view).getDrawable();
                    System.out.println("  Photo: " + photo.getBitmap().getWidth() + "x" + photo.getBitmap().getHeight());
                } else {
                    System.out.println("  " + HomeScreen.texts(view));
                }
            }
        }
        screen.server.stop();
    }

    private static boolean filled(View view) {
        return view instanceof ListView ? ((ListView) view).getAdapter() != null
                : !(view instanceof TextView) || ((TextView) view).getText().length() > 0;
    }
}
