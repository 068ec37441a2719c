/*
 * Lists the device's image folders in a switchable grid and opens a folder's images when one is
 * tapped. onCreateView inflates the layout, wires the upgrade, connect and back buttons, and shows
 * a banner unless the purchase flag is set. It then rebuilds the grid layout from the stored
 * "GRID_CHANGE" mode and calls fn_imagespath. That method queries MediaStore, groups image paths
 * by folder name into the static al_images, and copies them into data_list, with an "ad" marker at
 * index 3 when a native ad is loaded. The click handler converts the tapped list position back to
 * a folder index, so the marker and the span lookups must stay in step.
 */
package com.example.screen_mirroring.fragment.media;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.activity.models.Model_images;
import com.example.screen_mirroring.activity.new_updated.DashBoard;
import com.example.screen_mirroring.activity.new_updated.Images_Item_Show;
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

public class Images_Folder extends Fragment {
    RecyclerView folder_recycler;
     TextView connect;
     TextView file_name;
     ImageView grid_change, pro_version;
    GridLayoutManager manager;
    RelativeLayout banner_holder;

    Media_Folder_Adapter itemsLoder_adapter;
    boolean boolean_folder;
    /**
     * Mixed list handed to the adapter: Model_images folders plus, at most, one String "ad" entry
     * at index 3.
     */
    ArrayList<Object> data_list = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this fragment; each call to fn_imagespath
     * clears and refills it.
     */
    public static ArrayList<Model_images> al_images = new ArrayList<>();

    public Images_Folder() {
        // Required empty public constructor
    }

