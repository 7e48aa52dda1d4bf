// Small working replacement for the AppIntro library (the registry serves only old-support-library builds):
// shows the added slides one at a time with Skip, Next and, on the last slide, Done.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Slides here change only through the Next button, one at a time; the library pages them in a
 * swipeable ViewPager with a page indicator.
 */
public class AppIntro extends AppCompatActivity {
    private final ArrayList<Fragment> slides = new ArrayList<>();
    private int current;
    private FrameLayout slideFrame;
    private LinearLayout bar;
    private View separator;
    private Button skipButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideFrame = new FrameLayout(this);
        slideFrame.setId(View.generateViewId());
        root.addView(slideFrame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        separator = new View(this);
        root.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        bar = new LinearLayout(this);
        skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipPressed(slides.get(current));
            }
        });
        nextButton = new Button(this);
        nextButton.setText("Next");
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (current == slides.size() - 1) {
                    onDonePressed(slides.get(current));
                } else {
                    showSlide(current + 1);
                }
            }
        });
        bar.addView(skipButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(nextButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        showSlide(current);
    }

    private void showSlide(int index) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(slideFrame.getId(), slides.get(index)).commitAllowingStateLoss();
        nextButton.setText(index == slides.size() - 1 ? "Done" : "Next");
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBarColor(int color) {
        bar.setBackgroundColor(color);
    }

    public void setSeparatorColor(int color) {
        separator.setBackgroundColor(color);
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onDonePressed(Fragment currentFragment) {
    }
}
