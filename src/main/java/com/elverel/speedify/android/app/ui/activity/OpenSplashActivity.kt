/*
 * Shows a progress bar that climbs from 4 to 100 over four seconds, then opens MainActivity and
 * finishes itself. onInitView builds the animator, onResume starts it, and its end callback calls
 * toHomeActivity. The canNavigate flag lets navigation happen at most once, and onDestroy clears
 * that flag before cancelling.
 */
package com.elverel.speedify.android.app.ui.activity

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import com.gyf.immersionbar.ImmersionBar
import com.elverel.speedify.android.MainActivity
import com.elverel.speedify.libs.BaseActivity
import com.elverel.speedify.libs.OpenSplashBinding

/**
 * Open launch splash screen
 */
class OpenSplashActivity : BaseActivity() {
    private val myBinding by lazy { OpenSplashBinding.inflate(layoutInflater) }
    override fun getBinding(): OpenSplashBinding {
        return myBinding
    }
    lateinit var progressView: ProgressBar
    lateinit var animator: ValueAnimator
    override fun onInitToolBar() {
        val bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(true)
        bar.init()
    }
    override fun onInitView() {
        progressView = myBinding.splashProgressbar
        // With DecelerateInterpolator(1.3f) the bar moves fastest near 4 and slows as it nears
        // 100.
        animator = ValueAnimator.ofInt(4, 100)
        animator.duration = 4000L
        animator.interpolator = DecelerateInterpolator(1.3f)
        animator.addUpdateListener {
            progressView.setProgress(it.animatedValue as Int)
        }
        animator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) { toHomeActivity() }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }
    override fun onDestroy() {
        super.onDestroy()
        // Navigation is switched off before the cancel, whose end callback would otherwise open
        // the main screen from this destroyed activity.
        canNavigate = false
        animator.cancel()
    }
    override fun onResume() {
        super.onResume()
        // This runs on each resume. Once the activity has navigated, a later end callback still
        // reaches toHomeActivity, but canNavigate blocks a second launch.
        animator.start()
    }
    /**
     * Stays true until the first navigation or onDestroy; after that toHomeActivity only cancels
     * the animator.
     */
    var canNavigate = true
    /**
     * Synchronized so two end callbacks cannot both see canNavigate as true. The flag is cleared
     * before openActivity, whose block finishes the splash.
     */
    @Synchronized
    fun toHomeActivity(){
        animator.cancel()
        if (canNavigate){
            canNavigate = false
            openActivity(MainActivity::class) {
                finish()
            }
        }
    }
}
