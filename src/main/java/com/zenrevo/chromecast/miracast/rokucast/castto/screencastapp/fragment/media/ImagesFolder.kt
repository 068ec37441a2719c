/*
 * Lists the activity-scoped MediaViewModel's image folders in a RecyclerView grid with one or two
 * columns, chosen by the "GRID_CHANGE" preference. onCreateView builds the binding, wires the
 * activity's change_grid button and calls setupGridLayout, which needs the binding to exist.
 * onViewCreated starts loadFolders on the IO dispatcher and observes folders. Each emission copies
 * the list, inserts an "ad" entry at index 2 when there are more than two folders, and installs a
 * new FolderGridAdapter with a FolderClickListener. onResume sets the toolbar state and shows
 * pro_dash_1 only when IS_PRO is false.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.media

import adapters.FolderGridAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentImagesFolderBinding
import constants.PrefKeys
import gridactions.ClickListener
import helpers.ContextHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mediaviewer.MediaViewModel
import preferences.AppPreferences

class ImagesFolder : Fragment() {

    lateinit var folderAdapter: FolderGridAdapter

    lateinit var gridLayoutManager: GridLayoutManager

    lateinit var binding: FragmentImagesFolderBinding

    val mediaRepository by lazy {
        ContextHelper.create(requireActivity())
    }

    val viewModel: MediaViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MediaViewModel::class.java)
    }

    /**
     * Lives in the activity's layout, so it is looked up lazily once and stays valid when this
     * fragment's view is recreated.
     */
    val changeGrid: ImageView by lazy {
        requireActivity().findViewById(R.id.change_grid)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = layoutInflater.inflate(R.layout.fragment_images__folder, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.media_folder_recyecler)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.media_folder_recyecler)
            )
        binding = FragmentImagesFolderBinding(view as RelativeLayout, recyclerView)

        changeGrid.setOnClickListener(
            ClickListener(this, 2)
        )
        // Must run after binding is assigned, since it sets the layout manager on the binding's
        // RecyclerView.
        setupGridLayout()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // IS_PRO defaults to false, so when the preference is unset the animation is shown.
        if (AppPreferences.getInstance().getBoolean(PrefKeys.IS_PRO, false)) {
            requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility =
                View.GONE
        } else {
            requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility =
                View.VISIBLE
        }
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.side_bar_menu).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.back_btn).visibility = View.VISIBLE
        requireActivity().findViewById<TextView>(R.id.connect).visibility = View.VISIBLE
        requireActivity().findViewById<TextView>(R.id.app_name_tv).text =
            requireActivity().getString(R.string.photo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Launched in viewModelScope rather than the fragment's scope, so the load keeps running
        // if this view is destroyed. The result comes back through the folders LiveData observed
        // below.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadFolders()
        }

        viewModel.folders.observe(viewLifecycleOwner) { folders ->
            val list = ArrayList<String>()
            // Copied so that inserting the ad entry does not change the list held by the view
            // model.
            list.addAll(folders)
            // With three folders [A, B, C] the list becomes [A, B, "ad", C]. With exactly two
            // folders no ad is added.
            if (list.size > FOLDER_LIST_SIZE) {
                list.add(AD_POSITION, "ad")
            }
            folderAdapter = FolderGridAdapter(
                requireContext(),
                list,
                FolderClickListener(this)
            )
            binding.mediaFolderRecyecler.adapter = folderAdapter
        }
    }

    fun setupGridLayout() {
        // A stored value of 1 selects one column; any other value gives two.
        val spanCount = if (AppPreferences.getInstance().getInt("GRID_CHANGE") == 1) {
            1
        } else {
            2
        }
        gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        // In two columns, position 2 takes both spans. So A and B fill the first row, the ad fills
        // the second, and C starts the third.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // In the one-column layout every item is full width anyway.
            override fun getSpanSize(position: Int): Int {
                // The ad item at AD_POSITION fills the whole row
                return if (position == AD_POSITION) spanCount else 1
            }
        }
        // The toggle icon is set to match the layout that was just chosen.
        if (spanCount == 1) {
            changeGrid.setImageResource(R.drawable.ic_list_icon)
        } else {
            changeGrid.setImageResource(R.drawable.ic_grid_1)
        }
        binding.mediaFolderRecyecler.layoutManager = gridLayoutManager
    }

    companion object {

        const val DEFAULT_SPAN = 0

        /**
         * The ad is inserted only when the folder count is strictly greater than this value.
         */
        private const val FOLDER_LIST_SIZE = 2

        /**
         * Insert index of the ad entry. The span lookup also uses it to make that position full
         * width.
         */
        private const val AD_POSITION = 2
    }
}
