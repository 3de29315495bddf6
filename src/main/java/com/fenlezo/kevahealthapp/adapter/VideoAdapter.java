/*
 * Shows LanguageFaqData entries as a list of video thumbnails, each derived from the item's file
 * URL and loaded with Picasso. On bind, the image view is sized from the screen width, and the
 * thumbnail address is built from the link's "v" query parameter. Taps reach the Context, which
 * must implement MenuItemClickListener, with the row position, file URL and item.
 */
package com.fenlezo.kevahealthapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlezo.kevahealthapp.R;
import com.fenlezo.kevahealthapp.interfaces.MenuItemClickListener;
import com.fenlezo.kevahealthapp.model.LanguageFaqData;
import com.fenlezo.kevahealthapp.util.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {
    private List<LanguageFaqData> developmentData;

    private Context context;

    private MenuItemClickListener mOnItemClickListener = null;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;
        private ImageView mIvPic;

        public MyViewHolder(View view) {
            super(view);
            mTvTitle = view.findViewById(R.id.tv_title);
            mIvPic = view.findViewById(R.id.iv_gallery);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onMenuItemClick(getAdapterPosition(), developmentData.get(getAdapterPosition()).getFileurl(), developmentData.get(getAdapterPosition()));

                    }
                }
            });
        }
    }

    public VideoAdapter(Context context, List<LanguageFaqData> developmentData) {
        this.context = context;
        this.developmentData = developmentData;
        // Throws ClassCastException when the adapter is built if the context does not implement
        // MenuItemClickListener.
        this.mOnItemClickListener = (MenuItemClickListener) context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_gallery_item_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String videoUrl = developmentData.get(position).getFileurl();

        // The height is half the screen width by integer division, so the thumbnail area keeps a
        // 2:1 shape. A width of 1080 gives 540, and 1081 also gives 540.
        holder.mIvPic.getLayoutParams().height = Util.getScreenWidth() / 2;
        holder.mIvPic.getLayoutParams().width = Util.getScreenWidth();

        // The placeholder shows until the thumbnail arrives.
        Picasso.with(context).load(useLinkInput(videoUrl)).placeholder(R.mipmap.user_icon).into(holder.mIvPic);
    }

    @Override
    public int getItemCount() {
        return developmentData.size();
    }

    // Builds the YouTube thumbnail URL from the video link's "v" query parameter.
    private String useLinkInput(String videoUrl) {

        // Only the "v" parameter is used: a link ending in watch?v=abc123 yields the id abc123. If
        // the link has no such parameter, getQueryParameter returns null and string concatenation
        // inserts the text null.
        String link = "http://img.youtube.com/vi/" + Uri.parse(videoUrl).getQueryParameter("v") + "/0.jpg";

        Log.d("url", link);
        return link;

    }
}
