/*
 * Checks the splash screen: once set up, the letters on its two rows of tiles read MEMORYGAME and
 * no other activity has started yet. After two more seconds of main-looper time it has started
 * LevelsActivity and is finishing.
 */
package com.selrilio.app.memorygame.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrilio.app.memorygame.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void tilesSpellTheTitleThenTheLevelListOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // Robolectric runs the flip animators through while the screen is set up.
        StringBuilder title = new StringBuilder();
        // Reading ll1 then ll2, child by child, gives the whole title in order.
        for (LinearLayout row : new LinearLayout[]{splash.ll1, splash.ll2}) {
            for (int i = 0; i < row.getChildCount(); i++) {
                title.append(((TextView) row.getChildAt(i)).getText());
            }
        }
        assertEquals("MEMORYGAME", title.toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // Advances the main looper by 2000 ms; the level list opens only after this delay.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LevelsActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
