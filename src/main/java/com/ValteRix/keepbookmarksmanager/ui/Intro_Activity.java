/*
 * Shows a four-slide intro built on AppIntro and uses the persisted "check" flag in
 * Intro_Prefrences to remember that it has run. When the flag is already set, onCreate starts
 * SplashActivity and finishes. Otherwise it sets the flag. The "type" string from the launching
 * intent decides where skip and done lead: "a1" just closes the intro, and any other value opens
 * SplashActivity first.
 */
package com.ValteRix.keepbookmarksmanager.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ValteRix.keepbookmarksmanager.R;
import com.ValteRix.keepbookmarksmanager.SplashActivity;
import com.ValteRix.keepbookmarksmanager.preferences.Intro_Prefrences;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;

public class Intro_Activity extends AppIntro {
    /**
     * Defaults to "a2" so that a launch without a "type" extra takes the SplashActivity route on
     * skip or done.
     */
    String type = "a2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the read and writes of "check" below.
        Intro_Prefrences.init(this);


        Intent intent =getIntent();
        if (intent.hasExtra("type")){

            type = intent.getStringExtra("type");
        }
        // Intro was already shown once: go straight to the splash screen
        if(Intro_Prefrences.read("check",false)) {
            Intro_Prefrences.write("check",true);
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        else {
            // First run: the flag is set so that the next launch goes straight to the splash
            // screen.
            Intro_Prefrences.write("check",true);
        }
        addSlide(AppIntroFragment.newInstance("Open Browsers","Tap on Browser Menu", R.drawable.pic_one , -1));
        addSlide(AppIntroFragment.newInstance("And Select Share Button ","Tap on Share",R.drawable.pic_two,-1));
        addSlide(AppIntroFragment.newInstance("","Add Bookmark",R.drawable.pic_three,-1));
        addSlide(AppIntroFragment.newInstance("","Congratulations!",R.drawable.pic_four ,-1));
        showSkipButton(true);
        setBarColor(Color.parseColor("#6c6969"));
        setSeparatorColor(Color.parseColor("#808080"));
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        // With "a1" the intro closes back to whatever started it.
        if (type.equals("a1")){
            finish();
        }else
        {
            startActivity(new Intent(Intro_Activity.this, SplashActivity.class));
            finish();
        }
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        // Same routing as skip, so both exits behave alike.
        if (type.equals("a1")){
            finish();
        }else
        {
            startActivity(new Intent(Intro_Activity.this, SplashActivity.class));
            finish();
        }
    }
}
