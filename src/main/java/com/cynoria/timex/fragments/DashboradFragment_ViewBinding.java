/*
 * Binds the dashboard fragment's views and clicks. The constructor looks up each required view in
 * the given root and casts the four field views into the fragment. It also attaches a debounced
 * click listener to each of the seven clickable views, and each listener calls the matching
 * fragment method. unbind reverses this once by nulling the fragment's fields, removing every
 * listener and dropping the held views.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class DashboradFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private DashboradFragment target;

  /**
   * Each of these view fields keeps one clicked view so that unbind can remove its listener.
   */
  private View view7f0a0124;

  private View view7f0a027b;

  private View view7f0a0262;

  private View view7f0a0136;

  private View view7f0a0133;

  private View view7f0a012c;

  private View view7f0a012f;

  @UiThread
  public DashboradFragment_ViewBinding(final DashboradFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method bound to this id and is used in the error
    // raised when the root lacks the view.
    view = Utils.findRequiredView(source, R.id.imagScanqr, "field 'imageViewscan' and method 'OnQrRead'");
    target.imageViewscan = Utils.castView(view, R.id.imagScanqr, "field 'imageViewscan'", ImageView.class);
    view7f0a0124 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnQrRead();
      }
    });
    view = Utils.findRequiredView(source, R.id.visitus, "field 'visitus' and method 'OnVisistUs'");
    target.visitus = Utils.castView(view, R.id.visitus, "field 'visitus'", TextView.class);
    view7f0a027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnVisistUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvstorelocator, "field 'tvstorelocator' and method 'OnStoreLocator'");
    target.tvstorelocator = Utils.castView(view, R.id.tvstorelocator, "field 'tvstorelocator'", TextView.class);
    view7f0a0262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnStoreLocator();
      }
    });
    // The banner needs only a typed lookup and gets no click handler.
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgbanner, "field 'imgBanner'", ImageView.class);
    // The four social icons have no field in the fragment; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.imgyoutube, "method 'OnYoutubeClick'");
    view7f0a0136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnYoutubeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgtwitter, "method 'OnTwitterClick'");
    view7f0a0133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTwitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgfacebook, "method 'OnFacebookClick'");
    view7f0a012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imginsta, "method 'OnInstaClick'");
    view7f0a012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInstaClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboradFragment target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewscan = null;
    target.visitus = null;
    target.tvstorelocator = null;
    target.imgBanner = null;

    // Listeners are removed so that the views no longer call into the fragment after unbinding.
    view7f0a0124.setOnClickListener(null);
    view7f0a0124 = null;
    view7f0a027b.setOnClickListener(null);
    view7f0a027b = null;
    view7f0a0262.setOnClickListener(null);
    view7f0a0262 = null;
    view7f0a0136.setOnClickListener(null);
    view7f0a0136 = null;
    view7f0a0133.setOnClickListener(null);
    view7f0a0133 = null;
    view7f0a012c.setOnClickListener(null);
    view7f0a012c = null;
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
  }
}
