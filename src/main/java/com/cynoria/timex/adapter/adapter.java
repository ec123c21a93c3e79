/*
 * Feeds a RecyclerView four rows inflated from the attendenceadapter layout without binding any
 * data into them. The constructor takes an EmpList list but keeps only the activity, so the row
 * count does not depend on the list.
 */
package com.cynoria.timex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cynoria.timex.R;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.models.response.EmpList;

import java.util.ArrayList;

public class adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private BaseActivity mContext;
    private CustomViewHolder viewHolder;
    public adapter(BaseActivity mContext, ArrayList<EmpList> list){
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View customView = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendenceadapter, parent, false);
        return new CustomViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only casts and stores the holder; the row keeps whatever the layout itself shows.
        viewHolder = (CustomViewHolder) holder;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    @Override
    public int getItemCount() {
        // The count is fixed at 4, so RecyclerView asks for positions 0 through 3 whatever list
        // was passed in.
        return 4;
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv;
        private CustomTextview tv;

        /**
         * Only hands the row to the superclass; iv and tv are not assigned here.
         */
        public CustomViewHolder(View itemView) {
            super(itemView);
        }

    }
}
