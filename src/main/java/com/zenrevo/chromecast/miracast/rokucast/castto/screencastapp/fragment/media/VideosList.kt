/*
 * Lists the paths of the group selected in MediaViewModel in a RecyclerView grid of one or two
 * columns, chosen by a stored preference. onCreateView binds the layout, takes the activity's
 * change-grid button, attaches a ChangeGridClickListener built with this fragment and 3, and then
 * applies the layout. updateGridLayout reads changeGrid and binding, so both must be set before it
 * runs. onViewCreated builds a new FolderAdapter for each group emitted, and onResume locks
 * portrait orientation and sets which activity toolbar items are visible.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.media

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
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentVideoItemShowBinding
import viewmodel.MediaViewModel
import preferences.AppPreferences
import constants.PrefKeys
import helper.ContextHelper
import listener.ChangeGridClickListener
import adapter.FolderAdapter

class VideosList: Fragment()
{
    /**
     * Lazy because requireActivity throws until the fragment is attached.
     */
    private val mediaHelper by lazy { ContextHelper.from(requireActivity()) }
    lateinit var changeGrid: ImageView
    lateinit var binding: FragmentVideoItemShowBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(R.layout.fragment_video_item_show, container,false)
        binding = FragmentVideoItemShowBinding.bind(view)
        // The button belongs to the activity layout, not to this fragment's view, so it is looked
        // up through the activity.
        changeGrid = requireActivity().findViewById(R.id.change_grid)
        changeGrid.setOnClickListener(ChangeGridClickListener(this, 3))

        updateGridLayout()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Portrait is requested again each time the list comes back to the foreground.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

        if (AppPreferences.instance.getBoolean(PrefKeys.IS_PREMIUM, false)) {
            requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility =
                View.GONE
        } else {
            requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility =
                View.VISIBLE
        }
        // The share button is hidden here, while VideoPlayer shows it.
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.side_bar_menu).visibility = View.GONE
    }

    /**
     * This is the same activity-scoped instance the other media fragments use, and it supplies the
     * selected group.
     */
    val viewModel: MediaViewModel by lazy { ViewModelProvider(requireActivity()).get(MediaViewModel::class.java) }
    private var adapter: FolderAdapter? = null

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.audioGroups.observe(viewLifecycleOwner) { group ->

            requireActivity().findViewById<TextView>(R.id.app_name_tv).text = group.name

            // paths must be non-null, or the !! throws NullPointerException; each emission
            // replaces the previous adapter and its list as a whole.
            adapter = FolderAdapter(context = requireContext(), group.paths!!, listener = FolderClickListener(this))

            binding.mediaItemRecycler.adapter = adapter
        }
    }


    // One column when the list mode is stored, two otherwise
    fun updateGridLayout() {
        val spanCount: Int
        // Only a stored value of exactly 1 gives the list layout; 0, 2 or any other value gives
        // two columns.
        if (AppPreferences.instance.getInt("GRID_CHANGE_ITEM") == 1) {
            changeGrid.setImageResource(R.drawable.ic_list_icon)
            spanCount = 1
        } else {
            changeGrid.setImageResource(R.drawable.ic_grid_1)
            spanCount = 2
        }
        // A new layout manager makes the RecyclerView lay out its current items again with the new
        // span count, so the adapter can stay as it is.
        binding.mediaItemRecycler.layoutManager = GridLayoutManager(requireContext(), spanCount)
    }
}
