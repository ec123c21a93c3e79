/*
 * Shows drawer menu entries as rows in a RecyclerView and highlights the entry whose model is
 * marked selected. A click on a row calls the hosting DrawerActivity's openCloseDrawer. It then
 * clears the selected flag on every DrawerModel, sets it on the clicked row's model and redraws
 * the whole list, so only that row keeps the dark gray background. The selection state lives in
 * the list passed in, which the adapter changes in place rather than in any field of its own.
 */
package com.cynoria.timex.adapter;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynoria.timex.R;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.models.response.DrawerModel;

import java.util.ArrayList;
import java.util.Objects;

public class Draweradapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private BaseActivity mContext;
    private Handler handler;
    private ArrayList<DrawerModel> list;
    private TextView tv;
    private CustomViewHolder viewHolder;
    /**
     * The list is kept by reference, so selection flags set here are visible to whoever built it.
     */
    public Draweradapter(BaseActivity mContext, ArrayList<DrawerModel> list, Handler handler){
        this.list = list;
        this.mContext = mContext;
        this.handler = handler;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting, parent, false);
        return new CustomViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        viewHolder = (CustomViewHolder) holder;

        viewHolder.tv.setText(list.get(position).getTitle());
        // Holders are recycled, so the background is reset to transparent first. Without this, a
        // row reused from a selected position would keep the gray highlight.
        viewHolder.tv.setBackgroundColor(Color.TRANSPARENT);
        // The tag holds the adapter position so the click handler can find the model. It
        // overwrites the 0 set in the holder constructor.
        viewHolder.tv.setTag(position);
        if(list.get(position).isSelected())
            viewHolder.tv.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_darkgray));

        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DrawerActivity) mContext).openCloseDrawer();
                tv = (TextView) v;
                // Clearing before setting keeps at most one entry selected. For example, with
                // entries 0 to 4 and entry 2 selected, a click on row 4 leaves only entry 4
                // selected.
                clearColor();
                list.get(Integer.parseInt(v.getTag().toString())).setSelected(true);
                // Rebinds every row, so the old highlight is reset by the transparent line above
                // and the new one is drawn.
                notifyDataSetChanged();
                onClickListItem(tv);
            }
        });

    }
    private void onClickListItem(TextView tv){
        Objects.requireNonNull(tv.getText().toString());
    }

    /**
     * Only changes the model flags; no view colours change until the next bind.
     */
    private void clearColor(){
        for(int i =0;i<list.size();i++){
            list.get(i).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The tv field is filled through ButterKnife, so the setting layout must contain a
     * CustomTextview with id tvauto.
     */
    public class CustomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvauto)
        CustomTextview tv;

        public CustomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Padding is in pixels. Styling is applied once per created holder, not on each bind.
            tv.setPadding(80,15,5,15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(16);
            tv.setTag(0);
            tv.setTextColor(Color.WHITE);
        }

    }
}
