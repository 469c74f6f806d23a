/*
 * Drives GamePlayActivity under Robolectric through whole games. Each test starts the activity
 * with a Level extra, reads the dealt grid out of the adapter by reflection, then taps tiles by
 * grid position and checks the move counter, faces, sounds, clock, stored bests and the win
 * dialog. The helpers build on one another: faces reads blocks, partnerOf and firstOtherFace
 * search that array, and playToWin uses both to make a chosen number of mismatches before clearing
 * every pair. Delayed work such as hiding a mismatch is run by idling the main looper.
 * waitForTicks lets real time pass first, so the clock checks compare against lower or upper
 * bounds rather than exact values.
 */
package com.selrilio.app.memorygame.activity;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.selrilio.app.memorygame.R;
import com.selrilio.app.memorygame.adapter.BlockAdapter;
import com.selrilio.app.memorygame.data.GameData;
import com.selrilio.app.memorygame.data.SharedPref;
import com.selrilio.app.memorygame.entity.Block;
import com.selrilio.app.memorygame.entity.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GamePlayActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so the grid and its views exist
     * when the test gets the activity; the level travels in the intent under LevelsActivity's
     * GAME_DATA key.
     */
    private static ActivityController<GamePlayActivity> start(Level level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlayActivity.class)
                .putExtra(LevelsActivity.GAME_DATA, level);
        return Robolectric.buildActivity(GamePlayActivity.class, intent).setup();
    }

    /**
     * findViewHolderForAdapterPosition has no holder for a tile that is not laid out, so this
     * throws for a tile scrolled off screen; callers scroll it into view first.
     */
    private static TextView block(GamePlayActivity game, int position) {
        return game.rvBlocks.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvItem);
    }

    private static void tap(GamePlayActivity game, int position) {
        // The click goes to the face view itself, so the tile must be on screen when tapped.
        block(game, position).performClick();
    }

    /** The dealt grid, in grid order. */
    @SuppressWarnings("unchecked")
    private static List<Block> blocks(GamePlayActivity game) throws Exception {
        // Reads BlockAdapter's private blocks field; the returned list is the adapter's own
        // object, so sorting or swapping it, as one test does, changes the deal the game then
        // plays.
        Field field = BlockAdapter.class.getDeclaredField("blocks");
        field.setAccessible(true);
        return (List<Block>) field.get(game.rvBlocks.getAdapter());
    }

    /** The faces of the dealt grid, in grid order. */
    private static int[] faces(GamePlayActivity game) throws Exception {
        List<Block> blocks = blocks(game);
        int[] faces = new int[blocks.size()];
        for (int i = 0; i < faces.length; i++) {
            // The face resource id decides a match: two tiles pair when these ints are equal.
            faces[i] = blocks.get(i).getResId();
        }
        return faces;
    }

    /**
     * Scans from 0 for the other tile with the same face; reaching the end throws, which fails the
     * test if a face has no pair.
     */
    private static int partnerOf(int[] faces, int position) {
        for (int i = 0; i < faces.length; i++) {
            if (i != position && faces[i] == faces[position]) {
                return i;
            }
        }
        throw new AssertionError("no partner for " + position);
    }

    /**
     * Precondition: some later tile has a different face, otherwise the index runs past the array
     * and throws. Example: faces {3, 3, 5, ...} and position 0 give 2.
     */
    private static int firstOtherFace(int[] faces, int position) {
        int other = position + 1;
        while (faces[other] == faces[position]) {
            other++;
        }
        return other;
    }

    /** Taps {@code mismatches} different pairs, then every pair; returns the moves it took. */
    private static int playToWin(GamePlayActivity game, int mismatches) throws Exception {
        int[] faces = faces(game);
        // Each mismatch taps tile 0 and a tile with another face, then idles 500 ms so both are
        // turned face down before the next taps.
        for (int i = 0; i < mismatches; i++) {
            tap(game, 0);
            tap(game, firstOtherFace(faces, 0));
            ShadowLooper.idleMainLooper(500, MILLISECONDS);
        }
        // seen maps each face to the last position it was found at; when a face comes back, put
        // returns the earlier position and that pair is tapped, so pairs are cleared in the order
        // their second tile appears.
        Map<Integer, Integer> seen = new HashMap<>();
        for (int p = 0; p < faces.length; p++) {
            Integer first = seen.put(faces[p], p);
            if (first != null) {
                tap(game, first);
                tap(game, p);
            }
        }
        // Every tap counts as one move: two per mismatch and two per pair, one per tile. Example:
        // a 12-tile grid with one mismatch gives 2 + 12 = 14.
        return 2 * mismatches + faces.length;
    }

    /**
     * Sleeps on the wall clock, then runs the main-looper work that is due; the clock assertions
     * depend on real elapsed time.
     */
    private static void waitForTicks(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tapsShowFacesKeepPairsAndHideMismatches() throws Exception {
        // Level 6 shows each face as the number text of its value, so the test can compare tile
        // text with the face ints.
        GamePlayActivity game = start(GameData.getLevel6()).get();
        int[] faces = faces(game);
        int other = firstOtherFace(faces, 0);

        // A second tap on an already open tile is not counted: moves stay at 01.
        tap(game, 0);
        tap(game, 0);
        assertEquals("01", game.tvMoves.getText().toString());
        tap(game, other);
        assertEquals(String.valueOf(faces[0]), block(game, 0).getText().toString());
        assertEquals(String.valueOf(faces[other]), block(game, other).getText().toString());
        // With two unmatched tiles already open, a third tap is ignored and moves stay at 02.
        tap(game, partnerOf(faces, 0));
        assertEquals("02", game.tvMoves.getText().toString());

        // After 500 ms the mismatched pair is face down again, shown as empty text.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals("", block(game, 0).getText().toString());
        assertEquals("", block(game, other).getText().toString());

        int partner = partnerOf(faces, 0);
        // A matching pair stays face up and disabled; moves reach 04 because the ignored tap added
        // nothing.
        tap(game, 0);
        tap(game, partner);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(String.valueOf(faces[0]), block(game, partner).getText().toString());
        assertFalse(block(game, 0).isEnabled());
        assertFalse(block(game, partner).isEnabled());
        assertEquals("04", game.tvMoves.getText().toString());
    }

    private static void scrollTo(GamePlayActivity game, int position) {
        game.rvBlocks.scrollToPosition(position);
        // Idling after scrollToPosition lets RecyclerView lay out the new range, so holders for it
        // exist.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The h240dp screen is too short for the 12-tile grid, so scrolling recycles views and a
     * rebound view must take its state from the block, not from the tile it showed before.
     */
    @Test
    @Config(qualifiers = "h240dp")
    public void tilesScrolledOffScreenKeepTheirFaceAndState() throws Exception {
        GamePlayActivity game = start(GameData.getLevel1()).get();
        List<Block> blocks = blocks(game);
        // Pairs side by side, then the partners of tiles 0 and 1 moved to the far end.
        blocks.sort(Comparator.comparingInt(Block::getResId));
        // Sorted faces run A A B B ... F F; the swap gives A F B B C C D D E E F A, so tiles 0 and
        // 11 match while 1 and 9 do not.
        Collections.swap(blocks, 1, 11);
        int[] faces = faces(game);

        // Tile 1 is opened and scrolled out of view before its mismatch with 9, so the hide after
        // 500 ms must reach a tile with no view.
        tap(game, 1);
        scrollTo(game, 11);
        assertNull(game.rvBlocks.findViewHolderForAdapterPosition(1));
        tap(game, 9);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        scrollTo(game, 0);
        // The match of 0 and 11 is also made across a scroll; four counted taps give 04.
        tap(game, 0);
        scrollTo(game, 11);
        assertNull(game.rvBlocks.findViewHolderForAdapterPosition(0));
        tap(game, 11);
        assertEquals("04", game.tvMoves.getText().toString());

        // Both ends are checked after fresh binds: only tiles 0 and 11 are disabled and show their
        // face image, the rest show no background or a transparent one.
        for (int target : new int[]{0, 11}) {
            scrollTo(game, target);
            for (int i = 0; i < game.rvBlocks.getChildCount(); i++) {
                int p = game.rvBlocks.getChildAdapterPosition(game.rvBlocks.getChildAt(i));
                boolean matched = p == 0 || p == 11;
                assertEquals("enabled at " + p, !matched, block(game, p).isEnabled());
                if (matched) {
                    assertEquals(faces[p], shadowOf(block(game, p).getBackground()).getCreatedFromResId());
                } else {
                    assertTrue("face at " + p, block(game, p).getBackground() == null
                            || shadowOf(block(game, p).getBackground()).getCreatedFromResId() == android.R.color.transparent);
                }
            }
        }
    }

    @Test
    public void eachLevelTypeShowsItsKindOfFace() throws Exception {
        // Level 1 faces are drawable ids shown as the tile background; Level 7 faces are string
        // ids shown as one-character text.
        GamePlayActivity images = start(GameData.getLevel1()).get();
        tap(images, 0);
        assertEquals(faces(images)[0], shadowOf(block(images, 0).getBackground()).getCreatedFromResId());

        GamePlayActivity letters = start(GameData.getLevel7()).get();
        tap(letters, 0);
        assertEquals(letters.getString(faces(letters)[0]), block(letters, 0).getText().toString());
        assertEquals(1, block(letters, 0).getText().length());
    }

    @Test
    public void movesMatchesAndTheWinAskForTheirSounds() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Map<DataSource, String> sounds = new HashMap<>();
        // Maps each sound's android.resource URI to its entry name, so the media-info provider can
        // record, in order, which sounds the game prepares.
        for (int raw : new int[]{R.raw.move, R.raw.matched, R.raw.success}) {
            sounds.put(DataSource.toDataSource("android.resource://com.selrilio.app.memorygame/" + raw),
                    resources.getResourceEntryName(raw));
        }
        List<String> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(sounds.get(source));
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });

        playToWin(start(GameData.getLevel1()).get(), 1);
        // One mismatch plays move twice; each pair plays move then matched, except the last, whose
        // second tap plays success instead, so Level 1's six pairs give five move/matched pairs
        // plus move, success.
        List<String> expected = new ArrayList<>(Arrays.asList("move", "move"));
        for (int pair = 0; pair < 5; pair++) {
            expected.addAll(Arrays.asList("move", "matched"));
        }
        expected.addAll(Arrays.asList("move", "success"));
        assertEquals(expected, played);
    }

    @Test
    public void clockTicksAndResetStartsAFreshGame() throws Exception {
        GamePlayActivity game = start(GameData.getLevel1()).get();
        // After about two seconds the clock shows at least 00:02; comparing strings works because
        // the text is zero-padded mm:ss.
        waitForTicks(2200);
        assertTrue(game.tvTime.getText().toString().compareTo("00:02") >= 0);
        tap(game, 0);
        // Reset installs a new adapter, so the one from before is compared by identity.
        BlockAdapter before = (BlockAdapter) game.rvBlocks.getAdapter();

        game.tvReset.performClick();
        waitForTicks(100);
        assertTrue(game.tvTime.getText().toString().compareTo("00:02") < 0);
        assertEquals("00", game.tvMoves.getText().toString());
        assertNotSame(before, game.rvBlocks.getAdapter());
        assertEquals(12, game.rvBlocks.getAdapter().getItemCount());
        // Tile 0 was opened before reset; a null background shows the new deal starts face down.
        assertNull(block(game, 0).getBackground());
    }

    @Test
    public void winShowsTheResultUnlocksTheNextLevelAndKeepsTheBests() throws Exception {
        ActivityController<GamePlayActivity> controller = start(GameData.getLevel1());
        GamePlayActivity game = controller.get();
        // Waits over a second so the winning time is at least 00:01.
        waitForTicks(1200);

        int moves = playToWin(game, 1);
        // Idles 500 ms after the last match so the delayed work, including showing the dialog, has
        // run.
        ShadowLooper.idleMainLooper(500, MILLISECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("MOVES: " + moves, ((TextView) dialog.findViewById(R.id.tvMoves)).getText().toString());
        String time = ((TextView) dialog.findViewById(R.id.tvTimeTaken)).getText().toString().substring("TIME: ".length());
        assertTrue(time.compareTo("00:01") >= 0);
        // Starting with no stored progress, winning level 1 sets CURRENT_LEVEL to 2; bests are
        // stored under keys ending in the level number.
        assertEquals(2, SharedPref.getInt(game, LevelsActivity.CURRENT_LEVEL));
        assertEquals(time, SharedPref.getString(game, "fastest_time_1"));
        assertEquals(moves, SharedPref.getInt(game, "least_moves_1"));
        assertEquals("Best : " + time, game.tvBestTime.getText().toString());
        assertEquals("Best : " + moves, game.tvBestMoves.getText().toString());
        // The first win sets a least-moves record, announced by a toast, and the board's counters
        // are back at zero behind the dialog.
        assertEquals("LEAST MOVE !!!", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", game.tvTime.getText().toString());
        assertEquals("00", game.tvMoves.getText().toString());

        // Replay closes the dialog and the clock runs again from zero.
        dialog.findViewById(R.id.ivReplay).performClick();
        assertFalse(dialog.isShowing());
        waitForTicks(1200);
        assertTrue(game.tvTime.getText().toString().compareTo("00:01") >= 0);

        // A second win that is slower and takes more moves keeps the bests.
        SharedPref.setString(game, "fastest_time_1", "00:00");
        playToWin(game, 2);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals("00:00", SharedPref.getString(game, "fastest_time_1"));
        assertEquals(moves, SharedPref.getInt(game, "least_moves_1"));
        assertEquals("Best : " + moves, game.tvBestMoves.getText().toString());

        // Cancel closes the dialog and finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(game.isFinishing());
    }

    @Test
    public void onlyWinningTheHighestOpenLevelOrAboveUnlocksTheNext() throws Exception {
        // With progress stored at 3, winning level 2 leaves it at 3, while winning level 3 raises
        // it to 4.
        SharedPref.setInt(RuntimeEnvironment.getApplication(), LevelsActivity.CURRENT_LEVEL, 3);
        GamePlayActivity lower = start(GameData.getLevel2()).get();
        playToWin(lower, 0);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(3, SharedPref.getInt(lower, LevelsActivity.CURRENT_LEVEL));

        GamePlayActivity highest = start(GameData.getLevel3()).get();
        playToWin(highest, 0);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        assertEquals(4, SharedPref.getInt(highest, LevelsActivity.CURRENT_LEVEL));
    }

    @Test
    public void fasterTimeAndFewerMovesReplaceTheStoredBests() throws Exception {
        // Stored bests of 59:59 and 13 moves are beaten by a win with no mismatch: 12 moves on the
        // 12-tile grid.
        SharedPref.setString(RuntimeEnvironment.getApplication(), "fastest_time_1", "59:59");
        SharedPref.setInt(RuntimeEnvironment.getApplication(), "least_moves_1", 13);
        GamePlayActivity game = start(GameData.getLevel1()).get();

        playToWin(game, 0);
        ShadowLooper.idleMainLooper(500, MILLISECONDS);
        String fastest = SharedPref.getString(game, "fastest_time_1");
        assertTrue(fastest.compareTo("59:59") < 0);
        assertEquals("Best : " + fastest, game.tvBestTime.getText().toString());
        assertEquals(12, SharedPref.getInt(game, "least_moves_1"));
    }

    @Test
    public void pausedClockStopsAndResumesFromWhereItStood() throws Exception {
        ActivityController<GamePlayActivity> controller = start(GameData.getLevel1());
        GamePlayActivity game = controller.get();
        waitForTicks(2200);
        controller.pause();
        ShadowLooper.idleMainLooper();
        String shownAtPause = game.tvTime.getText().toString();
        // game.time counts whole seconds; after 2.2 s it is at least 2.
        long stood = game.time;
        assertTrue(stood >= 2);

        // While paused, 1.5 s pass and the shown time does not change.
        waitForTicks(1500);
        assertEquals(shownAtPause, game.tvTime.getText().toString());

        long resumed = System.nanoTime();
        controller.resume();
        waitForTicks(2200);
        // Ticks after resume are checked against wall time: at least two in 2.2 s, and at most one
        // more than the whole seconds that passed, so the paused time is not made up. The shown
        // text is game.time minus one, formatted.
        long elapsedSeconds = (System.nanoTime() - resumed) / 1_000_000_000L;
        long ticks = game.time - stood;
        assertEquals(DateUtils.formatElapsedTime(game.time - 1), game.tvTime.getText().toString());
        assertTrue("ticked " + ticks + " times in " + elapsedSeconds + " s", ticks >= 2 && ticks <= elapsedSeconds + 1);
    }
}
