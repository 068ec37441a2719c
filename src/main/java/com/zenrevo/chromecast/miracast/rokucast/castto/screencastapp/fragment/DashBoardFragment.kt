/*
 * Builds the dashboard: a set of entries that each navigate to a feature destination behind a
 * throttled interstitial ad, plus a Wi-Fi status banner and a native ad container. onCreateView
 * binds the views, applies the stored text colour and picks the connect animation from
 * preferences. onViewCreated subscribes to connectivity changes and refreshes the banner on each
 * emission until onDestroyView disposes the subscription. Every navigation in this fragment goes
 * through navigateWithAd, which does nothing once the current destination is no longer the
 * dashboard.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.LollipopNetworkObservingStrategy
import com.github.pwittchen.reactivenetwork.library.rx2.network.observing.strategy.MarshmallowNetworkObservingStrategy
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentDashBoardBinding
import da.AppPreferences
import hd.AnalyticsHelper
import hd.PrefKeys
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import veltelix.app.ads.AdsManager
import ma.ContextHelper
import yc.ImagesCallback

class DashBoardFragment : Fragment() {
    /**
     * Resolved lazily from the host activity on first use, so it can only be read while the
     * fragment is attached.
     */
    val navController: NavController by lazy {
        ContextHelper.findNavController(requireActivity())
    }
    /**
     * Assigned in onCreateView, and the click handlers and the network subscriber read it
     * afterwards. Touching it before the view is created throws.
     */
    lateinit var binding: FragmentDashBoardBinding
    companion object {
        /**
         * Serves both as the compound drawable index and as the zero margin in setMargins.
         */
        const val DEFAULT_VALUE = 0
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_dash_board, container, false)

        // Looks up a required child view, failing with its resource name when it is absent
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val audio: LinearLayout = requireChild(R.id.audio)
        val connectToTv: LottieAnimationView = requireChild(R.id.connectToTv)
        val goToImages: LinearLayout = requireChild(R.id.go_to_images)
        val goToVideo: LinearLayout = requireChild(R.id.go_to_video)
        val howToUseNew: ImageView = requireChild(R.id.howToUseNew)
        val nativeContainer: FrameLayout = requireChild(R.id.native_container)
        val pdf: LinearLayout = requireChild(R.id.pdf)
        val tv: TextView = requireChild(R.id.tv)
        val whiteboard: LinearLayout = requireChild(R.id.whiteboard)
        val wifiConnectedTxt: TextView = requireChild(R.id.wifi_connected_txt)
        val wifiConnectionImg: ConstraintLayout = requireChild(R.id.wifiConnectionImg)
        val wifiImage: ImageView = requireChild(R.id.wifi_image)
        // The cast requires a LinearLayout root, and any other root type throws
        // ClassCastException.
        binding = FragmentDashBoardBinding(
            rootView as LinearLayout, audio, connectToTv, goToImages, goToVideo, howToUseNew,
            nativeContainer, pdf, tv, whiteboard, wifiConnectedTxt, wifiConnectionImg, wifiImage
        )
        // The network subscriber later replaces this image with setImageResource on each emission.
        Glide.with(requireActivity()).load(R.drawable.wifi_con).into(binding.wifiImage)

        // Falls back to white when no colour is stored. A stored string that parseColor cannot
        // read throws IllegalArgumentException during view creation.
        binding.tv.setTextColor(Color.parseColor(AppPreferences.getInstance().getStringOrDefault(PrefKeys.TEXT_COLOR, "#ffffff")))
        // Element 0 of compoundDrawables is the left drawable, so tv must have one set; a null
        // entry here would throw.
        binding.tv.compoundDrawables[DEFAULT_VALUE].setTint(Color.parseColor(AppPreferences.getInstance().getStringOrDefault(PrefKeys.TEXT_COLOR, "#ffffff")))

        // A value of 1 picks the hand animation and gives tv a 60 px right margin. A value of 2
        // picks the handless animation. Any other value sets no animation here.
        when (AppPreferences.getInstance().getInt(1, PrefKeys.CONNECT_ANIMATION_TYPE)) {
            1 -> {
                binding.connectToTv.setAnimation(R.raw.with_hand)
                // because this possibility of not being margin layout param cuing error
                if (binding.tv.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = binding.tv.layoutParams

                    (layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                        DEFAULT_VALUE,
                        DEFAULT_VALUE,
                        60,
                        DEFAULT_VALUE
                    )
                    binding.tv.requestLayout()
                }
            }
            2 -> {binding.connectToTv.setAnimation(R.raw.without_hand)}
        }


        // Each entry uses navigateWithAd, so the dashboard check and the ad throttle apply to
        // every tap.
        binding.audio.setOnClickListener {
            navigateWithAd(R.id.action_dashBoardFragment_to_musicFragment)
        }
        binding.goToImages.setOnClickListener {
            navigateWithAd(R.id.action_dashBoardFragment_to_imagesFragment)
        }
        binding.goToVideo.setOnClickListener {
            navigateWithAd(R.id.action_dashBoardFragment_to_videoFragment)
        }

        binding.connectToTv.setOnClickListener {
            navigateWithAd(R.id.action_dashBoardFragment_to_castScreenFragment)
        }
        binding.pdf.setOnClickListener {
            navigateWithAd(R.id.action_dashBoardFragment_to_pdfFiles)
        }
        binding.whiteboard.setOnClickListener {
            navigateWithAd(
                R.id.action_dashBoardFragment_to_whiteBoardFragment
            )
        }
        binding.howToUseNew.setOnClickListener {
            navigateWithAd(R.id.action_dashBoardFragment_to_howToUse)
        }
        binding.wifiConnectionImg.setOnClickListener {
            navigateWithAd(
                R.id.action_dashBoardFragment_to_shortcutInstructionFragment
            )
        }

        return binding.root

    }
    /**
     * Registered as a property initializer so registration happens during fragment construction,
     * before the fragment is started. On RESULT_OK both branches open the PDF list. On any other
     * result it navigates only when pendingStatus equals fetchPDF.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            if (pendingStatus != "fetchPDF") {
                Log.i("MyLogsRunning", "onActivityResult: fetch pdf")
                navigateWithAd(
                    resId = R.id.action_dashBoardFragment_to_pdfFiles,
                )
            } else { // fetching pdf
                Log.i("MyLogsRunning", "overline8: fetch pdf")
                navigateWithAd(
                    resId = R.id.action_dashBoardFragment_to_pdfFiles,
                )
            }
        } else {
            if (pendingStatus == "fetchPDF") {
                Log.i("MyLogsRunning", "overline9: fetch pdf")
                // fetching pdf
                navigateWithAd(
                    resId = R.id.action_dashBoardFragment_to_pdfFiles,
                )
            }
        }
    }
    /**
     * Read only inside the result callback above, which runs long after construction, so declaring
     * it below the launcher does not matter.
     */
    var pendingStatus: String = ""

    object DestinationChecker {
        /**
         * A missing current destination yields null, which never equals the dashboard id, so the
         * check returns false.
         */
        fun isOnDashboard(navController: NavController): Boolean {
            return navController.currentDestination?.id == R.id.dashBoardFragment
        }
    }

    /**
     * Navigation sits inside the callback handed to AdsManager, so it happens only when AdsManager
     * invokes that callback.
     */
    fun navigateWithAd(resId: Int) {
        // Only navigate if we are still on the Dashboard
        if (DestinationChecker.isOnDashboard(navController)) {
            AdsManager.showInterstitialThrottled(requireActivity()) {
                navController.navigate(resId, null, null)
            }
        }
    }

    /**
     * Cleared before the ad is requested, so one pending request leads to at most one ad attempt
     * on the next connected emission.
     */
    var adPending = false
    private var networkDisposable: Disposable? = null

    @SuppressLint("CheckResult", "ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsHelper.logScreen(requireContext(), "SDB")

        // Picks the connectivity strategy by API level, with the Marshmallow one used from API 23
        // upward.
        val networkStrategy = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MarshmallowNetworkObservingStrategy()
        } else {
            LollipopNetworkObservingStrategy()
        }

        // Observation runs on the io scheduler, but results are delivered on the main thread
        // because the handler writes to views.
        networkDisposable = networkStrategy.observeNetworkConnectivity(requireContext())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Emissions can still arrive after the fragment is detached, and returning here
                // keeps requireContext from throwing.
                if (!isAdded) {
                    Log.i("MyInternet", "onCreate: Do nothing")
                    return@subscribe
                }
                // The emitted value is ignored and connectivity is queried again, so each emission
                // refreshes the banner from the current state.
                if (!PrefKeys.isNetworkConnected(requireContext())) {
                    Log.i("MyLogsRunning", "onViewCreated: Not Connected")
                    binding.wifiConnectedTxt.text = requireActivity().getText(R.string.wifi_not_connected)
                    binding.wifiConnectedTxt.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.red
                        )
                    )
                    binding.wifiImage.setImageResource(R.drawable.ic_no_wifi)
                } else {
                    binding.wifiImage.setImageResource(R.drawable.wifi_con)
                    binding.wifiConnectedTxt.text = requireActivity().getText(R.string.wifi_connected_text)
                    binding.wifiConnectedTxt.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.green_dark
                        )
                    )
                    Log.i("MyLogsRunning", "onViewCreated: Connected")

                    // Now perform the new ad display logic here
                    if (adPending) {
                        adPending = false // Reset the flag
                        // Checked again because the user may have left the dashboard between
                        // adPending being set and the network reconnecting.
                        if (DestinationChecker.isOnDashboard(navController)) {
                            AdsManager.showInterstitialThrottled(requireActivity(), ImagesCallback(this))
                        }
                    }
                }
            }

        // Requested once per view creation under the Dashboard_fragment tag, into the native
        // container bound above.
        AdsManager.showNoAdsBanner(requireActivity(), binding.nativeContainer, "Dashboard_fragment")
    }

    override fun onDestroyView() {
        // Disposing in onDestroyView stops emissions from writing into a binding whose views are
        // gone. A fresh subscription is made in the next onViewCreated.
        networkDisposable?.dispose()
        super.onDestroyView()
    }
}
