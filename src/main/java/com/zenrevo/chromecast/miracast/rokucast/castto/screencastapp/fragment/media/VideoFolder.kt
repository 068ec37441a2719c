/*
 * Lists media folders from the activity-scoped MediaViewModel in a grid. It inserts an ad marker
 * into the list and, when a banner is ready, widens that slot to a full row. Loading starts on the
 * view model's scope on the IO dispatcher, and results arrive through the folders LiveData,
 * observed for the lifetime of the view. The column count comes from an integer preference read in
 * updateGridLayout, which also picks the icon of the activity's grid toggle.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.media

import adapters.FolderGridAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentVideoFolderBinding
import handlers.ClickListener
import veltelix.app.ads.AdsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import preferences.AppPreferences
import utils.ContextHelper
import viewmodels.MediaViewModel

class VideoFolder : Fragment() {
    private val storage by lazy { ContextHelper.getStorage(requireActivity()) }
    private val changeGrid by lazy {
        requireActivity().findViewById<ImageView>(R.id.change_grid)
    }
    private val viewModel by lazy { ViewModelProvider(requireActivity())[MediaViewModel::class.java] }
    lateinit var binding: FragmentVideoFolderBinding
    private var folderAdapter: FolderGridAdapter? = null
    private var layoutManager: GridLayoutManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentVideoFolderBinding.inflate(layoutInflater, container, false)
        // binding has to be assigned before this point, because updateGridLayout sets the layout
        // manager on its RecyclerView; changeGrid lives in the activity's layout.
        changeGrid.setOnClickListener(ClickListener(this, 3))
        updateGridLayout()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewModelScope belongs to the activity-scoped view model, so destroying this fragment's
        // view does not cancel the load.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.loadFolders()
        }
        viewModel.folders.observe(viewLifecycleOwner) { folders ->
            val list = ArrayList<String>()
            list.addAll(folders)
            // an ad placeholder goes after the first two folders
            if (list.size > 2) {
                // Example: folders [A, B, C] become [A, B, "ad", C]; with two or fewer folders no
                // marker is added.
                list.add(2, "ad")
            }
            folderAdapter = FolderGridAdapter(requireContext(), list, FolderClickListener(this));
            binding.mediaFolderRecyecler.adapter = folderAdapter
        }
    }


    fun updateGridLayout() {
        // A stored value of 1 gives one column; any other value, including an absent one, gives
        // two.
        val spanCount: Int = if (AppPreferences.get().getInt("GRID_CHANGE") == 1) {
            1
        } else {
            2
        }
        layoutManager = GridLayoutManager(context, spanCount)
        // With no banner ready, there is no lookup and every item takes one span.
        if (AdsManager.hasBannerReady()) {
            // the ad item at position 2 fills a whole row
            layoutManager!!.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 2) {
                        // With two columns, position 2 takes both spans and sits alone on its row,
                        // giving rows [A, B], [ad], [C]; with one column, spanCount and 1 are the
                        // same.
                        spanCount
                    } else {
                        1
                    }
                }
            }
        }
        when (spanCount) {
            1 -> {
                changeGrid.setImageResource(R.drawable.ic_list_icon)
            }

            2 -> {
                changeGrid.setImageResource(R.drawable.ic_grid_1)

            }

            3 -> {
                changeGrid.setImageResource(R.drawable.ic_grid_2_icon)
            }
        }
        // Setting the manager last means the span lookup is already attached when the RecyclerView
        // starts using it.
        binding.mediaFolderRecyecler.layoutManager = layoutManager
    }
    companion object{
        const val DEFAULT_VALUE = 0
    }

}
