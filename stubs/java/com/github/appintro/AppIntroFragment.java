// Stand-in for the AppIntro library (not served on Maven Central): the plain slide.
package com.github.appintro;

import com.github.appintro.model.SliderPage;

public class AppIntroFragment extends AppIntroBaseFragment {

    public static AppIntroFragment newInstance(SliderPage sliderPage) {
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(sliderPage.toBundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
