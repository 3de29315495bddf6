/*
 * Lists LanguageFaqData items in the same language_faq_row layout as the language list, but labels
 * each row with the item's type text instead of its language. Taps go to the activity as
 * MenuItemClickListener with the type number given at construction, the tapped item's file URL and
 * the item.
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

public class OtherCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<LanguageFaqData> name;
    Activity activity;
    private MenuItemClickListener mMenuItemClikListener = null;

    /**
     * Sent unchanged as the first callback argument for every row; the row itself is identified
     * only through the URL and item arguments.
     */
    private int type;

    public OtherCatAdapter(Activity activity, ArrayList<LanguageFaqData> name, int type) {
        this.activity = activity;
        this.name = name;
        this.type = type;
        // The activity must implement MenuItemClickListener, or this cast throws
        // ClassCastException when the adapter is built.
        mMenuItemClikListener = (MenuItemClickListener) activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.language_faq_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new OtherCatAdapter.ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OtherCatAdapter.ViewHolder vH = (OtherCatAdapter.ViewHolder) holder;
        LanguageFaqData currentItem = name.get(position);
        // Here the local name type refers to this Typeface and hides the int field; the listener
        // below still sends the field.
        Typeface type = Typeface.createFromAsset(activity.getAssets(), "fonts/Mukta_Regular.ttf");

        vH.tv1.setTypeface(type);
        vH.tv1.setText(currentItem.getType());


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

                        // The item is looked up by the holder's position at tap time.
                        mMenuItemClikListener.onMenuItemClick(type, name.get(getAdapterPosition()).getFileurl(), name.get(getAdapterPosition()));

                    }
                }
            });

        }
    }
}
