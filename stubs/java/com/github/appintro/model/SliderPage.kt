// Stand-in for the AppIntro library (not served on Maven Central): the content of one intro slide.
package com.github.appintro.model

import android.os.Bundle

data class SliderPage(
    var title: CharSequence? = null,
    var description: CharSequence? = null,
    var imageDrawable: Int = 0,
    var titleTypeface: String? = null,
    var descriptionTypeface: String? = null,
    var backgroundDrawable: Int = 0
) {
    fun toBundle(): Bundle = Bundle().apply {
        putCharSequence("title", title)
        putCharSequence("description", description)
        putInt("imageDrawable", imageDrawable)
        putString("titleTypeface", titleTypeface)
        putString("descriptionTypeface", descriptionTypeface)
        putInt("backgroundDrawable", backgroundDrawable)
    }
}
