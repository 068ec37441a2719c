package com.example.screen_mirroring.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.example.screen_mirroring.ad_manager.InAppDialog;
import com.example.screen_mirroring.ad_manager.Native_Ads_All;
import com.preference.PowerPreference;

import java.util.ArrayList;

/**
 * Languages with ad slots mixed in. String entries are ad slots, and all other entries must be
 * Language_Model. The listener that gets the picked code is the one given to selection_Click.
 */
public class Language_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    Activity activity;
    ArrayList<Object> data_list;
    Lang_Sel_Click lang_sel_click;

    public Language_Adapter(Context context, ArrayList<Object> lang_list, Activity activity, Lang_Sel_Click lang_sel_click) {
        this.context = context;
        this.activity = activity;
        this.data_list = lang_list;
        this.lang_sel_click = lang_sel_click;
    }

    public void selection_Click(Lang_Sel_Click lang_sel_click) {
        this.lang_sel_click = lang_sel_click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout resource id, inflated as is. Each id maps to one holder class.
        View view = (LayoutInflater.from(parent.getContext())).inflate(viewType, parent, false);
        return viewType == R.layout.ad_frame_recycler ?

                new Language_Adapter.Language_Ad_Recycler(view, context, activity) :

                new Language_Adapter.Language_ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == R.layout.language_item) {

            final Language_Model language_model = (Language_Model) data_list.get(position);

            ((Language_ViewHolder) holder).language_name.setText(language_model.getLanguage_name());
            ((Language_ViewHolder) holder).language_check.setChecked(language_model.isState());

            View.OnClickListener lang_click = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only one language is marked at a time.
                    for (int i = 0; i < data_list.size(); i++) {
                        if (data_list.get(i) instanceof Language_Model) {
                            ((Language_Model) data_list.get(i)).setState(false);
                        }
                    }
                    language_model.setState(true);
                    notifyDataSetChanged();

                    // Language_Change reads "langCode" to mark the current language next time.
                    PowerPreference.getDefaultFile().putString("langCode", language_model.getLanguage_code());
                    lang_sel_click.selectLanguage(language_model.getLanguage_code());

                }
            };
            ((Language_ViewHolder) holder).itemView.setOnClickListener(lang_click);

        } else {

            ((Language_Adapter.Language_Ad_Recycler) holder).bind_view();

        }
    }

    @Override
    public int getItemCount() {
        return data_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (data_list.get(position) instanceof String) ?

                R.layout.ad_frame_recycler : R.layout.language_item;
    }

    class Language_ViewHolder extends RecyclerView.ViewHolder {

        TextView language_name;
        RadioButton language_check;

        public Language_ViewHolder(View itemView) {
            super(itemView);
            language_name = itemView.findViewById(R.id.language_name);
            language_check = itemView.findViewById(R.id.language_check);
        }

    }

    /**
     * Ad row. It prefers the AdMob native ad, falls back to MoPub, and hides the whole frame when
     * neither is loaded.
     */
    class Language_Ad_Recycler extends RecyclerView.ViewHolder {

        FrameLayout ad_container;
        LinearLayout no_ads;
        RelativeLayout ad_frame_layout;
        Context ctx;
        Activity activity;
        FrameLayout mopub_container;

        public Language_Ad_Recycler(@NonNull View itemView, Context ctx, Activity activity) {
            super(itemView);

            this.ctx = ctx;
            this.activity = activity;

            no_ads = itemView.findViewById(R.id.no_ads_recycler);
            ad_container = itemView.findViewById(R.id.ad_container_recycler);
            ad_frame_layout = itemView.findViewById(R.id.add_frame_layout_recycler);
            mopub_container = itemView.findViewById(R.id.ad_container_mopub_recycler);

        }

        public void bind_view() {

            no_ads.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the no-ads area opens InAppDialog.
                    InAppDialog.InAppDialog(ctx, activity);
                }
            });

            if (Native_Ads_All.admobNative2 != null) {

                // Holders are recycled, so both containers get their visibility set on every bind.
                ad_container.setVisibility(View.VISIBLE);
                mopub_container.setVisibility(View.GONE);
                Native_Ads_All.inflate_recycler_admob(ctx, Native_Ads_All.admobNative2, ad_container);

            } else {

                if (Native_Ads_All.mopNativerecycler != null) {

                    ad_container.setVisibility(View.GONE);
                    mopub_container.setVisibility(View.VISIBLE);
                    Native_Ads_All.inflate_MopubRecycler(ctx, mopub_container, Native_Ads_All.mopNativerecycler);

                } else {

                    // With no ad loaded, the entire ad frame is collapsed.
                    ad_frame_layout.setVisibility(View.GONE);

                }
            }
        }
    }

}
