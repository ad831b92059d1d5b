/*
 * Checks that when no ad is loaded, setAdvView and setAdvViewDialog hide both the ad frame and its
 * card. It also checks that setAdvView logs the not-ready event under the given label, and that a
 * null card is accepted.
 */
package com.ixtavik.boost.cleaner;

import static com.ixtavik.boost.cleaner.AppTestHelper.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdvUtilsTest {

    @Test
    public void withNoAdLoadedTheFrameAndCardAreHidden() {
        Application application = RuntimeEnvironment.getApplication();
        CardView card = new CardView(application);
        FrameLayout frame = new FrameLayout(application);
        // The label passed here comes back as the last part of the logged event.
        AdvUtils.setAdvView(1, card, frame, "主页");
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        // The three-argument Firebase.logEvent writes category, action and label joined by " | ".
        assertTrue(events("Firebase").contains("广告 | 广告没准备好 | 主页"));

        CardView dialogCard = new CardView(application);
        FrameLayout dialogFrame = new FrameLayout(application);
        AdvUtils.setAdvViewDialog(2, dialogCard, dialogFrame, "对话框");
        assertEquals(View.GONE, dialogFrame.getVisibility());
        assertEquals(View.GONE, dialogCard.getVisibility());

        FrameLayout frameWithoutCard = new FrameLayout(application);
        // With a null card neither call may throw, and the frame is still hidden.
        AdvUtils.setAdvView(1, null, frameWithoutCard, "主页");
        AdvUtils.setAdvViewDialog(2, null, frameWithoutCard, "对话框");
        assertEquals(View.GONE, frameWithoutCard.getVisibility());
    }
}
