/*
 * Displays a fixed array of image sources, one per slider_row row, loading each into its ImageView
 * with Glide. The array given to the constructor sets both the row count and what each row shows,
 * and the adapter never changes it. No click handling is attached.
 */
package com.fenlezo.kevahealthapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenlezo.kevahealthapp.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<String> name;
    String[] sliderImage;
    Activity activity;
    JSONArray array;

    private Context context;

    public SliderAdapter(Activity activity, String[] sliderImages) {
        this.activity = activity;
        this.sliderImage = sliderImages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_row, parent, false);
        RecyclerView.ViewHolder viewHolder = new SliderAdapter.ViewHolder(contactView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        ViewHolder vH = (ViewHolder) holder;


        // Glide.with(activity) ties the load to the activity's lifecycle, and for a recycled
        // holder this request replaces the earlier one into the same ImageView.
        Glide.with(activity).load(sliderImage[position]).into(vH.ivImage);


    }

    @Override
    public int getItemCount() {
        // The constructor's array must not be null, since its length is read here.
        return sliderImage.length;
    }


    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are not shared between rows.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        private TextView tv1, tv2, tv3, tv4;
        private ImageView ivImage;

        public ViewHolder(final View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.imageView);


        }
    }
}
