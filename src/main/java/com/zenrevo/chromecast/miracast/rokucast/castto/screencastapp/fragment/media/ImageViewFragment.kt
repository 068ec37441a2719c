/*
 * Shows the images of the activity-scoped MediaViewModel's group in a swipeable ViewPager,
 * starting at the index passed as "IMAGE_POSITION". onCreateView resolves four required child
 * views in order and throws, naming the first one it cannot find. onViewCreated reads the start
 * index, then observes group. Each emission sets the title, builds a new ImagePagerAdapter over
 * group.paths, jumps to the start index and rebinds the share button. The back and next arrows get
 * their listeners once per view, and onResume sets the toolbar icons for this screen.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.media

import adapters.ImagePagerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentImageViewpagerBinding
import listeners.BackPageClickListener
import listeners.NextPageClickListener
import mediaviewer.ImageShareClickListener
import mediaviewer.MediaViewModel

class ImageViewFragment : Fragment() {

    /**
     * Start page index. It is only assigned from the arguments, so every later group emission
     * moves the pager back to this same index.
     */
    var position = DEFAULT_POSITION

    lateinit var binding: FragmentImageViewpagerBinding

    val viewModel: MediaViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MediaViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_image_viewpager, container, false)
        // Id of the first required child that could not be found
        var missingId = R.id.image_back
        val imageBack = ViewBindings.findChildViewById<ImageView>(view, R.id.image_back)
        if (imageBack != null) {
            // missingId is advanced just before each lookup, so when a lookup returns null it
            // already names that view. For example, if image_back is found but image_next is not,
            // the message names image_next.
            missingId = R.id.image_next
            val imageNext = ViewBindings.findChildViewById<ImageView>(view, R.id.image_next)
            if (imageNext != null) {
                missingId = R.id.image_view_pager
                val imageViewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.image_view_pager)
                if (imageViewPager != null) {
                    missingId = R.id.view_left
                    val viewLeft = ViewBindings.findChildViewById<LinearLayout>(view, R.id.view_left)
                    if (viewLeft != null) {
                        binding = FragmentImageViewpagerBinding(
                            view as RelativeLayout,
                            imageBack,
                            imageNext,
                            imageViewPager,
                            viewLeft
                        )
                        return binding.root
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onResume() {
        super.onResume()
        requireActivity().findViewById<ImageView>(R.id.pro_dash_1).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.side_bar_menu).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // requireArguments() throws if the fragment was created without an arguments bundle. A
        // bundle without the key yields 0.
        position = requireArguments().getInt("IMAGE_POSITION", DEFAULT_POSITION)

        viewModel.group.observe(viewLifecycleOwner) { group ->
            requireActivity().findViewById<TextView>(R.id.app_name_tv).text = group.name
            // Throws if the group's paths are null.
            val adapter = ImagePagerAdapter(requireContext(), group.paths!!)

            binding.imageViewPager.adapter = adapter

            // Called after the adapter is set, because ViewPager clamps the index to the adapter's
            // range. For example, index 7 with 5 paths lands on index 4.
            binding.imageViewPager.setCurrentItem(position)

            val shareBtn = requireActivity().findViewById<ImageView>(R.id.share_path)
            shareBtn.setOnClickListener(
                ImageShareClickListener(this, group)
            )

        }

        // These listeners hold this fragment. Unlike the share button, they are bound once per
        // view and not on each group emission.
        with(binding) {

            imageBack.setOnClickListener(BackPageClickListener(this@ImageViewFragment, 2))
            imageNext.setOnClickListener(NextPageClickListener(this@ImageViewFragment, 1))

        }

    }

    companion object {

        const val DEFAULT_POSITION = 0
    }

}
