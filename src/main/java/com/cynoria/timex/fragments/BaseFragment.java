/*
 * Base for the app's fragments. It records the host as a BaseActivity on attach, binds ButterKnife
 * fields and click methods once the view exists, and offers a helper that starts an activity for a
 * result.
 */
package com.cynoria.timex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.cynoria.timex.activities.BaseActivity;

public class BaseFragment extends Fragment {

    BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        onAttachContext(activity);
    }

    /**
     * Both onAttach overloads route here. The cast throws ClassCastException if the host activity
     * is not a BaseActivity.
     */
    private void onAttachContext(Context context) {
        if (context instanceof Activity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs after onCreateView has returned the view.
        ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    public void startActivityForResult(Class<? extends Activity> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mActivity, cls);
        // With a null bundle the activity starts with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
