/*
 * Shows the device's PDF files in a RecyclerView that switches between a one-column list and a
 * two-column grid. When the view is created it checks storage access: all-files access on Android
 * 11 and later, and read plus write permissions before that. With access it loads files through
 * the activity-scoped PdfViewModel; without it, it asks through a custom dialog or a runtime
 * permission request, and both result callbacks load files on success. Each observed file list is
 * copied, gets an "ad" marker at index 2, and is bound to a new adapter. It also starts an
 * on-demand install of the PDFView feature module when that module is missing and
 * ModuleInstaller.requested is false.
 */
package com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.fragment.pdf

import adapter.PdfFilesAdapter
import android.Manifest
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.tasks.TaskExecutors
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.R
import com.zenrevo.chromecast.miracast.rokucast.castto.screencastapp.databinding.FragmentPdfFilesBinding
import gridmode.GridMode
import moduleinstall.InstallStateListenerr
import moduleinstall.ModuleInstaller
import viewmodel.PdfViewModel

class PdfFiles : Fragment() {
    private val activityHelper by lazy {
        ma.b0_2.l(requireActivity())
    }

    private lateinit var binding: FragmentPdfFilesBinding
    /**
     * The ViewModel is scoped to the host activity, so every fragment of that activity shares the
     * same files LiveData and loaded list.
     */
    private val pdfViewModel: PdfViewModel by lazy {
        ViewModelProvider(requireActivity())[PdfViewModel::class.java]
    }

    private lateinit var changeGrid: ImageView
    /**
     * Replaced with a new instance on every updateGridLayout call.
     */
    private var gridLayoutManager: GridLayoutManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPdfFilesBinding.bind(layoutInflater.inflate(R.layout.fragment_pdf_files, container, false))

        // isPdfModuleInstalled runs first and creates ModuleInstaller.splitInstallManager if it is
        // not set yet. downLoadPdfModule reads that property directly, so it depends on this
        // order.
        if (!isPdfModuleInstalled(requireContext()) && !ModuleInstaller.requested)
        {
            downLoadPdfModule()
        }

