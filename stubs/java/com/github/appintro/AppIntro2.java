// Stand-in for the AppIntro library (not served on Maven Central): an activity that pages through
// the added slides and reports the last one's "done" through onDonePressed.
package com.github.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private ViewPager pager;
    private Button nextButton;
    private boolean wizardMode;
    private boolean skipButtonEnabled = true;
    private int selectedIndicatorColor = Color.WHITE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstraintLayout background = new ConstraintLayout(this);
        int backgroundId = getResources().getIdentifier("background", "id", getPackageName());
        background.setId(backgroundId != 0 ? backgroundId : View.generateViewId());
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        background.addView(pager, new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        nextButton = new Button(this);
        ConstraintLayout.LayoutParams buttonParams = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        buttonParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        background.addView(nextButton, buttonParams);
        setContentView(background);

        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AppIntro2.this.onPageSelected(position);
                updateButton();
            }
        });
        nextButton.setOnClickListener(v -> {
            int current = pager.getCurrentItem();
            if (current >= slides.size() - 1) {
                onDonePressed(slides.isEmpty() ? null : slides.get(current));
            } else {
                pager.setCurrentItem(current + 1);
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!slides.isEmpty()) {
            onPageSelected(pager.getCurrentItem());
        }
        updateButton();
    }

    private void updateButton() {
        boolean last = pager.getCurrentItem() >= slides.size() - 1;
        nextButton.setText(last ? "Done" : "Next");
        nextButton.setTextColor(selectedIndicatorColor);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    /** Called when a slide becomes the current one. */
    protected void onPageSelected(int position) {
    }

    /** Called when "done" is pressed on the last slide. */
    protected void onDonePressed(@Nullable Fragment currentFragment) {
    }

    public void showStatusBar(boolean show) {
        if (show) {
            getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        this.selectedIndicatorColor = selectedIndicatorColor;
    }

    public void setTransformer(AppIntroPageTransformerType transformer) {
        // Slides change without an animation here.
    }

    public void setImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public boolean isWizardMode() {
        return wizardMode;
    }

    public void setWizardMode(boolean wizardMode) {
        this.wizardMode = wizardMode;
    }

    public boolean isSkipButtonEnabled() {
        return skipButtonEnabled;
    }

    public void setSkipButtonEnabled(boolean skipButtonEnabled) {
        this.skipButtonEnabled = skipButtonEnabled;
    }
}
