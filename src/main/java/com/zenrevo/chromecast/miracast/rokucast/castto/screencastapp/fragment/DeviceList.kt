/*
 * Shows a screen of device cards, each wired to its own click listener, plus a native ad slot.
 * onCreateView inflates the layout, checks that each required view exists (throwing a
 * NullPointerException that names any missing ID), then builds FragmentDeviceListBinding by hand
 * and stores it in mybinding. onViewCreated runs after that and depends on mybinding already being
 * set. It logs an analytics event and shows a one-time dialog when
 * DeviceConnectionAndInformation.sDeviceFlag is set, clearing the flag first. It then passes the
 * native container to AdsManager.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.google.android.material.button.MaterialButton
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentDeviceListBinding
import hd.AnalyticsHelper
import veltelix.app.ads.AdsManager
import ma.ContextHelper
import vc.ArtistClickListener
import vc.AudioTypeClickListener
import vc.ClickListenerAudio
import vc.ClickListenerConnect
import vc.ClickListenerImages
import vc.ClickListenerPdf
import z9.ClickListenerDevice

class DeviceList : Fragment() {

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Stores the string under "DEVICE" and the image resource under "DEVICE_IMAGE"; whoever
         * reads the Bundle must use the same keys with getString and getInt, since a getter of the
         * wrong type returns its default instead of the stored value.
         */
        fun newInstanceArgs(deviceImage: Int, deviceConnectType: String) = Bundle().apply {
            putString("DEVICE", deviceConnectType)
            putInt("DEVICE_IMAGE", deviceImage)
        }

    }

    /**
     * Resolved on first access only, so the fragment must be attached by then; requireActivity
     * throws IllegalStateException otherwise.
     */
    val navController: NavController by lazy {
        ContextHelper.findNavController(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        // attachToRoot is false so the fragment manager attaches the root itself; the root must be
        // a ConstraintLayout because of the cast passed to the binding.
        val view =
            inflater.inflate(R.layout.fragment_device_list, container, false)
        // Each lookup fails at once with the resource name of the missing ID, rather than letting
        // a null reach the binding constructor.
        val anycast_dv: CardView = view.findViewById(R.id.anycast_dv)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.anycast_dv
                    )
                )
            )

        val chrome_dv: CardView = view.findViewById(R.id.chrome_dv)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.chrome_dv
                    )
                )
            )
        val fire_dv: CardView = view.findViewById(R.id.fire_dv)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.fire_dv
                    )
                )
            )
        val lg_dv: CardView = view.findViewById(R.id.lg_dv)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.lg_dv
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
        val others_dv: CardView = view.findViewById(R.id.others_dv)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.others_dv
                    )
                )
            )
        val ruko_dv: CardView = view.findViewById(R.id.ruko_dv)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.ruko_dv
                    )
                )
            )
        val samsung_dv: CardView = view.findViewById(R.id.samsung_dv)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.samsung_dv
                    )
                )
            )
        val topTitle: TextView = view.findViewById(R.id.topTitle)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.topTitle
                    )
                )
            )

        // Arguments must follow the binding constructor's parameter order; the root cast throws
        // ClassCastException if the layout's root is not a ConstraintLayout.
        mybinding = FragmentDeviceListBinding(
            view as ConstraintLayout,
            anycast_dv,
            chrome_dv,
            fire_dv,
            lg_dv,
            nativeContainer,
            others_dv,
            ruko_dv,
            samsung_dv
        )

        // Each card gets its own listener built from this fragment and an integer; the fire card
        // passes 3 while every other card passes 2.
        mybinding.rukoDv.setOnClickListener(ClickListenerAudio(this, 2))
        mybinding.chromeDv.setOnClickListener(ClickListenerImages(this, 2))
        mybinding.fireDv.setOnClickListener(ClickListenerDevice(this, 3))
        mybinding.lgDv.setOnClickListener(ClickListenerConnect(this, 2))
        mybinding.samsungDv.setOnClickListener(ClickListenerPdf(this, 2))
        mybinding.anycastDv.setOnClickListener(ArtistClickListener(this, 2))
        mybinding.othersDv.setOnClickListener(AudioTypeClickListener(this, 2))

        return mybinding.root
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * onViewCreated relies on the framework calling onCreateView first.
     */
    lateinit var mybinding: FragmentDeviceListBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AnalyticsHelper.logEvent("User_On_Device_List")
        // Clearing the flag before building the dialog means one set of the flag yields one
        // dialog, even if this view is created again later.
        if (DeviceConnectionAndInformation.sDeviceFlag) {
            DeviceConnectionAndInformation.sDeviceFlag = false
            // The dialog view is inflated with a null parent, so the size of the root is set on
            // the dialog window below rather than taken from its XML layout params.
            val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView =
                inflater.inflate(R.layout.oops_dialog, null, false)
            // These lookups only confirm that the dialog views exist; only the button is kept for
            // use.
            dialogView.findViewById<ImageView>(R.id.imageView4)
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    dialogView.resources.getResourceName(R.id.imageView4)))
            val letsStart: MaterialButton = dialogView.findViewById(R.id.letsStart)
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    dialogView.resources.getResourceName(R.id.letsStart)))
            dialogView.findViewById<TextView>(R.id.textView5)
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    dialogView.resources.getResourceName(R.id.textView5)))
            dialogView.findViewById<TextView>(R.id.textView7)
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    dialogView.resources.getResourceName(R.id.textView7)))
            dialogView.findViewById<TextView>(R.id.textView8)
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                    dialogView.resources.getResourceName(R.id.textView8)))
            // The cast requires the dialog layout's root to be a CardView, or it throws
            // ClassCastException.
            val cardView = dialogView as CardView
            val dialog = Dialog(requireContext())
            // Color 0 is fully transparent, so the card's own shape shows instead of the default
            // dialog background.
            dialog.window?.decorView?.setBackgroundColor(0)
            dialog.setContentView(cardView)
            // Width fills the screen and height wraps the card's content.
            dialog.window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )

            // The button only dismisses the dialog; the flag is already false, so the dialog does
            // not come back on the next view creation.
            letsStart.setOnClickListener{
                dialog.dismiss()
            }
            dialog.show()
        }
        // Runs on every view creation, whether or not the dialog was shown, with the container and
        // a tag string for this screen.
        AdsManager.showNoAdsBanner(requireActivity(),
            mybinding.nativeContainer, "DeviceList_fragment")
    }

}
