/*
 * An onboarding intro page that shows a central bubble whose sub-bubble buttons fan out along a
 * circle around it when the bubble is tapped, with pulsing pointer hints. Views are bound in
 * onViewCreated, and one sub-bubble is inflated and tinted per action. After 500 ms the
 * sub-bubbles are attached invisibly and the centre becomes tappable. Each toggle runs an angle
 * ValueAnimator that carries the bubbles along the orbit, and its end listener flips isExpanded
 * and userClicked. If the user does nothing, onResume schedules a hint that expands the bubbles
 * and later pulses the see-more pointer. A shared main-thread handler and the pulse animator map
 * are cleared when the view is destroyed.
 */
package app.profiles

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.actions.ActionFactory
import app.actions.BlockAction
import app.dialog.IntentHelper
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui3.createFloatingLayoutParams
import app.ui3.dpToPx
import app.ui3.hideView
import app.ui3.invisibleView
import app.ui3.showView

import com.norririx.bus.dmaforbusiness.activities.MyAppIntroActivity
import com.github.appintro.AppIntroBaseFragment
import com.github.appintro.model.SliderPage

import java.util.LinkedList

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

import org.fenberex.norririx.app.BaseApplication

class SmartBubbleIntroFragment : AppIntroBaseFragment() {

    /**
     * These lateinit views are assigned in onViewCreated and bindViews, so reading them earlier
     * throws.
     */
    private lateinit var clickPointer: View
    private lateinit var seeMorePointer: View
    private lateinit var seeMoreButton: View
    private lateinit var circleView: ViewGroup
    private lateinit var bubbleBox: ViewGroup
    private var whatsAppBubble: ViewGroup? = null

    /**
     * isExpanded becomes true when an expand rotation ends. userClicked is set to the same value
     * at the end of every rotation and also stops the idle hint from running.
     */
    private var isExpanded = false
    private var userClicked = false

    private val logTag = "CustomAppIntroFragment"
    private val handler = Handler(Looper.getMainLooper())
    private val pointerDelayMs = 2000L
    /**
     * Holds one infinite alpha animator per view. Each one must be cancelled explicitly because it
     * never ends on its own.
     */
    private val pulseAnimators = HashMap<View, Animator>()
    private var rotateAnimator: Animator? = null

    /**
     * List order sets the angles: index 0 sits at startAngle and index i at startAngle + i *
     * angleStep. With four views that gives 90, 150, 210 and 270 degrees.
     */
    private val buttonViews: MutableList<ViewGroup> = LinkedList()
    private val circleOffsetPx = dpToPx(35)
    private val bubbleSizeDp = 450
    /**
     * Screen y grows downward, so 90 degrees (cos 0, sin 1) is straight below the centre.
     */
    private val startAngle = 90
    private val angleStep = 60
    private val rotateDurationMs = 300L

    private val orbitRadius = dpToPx(68)

    override fun getLayoutId(): Int {
        return LayoutRes.custom_fragment_intro_2page
    }

    override fun onPause() {
        super.onPause()
        // Drops the pending hint while paused. onResume posts it again.
        handler.removeCallbacks(startHintRunnable)
    }

    override fun onDestroyView() {
        // Removes every pending runnable, including the delayed attach and the pointer reveal, so
        // none of them touch views after the view is gone.
        handler.removeCallbacksAndMessages(null)
        pulseAnimators.values.forEach { it.cancel() }
        pulseAnimators.clear()
        super.onDestroyView()
    }

