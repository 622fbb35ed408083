/*
 * Plays a five-second scanning animation, then opens the result screen and closes itself. One
 * ValueAnimator drives every frame: it moves the Lottie progress, blends the root background
 * between two theme colors and, past a threshold, writes a percentage to progressText. When the
 * animator ends, a success text is shown and navigation is posted half a second later. initData
 * must build the animator before onAfterInit starts it, and onDestroy tears down both animations
 * and any pending callback.
 */
package com.elverel.speedify.android.app.ui.activity

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.libs.ActivityBoosterScanBinding
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.ColorRes
import com.elverel.speedify.libs.ResUtils
import com.elverel.speedify.libs.StringRes

class BoosterScanActivity : BaseActivity() {
    private val myBinding: ActivityBoosterScanBinding by lazy { ActivityBoosterScanBinding.inflate(layoutInflater) }

    private val handler = Handler(Looper.getMainLooper())
    private lateinit var progressText: TextView
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var myAnimator: ValueAnimator
    private var canNavigate = true
    private var progressReached = false
    override fun getViewBinding(): ActivityBoosterScanBinding {
        return myBinding
    }

    override fun onAfterInit() {
        // Relies on initData having already assigned myAnimator; the lateinit property throws if
        // it is read before that.
        myAnimator.start()
    }

    override fun onInitToolBar() {
        val toolbar = getViewBinding().liveToolbar
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.titleBar(toolbar)
        immersionBar.init()
        registerBackPressed {
        }
    }

    override fun initData() {
        lottieAnimationView = getViewBinding().lottieAnimationView
        progressText = getViewBinding().progressText
        myAnimator = ValueAnimator.ofFloat(0f, 100f)
        myAnimator.duration = 5000
        myAnimator.interpolator = LinearInterpolator()

        // animatedFraction runs from 0 to 1 while animatedValue runs from 0 to 100; with the
        // linear interpolator, 2500 ms in gives a fraction of 0.5, a background halfway between
        // the two colors and a text value of 50.
        myAnimator.addUpdateListener { animation ->
            val progress = animation.animatedFraction
            lottieAnimationView.progress = progress
            val colorStart = ResUtils.getColor(this, ColorRes.optNetColorStart)
            val colorEnd = ResUtils.getColor(this, ColorRes.optNetColorEnd)
            val color = ArgbEvaluator.getInstance().evaluate(progress, colorStart, colorEnd) as Int
            getViewBinding().root.setBackgroundColor(color)

            // The text stays unchanged for the first fifth, which is 1000 ms; markProgressReached
            // is called on every later frame, but its flag lets onScanFinished run just once.
            if (animation.animatedFraction > 0.2f) {
                progressText.text =
                    resources.getString(StringRes.opt_progress_scanning, animation.animatedValue as Float)
                markProgressReached()
            }
        }

        myAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {   }

            // Android also calls onAnimationEnd after a cancel(), so this runs when onDestroy
            // cancels the animator too; onDestroy then drops the posted callback.
            override fun onAnimationEnd(animator: Animator) {
                progressText.text = resources.getString(StringRes.opt_progress_success)
                handler.postDelayed({ goNextActivity() }, 500)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::lottieAnimationView.isInitialized) {
            lottieAnimationView.cancelAnimation()
            lottieAnimationView.clearAnimation()
        }
        if (::myAnimator.isInitialized) {
            // This cancel happens before removeCallbacksAndMessages, so the goNextActivity post
            // made by onAnimationEnd during the cancel is still removed.
            myAnimator.cancel()
        }
        handler.removeCallbacksAndMessages(null)
    }

    private fun goNextActivity() {
        // canNavigate turns any later call into a no-op, so BoosterResultActivity is opened at
        // most once; the block passed to openActivity finishes this screen.
        if (canNavigate) {
            canNavigate = false
            openActivity(BoosterResultActivity::class) {
                finish()
            }
        }
    }
    private fun markProgressReached() {
        if (!progressReached) {
            progressReached = true
            onScanFinished()
        }
    }

    // Runs once when the scan passes the progress threshold; currently does nothing
    fun onScanFinished() { }
}
