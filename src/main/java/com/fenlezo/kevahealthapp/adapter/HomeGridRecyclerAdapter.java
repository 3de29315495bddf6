/*
 * Renders GridData items as icon-and-title cells using a layout resource chosen by the caller, and
 * forwards taps to the Context, which acts as the onItemClickListener. The layout passed as r must
 * contain icon_img and lbl_title views, since Holder looks them up by those ids.
 */
package com.fenlezo.kevahealthapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.interfaces.onItemClickListener;
import com.fenlezo.kevahealthapp.model.GridData;

import java.util.ArrayList;

public class HomeGridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<GridData> arrls;
    private Context con;
    private int res;

    public HomeGridRecyclerAdapter(Context c, int r, ArrayList<GridData> list) {
        this.con = c;
        this.res = r;
        this.arrls = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inf = LayoutInflater.from(con);
        View lay = inf.inflate(res, parent, false);
        return new Holder(lay);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The Context must implement onItemClickListener; this cast runs on every bind and throws
        // ClassCastException otherwise.
        final onItemClickListener click = (onItemClickListener) this.con;

        if (holder instanceof Holder) {
            GridData dat = arrls.get(position);
            Holder obj_holder = (Holder) holder;
            obj_holder.imageview.setImageResource(dat.getIconid());
            obj_holder.lblTitle.setText(dat.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time together with the fixed value 2.
                    click.onListItemClick(position, 2);
                }
            });
            // Stores the holder on its own view, so code that has only the view can get the holder
            // back.
            holder.itemView.setTag(holder);

        } else {

            Log.e("Adapter Error", "no instance of viewholder found");

        }

    }

    @Override
    public int getItemCount() {
        return arrls.size();
    }


    @Override
    public int getItemViewType(int position) {

        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imageview;

        TextView lblTitle;
        TextView lblNew;

        public Holder(View itemView) {
            super(itemView);
            imageview = itemView.findViewById(R.id.icon_img);
            lblTitle = itemView.findViewById(R.id.lbl_title);

        }
    }


}
