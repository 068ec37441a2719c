/*
 * Shows the audio library screen: albums, folders and artists loaded through an activity-scoped
 * AudioPlayerViewModel, with the album list shown in a grid. onCreateView builds the binding and
 * lays out the grid, and onViewCreated then starts the three loads on the IO dispatcher. It also
 * observes their LiveData, turning each result into a list with an "ad" marker at index 2 and
 * wrapping it in an adapter. openAlbum is called from outside with a chosen AudioGroup. It stores
 * that group in the shared view model before navigating, so the next screen can read it.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.audio

import android.content.pm.ActivityInfo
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
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentAudioBinding
import preferences.AppPreferences
import model.AudioGroup
import veltelix.app.ads.AdsManager
import helpers.ContextHelper
import listeners.ArtistClickListener
import listeners.AudioTypeClickListener
import listeners.ClickListenerConnect
import listeners.ClickListenerPdf
import adapters.AlbumsAdapter
import adapters.ArtistsAdapter
import adapters.FoldersAdapter
import viewmodel.AudioPlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Audio : Fragment() {
    /**
     * Lazy, because the activity is only reachable once the fragment is attached; reading it
     * earlier would throw from requireActivity.
     */
    private val navController by lazy {
        ContextHelper.getNavController(requireActivity())
    }

    /**
     * The grid toggle lives in the activity toolbar, so every fragment that sets its listener or
     * icon works on the same view.
     */
    private val gridChange by lazy {
        requireActivity().findViewById<ImageView>(R.id.change_grid)
    }

    /**
     * Scoped to the activity, so this fragment and AudioList get the same instance and share its
     * audioGroup.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(AudioPlayerViewModel::class.java)
    }
    lateinit var _binding: FragmentAudioBinding
    private var gridLayoutManager: GridLayoutManager? = null
    private lateinit var albumsAdapter: AlbumsAdapter
    private lateinit var foldersAdapter: FoldersAdapter
    private lateinit var artistsAdapter: ArtistsAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = layoutInflater.inflate(R.layout.fragment_audio, container, false)
        val album = root.findViewById<TextView>(R.id.album)
        val allSongsTxt = root.findViewById<TextView>(R.id.all_songs_txt)
        val artist = root.findViewById<TextView>(R.id.artist)
        val audioTypeWise = root.findViewById<LinearLayout>(R.id.audio_type_wise)
        val recyclerItems = root.findViewById<RecyclerView>(R.id.recycler_items)
        // First required view missing from the layout, or 0 when all are present
        val missingId = when {
            album == null -> R.id.album
            allSongsTxt == null -> R.id.all_songs_txt
            artist == null -> R.id.artist
            audioTypeWise == null -> R.id.audio_type_wise
            recyclerItems == null -> R.id.recycler_items
            else -> 0
        }
        if (missingId != 0) {
            throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(missingId)
            )
        }
        // The cast assumes the inflated layout's root is a RelativeLayout; any other root type
        // throws ClassCastException.
        _binding = FragmentAudioBinding(
            root = root as RelativeLayout, album = album, allSongsTxt = allSongsTxt,
            artist = artist, recyclerItems = recyclerItems
        )
        // Must run after _binding is assigned, because it sets the layout manager on
        // _binding.recyclerItems.
        setupGridLayout()
        gridChange.setOnClickListener(ClickListenerConnect(this, 3))
        _binding.album.setOnClickListener(ClickListenerPdf(this, 3))
        _binding.artist.setOnClickListener(ArtistClickListener(this, 3))
        _binding.allSongsTxt.setOnClickListener(AudioTypeClickListener(this, 3))
        return _binding.root
    }

    override fun onResume() {
        super.onResume()
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // These are activity toolbar views, so each screen resets their visibility on resume to
        // match its own needs.
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility =
            View.GONE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility =
            View.GONE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.side_bar_menu).visibility =
            View.GONE
        requireActivity().findViewById<TextView>(R.id.app_name_tv).text =
            requireActivity().getString(R.string.mp3_audio)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These jobs run in the view model's scope, so they keep going if the view is destroyed;
        // results arrive through the LiveData observed below.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadAlbums()
        }

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadFolders()
        }

        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadArtists()
        }
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are added again if it is recreated.
        viewModel.albums.observe(viewLifecycleOwner) {
            val audioList = ArrayList<Any>()
            audioList.addAll(it)
            // The marker only goes in when there are at least two items. With 5 albums it lands at
            // index 2, making 6 entries; with exactly 2 it is appended at the end.
            if (audioList.size >= 2) {
                audioList.add(2, "ad")
            }
            albumsAdapter = AlbumsAdapter(
                requireContext(),
                audioList,
                AlbumItemClickListener(this)
            )
            _binding.recyclerItems.adapter =albumsAdapter
        }
        viewModel.folders.observe(viewLifecycleOwner) {
            val audioList = ArrayList<Any>()
            audioList.addAll(it)
            if (audioList.size >= 2) {
                audioList.add(2, "ad")
            }
            foldersAdapter =
                FoldersAdapter(requireContext(), audioList, FolderItemClickListener(this))

        }
        viewModel.artists.observe(viewLifecycleOwner) {
            val artistList = ArrayList<Any>()
            artistList.addAll(it)
            if (artistList.size >= 2) {
                artistList.add(2, "ad")
            }
            artistsAdapter =
                ArtistsAdapter(
                    requireContext(),
                    artistList,
                    ArtistItemClickListener(this)
                )
        }
    }



    private fun setupGridLayout() {
        // A stored value of 1 gives a single-column list. Any other value, including none, gives
        // two columns.
        val spanCount =
            if (AppPreferences.helper.get("GRID_ALBUM_CHANGE") == 1) 1 else 2
        gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        // With a banner ready, position 2 (the "ad" slot) spans the full width. With two columns
        // it takes 2 spans and every other item takes 1.
        if (AdsManager.hasBannerReady) {
            gridLayoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when (position) {
                        2 -> spanCount
                        else -> 1
                    }
                }
            }
        }
        // The icon shows the current mode: the list icon for one column, the grid icon for two.
        when (spanCount) {
            1 -> gridChange.setImageResource(R.drawable.ic_list_icon)
            2 -> gridChange.setImageResource(R.drawable.ic_grid_1)
        }
        _binding.recyclerItems.layoutManager = gridLayoutManager

    }

    companion object {
        fun openAlbum(audio: Audio, audioGroup: AudioGroup) {
            // Navigation only happens from the audio_folder destination, because the action is
            // defined from there; from any other destination the call does nothing.
            val destId = audio.navController.currentDestination?.id
            if (destId == R.id.audio_folder) {
                // Set before navigating, so AudioList's observer receives the group as soon as it
                // starts observing.
                audio.viewModel.audioGroup.value = audioGroup
                audio.navController.navigate(
                    R.id.action_audio_folder_to_audioItemShowFragment,
                    null,
                    null
                )

            }
        }

        private const val DEFAULT_VALUE = 0

    }

}
