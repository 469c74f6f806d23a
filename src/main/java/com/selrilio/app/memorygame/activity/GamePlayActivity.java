/*
 * Runs one memory-game round for the Level passed in by LevelsActivity: it deals a shuffled board
 * into a grid RecyclerView, counts elapsed seconds on a Timer, and shows the best time and best
 * moves stored per level. The BlockAdapter reports a game end through createNewGame(true). That
 * call shows an interstitial ad and a result dialog, stops the clock, saves the unlock progress
 * and any new records to SharedPref, and deals a fresh board. The timer state is shared through
 * the time and timer fields: onPause stops the clock, and onResume or the dialog's replay button
 * starts it again.
 */
package com.selrilio.app.memorygame.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.selrilio.app.memorygame.R;
import com.selrilio.app.memorygame.adapter.BlockAdapter;
import com.selrilio.app.memorygame.data.SharedPref;
import com.selrilio.app.memorygame.entity.Block;
import com.selrilio.app.memorygame.entity.Level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class GamePlayActivity extends AppCompatActivity implements View.OnClickListener, BlockAdapter.OnGameChangeListener {

    /**
     * Key prefixes for SharedPref. Each is joined with "_" and the level value, so level 3 stores
     * its records under "fastest_time_3" and "least_moves_3".
     */
    public static final String FASTEST_TIME = "fastest_time";
    public static final String LEAST_MOVES = "least_moves";

    Level level;
    RecyclerView rvBlocks;
    public TextView tvTitle, tvTime, tvMoves, tvReset;
    public TextView tvBestTime, tvBestMoves;
    /**
     * Each startTimer call replaces this with a new Timer, and endTimer cancels it.
     */
    Timer timer;
    private InterstitialAd mInterstitialAd;  //for ad
    long time = 0; //elapsed seconds of the current game
    private AdView mAdView; //our banner ad

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // level stays null if the extra is missing, but mappingWidget and the best-value setters
        // call methods on it.
        if (getIntent().hasExtra(LevelsActivity.GAME_DATA)) {
            level = (Level) getIntent().getSerializableExtra(LevelsActivity.GAME_DATA);
        }

        mInterstitialAd = new InterstitialAd(this); // for ad
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id_interstitial)); //our ad unit id from the AdMob console
        mInterstitialAd.loadAd(new AdRequest.Builder().build()); //start loading the ad
        //Set the adlistener. This tracks the events in the ad display
        mInterstitialAd.setAdListener(new AdListener() {
            // Reloading after each close means a later win can show another interstitial.
            @Override
            public void onAdClosed() {
                //If the ad has been closed, load the next interstitial
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        //Make the banner appear
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest); //load the banner ad



        // mappingWidget already deals the first board and starts the clock before the stored bests
        // are shown.
        mappingWidget();
        setFastestTime();
        setLeastMoves();
    }

    private void mappingWidget() {
        rvBlocks = findViewById(R.id.rvBlocks);
        tvTitle = findViewById(R.id.tvTitle);
        tvTime = findViewById(R.id.tvTime);
        tvMoves = findViewById(R.id.tvMoves);
        tvReset = findViewById(R.id.tvReset);
        tvBestTime = findViewById(R.id.tvBestTime);
        tvBestMoves = findViewById(R.id.tvBestMoves);

        showTitle();

        // The grid's column count comes from the level, so the board's shape follows the Level
        // definition.
        rvBlocks.setLayoutManager(new GridLayoutManager(this, level.getColumn()));
        createNewGame(false);
        tvReset.setOnClickListener(this);
    }

    private void showTitle() {
        if (level != null) {
            tvTitle.setText("Level " + level.getLevelValue());
        }
    }

    private void setFastestTime() {
        // Reads the stored text for this level, for example "00:42" under "fastest_time_3", or
        // null when no time has been saved.
        String storedTime = SharedPref.getString(this, FASTEST_TIME + "_" + level.getLevelValue());

        if (storedTime != null)
            tvBestTime.setText("Best : " + storedTime);
        else
            tvBestTime.setText("Best : -");
    }

    private void setLeastMoves() {
        int leastMove = SharedPref.getInt(this, LEAST_MOVES + "_" + level.getLevelValue());

        // A stored value of 1 is shown as no record. Any other value is printed, so a stored 14
        // shows "Best : 14".
        if (leastMove == 1)
            tvBestMoves.setText("Best : -");
        else
            tvBestMoves.setText("Best : " + leastMove);
    }

    /**
     * Each block keeps its index in the level's image array as its position, together with that
     * image. Only the list order is shuffled.
     */
    private ArrayList<Block> createBlocksAndShuffle() {
        ArrayList<Block> blocks = new ArrayList<>();
        for (int i = 0; i < level.getMipMapArr().length; i++) {
            Block block = new Block();
            block.setPosition(i);
            block.setResId(level.getMipMapArr()[i]);
            blocks.add(block);
        }
        Collections.shuffle(blocks);
        return blocks;
    }

    @Override
    public void onClick(View v) {
        // Reset stops the clock and sets it to 0, then deals a new board with a newly started
        // timer.
        if (v == tvReset) {
            endTimer(0);
            createNewGame(false);
        }

    }

    @Override
    public void createNewGame(boolean win) {

        if (win) {
            if (mInterstitialAd.isLoaded()) {//the main ad behavior
                mInterstitialAd.show();      //if an ad is currently loaded, show the ad
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

            showDialog();
            endTimer(0);
            checkAndUpdateLevel();
            checkAndUpdateFastest();
            checkAndUpdateLeastMoves();
            tvTime.setText("00:00");
        } else {
            startTimer();
        }

        tvMoves.setText("00");

        // A new adapter with a new shuffle replaces the old one, so board state held by the old
        // adapter is discarded.
        rvBlocks.setAdapter(new BlockAdapter(this, rvBlocks, createBlocksAndShuffle(), level.getType()));
    }

    public void startTimer() {

        timer = new Timer();
        // The TimerTask runs on the Timer's thread, so the label update is posted to the UI
        // thread. Each tick shows time and then adds one: a fresh game shows 00:00 at once, then
        // 00:01 a second later.
        timer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tvTime.setText(DateUtils.formatElapsedTime(time));
                                time++;
                            }
                        });

                    }
                },
                0,
                1000
        );
    }

    /**
     * Cancels the running Timer and sets the clock to newTime. It does nothing if no timer was ever
     * started.
     */
    public void endTimer(long newTime) {

        if (timer!=null)
        {
            timer.cancel();
            timer.purge();
            time=newTime;
        }
    }

    public void showDialog() {
        // The dialog cannot be cancelled, so it can only be closed through replay or cancel.
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_alert);

        TextView tvMoves = dialog.findViewById(R.id.tvMoves);
        // Reads the move count from the adapter that is still on screen, before createNewGame
        // swaps in a new one.
        tvMoves.setText("MOVES: " + ((BlockAdapter) rvBlocks.getAdapter()).totalMoves);

        TextView tvTimeTaken = dialog.findViewById(R.id.tvTimeTaken);
        tvTimeTaken.setText("TIME: " + tvTime.getText().toString());

        ImageView ivReplay = dialog.findViewById(R.id.ivReplay);
        ImageView ivCancel = dialog.findViewById(R.id.ivCancel);

        ivReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The new board was already dealt by createNewGame, so replay only has to restart
                // the clock, which endTimer(0) reset to 0.
                startTimer();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closes the game screen, not just the dialog.
                finish();

            }
        });
        // Now that the dialog is set up, it's time to show it
        dialog.show();

    }

    @Override
    protected void onPause() { //pauses the banner and the timer
        super.onPause();
        mAdView.pause();
        // Passing the current time stops the ticking but keeps the elapsed seconds, so onResume
        // can continue from them.
        endTimer(time);
    }
    @Override
    protected void onResume() { //resumes the banner and the timer
        super.onResume();
        mAdView.resume();
        // A clock of 0, as after a win, is left stopped; for example, returning from the
        // interstitial does not start timing behind the result dialog.
        if (time!=0)
        {
            startTimer();
        }
        
    }

    private void checkAndUpdateLevel() {
        int currentLevel = SharedPref.getInt(this, LevelsActivity.CURRENT_LEVEL);
        // Unlocks the next level only when this one is the newest reached. With 3 stored,
        // finishing level 3 stores 4; with 5 stored, it leaves 5.
        if (level.getLevelValue() >= currentLevel)
            SharedPref.setInt(this, LevelsActivity.CURRENT_LEVEL, level.getLevelValue() + 1);
    }

    private void checkAndUpdateFastest() {
        String storedTime = SharedPref.getString(this, FASTEST_TIME + "_" + level.getLevelValue());

        if (storedTime == null) {
            Toast.makeText(this, "FASTEST TIME !!!", Toast.LENGTH_LONG).show();
            tvBestTime.setText("Best : " + tvTime.getText().toString());
            SharedPref.setString(this, FASTEST_TIME + "_" + level.getLevelValue(), tvTime.getText().toString());
            return;
        }

        // The times are compared as strings, character by character. "00:42" against "01:05"
        // compares '0' with '1', gives a negative result, and so saves a new record.
        if ((tvTime.getText().toString()).compareTo(storedTime) < 0) {
            Toast.makeText(this, "FASTEST TIME !!!", Toast.LENGTH_LONG).show();
            tvBestTime.setText("Best : " + tvTime.getText().toString());
            SharedPref.setString(this, FASTEST_TIME + "_" + level.getLevelValue(), tvTime.getText().toString());
            return;
        }
    }

    private void checkAndUpdateLeastMoves() {
        int leastMove = SharedPref.getInt(this, LEAST_MOVES + "_" + level.getLevelValue());

        // The current adapter's totalMoves becomes the record when the stored value is 1 or
        // larger. With 20 stored and 16 moves, 16 is saved.
        if (leastMove == 1 || leastMove > ((BlockAdapter) rvBlocks.getAdapter()).totalMoves) {
            Toast.makeText(this, "LEAST MOVE !!!", Toast.LENGTH_LONG).show();
            tvBestMoves.setText("Best : " + ((BlockAdapter) rvBlocks.getAdapter()).totalMoves);
            SharedPref.setInt(this, LEAST_MOVES + "_" + level.getLevelValue(), ((BlockAdapter) rvBlocks.getAdapter()).totalMoves);
            return;
        }
    }
}
