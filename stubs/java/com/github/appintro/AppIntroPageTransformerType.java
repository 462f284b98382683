// Stand-in for the AppIntro library (not served on Maven Central): how slides move on a swipe.
package com.github.appintro;

public abstract class AppIntroPageTransformerType {

    /** Slides move at different speeds from their background. */
    public static class Parallax extends AppIntroPageTransformerType {
    }
}
