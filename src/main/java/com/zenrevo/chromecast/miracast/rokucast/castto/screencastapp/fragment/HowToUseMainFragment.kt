/*
 * Hosts a three-page how-to-use pager with back and next arrows, a dot indicator and a native ad
 * slot. onCreateView inflates the layout, checks each required view, builds
 * FragmentHowToUseMainBinding by hand, and then changes the host activity's toolbar icons and
 * title. A page listener shows or hides the arrows by page index. The adapter is attached before
 * the dot indicator is bound to the pager. onResume logs an analytics event each time the fragment
 * resumes.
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
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentHowToUseMainBinding
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import hd.AnalyticsHelper
import veltelix.app.ads.AdsManager
import vc.BackPageClickListener
import wc.HowToUsePagerAdapter
import vc.PreviousPageClickListener

class HowToUseMainFragment : Fragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set in onCreateView; the page listener and the arrow listeners read it later, so it must
     * stay assigned for as long as they can fire.
     */
    lateinit var binding: FragmentHowToUseMainBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's layoutInflater property rather than the inflater parameter;
        // attachToRoot is false so the fragment manager attaches the view.
        val view = layoutInflater.inflate(R.layout.fragment_how_to_use_main, container, false)
        // Each lookup throws with the resource name of a missing ID instead of passing a null on
        // to the binding.
        val backImg: ImageView = view.findViewById(R.id.back_img) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.back_img
            ))
        )


        val bottomLayout: LinearLayout = view.findViewById(R.id.bottom_layout)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.resources.getResourceName(R.id.bottom_layout)))


        val howToUsePager: ViewPager = view.findViewById(R.id.how_to_use_pager)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.how_to_use_pager
                    )
                )
            )


        val nativeContainer: FrameLayout = view.findViewById(R.id.native_container)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.native_container
                    )
                )
            )


        val nextImg: ImageView = view.findViewById(R.id.next_img) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(
                R.id.next_img
            ))
        )


        val wormDotsIndicator: WormDotsIndicator = view.findViewById(R.id.worm_dots_indicator)
            ?: throw NullPointerException("Missing required view with ID: ".plus(
                view.resources.getResourceName(R.id.worm_dots_indicator)))


        // Arguments follow the binding constructor's order; the root cast throws
        // ClassCastException if the layout root is not a LinearLayout.
        binding = FragmentHowToUseMainBinding(
            view as LinearLayout,
            backImg,
            howToUsePager,
            nativeContainer,
            nextImg,
            wormDotsIndicator
        )

        // These views belong to the host activity's layout, not this one; if findViewById finds
        // none, the visibility assignment throws a NullPointerException.
        requireActivity().findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility =
            View.GONE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility =
            View.GONE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility =
            View.GONE
        requireActivity().findViewById<ImageView>(R.id.side_bar_menu).visibility =
            View.GONE
        // Replaces the activity's title text with this screen's title string.
        requireActivity().findViewById<TextView>(R.id.app_name_tv).text =
            requireActivity().getString(R.string.how_to_use1)

        AdsManager.showNoAdsBanner(requireActivity(),
            binding.nativeContainer, "HowToUse_fragment")

        // Both arrows get a listener built from this fragment and the integer 1.
        binding.backImg.setOnClickListener(PreviousPageClickListener(this, 1))
        binding.nextImg.setOnClickListener(BackPageClickListener(this, 1))


        // Registered before the adapter is set, so it is in place for the first page events.
        binding.howToUsePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            // During a drag, position is the page on the left, so a drag from page 1 toward page 2
            // keeps the page-1 arrow state until page 2 settles and is selected.
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // First page hides the back arrow, last page hides the next arrow
                when (position) {
                    // INVISIBLE keeps the back arrow's space on page 0, while page 2 uses GONE for
                    // the next arrow, which removes it from layout.
                    0 -> {
                        binding.backImg.visibility = View.INVISIBLE
                        binding.nextImg.visibility = View.VISIBLE
                        binding.wormDotsIndicator.visibility = View.VISIBLE
                    }
                    1 -> {
                        binding.backImg.visibility = View.VISIBLE
                        binding.nextImg.visibility = View.VISIBLE
                        binding.wormDotsIndicator.visibility = View.VISIBLE
                    }
                    2 -> {
                        binding.backImg.visibility = View.VISIBLE
                        binding.nextImg.visibility = View.GONE
                        binding.wormDotsIndicator.visibility = View.VISIBLE
                    }
                }
            }

            // Scroll state changes need no action here.
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Same mapping as onPageScrolled; a position above 2 matches no branch and leaves the
            // arrows as they were.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        binding.backImg.visibility = View.INVISIBLE
                        binding.nextImg.visibility = View.VISIBLE
                        binding.wormDotsIndicator.visibility = View.VISIBLE
                    }
                    1 -> {
                        binding.backImg.visibility = View.VISIBLE
                        binding.nextImg.visibility = View.VISIBLE
                        binding.wormDotsIndicator.visibility = View.VISIBLE
                    }
                    2 -> {
                        binding.backImg.visibility = View.VISIBLE
                        binding.nextImg.visibility = View.GONE
                        binding.wormDotsIndicator.visibility = View.VISIBLE
                    }
                }
            }
        })

        // Uses the child fragment manager so the page fragments are managed under this fragment.
        binding.howToUsePager.adapter =
            HowToUsePagerAdapter(childFragmentManager)
        // Bound after the adapter is set, so the indicator sees the pager's pages.
        binding.wormDotsIndicator.setViewPager(binding.howToUsePager)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }

    override fun onResume() {
        // Logged on every resume, before super.onResume runs.
        AnalyticsHelper.logEventFor(requireContext(),"HTU_B")
        super.onResume()
    }

}
