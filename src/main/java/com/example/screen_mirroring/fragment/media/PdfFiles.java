/*
 * Shows the device's PDF files in a RecyclerView whose layout the user can switch between two
 * columns, three columns and a single list, with banner and native ad slots and buttons for
 * upgrade, back and connect. onCreateView wires the toolbar and builds a GridLayoutManager from
 * the stored "GRID_CHANGE_PDF" value. It then either loads files at once or asks for storage
 * access, and both permission callbacks end in searchFile. searchFile fills datalist from
 * fileList, which queries MediaStore, and attaches a new PdfAdapter. The layout and the data share
 * one rule: index 3 can hold an "ad" marker, and the span lookups make position 3 a full-width
 * row.
 */
package com.example.screen_mirroring.fragment.media;

import static com.example.screen_mirroring.ad_manager.Native_Ads_All.admobNative2;
import static com.example.screen_mirroring.ad_manager.Native_Ads_All.mopNativerecycler;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.PdfViewer;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.adapter.AudioOrPDF_ItemClick;
import com.example.screen_mirroring.adapter.PdfAdapter;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.io.File;
import java.util.ArrayList;

public class PdfFiles extends Fragment {
    ImageView back_btn,grid_change,pro_version;
    RecyclerView pdf_recycler_view;
    RelativeLayout banner_holder;
    TextView connect, file_name;
    /**
     * Holds File objects from fileList, plus the String "ad" at index 3 when the marker is
     * inserted; searchFile replaces the list object on each load.
     */
    ArrayList<Object> datalist = new ArrayList<>();
    PdfAdapter adapter;
    /**
     * Rebuilt on every grid toggle and once in onCreateView, so any span lookup always belongs to
     * the current column count.
     */
    GridLayoutManager manager;

