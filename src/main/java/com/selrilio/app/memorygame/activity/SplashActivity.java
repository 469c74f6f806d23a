/*
 * Splash screen that initializes the Mobile Ads SDK and then plays a tile animation. It colors ten
 * letter tiles, flips the odd tiles up and the even tiles down, and writes letters onto them
 * partway through the flip. When the fade-out of the row containers ends, it opens LevelsActivity
 * and closes itself.
 */
package com.selrilio.app.memorygame.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.selrilio.app.memorygame.R;

public class SplashActivity extends AppCompatActivity {

    LinearLayout ll1, ll2;
    TextView tvChar1, tvChar2, tvChar3, tvChar4, tvChar5, tvChar6, tvChar7, tvChar8, tvChar9, tvChar10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Initializes the ads SDK once here, with the app id resource, before the later activities
        // load their banner and interstitial ads.
        MobileAds.initialize(this,getString(R.string.app_id));

        mappingWidget();
        applyAnimation();
    }

    private void mappingWidget() {
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        tvChar1 = findViewById(R.id.tvChar1);
        tvChar2 = findViewById(R.id.tvChar2);
        tvChar3 = findViewById(R.id.tvChar3);
        tvChar4 = findViewById(R.id.tvChar4);
        tvChar5 = findViewById(R.id.tvChar5);
        tvChar6 = findViewById(R.id.tvChar6);
        tvChar7 = findViewById(R.id.tvChar7);
        tvChar8 = findViewById(R.id.tvChar8);
        tvChar9 = findViewById(R.id.tvChar9);
        tvChar10 = findViewById(R.id.tvChar10);

        ((GradientDrawable) tvChar1.getBackground()).setColor(getResources().getColor(R.color.color1));
        ((GradientDrawable) tvChar2.getBackground()).setColor(getResources().getColor(R.color.color2));
        ((GradientDrawable) tvChar3.getBackground()).setColor(getResources().getColor(R.color.color3));
        ((GradientDrawable) tvChar4.getBackground()).setColor(getResources().getColor(R.color.color4));
        ((GradientDrawable) tvChar5.getBackground()).setColor(getResources().getColor(R.color.color5));
        ((GradientDrawable) tvChar6.getBackground()).setColor(getResources().getColor(R.color.color6));
        ((GradientDrawable) tvChar7.getBackground()).setColor(getResources().getColor(R.color.color7));
        ((GradientDrawable) tvChar8.getBackground()).setColor(getResources().getColor(R.color.color8));
        ((GradientDrawable) tvChar9.getBackground()).setColor(getResources().getColor(R.color.color9));
        ((GradientDrawable) tvChar10.getBackground()).setColor(getResources().getColor(R.color.color10));
    }

    private void applyAnimation() {

        // The odd-numbered tiles share the flipping_up animator; each gets its own instance so it
        // can have its own target.
        ObjectAnimator anim1 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_up);
        ObjectAnimator anim3 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_up);
        ObjectAnimator anim5 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_up);
        ObjectAnimator anim7 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_up);
        ObjectAnimator anim9 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_up);

        anim1.setTarget(tvChar1);
        anim3.setTarget(tvChar3);
        anim5.setTarget(tvChar5);
        anim7.setTarget(tvChar7);
        anim9.setTarget(tvChar9);

        // 1000 ms overrides whatever duration the animator resource declares.
        anim1.setDuration(1000);
        anim3.setDuration(1000);
        anim5.setDuration(1000);
        anim7.setDuration(1000);
        anim9.setDuration(1000);

        anim1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // 500 ms is the midpoint of the 1000 ms flip, so the letters change while the
                // tiles are mid-turn.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvChar1.setText("M");
                        tvChar3.setText("M");
                        tvChar5.setText("R");
                        tvChar7.setText("G");
                        tvChar9.setText("M");
                    }
                }, 500);
            }
        });

        anim1.start();
        anim3.start();
        anim5.start();
        anim7.start();
        anim9.start();

        // The even-numbered tiles flip the other way, using flipping_down, with the same 1000 ms
        // timing.
        ObjectAnimator anim2 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_down);
        ObjectAnimator anim4 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_down);
        ObjectAnimator anim6 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_down);
        ObjectAnimator anim8 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_down);
        ObjectAnimator anim10 = (ObjectAnimator) AnimatorInflater.loadAnimator(this, R.animator.flipping_down);

        anim2.setTarget(tvChar2);
        anim4.setTarget(tvChar4);
        anim6.setTarget(tvChar6);
        anim8.setTarget(tvChar8);
        anim10.setTarget(tvChar10);

        anim2.setDuration(1000);
        anim4.setDuration(1000);
        anim6.setDuration(1000);
        anim8.setDuration(1000);
        anim10.setDuration(1000);

        anim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvChar2.setText("E");
                        tvChar4.setText("O");
                        tvChar6.setText("Y");
                        tvChar8.setText("A");
                        tvChar10.setText("E");
                    }
                }, 500);

            }
        });

        anim2.start();
        anim4.start();
        anim6.start();
        anim8.start();
        anim10.start();

        Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        Animation fadeOut2 = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        // The fade runs at the same time as the flips; its length comes from the fade_out
        // resource.
        ll1.startAnimation(fadeOut);
        ll2.startAnimation(fadeOut2);

        // Only fadeOut has a listener, so the two parallel fades lead to a single navigation.
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity(new Intent(SplashActivity.this, LevelsActivity.class));
                // Finishing here means pressing back from the level list does not return to the
                // splash screen.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
