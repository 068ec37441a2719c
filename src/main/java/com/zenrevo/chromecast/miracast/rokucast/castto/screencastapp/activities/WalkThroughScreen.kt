/*
 * Runs a paged walkthrough with back and next arrows and a worm dots indicator, then moves on to
 * SplashScreen. The pager's page-change callbacks pass the current index to updateUIButtons, which
 * hides the back arrow on page 0 and the next arrow on page 3. The arrow click handlers move the
 * pager one page at a time. onCreate applies the stored theme and registers the activity on
 * PurchaseCallbacks and AdsCallbacks, so openSplashScreen and trackEvent can also be called from
 * outside this screen.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import bf.EventCallback
import bf.PurchaseCallback
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.ActivityWalkThroughScreenBinding
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import da.AppPreferences
import h3.BaseActivity
import hd.AnalyticsHelper
import hd.PrefKeys
import veltelix.app.ads.AdsCallbacks
import wc.WalkThroughPagerAdapter
import xe.PurchaseCallbacks

class WalkThroughScreen : BaseActivity(), EventCallback, PurchaseCallback {
    /**
     * Created in onCreate with the support fragment manager, and reading it before then throws.
     */
    lateinit var pagerAdapter: WalkThroughPagerAdapter

    /**
     * Built on first access, and onCreate reaches it through setContentView, so the views exist
     * before any listener is attached.
     */
    val binding: ActivityWalkThroughScreenBinding by lazy {
        inflateBinding()
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    // This function inflates the layout and binds the views
    private fun inflateBinding(): ActivityWalkThroughScreenBinding {
        // Inflated with no parent, so the root gets its layout params only when setContentView
        // attaches it. Each lookup below throws with the resource name when an id is missing, so a
        // layout mismatch fails on first binding access.
        val view = layoutInflater.inflate(R.layout.activity_walk_through_screen, null, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backImg: ImageView = requireChild(R.id.back_img)
        // Checked only for presence, because the binding constructor takes no reference to this
        // view.
        requireChild<LinearLayout>(R.id.bottom_layout)
        val nextImg: ImageView = requireChild(R.id.next_img)
        val walkThroughPager: ViewPager = requireChild(R.id.walk_through_pager)
        val wormDotsIndicator: WormDotsIndicator = requireChild(R.id.worm_dots_indicator)
        // The cast requires the layout's top element to be a LinearLayout, and any other root
        // throws ClassCastException.
        return ActivityWalkThroughScreenBinding(
            view as LinearLayout,
            backImg,
            nextImg,
            walkThroughPager,
            wormDotsIndicator
        )
    }

    // Centralized UI visibility update function
    private fun updateUIButtons(page: Int) {
        // An index outside 0 to 3 matches no branch and leaves both arrows as they were, while the
        // dots are made visible in every case. For example, page 2 shows both arrows and page 3
        // hides only the next arrow.
        when (page) {
            INITIAL_PAGE -> {
                binding.backImg.visibility = View.INVISIBLE
                binding.nextImg.visibility = View.VISIBLE
            }

            1, 2 -> {
                binding.backImg.visibility = View.VISIBLE
                binding.nextImg.visibility = View.VISIBLE
            }

            3 -> {
                binding.backImg.visibility = View.VISIBLE
                binding.nextImg.visibility = View.INVISIBLE
            }
        }
        binding.wormDotsIndicator.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val pref = AppPreferences.getInstance()
        // Only the exact value DARK selects night mode, and null or any other stored value falls
        // to day mode.
        val theme = pref.getString("THEME")

        if (theme == "DARK") {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        // These are static slots, so whichever object last assigned them receives the callbacks.
        PurchaseCallbacks.listener = this

        AdsCallbacks.eventListener = this // for ads

        // Initialize ViewPager Adapter
        pagerAdapter = WalkThroughPagerAdapter(supportFragmentManager)

        // Set ViewPager Adapter
        binding.walkThroughPager.adapter = pagerAdapter

        // Set the ViewPager to the dots indicator
        binding.wormDotsIndicator.setViewPager(binding.walkThroughPager)

        // Handle page navigation logic
        binding.walkThroughPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                updateUIButtons(position)
            }

            // During a drag, position is the page on the left of the visible pair, so the arrows
            // follow that page until onPageSelected reports where the pager settles.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                updateUIButtons(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })



        // Back button click
        binding.backImg.setOnClickListener {
            val currentPage = binding.walkThroughPager.currentItem
            // Keeps the pager from moving below the first page.
            if (currentPage > INITIAL_PAGE) {
                binding.walkThroughPager.currentItem = currentPage - 1
            }
        }

        // Next button click
        binding.nextImg.setOnClickListener {
            val currentPage = binding.walkThroughPager.currentItem
            // Pages 0 to 2 advance by one, and a tap at index 3 or above leaves the walkthrough
            // through openSplashScreen.
            if (currentPage < 3) {
                binding.walkThroughPager.currentItem = currentPage + 1
            } else {
                openSplashScreen()
            }
        }
    }

    /**
     * Because super is not called, back does not close the activity, and within this class it
     * leaves only through openSplashScreen.
     */
    override fun onBackPressed() {
        // Blocks the back gesture
    }

    override fun trackEvent(event: String) {
        // The match is case-sensitive, so only the spellings splash and Splash are filtered out.
        // An event such as SPLASH_open still reaches analytics.
        if (!event.contains("splash") && !event.contains(
                "Splash"
            )
        ) {
            AnalyticsHelper.logEvent(event)
        }
    }

    override fun openSplashScreen() {
        val pref = AppPreferences.getInstance()
        // The flag is written before the visibility check, so it is stored even when no navigation
        // follows.
        pref.putBoolean(PrefKeys.IS_PURCHASED, true)
        // When the window is not showing, no SplashScreen is started and this activity stays open.
        if (window.decorView.rootView.isShown) {
            val intent = Intent(this, SplashScreen::class.java)
            Log.i("MyPurchase", "showProgressDialog: in progress dialog")
            // Posting to the main looper runs startActivity and finish on the UI thread even when
            // the callback arrives from another thread. They run after the current message
            // completes.
            Handler(Looper.getMainLooper()).post {
                startActivity(intent)
                finish()
            }
        }
    }

}
