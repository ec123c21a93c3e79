/*
 * Shows scanned warranty items in a RecyclerView. Each row loads the product image with Glide,
 * showing an animated placeholder until it arrives, and fills in the name, model number and
 * scanned date. Card backgrounds alternate between light gray and white by position. The item list
 * lives in a static field, so every new instance replaces the list that all instances read.
 */
package com.cynoria.timex.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynoria.timex.R;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.models.response.WarrantyList;

import java.util.ArrayList;

public class WarrantyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity mContext;
    private Handler handler;
    public static ArrayList<WarrantyList> list;
    private CustomViewHolder viewHolder;
    public WarrantyListAdapter(BaseActivity mContext, ArrayList<WarrantyList> list, Handler handler){
        WarrantyListAdapter.list = list;
        this.mContext = mContext;
        this.handler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.warrantylistadapter, parent, false);
        return new CustomViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (CustomViewHolder) holder;
        // Glide ties the load to mContext's lifecycle and replaces any earlier request on the same
        // ImageView. A recycled row therefore shows the placeholder, then this item's image.
        Glide.with(mContext).load(list.get(position).getImageUrl()).apply(new RequestOptions().placeholder(R.drawable.progress_animation)).into(viewHolder.imgWatch);
        // String.valueOf turns a null getter result into the text "null" instead of throwing.
        viewHolder.tvName.setText( String.valueOf(list.get(position).getProductName()));
        viewHolder.tvmodel.setText(String.valueOf(list.get(position).getModelNo()));
        viewHolder.tvWarranty.setText(String.valueOf(list.get(position).getScannedDate()));
 // Even positions (0, 2, 4…) get light gray and odd ones get white. Both branches set a colour, so
 // recycled cards never keep the other shade.
 if(position%2 == 0)
        {
            viewHolder.card_view.setBackgroundColor( ContextCompat.getColor(mContext,R.color.color_lightgrey)); // lighter gray
        }
        else
        {
            viewHolder.card_view.setBackgroundColor(Color.WHITE); // white
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Fields are package-private so the binding class in the same package can assign them.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgWatch)
        ImageView imgWatch;
        @BindView(R.id.tvname)
        CustomTextview tvName;
        @BindView(R.id.tvwarranty)
        CustomTextview tvWarranty;
        @BindView(R.id.tvmodel)
        CustomTextview tvmodel;
        @BindView(R.id.card_view)
        CardView card_view;
        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
