/*
 * Shows a list of SubCategoryData items as single text rows and lets the user narrow them by text.
 * The adapter keeps two lists. name is the list passed in by the caller; RecyclerView draws from
 * it, and filter clears and refills it in place. tempArraylist is a copy made once in the
 * constructor, and filter always draws from that copy. Taps go to the hosting activity through
 * MenuItemClickListener with the row's position, subcategory text and item.
 */
package com.fenlezo.kevahealthapp.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.interfaces.MenuItemClickListener;
import com.fenlezo.kevahealthapp.model.SubCategoryData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DiseaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<SubCategoryData> name;
    Activity activity;
    private List<SubCategoryData> tempArraylist;
    private MenuItemClickListener mMenuItemClikListener = null;

    public DiseaseAdapter(Activity activity, ArrayList<SubCategoryData> name) {
        this.activity = activity;
        this.name = name;
        // The activity must implement MenuItemClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        mMenuItemClikListener = (MenuItemClickListener) activity;
        tempArraylist = new ArrayList<>();
        this.tempArraylist.addAll(name);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.diseases_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new DiseaseAdapter.ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vH = (ViewHolder) holder;
        SubCategoryData currentItem = name.get(position);


        Typeface type = Typeface.createFromAsset(activity.getAssets(), "fonts/Mukta_Regular.ttf");

        vH.tv1.setTypeface(type);
        vH.tv1.setText(currentItem.getSubcategory());


    }

    @Override
    public int getItemCount() {
        return name.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv1, tv2, tv3, tv4;
        private ImageView ivImage;

        CardView card;


        public ViewHolder(final View itemView) {
            super(itemView);
            tv1 = itemView.findViewById(R.id.tv1);
            card = itemView.findViewById(R.id.card);


            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    if (mMenuItemClikListener != null) {

                        // The position indexes the current, possibly filtered, list, so after
                        // filter it may differ from the item's place in the full list.
                        mMenuItemClikListener.onMenuItemClick(getAdapterPosition(), name.get(getAdapterPosition()).getSubcategory(), name.get(getAdapterPosition()));

                    }

                }


            });

        }
    }

    // Rebuilds the visible list from the full copy, keeping items whose subcategory contains the text.
    public void filter(String charText) {
        // charText must not be null. Both sides are lowercased with the default locale, so the
        // match ignores case: "fe" keeps "Fever" because "fever" contains "fe".
        charText = charText.toLowerCase(Locale.getDefault());
        name.clear();
        // Empty text restores every item from the copy in its original order.
        if (charText.length() == 0) {
            name.addAll(tempArraylist);
        } else {
            for (SubCategoryData wp : tempArraylist) {
                if (wp.getSubcategory().toLowerCase(Locale.getDefault()).contains(charText)) {
                    name.add(wp);
                }
            }
        }
        // Everything is redrawn because rows may have been removed or added anywhere in the list.
        notifyDataSetChanged();
    }
}
