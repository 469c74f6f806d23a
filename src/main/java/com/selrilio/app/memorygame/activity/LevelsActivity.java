/*
 * Shows the level picker. Each of the seven buttons, which are the children of llParent, is
 * enabled and colored, or disabled with a lock icon, depending on the CURRENT_LEVEL count in
 * SharedPref. A click on an enabled button starts GamePlayActivity with that button's Level from
 * GameData.
 */
package com.selrilio.app.memorygame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.selrilio.app.memorygame.R;
import com.selrilio.app.memorygame.data.GameData;
import com.selrilio.app.memorygame.data.SharedPref;
import com.selrilio.app.memorygame.entity.Level;

public class LevelsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The extra that hands the chosen level to GamePlayActivity.
     */
    public static final String GAME_DATA = "game_data";
    /**
     * SharedPref key for how many levels are unlocked. GamePlayActivity raises it when a level is
     * won.
     */
    public static final String CURRENT_LEVEL = "current_level";

    LinearLayout llParent;
    Button btnLevel1, btnLevel2, btnLevel3, btnLevel4, btnLevel5, btnLevel6, btnLevel7;
    private AdView mAdView; //banner ad at the bottom

    /**
     * Backgrounds indexed by child position in llParent, one for each of the seven buttons.
     */
    private int bgArr[] = {R.drawable.rounded_button1, R.drawable.rounded_button2, R.drawable.rounded_button3, R.drawable.rounded_button4, R.drawable.rounded_button5, R.drawable.rounded_button6, R.drawable.rounded_button7};


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        mappingWidget();

        mAdView = findViewById(R.id.adView); //finding the banner view
        AdRequest adRequest = new AdRequest.Builder().build(); //building the ad request
        mAdView.loadAd(adRequest); //loading the ads
    }

    private void mappingWidget() {
        llParent = findViewById(R.id.llParent);
        btnLevel1 = findViewById(R.id.btnLevel1);
        btnLevel2 = findViewById(R.id.btnLevel2);
        btnLevel3 = findViewById(R.id.btnLevel3);
        btnLevel4 = findViewById(R.id.btnLevel4);
        btnLevel5 = findViewById(R.id.btnLevel5);
        btnLevel6 = findViewById(R.id.btnLevel6);
        btnLevel7 = findViewById(R.id.btnLevel7);

        btnLevel1.setOnClickListener(this);
        btnLevel2.setOnClickListener(this);
        btnLevel3.setOnClickListener(this);
        btnLevel4.setOnClickListener(this);
        btnLevel5.setOnClickListener(this);
        btnLevel6.setOnClickListener(this);
        btnLevel7.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so a level unlocked in GamePlayActivity shows as open on
        // return.
        setUpLevels(SharedPref.getInt(this, CURRENT_LEVEL));
    }

    public void setUpLevels(int currentLevel) {
        // Levels below currentLevel are unlocked, the rest are shown locked
        for (int index = 0; index < llParent.getChildCount(); index++) {
            // With currentLevel 3, children 0, 1 and 2 are unlocked and the remaining four are
            // locked.
            if (index < currentLevel) {
                ((Button) llParent.getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                llParent.getChildAt(index).setBackgroundResource(bgArr[index]);
                llParent.getChildAt(index).setEnabled(true);
            } else {
                ((Button) llParent.getChildAt(index)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.locked, 0);
                llParent.getChildAt(index).setBackgroundResource(R.drawable.rounded_disabled);
                llParent.getChildAt(index).setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Disabled buttons do not receive clicks, so in practice only unlocked levels reach this
        // dispatch.
        if (v == btnLevel1) {
            startNextActivity(GameData.getLevel1());
        } else if (v == btnLevel2) {
            startNextActivity(GameData.getLevel2());
        } else if (v == btnLevel3) {
            startNextActivity(GameData.getLevel3());
        } else if (v == btnLevel4) {
            startNextActivity(GameData.getLevel4());
        } else if (v == btnLevel5) {
            startNextActivity(GameData.getLevel5());
        } else if (v == btnLevel6) {
            startNextActivity(GameData.getLevel6());
        } else if (v == btnLevel7) {
            startNextActivity(GameData.getLevel7());
        }
    }

    private void startNextActivity(Level level) {
        // The Level is sent as a Serializable extra; GamePlayActivity reads it back with the same
        // GAME_DATA key.
        startActivity(new Intent(this, GamePlayActivity.class).putExtra(GAME_DATA, level));
    }
}
