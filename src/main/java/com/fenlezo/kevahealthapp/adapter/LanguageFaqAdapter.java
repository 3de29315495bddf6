/*
 * Lists LanguageFaqData items by their language text in the language_faq_row layout and hands taps
 * to the activity. A tap reports the type number fixed at construction rather than the row
 * position, followed by the tapped item's file URL and the item itself. Every row in one adapter
 * therefore sends the same first argument.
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
import com.fenlezo.kevahealthapp.model.LanguageFaqData;

import java.util.ArrayList;

public class LanguageFaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<LanguageFaqData> name;
    Activity activity;
    private MenuItemClickListener mMenuItemClikListener = null;

    /**
     * This caller-chosen number is passed unchanged as the first argument of every click callback
     * from this adapter.
     */
    private int type;

    public LanguageFaqAdapter(Activity activity, ArrayList<LanguageFaqData> name, int type) {
        this.activity = activity;
        this.name = name;
        this.type = type;
        // The activity must implement MenuItemClickListener, or this cast throws
        // ClassCastException.
        mMenuItemClikListener = (MenuItemClickListener) activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_faq_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vH = (ViewHolder) holder;
        LanguageFaqData currentItem = name.get(position);
        // This local Typeface named type hides the int field type inside this method only; the
        // click listener still reads the field.
        Typeface type = Typeface.createFromAsset(activity.getAssets(), "fonts/Mukta_Regular.ttf");

        vH.tv1.setTypeface(type);
        vH.tv1.setText(currentItem.getLanguage());


    }

    @Override
    public int getItemCount() {
        return name.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so holders are only reused for
        // the same position.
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

                        // The item is read through getAdapterPosition, which gives the holder's
                        // position at click time rather than the position it was bound at.
                        mMenuItemClikListener.onMenuItemClick(type, name.get(getAdapterPosition()).getFileurl(), name.get(getAdapterPosition()));

                    }
                }
            });

        }
    }
}
