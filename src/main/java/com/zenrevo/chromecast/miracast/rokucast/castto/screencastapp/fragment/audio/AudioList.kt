/*
 * Lists the tracks of the AudioGroup that Audio.openAlbum put into the activity-scoped
 * AudioPlayerViewModel. It builds a single-RecyclerView binding in onCreateView and picks one or
 * two grid columns from a stored preference. In onViewCreated it observes audioGroup, sets the
 * toolbar title from it and swaps in a fresh AudioItemsAdapter on each change. It also takes over
 * the shared toolbar grid toggle.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.audio

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentAudioItemShowBinding
import preferences.AppPreferences
import helpers.ContextHelper
import handlers.ChangeGridClickListener
import adapters.AudioItemsAdapter
import viewmodel.AudioPlayerViewModel

class AudioList : Fragment() {
    lateinit var binding: FragmentAudioItemShowBinding
    private val navController by lazy {
        ContextHelper.getNavController(requireActivity())
    }

    /**
     * This is the same activity-scoped instance Audio writes audioGroup into; that shared instance
     * is how the selected group reaches this screen.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(AudioPlayerViewModel::class.java)
    }

    private val changeGrid by lazy {
        requireActivity().findViewById<ImageView>(R.id.change_grid)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_audio_item_show, container, false)
        val audioItemRecycler = root.findViewById<RecyclerView>(R.id.audio_item_recycler)
        if (audioItemRecycler == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                    root.resources.getResourceName(R.id.audio_item_recycler)
            )
        }
        // As in Audio, the root must be a RelativeLayout or the cast throws.
        binding = FragmentAudioItemShowBinding(
            root = root as RelativeLayout,
            audioItemRecycler = audioItemRecycler
        )
        // Runs after binding is assigned, because it sets the recycler's layout manager.
        setupLayoutManager()
        return binding.root
    }

    /**
     * The title is not set here; it comes from the audioGroup observer, since it depends on the
     * selected group.
     */
    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility =
            View.GONE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility =
            View.GONE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility =
            View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Each emission replaces the whole adapter rather than updating the old one. items must be
        // non-null, or the !! throws NullPointerException.
        viewModel.audioGroup.observe(viewLifecycleOwner) { audioGroup ->
            requireActivity().findViewById<TextView>(R.id.app_name_tv).text =
                audioGroup.title
            binding.audioItemRecycler.adapter =
                AudioItemsAdapter(
                    requireContext(),
                    audioGroup.items!!,
                    AudioItemClickListener(this)
                )
        }
        // Replaces any listener an earlier screen put on the shared toolbar view, so toggles now
        // reach this fragment.
        changeGrid.setOnClickListener(ChangeGridClickListener(this, 4))

    }

    private fun setupLayoutManager() {
        // This uses its own preference key, separate from the album grid, so the two screens keep
        // their column choices apart.
        val gridGroup =
            AppPreferences.helper.get("GRID_AUDIO_ITEM_CHANGE")
        // A stored value of 1 gives one column with the list icon. Any other value gives two
        // columns with the grid icon.
        val gridLayoutManager = if (gridGroup == 1) {
            changeGrid.setImageResource(R.drawable.ic_list_icon)
            GridLayoutManager(
                requireContext(),
                1
            )
        } else {
            changeGrid.setImageResource(R.drawable.ic_grid_1)
            GridLayoutManager(
                requireContext(),
                2
            )
        }
        binding.audioItemRecycler.layoutManager = gridLayoutManager

    }


    companion object {
        private const val DEFAULT_VALUE = 0
    }


}
