/*
 * Shows the device's videos grouped by folder in a RecyclerView, with a header offering an upgrade
 * dialog, a back button, a connect button and a banner for users without the in-app purchase flag.
 * onCreateView wires the header, picks a layout manager from the "GRID_CHANGE" preference and then
 * calls fn_imagespath, which needs folder_recycler to exist already. fn_imagespath queries
 * MediaStore, groups file paths by bucket name into the static al_images list, and copies that
 * into data_list with an "ad" marker at index 3 when a native ad object is loaded. The layout
 * toggle and the click handler both assume the marker sits at index 3.
 */
package com.example.screen_mirroring.fragment.media;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.Video_Item_Show;
import com.example.screen_mirroring.ad_manager.Banner_All;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Interstitial_Ad_All;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.example.screen_mirroring.adapter.MediaFolder_Clicked;
import com.example.screen_mirroring.adapter.Media_Folder_Adapter;
import com.example.screen_mirroring.utils.App_Constant;
import com.mopub.mobileads.MoPubView;
import com.preference.PowerPreference;

import java.util.ArrayList;

public class VideoFolder extends Fragment {
    /**
     * Backing list for the adapter; it holds Model_images entries plus, at index 3, the String
     * "ad" when a native ad object is loaded, hence the Object element type.
     */
    ArrayList<Object> data_list = new ArrayList<>();
    ImageView grid_change, pro_version, back_btn;
    TextView file_name, connect;
    GridLayoutManager manager;
    Media_Folder_Adapter itemsLoder_adapter;
    boolean boolean_folder;
    RecyclerView folder_recycler;
    RelativeLayout banner_holder;
    /**
     * Static, so it is shared by every instance and survives this fragment; fn_imagespath clears
     * and rebuilds it on each call.
     */
    public static ArrayList<Model_images> al_images = new ArrayList<>();

