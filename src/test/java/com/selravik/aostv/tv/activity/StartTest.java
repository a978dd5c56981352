/*
 * Checks the splash screen's timing. On setup it starts NotificationService. It opens HomeActivity
 * and finishes itself only after about two seconds: nothing has started after idle(1900), and
 * HomeActivity has started after a further idle(200). The delay thus falls between 1.9 and 2.1
 * seconds.
 */
package com.selravik.aostv.tv.activity;

import com.selravik.aostv.Service.NotificationService;
import com.selravik.aostv.TestHost;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends TestHost {

    @Test
    public void splashStartsNotificationsThenOpensHomeAfterTwoSeconds() {
        SpalshActivity splash = Robolectric.buildActivity(SpalshActivity.class).setup().get();
        assertEquals(NotificationService.class.getName(),
                shadowOf(splash).getNextStartedService().getComponent().getClassName());
        idle(1900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        idle(200);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