    /**
     * Runs pointerDelayMs after resume if the user has not interacted. It expands the bubbles,
     * then after another 2000 ms shows and pulses the see-more pointer. The expansion sets
     * userClicked to true, so a later resume does not repeat the hint. Exceptions are only logged.
     */
    private val startHintRunnable = Runnable {
        try {
            if (!userClicked) {
                toggleBubbles()
                handler.postDelayed({
                    showView(seeMorePointer)
                    animatePulse(seeMorePointer)
                }, pointerDelayMs)
            }
        } catch (e: Exception) {
            BaseApplication.i(e.localizedMessage)
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing before posting keeps at most one hint pending.
        handler.removeCallbacks(startHintRunnable)
        if (!userClicked) handler.postDelayed(startHintRunnable, pointerDelayMs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        seeMoreButton = view.findViewById<View>(ResourceIds.btnSeeMore)
        clickPointer = view.findViewById<View>(ResourceIds.ivClickPointer)
        seeMorePointer = view.findViewById<View>(ResourceIds.ivSeeMorePointer)
        // Runs after seeMoreButton is assigned, because bindViews installs the see-more click
        // listener on it.
        bindViews(view)
    }

    private fun log(message: String) {
        BaseApplication.i(logTag + ": " + message)
    }

    companion object Factory {
        fun create(sliderPage: SliderPage): SmartBubbleIntroFragment {
            val fragment = SmartBubbleIntroFragment()
            // Stores the slide page as fragment arguments, the bundle that AppIntroBaseFragment
            // reads the page content from.
            fragment.arguments = sliderPage.toBundle()
            return fragment
        }
    }

    // Blinks the "see more" button three times, then makes it open the tutorial
    private val bubbleClickListener = View.OnClickListener {
        // Clearing the listener makes see-more inert during the blink. Timeline: press at 0 ms
        // (count 1), release at 150, press at 300 (count 2), release at 450, press at 600 (count
        // 3), release at 750, and then the click listener is restored.
        seeMoreButton.setOnClickListener(null)

        var count = 0
        // Declared lateinit so the two runnables can refer to each other.
        lateinit var unpressRunnable: Runnable
        val pressRunnable = Runnable {
            seeMoreButton.isPressed = true
            count++
            seeMoreButton.postOnAnimationDelayed(unpressRunnable, 150)
        }
        unpressRunnable = Runnable {
            seeMoreButton.isPressed = false
            if (count < 3) {
                seeMoreButton.postOnAnimationDelayed(pressRunnable, 150)
            } else {
                setSeeMoreClickListener()
            }
        }
        pressRunnable.run()
    }

    /**
     * Adds every sub-bubble to bubbleBox with one shared params object whose alpha is 0, so the
     * bubbles stay invisible until a rotation positions them.
     */
    private fun attachButtonViews() {
        log("start attachButtonViews")
        try {
            isExpanded = false
            val params = createLayoutParams()
            buttonViews.forEach { attachBubbleView(it, params) }
            log("attachButtonViews done")
        } catch (e: Exception) {
            log("attachButtonViews exception: $e")
        }
    }

    /**
     * If addView fails, the error is logged and that view stays detached while the others are
     * still added.
     */
    private fun attachBubbleView(view: View, params: WindowManager.LayoutParams) {
        try {
            bubbleBox.addView(view, params)
            view.alpha = params.alpha
        } catch (e: Exception) {
            log("attachView: " + e.localizedMessage)
        }
    }

    /**
     * Only x, y and alpha are copied from params. Width and height are ignored, and the view is
     * moved by setting its position directly.
     */
    private fun updateViewLayout(view: View, params: WindowManager.LayoutParams) {
        try {
            view.x = params.x.toFloat()
            view.y = params.y.toFloat()
            view.alpha = params.alpha
        } catch (e: Exception) {
            log("updateViewLayout: " + e.localizedMessage)
        }
    }

    /**
     * Does nothing for null. Any earlier pulse on the same view is cancelled first, so at most one
     * runs per view. Alpha goes 1 to 0.4 each second and jumps back to 1 instead of reversing.
     */
    private fun animatePulse(view: View?) {
        view?.let {
            it.clearAnimation()
            pulseAnimators.remove(it)?.cancel()
            val animator = ObjectAnimator.ofFloat(it, "alpha", 1f, 0.4f).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
            pulseAnimators[it] = animator
            animator.start()
        }
    }

    private fun setSeeMoreClickListener() {
        // Opens the intro activity in tutorial mode, then hides the see-more pointer and stops its
        // pulse.
        seeMoreButton.setOnClickListener {
            val intent = Intent(requireContext(), MyAppIntroActivity::class.java)
            intent.putExtra("SHOW_SMART_BUBBLES_TUTORIAL", true)
            intent.putExtra("CALL_SOURCE", "onboarding")
            startActivity(intent)
            seeMorePointer.invisibleView()
            seeMorePointer.clearAnimation()
            pulseAnimators.remove(seeMorePointer)?.cancel()
        }
    }

    // Places the bubble on a circle of orbitRadius around the center, at the given angle in degrees
    private fun positionBubble(
        angle: Int,
        centerX: Int,
        centerY: Int,
        bubbleView: ViewGroup,
        halfHeight: Float,
        halfWidth: Float,
        baseParams: WindowManager.LayoutParams
    ) {
        // Example at 90 degrees: cos is 0 and sin is 1, so the point is (centerX, centerY +
        // orbitRadius). Subtracting the half sizes centres the bubble on that point.
        val x = (centerX + orbitRadius * cos(Math.toRadians(angle.toDouble())))
        val y = (centerY + orbitRadius * sin(Math.toRadians(angle.toDouble())))

        bubbleView.x = x.toFloat() - halfWidth
        bubbleView.y = y.toFloat() - halfHeight
        bubbleView.alpha = baseParams.alpha
    }

    /**
     * Uses the same orbit math as positionBubble but mutates and returns baseParams itself,
     * truncating to Int. One call per frame therefore moves every still-travelling bubble to the
     * same spot.
     */
    private fun computeBubbleParams(
        angle: Int,
        centerX: Int,
        centerY: Int,
        halfHeight: Float,
        halfWidth: Float,
        baseParams: WindowManager.LayoutParams
    ): WindowManager.LayoutParams {
        val x = (centerX + orbitRadius * cos(Math.toRadians(angle.toDouble())))
        val y = (centerY + orbitRadius * sin(Math.toRadians(angle.toDouble())))

        return baseParams.apply {
            this.x = (x.toFloat() - halfWidth).toInt()
            this.y = (y.toFloat() - halfHeight).toInt()
        }
    }

    /**
     * Moves all sub-bubbles back to the params origin with alpha 0 and clears both flags, so the
     * next tap expands again and a later resume can show the hint.
     */
    private fun resetBubbleLayout() {
        val params = createLayoutParams()
        buttonViews.forEach { updateViewLayout(it, params) }
        isExpanded = false
        userClicked = false
    }

    /**
     * WRAP_CONTENT with alpha 0 keeps newly placed bubbles invisible.
     */
    private fun createLayoutParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT
    ).apply {
        alpha = 0f
    }

    private fun bindViews(view: View) {
        circleView = view.findViewById(ResourceIds.main_bubble)
        bubbleBox = view.findViewById(ResourceIds.image_box)

        setSeeMoreClickListener()
        // The fragment instance outlives its view, so the list is cleared first to avoid
        // duplicates when the view is created again.
        buttonViews.clear()
        setUpButtonViews(buttonViews)

        // The centre bubble is not clickable and the sub-bubbles are not attached until this
        // delayed block runs.
        handler.postDelayed({
            circleView.setOnClickListener { toggleBubbles() }
            attachButtonViews()
            showClickPointer(false)
        }, 500)
    }

    /**
     * The centre is circleView's position plus circleOffsetPx. The first bubble is placed at
     * startAngle at once, and the others are recorded with their end angles. One button's half
     * size is used for every bubble, and an empty list throws at buttons[0].
     */
    private fun doRotateAnimation(onFinished: (() -> Unit)?) {
        log("start doRotateAnimation, animateMainButtons == true")
        val buttons = buttonViews
        val centerX = (circleView.x + circleOffsetPx).toInt()
        val centerY = (circleView.y + circleOffsetPx).toInt()
        val baseParams = createFloatingLayoutParams()
        log("doRotateAnimation: rotation -> do ${if (isExpanded) "collapse" else "expand"}")
        val firstAngle = startAngle
        val otherViewData = LinkedList<BubbleButton>()
        val firstButton: View = buttons[0]
        val halfWidth = firstButton.width / 2f
        val halfHeight = firstButton.height / 2f
        val size = buttons.size
        var maxAngle = 0

        for (index in 0 until size) {
            val buttonChild = buttons[index]
            Log.d(
                "doRotateAnimation",
                "btn ${index}, value=$firstAngle,  x=$centerX, y=$centerY"
            )
            if (index == 0) {
                positionBubble(
                    firstAngle,
                    centerX,
                    centerY,
                    buttonChild,
                    halfHeight,
                    halfWidth,
                    baseParams
                )
            } else {
                val angle = firstAngle + (index * angleStep)
                maxAngle = max(maxAngle, angle)
                otherViewData.add(BubbleButton(buttonChild, firstAngle, angle))
            }
        }

        // Expanding sweeps from startAngle up to the last end angle, and collapsing sweeps back
        // down.
        val animator = if (isExpanded)
            intAnimator(maxAngle, firstAngle)
        else
            intAnimator(firstAngle, maxAngle)

        animator.interpolator = LinearInterpolator()
        animator.duration = rotateDurationMs
        // Bubbles whose end angle is still ahead follow the current angle. For example, at 180
        // degrees the 210 and 270 bubbles ride together, while the 150 bubble was already snapped
        // into place. On collapse, every bubble snaps to its end position on the first frame and
        // is then swept back once the angle drops below it.
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            val params = computeBubbleParams(
                value, centerX, centerY, halfHeight, halfWidth, baseParams
            )
            otherViewData.forEach {
                if (value < it.endAngle) updateViewLayout(
                    it.bubbleView, params
                )
                else if (!it.animated) {
                    // The flag makes the snap happen only once per run. BubbleButton records are
                    // recreated on every run, so it starts false each time.
                    it.animated = true
                    positionBubble(
                        it.endAngle,
                        centerX,
                        centerY,
                        it.bubbleView,
                        halfHeight,
                        halfWidth,
                        baseParams
                    )
                }
            }
        }

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // After expanding, userClicked is true; after collapsing, it is false.
                isExpanded = !isExpanded
                userClicked = isExpanded
//                set some value to true if the current state is not closed and vise versa
                log("finish doRotateAnimation")
                onFinished?.invoke()
            }
        })

        // Kept so that toggleBubbles can ignore taps while a rotation is running.
        rotateAnimator = animator
        animator.start()
    }

    private fun hideClickPointer() {
        hideView(clickPointer)
        pulseAnimators.remove(clickPointer)?.cancel()
    }

    /**
     * When userClicked is true, the bubbles collapse and then the layout is reset and the click
     * pointer shown again. Otherwise they expand with no follow-up.
     */
    private fun toggleBubbles() {
        if (rotateAnimator?.isRunning == true) return
        hideClickPointer()
        if (userClicked) {
            doRotateAnimation {
                resetBubbleLayout()
                showClickPointer(false)
            }
        } else {
            doRotateAnimation {}
        }
    }

    private fun setUpButtonViews(buttonViews: MutableList<ViewGroup>) {
        log("start setUpBtnViews")

        // Inflates one view per action, rotated 180 degrees. The casts expect the first child, and
        // its own first child, to be ViewGroups. The container and icon backgrounds are tinted
        // with the action colour, and icons with iconRes 0 are left as inflated.
        ActionFactory.INCOMING_CALL_PRIVATE_CUSTOMER_4BTN.buttons.forEach { action ->
            log("setUp ${action.name} button")

            val view = (View.inflate(
                requireContext(),
                LayoutRes.item_subbubble_view_temp,
                null
            ) as ViewGroup).apply {
                rotation = 180f
            }
            buttonViews.add(view)
            if (action == BlockAction.WHATSAPP) whatsAppBubble = view

            val buttonChild = view.getChildAt(0) as ViewGroup
            val imageContainer = buttonChild.getChildAt(0)
            if (imageContainer is ViewGroup) {
                val color = ContextCompat.getColor(requireContext(), action.colorRes)

                IntentHelper.tintDrawable(imageContainer.background, color)

                val count = imageContainer.childCount

                for (index in 0 until count) {
                    val iconView = imageContainer.getChildAt(index)
                    if (iconView is ImageView) {
                        val iconRes = action.iconRes
                        if (iconRes != 0) {
                            val btnImageView = iconView as ImageView
                            IntentHelper.tintDrawable(btnImageView.background, color)
                            showView(iconView)
                            btnImageView.setImageResource(iconRes)
                            if (action.hasNoTint()) {
                                btnImageView.imageTintList = null
                            }
                        }
                    }
                }
            }
            // Every sub-bubble shares the listener that blinks the see-more button.
            buttonChild.setOnClickListener(bubbleClickListener)
        }
    }

    private fun showClickPointer(aroundBubble: Boolean) {
        val layoutParams = clickPointer.layoutParams as ConstraintLayout.LayoutParams

        // Lifts the pointer by 70 dp when it should sit around the bubble, and uses no margin
        // otherwise.
        layoutParams.bottomMargin = dpToPx(
            if (aroundBubble)
                70
            else
                0
        )
        clickPointer.layoutParams = layoutParams
        showView(clickPointer)
        clickPointer.bringToFront()
        animatePulse(clickPointer)
    }

    /**
     * min may be larger than max, in which case the animator counts down.
     */
    private fun intAnimator(min: Int, max: Int): ValueAnimator {
        return ValueAnimator.ofInt(min, max)
    }

    /**
     * A per-run record of a sub-bubble and the angle where it stops.
     */
    private class BubbleButton(
        val bubbleView: ViewGroup,
        val startAngle: Int,
        val endAngle: Int
    ) {
        var animated = false
    }
}
