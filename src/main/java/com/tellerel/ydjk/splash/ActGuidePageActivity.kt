/*
 * Runs the first-launch guide: three image pages in a ViewPager that can advance on a timer, with
 * a privacy consent panel revealed from the last page. Accepting consent saves the choice, starts
 * tracking and process-wide initialization, clears the first-start flag and, after a one-second
 * countdown, opens the home screen. Declining closes the activity. A Handler drives auto-advance
 * by posting message 1 every two seconds, and touch mode decides whether it runs. onCreate must
 * set up the pager before the pages, because page setup dereferences it with !!.
 */
package com.tellerel.ydjk.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.lorlerio.yidunhealthapp.R
import app.netinit.InitCallback
import com.tellerel.ydjk.res.ViewIds
import com.tellerel.ydjk.application.MainProcessInitializer
import com.tellerel.ydjk.base.BaseActivity
import com.tellerel.ydjk.base.util.CacheManager
import com.tellerel.ydjk.base.util.StatusBarUtils
import com.tellerel.ydjk.home.HomeActivity
import com.tellerel.ydjk.home.component.PrivacyComponent
import com.tellerel.ydjk.pay.PaymentCallback
import app.netinit.core.PageTracker
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class ActGuidePageActivity : BaseActivity() {
    private var pagerAdapter: FragmentAdapter? = null
    private val fragments = mutableListOf<Fragment>()
    private var pager: ViewPager? = null
    private val guideImages: List<Int> = listOf(R.mipmap.app_guide1, R.mipmap.app_guide2, R.mipmap.app_guide3)
    /**
     * Handles only message 1: each message moves forward one page and queues the next one two
     * seconds later. With three images, from page 1 it asks for page 2 and reschedules. From page
     * 2 it asks for page 3, which equals the count, so it clears the queue instead.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Auto-advance; stops once the page after the last one is requested
                    val count = guideImages.size
                    val nextItem = pager!!.currentItem + 1
                    pager!!.setCurrentItem(nextItem, true)
                    if (nextItem == count) {
                        removeCallbacksAndMessages(null)
                    } else {
                        sendEmptyMessageDelayed(1, 2000)
                    }
                }
            }

        }
    }

    /**
     * Emits seconds down to 0, one value per second, starting at once, then opens HomeActivity and
     * finishes. take(seconds + 1) gives seconds + 1 ticks: with seconds = 1 the values are 1 and
     * 0, so completion comes about one second after subscribing. Results are observed on the main
     * thread so the activity calls run there.
     */
    private fun startCountdown(context: Context, seconds: Int) {
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(seconds + 1L)
            .map { it -> seconds-it }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object  : Observer<Any>{
                override fun onComplete() {
                    startActivity(Intent(context, HomeActivity::class.java))
                    finish()
                }

                override fun onNext(t: Any) {
                    onTick((t as Number).toLong())
                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onError(e: Throwable) {

                }


                open fun onTick(timeLeftSeconds: Long) {
                    // Implement UI updates for timer tick here
                }

            })
    }

    /**
     * Starts the tracking library, which only logs success or failure, and then the main-process
     * initializer. It is called only after the user accepts the privacy policy.
     */
    private fun setupApplicationSdk() {
        PageTracker.init(application, object : InitCallback {
            override fun onSuccess() {
                Log.e("TAG", "初始化ncSuccess: " )
            }

            override fun onFailure(errorMsg: String) {
                Log.e("TAG", "初始化ncFailure: " + errorMsg)
            }
        })


        val processInit = MainProcessInitializer(application);
        processInit.initProcess();
    }
    private fun initGuidePages() {
        // Add Fragments to ViewPager
        for ((index, image) in guideImages.withIndex()) {
            // Only the last page gets the true flag and a listener. That listener's result makes
            // the privacy panel visible, so consent is offered only from the final page.
            val fragment = if (index == guideImages.size - 1) {
                GuidePageFragment.newInstance(image, true).apply {
                    fragments.add(this)
                    // Setup the listener for this specific fragment
                    this.setListener(object : PaymentCallback {
                        override fun onResult(result: Any, extra: Any) {
                            findViewById<PrivacyComponent>(ViewIds.privacyComponent).visibility = View.VISIBLE
                        }
                    })
                }
            } else {
                GuidePageFragment.newInstance(image, false).also { fragments.add(it) }
            }
        }

        // Initialize the adapter with the fragments
        pagerAdapter = FragmentAdapter(supportFragmentManager, fragments)

        // Set the adapter to the ViewPager
        pager!!.adapter = pagerAdapter

        pager!!.currentItem = 0 // Start at the first page

        // Page change listener (no-op)
        pager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {


            }
        })
    }

    private fun initViewPager(){
        pager = findViewById<ViewPager>(R.id.guide_viewpage)
        // A limit of 4 is larger than the three guide pages, so every page fragment stays alive.
        pager!!.offscreenPageLimit = 4

        findViewById<PrivacyComponent>(ViewIds.privacyComponent).bindCallback(object :PaymentCallback{
            override fun onResult(result: Any, extra: Any) {
                // Accepting stores the policy flag, schedules the one-second hop to the home
                // screen, initializes the SDKs and marks the app as no longer first-started. NO
                // closes the guide.
                if (result.toString() === PrivacyComponent.YES_FLAG){
                    CacheManager.getInstance().getPreferences().putBoolean("key_privacy_policy",true)
                    startCountdown(this@ActGuidePageActivity,1)
                    setupApplicationSdk()
                    MmkvHelper.putBoolean2(SplashConstants.firstStartKey,false)
                }else if (result.toString() === PrivacyComponent.NO_FLAG){
                    finish()
                }

            }

        })
        // Auto-advance starts only when the pager is not in touch mode. In touch mode, any pending
        // advance is cleared.
        pager?.let { if (it.isInTouchMode){
            handler.removeCallbacksAndMessages(null)
        }else{
            handler.sendEmptyMessageDelayed(1, 2000)
        } }



        pager?.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (v != null) {
                    if (v.isInTouchMode){
                        if (pager!!.isInTouchMode){
                            handler.removeCallbacksAndMessages(null)
                        }else{
                            handler.sendEmptyMessageDelayed(1, 2000)
                        }
                    }
                }
                // Returning false leaves the event to the ViewPager, so swiping still works while
                // this listener only toggles auto-advance.
                return false
            }
        })


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_page)
        StatusBarUtils.setStatusBarMode(this,true)
        initViewPager()
        initGuidePages()



    }


    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // All pending advance messages are dropped before teardown so the handler no longer posts
        // page changes to the pager.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }



}
