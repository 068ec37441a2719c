/*
 * Inflates the media-files screen, checks that every child view it needs is present, and builds
 * the view binding from them before wiring any behaviour. Six tiles each pass a fixed integer from
 * 0 to 5 to openWithAd. openWithAd acts only while the nav controller's current destination is
 * R.id.mediaFiles, and then navigates from inside the throttled interstitial callback, using that
 * integer as the action id. Creation also logs an analytics event and may fill the nativeAd frame
 * with a banner. onStart retitles the activity toolbar and hides its grid toggle.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings

import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentMediaFilesBinding

import d.b_2

import hd.AnalyticsHelper

import veltelix.app.ads.AdsManager

import ma.ContextHelper

class MediaFiles : Fragment() {
    /**
     * Resolved lazily on first access, which in this class happens from a click handler after the
     * view exists; requireActivity throws IllegalStateException if it were first read while the
     * fragment is detached.
     */
    val navController by lazy { ContextHelper.findNavController(requireActivity()) }
    /**
     * Assigned only after every required child view has been found, so reading it before
     * onCreateView succeeds throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentMediaFilesBinding
    var currentTitle = ""

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Registered as a property initializer so registration runs during construction, before the
     * fragment is created, which registerForActivityResult requires.
     */
    val permissionLauncher = registerForActivityResult(b_2()) {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with attachToRoot false, so the root is returned to the fragment machinery
        // rather than added to container here; it uses the fragment's own layoutInflater instead
        // of the inflater argument.
        val view = layoutInflater.inflate(R.layout.fragment_media_files, container, false)

        // Each required child view is looked up in turn; the first missing one fails the inflation
        var missingId = R.id.consss
        // consss is only checked for presence; it is not passed into the binding.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.consss) != null) {
            missingId = R.id.myAudio
            val myAudio = ViewBindings.findChildViewById<LinearLayout>(view, R.id.myAudio)
            if (myAudio != null) {
                missingId = R.id.myImages
                val myImages = ViewBindings.findChildViewById<LinearLayout>(view, R.id.myImages)
                if (myImages != null) {
                    missingId = R.id.myPdfFiles
                    val myPdfFiles = ViewBindings.findChildViewById<LinearLayout>(view, R.id.myPdfFiles)
                    if (myPdfFiles != null) {
                        missingId = R.id.myVideos
                        val myVideos = ViewBindings.findChildViewById<LinearLayout>(view, R.id.myVideos)
                        if (myVideos != null) {
                            missingId = R.id.myWhiteBoard
                            val myWhiteBoard = ViewBindings.findChildViewById<LinearLayout>(view, R.id.myWhiteBoard)
                            if (myWhiteBoard != null) {
                                missingId = R.id.nativeAd
                                val nativeAd = ViewBindings.findChildViewById<FrameLayout>(view, R.id.nativeAd)
                                if (nativeAd != null) {
                                    missingId = R.id.useMyPhone
                                    val useMyPhone = ViewBindings.findChildViewById<LinearLayout>(view, R.id.useMyPhone)
                                    if (useMyPhone != null) {
                                        // The root is cast to ConstraintLayout, so a layout whose
                                        // root is another type fails here with ClassCastException.
                                        binding = FragmentMediaFilesBinding(
                                            view as ConstraintLayout, myAudio, myImages, myPdfFiles,
                                            myVideos, myWhiteBoard, nativeAd, useMyPhone
                                        )

                                        // Logged on each call of onCreateView, so a recreated view
                                        // logs the event again.
                                        AnalyticsHelper.logEvent("User_On_MF")

                                        // Each tile passes its index straight through as actionId,
                                        // so navigate receives the raw values 0 to 5: images 0,
                                        // videos 1, PDFs 2, whiteboard 3, audio 4, use-my-phone 5.
                                        binding.myImages.setOnClickListener {
                                            openWithAd(0)
                                        }
                                        binding.myVideos.setOnClickListener {
                                            openWithAd(1)
                                        }
                                        binding.myPdfFiles.setOnClickListener {
                                            openWithAd(2)
                                        }
                                        binding.myWhiteBoard.setOnClickListener {
                                            openWithAd(3)
                                        }
                                        binding.myAudio.setOnClickListener {
                                            openWithAd(4)
                                        }
                                        binding.useMyPhone.setOnClickListener {
                                            openWithAd(5)
                                        }
                                        // The banner is placed into the nativeAd frame, under the
                                        // label MediaFiles_fragment, only when t() on this
                                        // fragment returns true; otherwise the frame is left as
                                        // inflated.
                                        if (this@MediaFiles.t()) {
                                            AdsManager.showNoAdsBanner(
                                                requireActivity(),
                                                binding.nativeAd,
                                                "MediaFiles_fragment"
                                            )
                                        }

                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric id into its package:type/entry name so the
        // exception message identifies which view is missing.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // These views belong to the hosting activity's layout, not to this fragment; if either id
        // is absent, findViewById returns null and the following assignment throws.
        val appNames = requireActivity().findViewById<TextView>(R.id.app_name_tv)
        val mImages = requireActivity().findViewById<ImageView>(R.id.change_grid)
        appNames.text = requireActivity().getString(R.string.mediaFile)
        // Hidden on each start; nothing in this class makes it visible again.
        mImages.visibility = View.GONE
    }

    // Navigates through the ad manager, only while this screen is the current destination
    fun openWithAd(actionId: Int) {
        // Any value other than R.id.mediaFiles, including null, skips both the ad and the
        // navigation.
        val currentDestinationId = navController.currentDestination?.id
        if (currentDestinationId == R.id.mediaFiles) {
            AdsManager.showInterstitialThrottled(requireActivity()){
                // Called only from inside the callback, so navigate runs only when
                // showInterstitialThrottled invokes it.
                navController.navigate(
                    actionId, null, null
                )
            }
        }
    }
}
