/*
 * Shows a list that mixes language rows with ad slots and reuses the parent adapter for the ad
 * rows. getItemViewType gives String entries the ad layout and every other entry language_item.
 * onCreateViewHolder and onBindViewHolder handle language rows themselves and pass any other type
 * to the parent. Tapping a language clears every row's mark, marks the tapped one, redraws the
 * list, stores its code under "langCode" and passes the code to the current listener.
 */
package com.example.screen_mirroring.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.screen_mirroring.R;
import com.preference.PowerPreference;

import java.util.ArrayList;

/**
 * Languages with ad slots mixed in. String entries are ad slots, shown as Audio_Album_Folder_Adapter shows them,
 * and all other entries must be Language_Model. The listener that gets the picked code is the one given to
 * selection_Click.
 */
public class Language_Adapter extends Audio_Album_Folder_Adapter {

    Lang_Sel_Click lang_sel_click;

    public Language_Adapter(Context context, ArrayList<Object> lang_list, Activity activity, Lang_Sel_Click lang_sel_click) {
        // null is passed as the parent's folder callback, because language rows set their own
        // click listener in onBindViewHolder.
        super(context, lang_list, activity, null);
        this.lang_sel_click = lang_sel_click;
    }

    /**
     * Replaces the listener given to the constructor, so taps after this call reach only the new
     * one.
     */
    public void selection_Click(Lang_Sel_Click lang_sel_click) {
        this.lang_sel_click = lang_sel_click;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type, here the ad layout, is built by the parent.
        return viewType == R.layout.language_item ?

                new Language_ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false)) :

                super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == R.layout.language_item) {

            // The cast relies on getItemViewType treating every non-String entry as a language
            // row, so an entry of any other type would fail here.
            final Language_Model language_model = (Language_Model) data_list.get(position);

            ((Language_ViewHolder) holder).language_name.setText(language_model.getLanguage_name());
            ((Language_ViewHolder) holder).language_check.setChecked(language_model.isState());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Only one language is marked at a time.
                    for (int i = 0; i < data_list.size(); i++) {
                        // The instanceof check skips the String ad slots, which cannot be cast.
                        if (data_list.get(i) instanceof Language_Model) {
                            ((Language_Model) data_list.get(i)).setState(false);
                        }
                    }
                    language_model.setState(true);
                    // A full refresh is needed because the row that was marked before may sit
                    // anywhere in the list, not only at this position.
                    notifyDataSetChanged();

                    // Language_Change reads "langCode" to mark the current language next time.
                    PowerPreference.getDefaultFile().putString("langCode", language_model.getLanguage_code());
                    // The code is already stored in preferences when the listener runs, and
                    // lang_sel_click must be set by the time any row is tapped.
                    lang_sel_click.selectLanguage(language_model.getLanguage_code());

                }
            });

        } else {

            // Ad slots are bound entirely by the parent.
            super.onBindViewHolder(holder, position);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only String entries become ad rows; for [language, language, "ad", language], position 2
        // alone gets ad_frame_recycler.
        return (data_list.get(position) instanceof String) ?

                R.layout.ad_frame_recycler : R.layout.language_item;
    }

    /**
     * Holds the name text and radio button of one language row; the radio button only mirrors the
     * model's state and is set again on each bind.
     */
    class Language_ViewHolder extends RecyclerView.ViewHolder {

        TextView language_name;
        RadioButton language_check;

        public Language_ViewHolder(View itemView) {
            super(itemView);
            language_name = itemView.findViewById(R.id.language_name);
            language_check = itemView.findViewById(R.id.language_check);
        }

    }
}
