/*
 * Checks the level list. Buttons up to the stored CURRENT_LEVEL are enabled with their own
 * background and no right-hand drawable, while higher ones are disabled with the rounded_disabled
 * background and a right-hand drawable. Tapping an open level starts GamePlayActivity, and
 * tapLevel follows that intent into a real game so the tests can check what the chosen level set
 * up.
 */
package com.selrilio.app.memorygame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.widget.Button;

import com.selrilio.app.memorygame.R;
import com.selrilio.app.memorygame.data.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {

    /**
     * Index 2 of getCompoundDrawables is the right-hand drawable; an open level has none.
     */
    private static void assertUnlocked(Button button, int background) {
        assertTrue(button.isEnabled());
        assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
        assertNull(button.getCompoundDrawables()[2]);
    }

    private static void assertLocked(Button button) {
        assertFalse(button.isEnabled());
        assertEquals(R.drawable.rounded_disabled, shadowOf(button.getBackground()).getCreatedFromResId());
        assertNotNull(button.getCompoundDrawables()[2]);
    }

    @Test
    public void storedProgressUnlocksLevelsUpToItAndIsReappliedOnResume() {
        // With no stored progress, only level 1 is open.
        ActivityController<LevelsActivity> controller = Robolectric.buildActivity(LevelsActivity.class).setup();
        LevelsActivity levels = controller.get();
        assertUnlocked(levels.btnLevel1, R.drawable.rounded_button1);
        assertLocked(levels.btnLevel2);

        SharedPref.setInt(levels, LevelsActivity.CURRENT_LEVEL, 3);
        // The stored level is read again on resume, so raising it to 3 and cycling pause and
        // resume opens levels 2 and 3 without recreating the activity.
        controller.pause().resume();
        assertUnlocked(levels.btnLevel2, R.drawable.rounded_button2);
        assertUnlocked(levels.btnLevel3, R.drawable.rounded_button3);
        for (Button button : new Button[]{levels.btnLevel4, levels.btnLevel5, levels.btnLevel6, levels.btnLevel7}) {
            assertLocked(button);
        }
    }

    /**
     * buttonIndex is the zero-based child index in llParent, so index 1 is Level 2 and index 6 is
     * Level 7.
     */
    private static GamePlayActivity tapLevel(int buttonIndex) {
        LevelsActivity levels = Robolectric.buildActivity(LevelsActivity.class).setup().get();
        levels.llParent.getChildAt(buttonIndex).performClick();
        Intent started = shadowOf(levels).getNextStartedActivity();
        assertEquals(GamePlayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(GamePlayActivity.class, started).setup().get();
    }

    @Test
    public void tappingAnOpenLevelStartsItsGame() {
        // Progress of 7 opens every level, so both buttons tapped below are enabled.
        SharedPref.setInt(RuntimeEnvironment.getApplication(), LevelsActivity.CURRENT_LEVEL, 7);

        GamePlayActivity game = tapLevel(1);
        assertEquals("Level 2", game.tvTitle.getText().toString());
        // Level 2 deals 16 tiles in 4 columns, and a level with nothing stored shows "-" for both
        // bests.
        assertEquals(16, game.rvBlocks.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) game.rvBlocks.getLayoutManager()).getSpanCount());
        assertEquals("00", game.tvMoves.getText().toString());
        assertEquals("Best : -", game.tvBestTime.getText().toString());
        assertEquals("Best : -", game.tvBestMoves.getText().toString());

        game = tapLevel(6);
        assertEquals("Level 7", game.tvTitle.getText().toString());
        // Level 7 deals 36 tiles in 6 columns.
        assertEquals(36, game.rvBlocks.getAdapter().getItemCount());
        assertEquals(6, ((GridLayoutManager) game.rvBlocks.getLayoutManager()).getSpanCount());
    }

    @Test
    public void storedBestsOfTheLevelAreShown() {
        SharedPref.setString(RuntimeEnvironment.getApplication(), "fastest_time_1", "00:42");
        SharedPref.setInt(RuntimeEnvironment.getApplication(), "least_moves_1", 20);
        // Level 2's stored moves must not show on level 1, which displays only its own bests.
        SharedPref.setInt(RuntimeEnvironment.getApplication(), "least_moves_2", 30);

        GamePlayActivity game = tapLevel(0);
        assertEquals("Best : 00:42", game.tvBestTime.getText().toString());
        assertEquals("Best : 20", game.tvBestMoves.getText().toString());
    }
}
