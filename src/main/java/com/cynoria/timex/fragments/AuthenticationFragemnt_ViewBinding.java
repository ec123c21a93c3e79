/*
 * Wires an AuthenticationFragemnt to the views of its inflated layout. The constructor looks up
 * each required view by id, stores it in the fragment's fields, and attaches click listeners that
 * call methods on the fragment. The thirteen clickable views are also kept in this object's own
 * fields so that unbind can detach their listeners later. The constructor needs the inflated
 * layout, and unbind may run only once; afterwards the fragment's view fields are null and no
 * click reaches the fragment.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class AuthenticationFragemnt_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private AuthenticationFragemnt target;

  /**
   * Each ...ClickView field keeps the view whose listener was set. This includes the feedback and
   * rating views, which the fragment has no field for, so unbind can remove every listener.
   */
  private View imgWatchClickView;

  private View shareClickView;

  private View customerCareClickView;

  private View tollFreeClickView;

  private View warrantyClickView;

  private View visitUsClickView;

  private View youtubeClickView;

  private View twitterClickView;

  private View facebookClickView;

  private View instaClickView;

  private View downloadManualClickView;

  private View feedbackClickView;

  private View ratingClickView;

  /**
   * source is the root of the inflated layout. ButterKnife's lookups throw IllegalStateException,
   * with the quoted description in the message, when an id is missing or a view has the wrong
   * type. A layout that lacks any of these views therefore fails here instead of leaving a null
   * field.
   */
  public AuthenticationFragemnt_ViewBinding(final AuthenticationFragemnt target, View source) {
    this.target = target;

    // view is reused for each clickable view: it is found untyped, cast into the fragment's field,
    // then kept for listener clean-up.
    View view;
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainLayout'", LinearLayout.class);
    target.linroot = Utils.findRequiredViewAsType(source, R.id.linroot, "field 'linroot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imageWatch, "field 'imgWatch' and method 'ZoomWatch'");
    target.imgWatch = Utils.castView(view, R.id.imageWatch, "field 'imgWatch'", ImageView.class);
    imgWatchClickView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one doClick, so a double tap
    // does not call ZoomWatch twice; every listener below behaves the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ZoomWatch();
      }
    });
    target.edBrand = Utils.findRequiredViewAsType(source, R.id.edbrand, "field 'edBrand'", TextView.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.edManufacture = Utils.findRequiredViewAsType(source, R.id.edmanufacture, "field 'edManufacture'", TextView.class);
    target.edProductname = Utils.findRequiredViewAsType(source, R.id.edproductname, "field 'edProductname'", TextView.class);
    target.edProducttype = Utils.findRequiredViewAsType(source, R.id.edproducttype, "field 'edProducttype'", TextView.class);
    target.edmodalno = Utils.findRequiredViewAsType(source, R.id.edmodalno, "field 'edmodalno'", TextView.class);
    // The customer care and toll-free text views are both shown and clickable, so a single lookup
    // supplies both the field and the listener.
    view = Utils.findRequiredView(source, R.id.edcustomercare, "field 'edCustomercare' and method 'OnClickMail'");
    target.edCustomercare = Utils.castView(view, R.id.edcustomercare, "field 'edCustomercare'", TextView.class);
    customerCareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickMail();
      }
    });
    view = Utils.findRequiredView(source, R.id.edtollfree, "field 'edTollfree' and method 'OnTollFree'");
    target.edTollfree = Utils.castView(view, R.id.edtollfree, "field 'edTollfree'", TextView.class);
    tollFreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnTollFree();
      }
    });
    target.edWebsite = Utils.findRequiredViewAsType(source, R.id.edwebsite, "field 'edWebsite'", TextView.class);
    // rating_show is bound only as a RatingBar and gets no listener, unlike the imgrating view
    // further down.
    target.rating_show = Utils.findRequiredViewAsType(source, R.id.rating_show, "field 'rating_show'", RatingBar.class);
    target.imggenuine = Utils.findRequiredViewAsType(source, R.id.imggenuine, "field 'imggenuine'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgwarranty, "field 'imgWarranty' and method 'OnWarrantyiClick'");
    target.imgWarranty = Utils.castView(view, R.id.imgwarranty, "field 'imgWarranty'", ImageView.class);
    warrantyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnWarrantyiClick();
      }
    });
    target.genuine = Utils.findRequiredViewAsType(source, R.id.genuine, "field 'genuine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.visitus, "field 'visitUs' and method 'OnVisistUs'");
    target.visitUs = Utils.castView(view, R.id.visitus, "field 'visitUs'", TextView.class);
    visitUsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnVisistUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgyoutube, "field 'imgYoutube' and method 'OnYoutubeClick'");
    target.imgYoutube = Utils.castView(view, R.id.imgyoutube, "field 'imgYoutube'", ImageView.class);
    youtubeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnYoutubeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgtwitter, "field 'imgTwitter' and method 'OnTwitterClick'");
    target.imgTwitter = Utils.castView(view, R.id.imgtwitter, "field 'imgTwitter'", ImageView.class);
    twitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnTwitterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgfacebook, "field 'imgFacebook' and method 'OnFacebookClick'");
    target.imgFacebook = Utils.castView(view, R.id.imgfacebook, "field 'imgFacebook'", ImageView.class);
    facebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnFacebookClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.imginsta, "field 'imgInsta' and method 'OnInstaClick'");
    target.imgInsta = Utils.castView(view, R.id.imginsta, "field 'imgInsta'", ImageView.class);
    instaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnInstaClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvdownloadmanual, "field 'tvDownloadManual' and method 'OnClickDownloadUserManual'");
    target.tvDownloadManual = Utils.castView(view, R.id.tvdownloadmanual, "field 'tvDownloadManual'", TextView.class);
    downloadManualClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickDownloadUserManual();
      }
    });
    // imgfeedback and imgrating only trigger methods, so their descriptions name no field and only
    // this object keeps a reference to them.
    view = Utils.findRequiredView(source, R.id.imgfeedback, "method 'OnClickFeedback'");
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgrating, "method 'onClickRating'");
    ratingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRating();
      }
    });
  }

  /**
   * Reverses the constructor. target is nulled first, so a second call fails at the null check and
   * throws instead of clearing again.
   */
  @Override
  public void unbind() {
    AuthenticationFragemnt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so the released view
    // hierarchy cannot be reached through the fragment.
    target.mainLayout = null;
    target.linroot = null;
    target.imgWatch = null;
    target.edBrand = null;
    target.share = null;
    target.edManufacture = null;
    target.edProductname = null;
    target.edProducttype = null;
    target.edmodalno = null;
    target.edCustomercare = null;
    target.edTollfree = null;
    target.edWebsite = null;
    target.rating_show = null;
    target.imggenuine = null;
    target.imgWarranty = null;
    target.genuine = null;
    target.visitUs = null;
    target.imgYoutube = null;
    target.imgTwitter = null;
    target.imgFacebook = null;
    target.imgInsta = null;
    target.tvDownloadManual = null;

    // Each anonymous listener holds the fragment as target. Removing the listeners stops a view
    // that outlives the binding from keeping the fragment reachable or calling into it.
    imgWatchClickView.setOnClickListener(null);
    imgWatchClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    customerCareClickView.setOnClickListener(null);
    customerCareClickView = null;
    tollFreeClickView.setOnClickListener(null);
    tollFreeClickView = null;
    warrantyClickView.setOnClickListener(null);
    warrantyClickView = null;
    visitUsClickView.setOnClickListener(null);
    visitUsClickView = null;
    youtubeClickView.setOnClickListener(null);
    youtubeClickView = null;
    twitterClickView.setOnClickListener(null);
    twitterClickView = null;
    facebookClickView.setOnClickListener(null);
    facebookClickView = null;
    instaClickView.setOnClickListener(null);
    instaClickView = null;
    downloadManualClickView.setOnClickListener(null);
    downloadManualClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    ratingClickView.setOnClickListener(null);
    ratingClickView = null;
  }
}
