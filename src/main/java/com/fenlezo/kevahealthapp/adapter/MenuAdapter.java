/*
 * Shows CategoryData items as coloured cards, one category name per row, and passes taps to the
 * activity through MenuItemClickListener. A tap reports the category's own id rather than its row
 * position, together with its name and the item. The listener therefore gets the same id wherever
 * the category appears in the list.
 */
package com.fenlezo.kevahealthapp.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.interfaces.MenuItemClickListener;
import com.fenlezo.kevahealthapp.model.CategoryData;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<CategoryData> name;
    Activity activity;
    private MenuItemClickListener mMenuItemClikListener = null;

    public MenuAdapter(Activity activity, ArrayList<CategoryData> name) {
        this.activity = activity;
        this.name = name;
        // The activity must implement MenuItemClickListener; otherwise this cast throws
        // ClassCastException.
        mMenuItemClikListener = (MenuItemClickListener) activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new MenuAdapter.ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder vH = (ViewHolder) holder;
        CategoryData currentItem = name.get(position);
        vH.tv1.setText(currentItem.getCategory());

        // Alternate card colours between odd and even rows.
        if (position % 2 == 1) {
            // Odd positions such as 1 and 3 take this colour; positions 0, 2 and so on fall to the
            // else branch.
            vH.card.setCardBackgroundColor(Color.parseColor("#0CA143"));
        } else {
            vH.card.setCardBackgroundColor(Color.parseColor("#89C808"));
        }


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
            // The card reference is kept so onBindViewHolder can set its background colour for
            // each row.
            card = itemView.findViewById(R.id.card);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuItemClikListener != null) {


                        // getAdapterPosition is read three times, and each call gives the holder's
                        // position at the moment of the tap.
                        mMenuItemClikListener.onMenuItemClick(name.get(getAdapterPosition()).getId(), name.get(getAdapterPosition()).getCategory(), name.get(getAdapterPosition()));

                    }
                }
            });

        }
    }
}