    public VideoFolder() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_video_folder, container, false);
        folder_recycler = view.findViewById(R.id.media_folder_recyecler);
        grid_change = view.findViewById(R.id.change_grid);
        pro_version = view.findViewById(R.id.pro_version);
        // The upgrade icon is hidden once the purchase flag is set, and tapping it opens the
        // in-app purchase dialog.
        if (InAppDialog.isInAppPurchasing) {
            pro_version.setVisibility(View.INVISIBLE);
        } else {
            pro_version.setVisibility(View.VISIBLE);
        }
        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InAppDialog.InAppDialog(getContext(), getActivity());
            }
        });
        back_btn = view.findViewById(R.id.back_btn);
        banner_holder = view.findViewById(R.id.banner_lay_holder);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), DashBoard.class);
                // Going back to DashBoard is routed through the interstitial helper, which
                // receives the intent.
                Interstitial_Ad_All.show_inter_back(getActivity(), getContext(), intent);
            }
        });
        connect = view.findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connect dialog is offered only when App_Constant reports an internet
                // connection; otherwise the Wi-Fi dialog is shown.
                if (App_Constant.InterNetConnected(getContext()))
                    Interstitial_Ad_All.showConnect_Dailog(getActivity(),getContext());
                else
                    App_Constant.show_WifiDailog(getContext(), requireActivity());

            }
        });
        file_name = view.findViewById(R.id.file_name);
        file_name.setText(R.string.video);
        MoPubView mMoPubView = view.findViewById(R.id.banner_mopub);
        FrameLayout adContainerView = view.findViewById(R.id.banner_admob);
        TextView help_text = view.findViewById(R.id.banner_helper);
        // Purchasers get no banner and the whole holder is removed with GONE so it takes no space.
        if (!InAppDialog.isInAppPurchasing) {
            Banner_All.ShowAdmobBanner(mMoPubView, adContainerView, help_text, getContext());
        } else {
            banner_holder.setVisibility(View.GONE);
        }
        grid_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button cycles three stored modes: 0 becomes 2 (3 columns), 2 becomes 1 (1
                // column), and 1 or any other value becomes 0 (2 columns); the icon shows the
                // current mode.
                if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE", 0) == 0) {

                    grid_change.setImageResource(R.drawable.ic_grid_2_icon);
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE", 2);
                    manager = new GridLayoutManager(getContext(), 3);
                    // A span lookup is set only when a native ad object exists, because only then
                    // does data_list hold the "ad" item at index 3.
                    if (Native_Ads_All.mopNativerecycler != null || Native_Ads_All.admobNative2 != null)
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Position 3 spans all 3 columns so the ad takes a full row; every
                                // folder takes one cell.
                                if (position == 3)
                                    return 3;
                                else
                                    return 1;

                            }
                        });
                    folder_recycler.setLayoutManager(manager);
                } else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE", 0) == 2) {
                    grid_change.setImageResource(R.drawable.ic_list_icon);
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE", 1);
                    grid_change.setImageResource(R.drawable.ic_list_icon);

                    manager = new GridLayoutManager(getContext(), 1);
                    if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // With one column every item, the ad included, already fills the
                                // row.
                                return 1;
                            }
                        });
                    folder_recycler.setLayoutManager(manager);
                } else {
                    PowerPreference.getDefaultFile().putInt("GRID_CHANGE", 0);
                    grid_change.setImageResource(R.drawable.ic_grid_1);
                    manager = new GridLayoutManager(getContext(), 2);
                    if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)
                        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // In 2-column mode the ad at position 3 spans both columns.
                                if (position == 3)
                                    return 2;
                                else
                                    return 1;
                            }
                        });
                    folder_recycler.setLayoutManager(manager);
                }
            }
        });

        // Restores the saved mode at startup with the same mapping as the toggle: 2 gives 3
        // columns, 1 gives a list, anything else 2 columns.
        if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE") == 2) {
            grid_change.setImageResource(R.drawable.ic_grid_2_icon);
            manager = new GridLayoutManager(getContext(), 3);

            if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 3)
                            return 3;
                        else
                            return 1;
                    }
                });

        } else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE") == 1) {
            grid_change.setImageResource(R.drawable.ic_list_icon);
            manager = new GridLayoutManager(getContext(), 1);
            if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });

        } else {
            manager = new GridLayoutManager(getContext(), 2);

            if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 3)
                            return 2;
                        else
                            return 1;
                    }
                });
            grid_change.setImageResource(R.drawable.ic_grid_1);
        }
        // The layout manager has to be set before fn_imagespath attaches the adapter.
        folder_recycler.setLayoutManager(manager);
        // Loading the list of video paths
        fn_imagespath();
        return view;
    }

    // Groups the device's video files by folder
    public ArrayList<Model_images> fn_imagespath() {
        al_images.clear();

        int int_position = 0;
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name;
        String absolutePathOfImage = null;
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};

        // Rows come newest first by DATE_TAKEN, so each folder's path list is in the same order
        // and its first path is its newest video.
        cursor = requireContext().getContentResolver().query(uri, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");

        column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
        // Each row is checked against the folders found so far with a linear scan; with n rows and
        // f folders this costs up to n·f comparisons.
        while (cursor.moveToNext()) {
            absolutePathOfImage = cursor.getString(column_index_data);
            // Reset per row so a match found for an earlier row cannot carry over.
            boolean_folder = false;

            for (int i = 0; i < al_images.size(); i++) {
                // A null bucket name never matches anything, so each video with a null bucket
                // becomes its own single-path folder entry.
                if (cursor.getString(column_index_folder_name) != null && al_images.get(i).getStr_folder() != null)
                    if (al_images.get(i).getStr_folder().equals(cursor.getString(column_index_folder_name))) {
                        boolean_folder = true;
                        // int_position is read only when boolean_folder is true, so its value from
                        // an earlier row does no harm.
                        int_position = i;
                        break;

                    } else {
                        boolean_folder = false;
                    }
            }


            if (boolean_folder) {

                // The path list is copied, extended and set back on the model instead of being
                // appended to the list the model returns.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.addAll(al_images.get(int_position).getAl_imagepath());
                al_path.add(absolutePathOfImage);
                al_images.get(int_position).setAl_imagepath(al_path);

            } else {

                // The first video of an unseen bucket starts a new entry with its bucket name and
                // that one path.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(absolutePathOfImage);
                Model_images obj_model = new Model_images();
                obj_model.setStr_folder(cursor.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);

                al_images.add(obj_model);

            }
        }
        // Closing the cursor is needed to release the query's resources; all reads are finished by
        // this point.
        cursor.close();

        for (int i = 0; i < al_images.size(); i++) {
            for (int j = 0; j < al_images.get(i).getAl_imagepath().size(); j++) {

            }
        }
        // The adapter receives data_list, which is filled below, after the adapter is built but
        // before setAdapter.
        itemsLoder_adapter = new Media_Folder_Adapter(requireContext(), data_list, requireActivity(), new MediaFolder_Clicked() {
            @Override
            public void folder_clicked(int position, String folder_name) {
                // From position 4 on, items sit one place after their al_images index when the ad
                // occupies index 3, so 1 is subtracted; for example, a tap at position 5 sends 4.
                // Positions below 4 match al_images directly.
                if (position >= 4) {
                    if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null) {
                        Intent intent = new Intent(getContext(), Video_Item_Show.class);
                        intent.putExtra("VIDEO_FOLDER_POSTION", position - 1);
                        intent.putExtra("VIDEO_FOLDER_NAME", folder_name);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), Video_Item_Show.class);
                        intent.putExtra("VIDEO_FOLDER_POSTION", position);
                        intent.putExtra("VIDEO_FOLDER_NAME", folder_name);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getContext(), Video_Item_Show.class);
                    intent.putExtra("VIDEO_FOLDER_POSTION", position);
                    intent.putExtra("VIDEO_FOLDER_NAME", folder_name);
                    startActivity(intent);
                }
            }
        });
        if (data_list != null) {
            data_list.clear();
            data_list.addAll(al_images);
            // The marker is added only when there are more than 3 folders, so index 3 is never at
            // the end; with 5 folders the list becomes 6 items and the folders from index 3 move
            // to 4 and 5.
            if (data_list.size() > 3) {
                if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null) {
                    data_list.add(3, "ad");
                }
            }
        }
        // Attaching a new adapter redraws the list from the rebuilt data_list.
        folder_recycler.setAdapter(itemsLoder_adapter);
        return al_images;
    }
}
