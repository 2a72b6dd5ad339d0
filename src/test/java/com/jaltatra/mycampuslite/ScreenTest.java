package com.jaltatra.mycampuslite;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts with the sample student's home screen loaded from a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    protected HomeScreen screen;

    @Before
    public void launch() throws Exception {
        screen = new HomeScreen(HomeScreen.SAMPLE);
    }

    @After
    public void stopServer() {
        screen.server.stop();
    }
}