    public PdfFiles() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pdf_files, container, false);
        pdf_recycler_view = rootView.findViewById(R.id.pdf_recyecler);
        file_name=rootView.findViewById(R.id.file_name);
        file_name.setText(R.string.pdf_files);

        pro_version=rootView.findViewById(R.id.pro_version);
        // INVISIBLE rather than GONE keeps the upgrade icon's space in the toolbar while hiding it
        // for users who are already purchasing.
        if (InAppDialog.isInAppPurchasing){
            pro_version.setVisibility(View.INVISIBLE);
        }else {
            pro_version.setVisibility(View.VISIBLE);
        }
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppDialog.InAppDialog(getContext(),getActivity());
            }
        });
        grid_change = rootView.findViewById(R.id.change_grid);
        banner_holder = rootView.findViewById(R.id.banner_lay_holder);
        back_btn = rootView.findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), DashBoard.class);
                // Navigation back to DashBoard is handed to the interstitial helper together with
                // the intent, rather than started directly here.
                Interstitial_Ad_All.show_inter_back(getActivity(),getContext(), intent);
            }
        });


        connect = rootView.findViewById(R.id.connect);
        connect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a network connection the connect dialog is shown; without one the user gets
                // the Wi-Fi dialog instead.
                if (App_Constant.InterNetConnected(getContext())) {
                    Interstitial_Ad_All.showConnect_Dailog(getActivity(),getContext());
                } else {
                    App_Constant.show_WifiDailog(getContext(), (requireActivity()));
                }


            }
        });
        MoPubView banner_mopub = rootView.findViewById(R.id.banner_mopub);
        final FrameLayout banner_admob = rootView.findViewById(R.id.banner_admob);
        final TextView banner_helper = rootView.findViewById(R.id.banner_helper);

        // Banners load only for non-purchasing users; otherwise the whole banner holder is removed
        // from layout.
        if (!InAppDialog.isInAppPurchasing){
            Banner_All.ShowAdmobBanner(banner_mopub, banner_admob, banner_helper, getContext());

        }else {
            banner_holder.setVisibility(View.GONE);
        }

        //Change Grid using Power Preference
        grid_change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap advances a cycle of stored values 0 → 2 → 1 → 0, meaning two columns,
                // then three, then a single list. For example, the first tap with nothing stored
                // reads the default 0, stores 2 and switches to three columns with the two-column
                // icon.
                if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_PDF", 0) == 0) {
                    grid_change.setImageResource(R.drawable.ic_grid_2_icon);
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_PDF", 2);
                    manager = new GridLayoutManager(getContext(), 3);
                    if (admobNative2 != null || mopNativerecycler != null) {
                        manager.setSpanSizeLookup(new SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {

                                // With three columns, items 0 to 2 fill the first row, position 3
                                // takes all three spans so the ad row is full width, and items
                                // from 4 onward continue three per row.
                                return (position == 3) ? 3 : 1;

                            }
                        });
                    }
                    pdf_recycler_view.setLayoutManager(manager);
                } else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_PDF", 0) == 2) {
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_PDF", 1);
                    grid_change.setImageResource(R.drawable.ic_list_icon);
                    manager = new GridLayoutManager(getContext(), 1);
                    if (admobNative2 != null || mopNativerecycler != null) {
                        manager.setSpanSizeLookup(new SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {

                                // In a one-column list every item already fills the width, so the
                                // lookup returns 1 for the ad row too.
                                return 1;

                            }
                        });
                    }
                    pdf_recycler_view.setLayoutManager(manager);
                } else {
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE_PDF", 0);
                    grid_change.setImageResource(R.drawable.ic_grid_1);
                    manager = new GridLayoutManager(getContext(), 2);
                    if (admobNative2 != null || mopNativerecycler != null) {
                        manager.setSpanSizeLookup(new SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {

                                // Same rule for two columns: rows are items 0 and 1, then items 2
                                // and an empty cell, then the full-width ad at position 3, because
                                // position 3 alone needs 2 spans.
                                return (position == 3) ? 2 : 1;

                            }
                        });
                    }
                    pdf_recycler_view.setLayoutManager(manager);
                }

            }
        });
        //Show Changed Grid
        if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_PDF") == 2) {
            manager = new GridLayoutManager(getContext(), 3);
            if (mopNativerecycler != null || admobNative2 != null) {
                manager.setSpanSizeLookup(new SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        return (position == 3) ? 3 : 1;

                    }
                });
            }
            grid_change.setImageResource(R.drawable.ic_grid_2_icon);
        } else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE_PDF") == 1) {
            manager = new GridLayoutManager(getContext(), 1);

            if (mopNativerecycler != null || admobNative2 != null) {

                manager.setSpanSizeLookup(new SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        return 1;

                    }
                });
            }
            grid_change.setImageResource(R.drawable.ic_list_icon);
        } else {
            manager = new GridLayoutManager(getContext(), 2);
            if (admobNative2 != null || mopNativerecycler != null) {
                manager.setSpanSizeLookup(new SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (position == 3) ? 2 : 1;
                    }
                });
            }
            grid_change.setImageResource(R.drawable.ic_grid_1);
        }

        // Set before any adapter is attached, so the first data pass already uses the chosen
        // column count and span rule.
        pdf_recycler_view.setLayoutManager(manager);


        // Files load right away only when access is already granted. Otherwise the request's
        // result, through onActivityResult or onRequestPermissionsResult, calls searchFile later.
        if (checkPermission()) {
            searchFile(Environment.getExternalStorageDirectory());
        } else {
            requestPermission();
        }
        return rootView;
    }

    public void searchFile(File directory) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
            // The assigned list is cleared and refilled from a second fileList query, so datalist
            // ends up holding the second query's results.
            datalist=fileList();
            if (datalist!=null){
                datalist.clear();
                datalist.addAll(fileList());
                // Slot 3 holds the native ad item
                if (datalist.size()>3){
                    datalist.add(3, "ad");
                }
            }
            // A fresh adapter is built on each load; tapping a file opens PdfViewer with the file
            // path in the "PDF_PTH" extra.
            adapter = new PdfAdapter(datalist, getContext(), getActivity(), new AudioOrPDF_ItemClick() {
                @Override
                public void FileonClick(String path) {

                    Intent intent=new Intent(getContext(), PdfViewer.class);
                    intent.putExtra("PDF_PTH",path);
                    startActivity(intent);
                }
            });
            pdf_recycler_view.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }else {
            // On Android R and later nothing is loaded or attached unless all-files access is
            // granted, so the list stays as it was.
            if (Environment.isExternalStorageManager()){
                datalist=fileList();
                if (datalist!=null){
                    datalist.clear();
                    datalist.addAll(fileList());
                    // Here the marker is added only when a native ad object exists, the same
                    // condition that installs the full-width span lookup. With 5 files this gives
                    // 6 entries, with the files at indices 0, 1, 2, 4 and 5.
                    if (datalist.size()>3) {
                        if (admobNative2 != null || mopNativerecycler != null) {

                            datalist.add(3, "ad");
                        }
                    }
                }
                adapter = new PdfAdapter(datalist, getContext(), getActivity(), new AudioOrPDF_ItemClick() {
                    @Override
                    public void FileonClick(String path) {


                        Intent intent=new Intent(getContext(), PdfViewer.class);
                        intent.putExtra("PDF_PTH",path);
                        startActivity(intent);
                    }
                });
                pdf_recycler_view.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Queries the external MediaStore Files collection for rows whose MIME type equals the one
     * mapped from the "pdf" extension, and wraps each row's DATA path in a File. It returns an
     * empty list when the fragment is detached or the cursor is null.
     */
    public ArrayList<Object> fileList() {
        ArrayList<Object> documentFiles = new ArrayList<>();
        // requireActivity throws when the fragment is not attached, so the query runs only while
        // it has an activity.
        if (getActivity()!=null && isAdded()) {
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf");
            Uri collection;

            collection = MediaStore.Files.getContentUri("external");


            String[] projection = {
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.TITLE
            };

            String selection = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
            String[] selectionArgs = {mimeType};

            // No sort order is passed, so files appear in whatever order the provider returns
            // them.
            Cursor cursor = requireActivity().getContentResolver().query(collection, projection, selection, selectionArgs, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int column_index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int titleColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
                    String filePath = cursor.getString(column_index);
                    cursor.getString(titleColumnIndex);

                    File document = new File(filePath);

                    documentFiles.add(document);


                }
                cursor.close();
            }
        }
        return documentFiles;
    }

    /**
     * On R and later only all-files access counts; below R both read and write storage must be
     * granted, and one alone returns false.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int READ_EXTERNAL_storage = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
            int WRITE_EXTERNAL_storage = ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return READ_EXTERNAL_storage == PackageManager.PERMISSION_GRANTED &&
                    WRITE_EXTERNAL_storage == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * On R and later access can only be granted from a settings screen, which the explanatory
     * dialog opens. Older versions use the runtime request with code 100, answered in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            showPdfPermissionDialog();
        } else {
            requestPermissions(new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2296 is the code both settings launches in showPdfPermissionDialog use. Access is
        // re-checked with isExternalStorageManager, not the result code, because the settings
        // screen reports the grant only through that state.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    searchFile(Environment.getExternalStorageDirectory());
                } else {
                    Toast.makeText(requireContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            // grantResults follows the order of the requested array, so index 0 is read and index
            // 1 is write; both must be granted before files load.
            if (grantResults.length > 0) {
                boolean READ_EXTERNAL_Storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                boolean WRITE_EXTERNAL_Storage = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                if (READ_EXTERNAL_Storage && WRITE_EXTERNAL_Storage) {
                    searchFile(Environment.getExternalStorageDirectory());
                } else {
                    Toast.makeText(requireContext(), "Allow permission for storage access!", Toast.LENGTH_SHORT).show();

                }
            }
        }
    }
    /**
     * Explains the need for all-files access. Cancel returns to DashBoard, and Allow opens the
     * system settings page whose result arrives in onActivityResult.
     */
    private void showPdfPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.pdf_pernission_dialog, null);
        builder.setView(dialogView);

        RelativeLayout cancel_btn = dialogView.findViewById(R.id.cancel_permission_pdf);
        RelativeLayout allow_btn = dialogView.findViewById(R.id.allow_pdf_permission);

        AlertDialog alertDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape and corners show
        // instead of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), DashBoard.class);
                startActivity(intent);
                alertDialog.dismiss();

            }
        });
        allow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // First tries the app-specific settings page addressed with a package: URI. If
                // that launch throws, it falls back to the general all-files access list under the
                // same request code, so onActivityResult handles either path.
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse(String.format("package:%s", requireContext().getApplicationContext().getPackageName())));
                    startActivityForResult(intent, 2296);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    startActivityForResult(intent, 2296);
                }
                // Runs after either launch path, so the dialog closes whether the specific or the
                // general settings screen opened.
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
