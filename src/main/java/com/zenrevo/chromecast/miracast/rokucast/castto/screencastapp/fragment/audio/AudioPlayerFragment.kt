/*
 * Plays an audio file in a VideoView with a MediaController, taking the file path from the
 * activity-scoped AudioPlayerViewModel. onCreateView builds the binding by hand and throws if
 * video_view is missing. onViewCreated then attaches the controller and observes audioPath, so it
 * relies on the binding already being set. Each path that arrives sets the activity title,
 * restarts playback and rebinds the activity's share button to that file. onResume sets which
 * toolbar icons show, and onDestroyView stops playback.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.audio

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import audioplayer.AudioPlayerViewModel
import audioplayer.AudioShareClickListener
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentAudioPlayerBinding
import java.io.File

class AudioPlayerFragment : Fragment() {

    lateinit var binding: FragmentAudioPlayerBinding

    /**
     * Scoped to the activity, so any fragment of the same activity gets this same instance and the
     * path it stores.
     */
    val viewModel: AudioPlayerViewModel by lazy {
        ViewModelProvider(requireActivity()).get(AudioPlayerViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_audio_player, container, false)
        val videoView = ViewBindings.findChildViewById<VideoView>(view, R.id.video_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.video_view)
            )
        binding = FragmentAudioPlayerBinding(view as RelativeLayout, videoView)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The lateinit binding is never cleared, so it can still be reached here after
        // super.onDestroyView() to stop the player.
        binding.videoView.stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        requireActivity().findViewById<ImageView>(R.id.share_path).visibility = View.VISIBLE
        requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility = View.GONE
        requireActivity().findViewById<ImageView>(R.id.change_grid).visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val mediaController = MediaController(requireContext())

        mediaController.setAnchorView(binding.videoView)

        binding.videoView.setMediaController(mediaController)

        // Tied to viewLifecycleOwner, so the observer is removed with the view. LiveData replays
        // its latest value to a new observer, so a recreated view plays the same path again from
        // the start.
        viewModel.audioPath.observe(viewLifecycleOwner) { path ->
            val file = File(path)
            requireActivity().findViewById<TextView>(R.id.app_name_tv).text = file.name
            binding.videoView.setVideoURI(Uri.parse(path))
            binding.videoView.requestFocus()
            binding.videoView.start()

            val shareBtn = requireActivity().findViewById<ImageView>(R.id.share_path)
            // The listener is replaced on every emission, so sharing always uses the file that is
            // currently loaded.
            shareBtn.setOnClickListener(
                AudioShareClickListener(this, file)
            )
        }

    }

}