    ImageView back_btn;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_images__folder, container, false);
        folder_recycler = view.findViewById(R.id.media_folder_recyecler);
        grid_change = view.findViewById(R.id.change_grid);
        pro_version= view.findViewById(R.id.pro_version);



        // INVISIBLE rather than GONE keeps the icon's space in the toolbar when the purchase flag
        // hides it.
        if (InAppDialog.isInAppPurchasing){
            pro_version.setVisibility(View.INVISIBLE);

        }else {
            pro_version.setVisibility(View.VISIBLE);
        }

        pro_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InAppDialog.InAppDialog(getContext(), getActivity());
            }
        });

        back_btn = view.findViewById(R.id.back_btn);
        banner_holder = view.findViewById(R.id.banner_lay_holder);

        connect = view.findViewById(R.id.connect);
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ad-backed connect dialog is shown only when a connection is reported;
                // otherwise the Wi-Fi dialog is shown instead.
                if (App_Constant.InterNetConnected(getContext())) {
                    Interstitial_Ad_All.showConnect_Dailog(getActivity(), getContext());
                } else {
                    App_Constant.show_WifiDailog(getContext(), requireActivity());
                }
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is passed to show_inter_back rather than started here.
                Intent intent = new Intent(getContext(), DashBoard.class);
                Interstitial_Ad_All.show_inter_back(getActivity(), getContext(), intent);
            }
        });

        file_name = view.findViewById(R.id.file_name);
        file_name.setText(R.string.images);

        MoPubView mopub = view.findViewById(R.id.banner_mopub);
        FrameLayout admob = view.findViewById(R.id.banner_admob);
        TextView helper_text = view.findViewById(R.id.banner_helper);
       // Only users without the purchase flag get a banner; for the rest the whole holder is set
       // to GONE so its space collapses.
       if ( !InAppDialog.isInAppPurchasing){
           Banner_All.ShowAdmobBanner(mopub,admob,helper_text,getContext());

       }
       else
           banner_holder.setVisibility(View.GONE);

        grid_change.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Each tap cycles the stored mode 0 → 2 → 1 → 0, which means 2 columns, then 3
               // columns, then 1 column. For example, with stored 0 a tap writes 2, shows the
               // 3-column icon and switches to 3 columns.
               if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE", 0) == 0) {
                   grid_change.setImageResource(R.drawable.ic_grid_2_icon);
                  PowerPreference.getDefaultFile().putInt("GRID_CHANGE", 2);
                   manager = new GridLayoutManager(getContext(), 3);
                   // When a native ad is loaded, position 3 holds the "ad" entry added by
                   // fn_imagespath, so it spans all 3 columns as a full-width row. Every other
                   // cell takes 1 span.
                   if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)
                       manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                           @Override
                           public int getSpanSize(int position) {
                               if (position == 3) {
                                   return 3;
                               } else {
                                   return 1;
                               }
                           }
                       });
                   folder_recycler.setLayoutManager(manager);
               } else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE", 0) == 2) {
                   PowerPreference.getDefaultFile().putInt("GRID_CHANGE", 1);
                   grid_change.setImageResource(R.drawable.ic_list_icon);
                   manager = new GridLayoutManager(getContext(), 1);
                   // With one column, every item already fills the row, so this lookup returns 1
                   // for all positions.
                   if (Native_Ads_All.mopNativerecycler != null || Native_Ads_All.admobNative2 != null)
                       manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                           @Override
                           public int getSpanSize(int position) {
                               return 1;
                           }
                       });
                   folder_recycler.setLayoutManager(manager);
               } else {
                   PowerPreference.getDefaultFile().putInt("GRID_CHANGE", 0);
                   grid_change.setImageResource(R.drawable.ic_grid_1);
                   manager = new GridLayoutManager(getContext(), 2);
                   if (Native_Ads_All.mopNativerecycler != null || Native_Ads_All.admobNative2 != null)
                       manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                           @Override
                           public int getSpanSize(int position) {
                               if (position == 3) {
                                   return 2;
                               } else {
                                   return 1;
                               }
                           }
                       });
                   folder_recycler.setLayoutManager(manager);
               }
           }
       });



        // The saved mode is reapplied on every view creation. Any value other than 2 or 1 falls
        // through to the 2-column layout. These span rules must match the ones in the click
        // handler, or the ad row would change width after the first tap.
        if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE") == 2) {
            manager = new GridLayoutManager(getContext(), 3);
            if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 3) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
            grid_change.setImageResource(R.drawable.ic_grid_2_icon);
        } else if (PowerPreference.getDefaultFile().getInt("GRID_CHANGE") == 1) {
            manager = new GridLayoutManager(getContext(), 1);
            if (Native_Ads_All.mopNativerecycler != null || Native_Ads_All.admobNative2 != null)
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return 1;
                    }
                });
            grid_change.setImageResource(R.drawable.ic_list_icon);
        } else {
            manager = new GridLayoutManager(getContext(), 2);
            if (Native_Ads_All.mopNativerecycler != null || Native_Ads_All.admobNative2 != null)
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 3) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                });
            grid_change.setImageResource(R.drawable.ic_grid_1);
        }

        // The layout manager is set here, before fn_imagespath attaches the adapter.
        folder_recycler.setLayoutManager(manager);

        fn_imagespath();
        return view;


    }

    /**
     * Scans every external image row once and groups the paths by folder display name. It then
     * rebuilds data_list and creates a fresh adapter with a click handler, and returns the static
     * al_images. The query and grouping run synchronously inside onCreateView on the main thread.
     */
    public ArrayList<Model_images> fn_imagespath() {
        al_images.clear();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // No selection, arguments or sort order are given, so every image row is returned in the
        // provider's order.
        Cursor c = requireContext().getContentResolver().query(uri, projection, null, null, null);
        int column_index_data = c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        int column_index_folder_name = c.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        // Set by the search below when a row's folder name matches an existing folder
        int pos = 0;
        while (c.moveToNext()) {
            String path = c.getString(column_index_data);
            // A row whose folder name is null matches no folder and starts a folder of its own.
            boolean_folder = false;
            // Linear search through the folders found so far, so the cost grows with the number of
            // rows times the number of folders.
            for (int i = 0; i < al_images.size(); i++) {
                if (c.getString(column_index_folder_name) != null) {
                    if (c.getString(column_index_folder_name).equals(al_images.get(i).getStr_folder())) {
                        boolean_folder = true;
                        pos = i;
                        break;
                    } else {
                        boolean_folder = false;
                    }
                }
            }
            // Builds a new list holding the old paths plus this one and replaces the model's list,
            // rather than appending to the existing one.
            if (boolean_folder) {
                ArrayList<String> al_path = new ArrayList<>();
                al_path.addAll(al_images.get(pos).getAl_imagepath());
                al_path.add(path);
                al_images.get(pos).setAl_imagepath(al_path);
            } else {
                // First row for this folder name: a new model is appended, so folders keep the
                // order in which they first appear in the cursor.
                ArrayList<String> al_path = new ArrayList<>();
                al_path.add(path);
                Model_images obj_model = new Model_images();
                obj_model.setStr_folder(c.getString(column_index_folder_name));
                obj_model.setAl_imagepath(al_path);
                al_images.add(obj_model);
            }
        }
        c.close();
        // Logs every folder name and every file path at error level.
        for (int i = 0; i < al_images.size(); i++) {
            Log.e("FOLDER", "" + al_images.get(i).getStr_folder());
            for (int j = 0; j < al_images.get(i).getAl_imagepath().size(); j++) {
                Log.e("FILE", al_images.get(i).getAl_imagepath().get(j));
            }
        }
        // Example with 5 folders and a loaded native ad: the list becomes f0, f1, f2, "ad", f3,
        // f4, which is 6 entries. With 3 or fewer folders no marker is inserted, because size must
        // exceed 3.
        if (data_list != null) {
            data_list.clear();
            data_list.addAll(al_images);
            if (data_list.size() > 3 && (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null)) {
                data_list.   add(3, "ad");
            }}
        itemsLoder_adapter = new Media_Folder_Adapter(requireContext(), data_list, requireActivity(), new MediaFolder_Clicked() {
            @Override
            public void folder_clicked(int position, String name) {
                // Positions from 4 upward sit after the ad marker, so 1 is subtracted to get the
                // index in al_images. For example, tapping position 4 sends index 3, which is f3.
                // Without an ad there is no marker and the position is used unchanged.
                if (position >= 4) {
                    if (Native_Ads_All.admobNative2 != null || Native_Ads_All.mopNativerecycler != null) {
                        Intent intent = new Intent(getContext(), Images_Item_Show.class);
                        // The extra key is spelled "FOLDER_POSTION", and the receiving screen must
                        // read that exact key.
                        intent.putExtra("FOLDER_POSTION", position - 1);
                        intent.putExtra("FOLDER_NAME", name);
                        intent.putExtra("ADAPTER", "ONE");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), Images_Item_Show.class);
                        intent.putExtra("FOLDER_POSTION", position);
                        intent.putExtra("FOLDER_NAME", name);
                        intent.putExtra("ADAPTER", "ONE");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(getContext(), Images_Item_Show.class);
                    intent.putExtra("FOLDER_POSTION", position);
                    intent.putExtra("FOLDER_NAME", name);
                    intent.putExtra("ADAPTER", "ONE");
                    startActivity(intent);
                }
            }
        });
        // A new adapter is created and attached on each call, replacing any previous one.
        folder_recycler.setAdapter(itemsLoder_adapter);
        itemsLoder_adapter.notifyDataSetChanged();
        // onCreateView ignores the returned list and relies on the static field and the attached
        // adapter instead.
        return al_images;
    }
}
