/*
 * Base AppCompatActivity that applies the saved theme and runs a fixed order of init hooks in
 * onCreate. It tracks resume state and foreground time, and offers helpers for back handling,
 * hiding the keyboard and starting activities. Subclasses override the empty hooks, and the order
 * in onCreate decides which hook runs first.
 */
package com.elverel.toolkit.core

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.elverel.speedify.libs.ActivityTarget
import com.elverel.speedify.libs.Logger
import com.elverel.speedify.libs.cancelToast
import com.elverel.speedify.libs.inputMethodManager
import com.elverel.speedify.libs.intentOf
import com.elverel.speedify.libs.runAction
import com.elverel.speedify.libs.showToast
import com.elverel.speedify.libs.themeSettings
import com.elverel.toolkit.model.LoadingModel

abstract class IActivity : AppCompatActivity() {

    open fun initView() {}
    open fun initData() {}
    open fun onInitToolBar() {}
    open fun onInitView(savedInstanceState: Bundle?) {}
    open fun onInitData() {}
    open fun onInitListener() {}

    var createdTime: Long = 0 // 界面创建时间

    /**
     * Read from the launching intent on first access; false when the extra is absent.
     */
    val isFromLoading by lazy {
        intent.getBooleanExtra(LoadingModel.KEY_FROM_LOAD, false)
    }

    fun closeVirtualKeyBoard(view: View) {
        val imm = this.inputMethodManager()
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Routes the toolbar Up action through the back dispatcher, so callbacks added by
        // registerBackPressed handle it too.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    fun registerBackPressed(callback: () -> Unit) {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@IActivity.runAction { callback() }
                }
            }
        )
    }

    var lastBackPressTime: Long = 0
    /**
     * A call within duration ms of the previous one cancels the toast and runs callback; otherwise
     * message is shown. Example: calls at 0 and 3000 ms with the default 5000 ms run callback on
     * the second. The timestamp is updated on every call, so each press restarts the window.
     */
    fun doubleBackToFinish(duration: Long = 5000L, message: String = "Press again to exit", callback: () -> Unit = {}) {
        if (lastBackPressTime != 0L && (System.currentTimeMillis() - lastBackPressTime) < duration){
            this.cancelToast()
            callback()
        }
        else {
            showToast(this, message)
        }
        lastBackPressTime = System.currentTimeMillis()
    }

    open fun onBeforeInit(){}
    open fun onAfterInit(){}

    /**
     * The default reapplies the theme already set in onCreate.
     */
    open fun onInitValue(savedInstanceState: Bundle?) {
        themeSettings(this).applyTheme {
            setTheme(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createdTime = System.currentTimeMillis()
        // Set before the init hooks, which may inflate views.
        themeSettings(this).applyTheme {
            setTheme(it)
        }
        onBeforeInit()
        onInitValue(savedInstanceState)
        onInitView(savedInstanceState)
        onInitToolBar()
        initView()
        initData()
        onInitData()
        onInitListener()
        onAfterInit()
    }

    var resumed = false
    var resumeTime: Long = 0
    var pauseTime: Long = 0
    var foregroundDuration: Long = 0

    override fun onPause() {
        super.onPause()
        resumed = false
        pauseTime = System.currentTimeMillis()
        // Example: resumed at 10000 and paused at 13500 gives 3500 ms.
        foregroundDuration = pauseTime - resumeTime
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        resumeTime = System.currentTimeMillis()
    }

    fun toActivity(target: ActivityTarget, frontOnly: Boolean = false, callback: () -> Unit = {}) {
        // With frontOnly, nothing starts unless the activity is between onResume and onPause, and
        // callback is skipped too.
        if(frontOnly && !resumed) {
            Logger.error("Activity is not a front activity")
            return
        }
        startActivity(intentOf(this, target))
        callback()
    }
}
