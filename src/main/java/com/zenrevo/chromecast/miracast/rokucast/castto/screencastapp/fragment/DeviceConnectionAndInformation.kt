/*
 * Shows the connection screen for a device picked earlier. The device name and image id come from
 * the fragment arguments and are stored in AppPreferences, and the image is shown from the stored
 * value. Preference flags pick the look of the connect button and decide whether a one-time
 * spotlight overlay appears on the connect container. While the overlay is up, the guide views and
 * the container are made unclickable, and its callback turns them back on. The container navigates
 * to the connection type screen, and the mobile guide opens a full-screen help dialog. onResume
 * shows a feedback dialog once each time shouldShowFeedback is true.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentDeviceConnectionAndInformationBinding
import helpers.AnalyticsHelper
import helpers.PrefKeys
import veltelix.app.ads.AdsManager
import nav.NavigationHelper
import spotlight.SpotlightCallback
import spotlight.SpotlightView
import utils.AppPreferences

class DeviceConnectionAndInformation : Fragment() {


    /**
     * Read and reset only in onResume, so each time it is set true, at most one feedback dialog
     * follows.
     */
    var shouldShowFeedback = false
    lateinit var binding: FragmentDeviceConnectionAndInformationBinding
    /**
     * Lazy, so requireArguments runs on first use, in onViewCreated, and throws if the fragment
     * has no arguments bundle. A missing "DEVICE" gives an empty string, which onViewCreated does
     * not store.
     */
    private val deviceNameData by lazy {
        requireArguments().getString("DEVICE", "")
    }
    val navController by lazy {
        NavigationHelper.getNavController(requireActivity())
    }

    companion object {
        var wasShown = false
        /**
         * Builds a dialog that fills the screen with a transparent background so the layout's own
         * shape shows. It puts the three strings into their text views and always plays the same
         * Lottie animation whatever the arguments. Only the cross icon closes it here.
         */
        fun showGuideDialog(context: Context, title: String, title1: String, content: String) {
            val dialog = Dialog(context)
            dialog.setContentView(R.layout.guide_dailog_layout)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Initialize views
            val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
            val titleText = dialog.findViewById<TextView>(R.id.title_txt)
            val contentText = dialog.findViewById<TextView>(R.id.content_txt)
            val anim = dialog.findViewById<LottieAnimationView>(R.id.animation_view)

            // Set text dynamically
            dialogTitle.text = title
            titleText.text = title1
            contentText.text = content
            anim.setAnimation(R.raw.htu3)
            // Handle dismiss button
            dialog.findViewById<ImageView>(R.id.cross_dialog).setOnClickListener {
                dialog.dismiss()
            }

            // Show the dialog
            dialog.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDeviceConnectionAndInformationBinding.inflate(
            layoutInflater, container, false
        )

        // Logged only once per process
        Log.d("deviceName", "User_On_Connect_Now_Screen")
        // The flag sits on AnalyticsHelper, not on the fragment, so the event is logged once per
        // process even when the fragment is recreated; the Log.d above runs every time.
        if (!AnalyticsHelper.isConnectNowScreenLogged) {
            AnalyticsHelper.firebaseAnalytics.logEvent("User_On_Connect_Now_Screen", Bundle())
            AnalyticsHelper.isConnectNowScreenLogged = true
        }

        // Only the exact value "1", which is also the default, picks the first design; any other
        // stored string picks the alternative.
        val connectNowButtonDesign = AppPreferences.getInstance().getString("ConnectNow_Button_Design", "1")

        if (connectNowButtonDesign == "1") {
            binding.connectBtn.setAnimation(R.raw.connect_now)
            binding.txtConnectNow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.connect_btn, 0, 0, 0)
        }
        else {
            binding.connectBtn.setAnimation(R.raw.connect_cta)
            binding.txtConnectNow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mirror_, 0, 0, 0)
        }


        val spotlightSm = AppPreferences.getInstance().getString("Spotlight_SM", "on")
        // Only "off" turns the spotlight off; any other value, including the default "on", allows
        // it on the first visit.
        if (spotlightSm == "off"){
            binding.apply {
                smartTvGuide.isClickable = true
                mobileDeviceGuide.isClickable = true
                wifiConnectivityGuide.isClickable = true
                this.container.isClickable = true
            }
        }else{
            // ISFIRST is written before the overlay is shown, so the spotlight never appears again
            // even if the user leaves before finishing it.
            if (!AppPreferences.getInstance().getBoolean("ISFIRST", false)) {
                AppPreferences.getInstance().putBoolean("ISFIRST", true)

                // Passing 0 as text means that confirming the spotlight (action 1) clicks the
                // container, which navigates on as a real tap would.
                showSpotlight(
                    "Connect To Device",
                    "Tap here to start \n Connect Device,",
                    binding.container,
                    0
                )

                Log.d("deviceName", "SPLV_Started")
                if (!AnalyticsHelper.isSpotlightStartedLogged) {
                    AnalyticsHelper.firebaseAnalytics.logEvent("SPLV_Started", Bundle())
                    AnalyticsHelper.isSpotlightStartedLogged = true
                }

                Log.i("MySpotLight", "onCreateView: SpotLightStarted")
            } else {
                // showSpotlight is the only code here that disables these views, so both paths
                // that skip it set them clickable explicitly.
                binding.apply {
                    smartTvGuide.isClickable = true
                    mobileDeviceGuide.isClickable = true
                    wifiConnectivityGuide.isClickable = true
                    this.container.isClickable = true
                }
            }
        }

        binding.deviceTxt.setOnClickListener { navController.navigateUp() }
        binding.container.setOnClickListener {
            navController.navigate(R.id.connectionTypeFragment)
        }
        binding.wifiConnectivityGuide.setOnClickListener {
            AnalyticsHelper.logEvent(requireContext(), "WFCV")
        }
        binding.mobileDeviceGuide.setOnClickListener {
            // Resets the shared companion flag before the guide dialog opens.
            wasShown = false
            showGuideDialog(requireContext(),"STEP 1", "Unlock Your Device", "Unlock Your Device, slide your device upwards to unlock the screen.")
            AnalyticsHelper.logEvent(requireContext(), "MDCV")
        }
        binding.smartTvGuide.setOnClickListener {
            AnalyticsHelper.logEvent(requireContext(), "STVCV")
        }

        return binding.root
    }


    override fun onResume() {
        super.onResume()
        if (shouldShowFeedback) {
            // Cleared before the switch is checked, so a later resume does not show the dialog
            // again even when feedback is switched off.
            shouldShowFeedback = false  // Reset
            val feedbackSwitch = AppPreferences.getInstance().getString(PrefKeys.FEEDBACK_SWITCH, "on")

            if (feedbackSwitch == "on") {
                AnalyticsHelper.logEvent(requireContext(), "FBV")
                val dialog = Dialog(requireContext())
                dialog.setContentView(R.layout.feed_back_dialog)
                dialog.window!!.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                dialog.window!!.setGravity(Gravity.CENTER)

                val noFeedBackBtn = dialog.findViewById<MaterialButton>(R.id.noFeedBack)
                val yesFeedBackBtn = dialog.findViewById<MaterialButton>(R.id.yesFeedBack)

                // Not cancelable, so back and outside taps are ignored and only the two buttons
                // close it, each logging its own event first.
                dialog.setCancelable(false)
                noFeedBackBtn.setOnClickListener {
                    AnalyticsHelper.logEvent(requireContext(), "FB_Cancelled")
                    dialog.dismiss()
                }
                yesFeedBackBtn.setOnClickListener {
                    AnalyticsHelper.logEvent(requireContext(), "FB_Gave")
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppPreferences.getInstance().apply {
            if (deviceNameData.isNotEmpty()){
                putString("DEVICE_NAME", deviceNameData)
            }

            // A missing key falls back to R.id.ruko_dv; an explicit 0 is skipped, so the image
            // stored on an earlier visit is kept.
            val deviceImageID = requireArguments().getInt("DEVICE_IMAGE", R.id.ruko_dv)
            if (deviceImageID != 0){
                // AppPreferences.putInt takes the value first and the key second.
                putInt(deviceImageID, "IMAGE_DEVICE")
            }

        }
        // Reads back the stored id rather than the argument, so it also covers the case where this
        // visit passed 0.
        binding.deviceTxt.setImageResource(
            AppPreferences.getInstance().getInt("IMAGE_DEVICE")
        )

        AdsManager.showNoAdsBanner(requireActivity(), binding.nativeContainer, "DeviceConnectionInformation_"+"fragment")

    }

    /**
     * Disables the four targets, then adds a SpotlightView over the whole activity window with the
     * given title and text. The callback decides what happens when the overlay is confirmed or
     * closed.
     */
    fun showSpotlight(
        title: String,
        description: String,
        rootView: ViewGroup,
        text: Int
    ) {
        binding.apply {
            smartTvGuide.isClickable = false
            mobileDeviceGuide.isClickable = false
            wifiConnectivityGuide.isClickable = false
            container.isClickable = false
        }

        val mSpotlightCallback: SpotlightCallback = object : SpotlightCallback {
            override fun onTargetClick() {
            }

            // 1 confirms and forwards the click to the container only when text is 0; -1 turns the
            // four views back on. Any other action is ignored, so the views stay disabled.
            override fun onClick(action: Int) {
                when (action) {
                    1 -> {
                        if (text == 0) {
                            binding.container.performClick()
                        }
                    }

                    -1 -> {
                        binding.apply {
                            smartTvGuide.isClickable = true
                            mobileDeviceGuide.isClickable = true
                            wifiConnectivityGuide.isClickable = true
                            container.isClickable = true
                        }
                    }
                }
            }

        }

        val spotlight = SpotlightView(requireContext(), rootView)
        spotlight.shapeType = 2
        spotlight.focusShape = 2
        spotlight.padding = 3


        spotlight.setTitle(title)
        spotlight.setContentText(description)
        spotlight.setTextColor(Color.WHITE)
        spotlight.setContentTextSize(12)
        spotlight.callback = mSpotlightCallback

        spotlight.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        spotlight.isClickable = false
        // Adding the overlay to the activity's decor view draws it above the fragment and the
        // toolbar; the cast throws if the context is not an Activity.
        val decorView = (spotlight.context as Activity).window.decorView as ViewGroup
        decorView.addView(spotlight)

        // Fades from fully transparent to opaque over 400 ms, and fillAfter keeps the final
        // opacity once the animation ends.
        val animation: Animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 400
        animation.fillAfter = true
        spotlight.startAnimation(animation)
    }


}