        // change_grid lives in the host activity's layout, not this fragment's binding. A tap
        // reloads files only when storage access is already held, then always flips the grid mode
        // and rebuilds the layout.
        changeGrid = requireActivity().findViewById(R.id.change_grid)
            changeGrid.setOnClickListener {
                //Permission Check
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        pdfViewModel.loadFiles()
                    }
                }
                else if (ContextCompat.checkSelfPermission(
                        requireContext(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        requireContext(),READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                {
                    pdfViewModel.loadFiles()
                }

                // Toggles between 1 and 2, and any other value becomes 2. The mode lives in
                // GridMode, not in this fragment.
                GridMode.current = if (GridMode.current == 1) 2 else 1
                updateGridLayout()
            }

        // Applies the mode already stored in GridMode, so a recreated view keeps the last choice.
        updateGridLayout()

        return binding.root
    }

    /**
     * Mode 1 gives one column with the list icon, and any other mode gives two columns with the
     * grid icon. It needs changeGrid to be assigned, so it can only run after onCreateView has set
     * it.
     */
    fun updateGridLayout()
    {
        val gridCount:Int = if (GridMode.current == 1) {
            changeGrid.setImageResource(R.drawable.ic_list_icon)
            1
        } else {
            changeGrid.setImageResource(R.drawable.ic_grid_1)

            2
        }

        gridLayoutManager = GridLayoutManager(context,gridCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Position 2 is where the observer inserts the "ad" entry, so that entry takes
                    // the whole row. In mode 2 it spans both columns, and in mode 1 a span of 1 is
                    // already the full row.
                    return if (position == 2) gridCount else 1
                }
            }

        }
        binding.pdfRecyecler.layoutManager = gridLayoutManager
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Code 100 matches the requestPermissions call in onViewCreated. Both results must be
        // granted before files are loaded.
        if (requestCode == 100 && grantResults.isNotEmpty()) {
            val permiReadExternal = grantResults[0] == PackageManager.PERMISSION_GRANTED
            val permiWriteExternal = grantResults[1] == PackageManager.PERMISSION_GRANTED

            if (permiReadExternal && permiWriteExternal) {
                pdfViewModel.loadFiles()
            } else {
                Toast.makeText(requireContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
               }
              }


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The access test depends on the platform: Android 11 and later use all-files access only,
        // and older versions need both storage permissions.
        val hasAccess: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(requireContext(), READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(requireContext(), WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED

        }
    if( hasAccess){
        pdfViewModel.loadFiles()
    }
    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11 and later grant all-files access only from a settings screen, so a custom
            // dialog explains this before sending the user there.
            val alertBuilder = AlertDialog.Builder(context)
            val customDialogforex = layoutInflater.inflate(R.layout.pdf_pernission_dialog, null)
            alertBuilder.setView(customDialogforex)
            val btn_allow = customDialogforex.findViewById<RelativeLayout>(R.id.allow_pdf_permission)
            val btn_cancel = customDialogforex.findViewById<RelativeLayout>(R.id.cancel_permission_pdf)
            val alertDialg3 = alertBuilder.create()
            // The transparent window background lets the custom layout's own shape show in place
            // of the default dialog frame.
            alertDialg3.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            btn_cancel.setOnClickListener {
                alertDialg3.dismiss()
            }
            btn_allow.setOnClickListener {
                // Tries the per-app all-files-access settings screen first. If starting it throws,
                // it falls back to the general all-files-access list, and if that also throws it
                // shows a toast. A screen that opens reports back to onActivityResult under code
                // 2296.
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, 2296)
                    alertDialg3.dismiss()
                } catch (ex: Exception) {
                    try {
                        val intent = Intent()
                        intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                        startActivityForResult(intent, 2296)
                        alertDialg3.dismiss()
                    } catch (ex2: Exception) {
                        Toast.makeText(requireContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
                    }

                }
                // The dialog is dismissed on every path, including when both intents fail.
                alertDialg3.dismiss()
            }
            alertDialg3.show()

        }
        else {

            // Below Android 11 both permissions are requested together under code 100, and the
            // answer arrives in onRequestPermissionsResult.
            requestPermissions(
                arrayOf(
                  Manifest.permission.WRITE_EXTERNAL_STORAGE ,
                  Manifest.permission.READ_EXTERNAL_STORAGE),
                100
            )

        }

        // Bound to viewLifecycleOwner, so it stops when the view is destroyed. It runs again for
        // every new list, including reloads started by a grid toggle.
        pdfViewModel.files.observe(viewLifecycleOwner){ files ->
            val list = arrayListOf<Any>()
            list.addAll(files)

            // The marker is added only when there are more than two files. For example, files [a,
            // b, c] become [a, b, "ad", c], while [a, b] stays as it is.
            if(list.size >2)
            {
                list.add(2,"ad")
            }
           // Each emission builds a new adapter instead of updating the old one. FileClickListener
           // gets this fragment.
           binding.pdfRecyecler.adapter = PdfFilesAdapter(requireContext(),list,FileClickListener(this))


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 2296 comes only from the settings intents in the Android 11+ dialog. The check runs
        // again because the user may have left settings without granting access.
        if (requestCode == 2296 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                pdfViewModel.loadFiles()
            } else {
                Toast.makeText(requireContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The property is created lazily: reading it before assignment throws
     * UninitializedPropertyAccessException, and the catch creates the manager and stores it.
     */
    private fun isPdfModuleInstalled(context: Context): Boolean
    {
        // Creates the split install manager on first use
        val manager = try {
            ModuleInstaller.splitInstallManager
        } catch (e: UninitializedPropertyAccessException) {
            SplitInstallManagerFactory.create(context).also { ModuleInstaller.splitInstallManager = it }
        }
        // The module name must match the one requested in downLoadPdfModule.
        return manager.installedModules.contains("PDFView")
    }

    private fun downLoadPdfModule()
    {
        val request = SplitInstallRequest.newBuilder().addModule("PDFView").build()
        var installSessionId = 0
        val manager = ModuleInstaller.splitInstallManager

        // Both listeners run on the main thread. Success records the session id, and a failure is
        // dropped without feedback.
        manager.startInstall(request).addOnSuccessListener(TaskExecutors.MAIN_THREAD
            ) { sessionId: Int -> installSessionId = sessionId }
            .addOnFailureListener(TaskExecutors.MAIN_THREAD
            ) { exception: Exception? -> }

        // Install progress events go to InstallStateListenerr, which is registered right after the
        // install starts.
        ModuleInstaller.splitInstallManager.registerListener(InstallStateListenerr())
    }


}
