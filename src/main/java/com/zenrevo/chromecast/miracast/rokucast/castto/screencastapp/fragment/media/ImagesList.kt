/*
 * Shows the items of the media group held by the activity-scoped MediaViewModel in a grid, and
 * sets up the host activity's shared toolbar for this screen. The fragment observes the group
 * LiveData and builds a fresh adapter on each emission, also putting the group's name in the
 * toolbar title. The column count comes from an integer preference read in updateGridLayout, which
 * also swaps the icon of the activity's grid toggle. That toggle's click handler is a
 * ContainerClickListener built with this fragment.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.media

import adapters.MediaAdapter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentImageItemShowBinding
import constants.PrefKeys
import listeners.ContainerClickListener
import preferences.AppPreferences
import utils.ContextHelper
import viewmodels.MediaViewModel

class ImagesList   : Fragment() {

    private val storage by lazy { ContextHelper.getStorage(requireActivity()) }
    /**
     * Scoped to the activity rather than the fragment, so this fragment shares one MediaViewModel
     * instance with anything else in the same activity, including the group set there.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[MediaViewModel::class.java]
    }
    /**
     * Found in the activity's layout, not the fragment's, so it resolves only once the activity's
     * views exist; lazy delays the lookup until first use.
     */
    private val changeGrid by lazy {
        requireActivity().findViewById<ImageView>(R.id.change_grid)
    }


    lateinit var binding: FragmentImageItemShowBinding
    private var mediaAdapter: MediaAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageItemShowBinding.inflate(layoutInflater, container, false)
        return binding.root

    }

    override fun onStart() {
        super.onStart()
        // The flag defaults to false, so the promo animation stays visible unless the preference
        // is set.
        if (AppPreferences.get().getBoolean(PrefKeys.PRO_ACTIVE, false)) {
            requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility = View.GONE
        } else {
            requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility = View.VISIBLE
        }
        // Runs on every start, so portrait is forced again each time the fragment returns to the
        // foreground.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.side_bar_menu).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.audioGroups.observe(viewLifecycleOwner) { audioGroup ->
            requireActivity().findViewById<TextView>(R.id.app_name_tv).text = audioGroup.name
            // The group's items must be non-null, or the !! throws. A new adapter replaces the old
            // one on every emission instead of updating it.
            mediaAdapter = MediaAdapter(requireContext(), audioGroup.items!!, ItemClickListener(this));
            binding.mediaItemRecycler.adapter = mediaAdapter
        }
        changeGrid.setOnClickListener(ContainerClickListener(this, 3))
        updateGridLayout()
    }


    fun updateGridLayout() {
        // A stored value of 1 gives one column with the list icon; any other value, including an
        // absent one, gives two columns with the grid icon.
        if (AppPreferences.get().getInt("GRID_CHANGE_ITEM") == 1) {
            layoutManager = GridLayoutManager(requireContext(), 1)
            changeGrid.setImageResource(R.drawable.ic_list_icon)
        } else {
            layoutManager = GridLayoutManager(requireContext(), 2)
            changeGrid.setImageResource(R.drawable.ic_grid_1)
        }
        // Assigning a new manager replaces the old one, so calling this again applies a changed
        // preference.
        binding.mediaItemRecycler.layoutManager = layoutManager
    }
    companion object {
        const val DEFAULT_VALUE = 0
    }

}
