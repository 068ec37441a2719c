/*
 * Plays one local video file, chosen through the activity-scoped MediaViewModel, in an ExoPlayer
 * shown by the layout's video view. onViewCreated builds the player and observes currentVideo.
 * Each file it receives sets the activity title, replaces the loaded media with that file's URI,
 * prepares and plays it, and points the share button at it. onPause and onStop pause the player
 * and onDestroyView releases it, so all three depend on onViewCreated having built it first.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.media

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentVideoPlayerBinding
import viewmodel.MediaViewModel
import adapter.ShareClickListener
import preferences.AppPreferences
import constants.PrefKeys

class VideoPlayer: Fragment()
{
  lateinit var binding: FragmentVideoPlayerBinding

  /**
   * Scoped to the activity, so this fragment gets the same MediaViewModel instance as the
   * activity's other fragments, and that is how the chosen video reaches it.
   */
  val viewModel: MediaViewModel by lazy { ViewModelProvider(requireActivity()).get(MediaViewModel::class.java) }

  /**
   * Built in onViewCreated and released in onDestroyView, so each view instance gets its own
   * player.
   */
  var player: ExoPlayer? = null

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    val view = layoutInflater.inflate(R.layout.fragment_video_player, container, false)
    binding = FragmentVideoPlayerBinding.bind(view)
    return view
  }

  override fun onPause()
  {
    super.onPause();
    player!!.pause();
  }

  override fun onStop()
  {
    super.onStop()
    player!!.pause()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After release the player can't be reused; a new one is built the next time onViewCreated
    // runs.
    player!!.release()
  }


  override fun onResume() {
    super.onResume()

    // Show only the toolbar items that apply to the player screen
    if (AppPreferences.instance.getBoolean(PrefKeys.IS_PREMIUM, false)) {
      // The premium flag defaults to false, so the animation stays visible when the preference was
      // never stored.
      requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility =
        View.GONE
    } else {
      requireActivity().findViewById<LottieAnimationView>(R.id.pro_dash_1).visibility =
        View.VISIBLE
    }
    requireActivity().findViewById<ImageView>(R.id.share_path).visibility = View.VISIBLE
    requireActivity().findViewById<ImageView>(R.id.orientation_change).visibility = View.GONE
    requireActivity().findViewById<ImageView>(R.id.change_grid).visibility = View.GONE
    requireActivity().findViewById<ImageView>(R.id.side_bar_menu).visibility = View.GONE
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Create a simple player.
    player = ExoPlayer.Builder(requireContext()).build();

    // Bound to viewLifecycleOwner, so the observer stops with the view, and a recreated view is
    // handed the latest file again.
    viewModel.currentVideo.observe(viewLifecycleOwner) { file ->
      requireActivity().findViewById<TextView>(R.id.app_name_tv).text = file.name

      binding.videoView.player = player


      val videoUri = Uri.fromFile(file)

      // Prepare the player with a single piece of media.
      val mediaItem: MediaItem = MediaItem.fromUri(videoUri)
      // setMediaItems replaces the whole playlist, so a new file takes the place of the previous
      // video rather than being queued after it.
      player!!.setMediaItems(listOf (mediaItem))
      // prepare starts loading the media, and play then lets playback begin as soon as enough is
      // buffered.
      player!!.prepare();
      player!!.play()

      val shareImage = requireActivity().findViewById<ImageView>(R.id.share_path)

      // The listener is set again for each file so that sharing always targets the video now
      // playing.
      shareImage.setOnClickListener(ShareClickListener(this, file, 1))

    }
  }
}
