/*
 * Shows the warranties registered under the cached user's email in a RecyclerView. init sets up
 * the adapter over an empty list, starts the request and attaches a tap handler. The response
 * either reveals the empty-state message or appends the products and refreshes the adapter.
 * Tapping a row opens the product details screen in a SubActivity with that row's item.
 */
package com.cynoria.timex.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.adapter.WarrantyListAdapter;
import com.cynoria.timex.listners.ClickListener;
import com.cynoria.timex.listners.ICustomDialogCallBack;
import com.cynoria.timex.listners.RecyclerTouchListener;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.WarrantyList;
import com.cynoria.timex.models.response.WarrantyProductList;
import com.cynoria.timex.models.response.WarrantySucess;
import com.cynoria.timex.retro_controller.RetroResponseListner;

import java.util.ArrayList;
import java.util.HashMap;

public class WarrantyRegistrationListFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private WarrantyListAdapter adapter;
    private ArrayList<WarrantyList> list;
    @BindView(R.id.tvshowmessage)
    TextView tvShowmessage;
    /**
     * Created on the thread that constructs the fragment, and handed to the adapter.
     */
    private Handler handler=new Handler();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warranty_registration_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Runs after the views are bound. The adapter is attached before getList runs, so the response
     * has an adapter to refresh.
     */
    private void init() {
        linearLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
       list  = new ArrayList<>();
        adapter = new WarrantyListAdapter(mActivity, list,handler);
        recyclerView.setAdapter(adapter);
        // Only exceptions raised while getList builds and enqueues the call land here; onSucess
        // runs later as a callback.
        try {
            getList();
        } catch (Exception e) {
            Toast.makeText(mActivity, "Oops something went wrong.", Toast.LENGTH_SHORT).show();
        }
        recyclerViewClick();


    }

    /**
     * A touch listener on the RecyclerView detects taps, rather than the adapter. Long presses do
     * nothing.
     */
    private void recyclerViewClick(){
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(
                mActivity, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {

                Intent intent = new Intent(mActivity, SubActivity.class);
                intent.putExtra("fragtag", Constant.FRAGMENT_TAG.PRODUCT_DETAILS_FRAGMENT);
                // The item comes from the adapter's static list field, so position must index that
                // list. It is passed under "productdetails".
                intent.putExtra("productdetails", WarrantyListAdapter.list.get(position));
                mActivity.startActivity(intent);




            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Filters by the account email alone; ProductCode and RandomNo stay in the map with null
     * values. TimexCache.user must be non-null. The progress dialog shown here is hidden in
     * onSucess.
     */
    private void getList() throws Exception {
        mActivity.showProgressDialog();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Email", TimexCache.user.getEmailId());
        map.put("ProductCode", null);
        map.put("RandomNo",null);

        mActivity.iRetroServices.getWarrantyRegistratinListAPi(TimexCache.user.getToken(), map).enqueue(new RetroResponseListner<WarrantyProductList>(mActivity) {

            @Override
            public void onSucess(WarrantyProductList response) {


                mActivity.hideProgressDialog();
                // A null body goes to onError instead of being treated as an empty list.
                if (response != null) {
                    onWarrantyListSucess(response);

                }
                else {
                    onError("Internal Server Error");
                }
            }


        });
    }

    /**
     * An empty result leaves the list blank, toasts TimexCache.responseMessage and shows
     * tvShowmessage. A non-empty result hides the message and appends the rows, so the list grows
     * instead of being replaced.
     */
    private void onWarrantyListSucess(WarrantyProductList response) {
        if(response.getRegisteredProducts().size()==0){
            Toast.makeText(mActivity, TimexCache.responseMessage, Toast.LENGTH_LONG).show();
            tvShowmessage.setVisibility(View.VISIBLE);
        }
        else{
            tvShowmessage.setVisibility(View.GONE);
            list.addAll(response.getRegisteredProducts());
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The title goes on whichever host shows the list: a DrawerActivity if it is one, and
     * otherwise the host is cast to SubActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mActivity instanceof DrawerActivity){
            ((DrawerActivity)mActivity).setTitle("Warranty List ");
        }
        else{
            ((SubActivity)mActivity).setTitle("Warranty List ");
        }

    }

    /**
     * Shows the returned validity date. The OK handler fetches the dashboard fragment by tag, and
     * the cancel handler does nothing.
     */
    private void onWarrantySucess(WarrantySucess sucess) {
        DialogManager.showCustomDialog(mActivity, "Warranty Registered and Valid Upto "+sucess.getDate(), new ICustomDialogCallBack() {

            @Override
            public void onOkClicked(Dialog dialog) {
                // The dashboard is swapped in only when it is not already visible.
                DashboradFragment dashboradFragment = (DashboradFragment) mActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT);
                if (!dashboradFragment.isVisible()) {
                    mActivity.replaceFragment(R.id.container, dashboradFragment,
                            Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT, 0, 0, 0, 0, false);


                }

            }

            @Override
            public void onCancelClicked(Dialog dialog) {

            }
        });
    }
}
