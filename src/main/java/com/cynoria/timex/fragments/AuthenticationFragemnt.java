/*
 * Verifies a scanned product code with the server, fills this screen with the product details it
 * returns, and offers follow-up actions. The scanned code must be set through setScanqrcode before
 * onActivityCreated runs, because init reads it then and sends it with the device id, the time
 * and, when a user is cached, saved location fields. The verification reply goes to onAuthSucess.
 * That method stores links, the product code, the random number and the reference id in fields
 * that the click handlers later read for sharing, warranty registration, feedback and rating.
 * Rating goes through a dialog that calls back ratingFragmentListener, which posts the rating and
 * refreshes the stars from the reply.
 */
package com.cynoria.timex.fragments;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.Authentication;
import com.cynoria.timex.models.response.GenericResponse;
import com.cynoria.timex.models.response.Rating;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.models.response.VerifyProductResponse;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.retro_controller.RetroResponseListnerVerifyProduct;
import com.cynoria.timex.utils.URLSpanNoUnderline;
import com.cynoria.timex.utils.Utils;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

public class AuthenticationFragemnt extends BaseFragment implements RatingDialogFragment.RatingFragmentListener {

    private String token;

    @BindView(R.id.imageWatch)
    ImageView imgWatch;

    @BindView(R.id.edbrand)
    TextView edBrand;

    @BindView(R.id.edmodalno)
    TextView edmodalno;

    @BindView(R.id.edmanufacture)
    TextView edManufacture;

    @BindView(R.id.edproductname)
    TextView edProductname;

    @BindView(R.id.edproducttype)
    TextView edProducttype;

    @BindView(R.id.imgwarranty)
    ImageView imgWarranty;

    @BindView(R.id.rating_show)
    RatingBar rating_show;

    @BindView(R.id.edtollfree)
    TextView edTollfree;

    @BindView(R.id.edcustomercare)
    TextView edCustomercare;

    @BindView(R.id.edwebsite)
    TextView edWebsite;

    @BindView(R.id.imgyoutube)
    ImageView imgYoutube;

    @BindView(R.id.imginsta)
    ImageView imgInsta;

    @BindView(R.id.imgfacebook)
    ImageView imgFacebook;

    @BindView(R.id.imgtwitter)
    ImageView imgTwitter;

    @BindView(R.id.genuine)
    TextView genuine;

    @BindView(R.id.imggenuine)
    ImageView imggenuine;

    @BindView(R.id.share)
    ImageView share;

    @BindView(R.id.visitus)
    TextView visitUs;

    @BindView(R.id.tvdownloadmanual)
    TextView tvDownloadManual;

    @BindView(R.id.mainlayout)
    LinearLayout mainLayout;

    @BindView(R.id.linroot)
    LinearLayout linroot;

    /**
     * Product code from the verification reply; sent with a rating and passed on to the warranty
     * screen.
     */
    private String productNo;
    /**
     * Random number from the verification reply; sent as RandomNo to the warranty check and passed
     * on to the warranty screen.
     */
    private String productqr;
    private String ratingString;
    /**
     * Reference id from the verification reply, stored before the views are filled. Until a reply
     * arrives it is null, and String.valueOf turns it into the text "null" for feedback and
     * rating.
     */
    private Integer referenceid;
    /**
     * The three social links below are kept from the reply for their click handlers and stay null
     * until verification succeeds.
     */
    private String youtubeshare;
    private String twittershare;
    private String facebookshare;
    /**
     * Assigned only when the reply carries a non-empty manual URL; otherwise it keeps its earlier
     * value.
     */
    private String manualUrl;
    /**
     * Image URL from the reply; it is used only by the zoom screen, not shown in imgWatch.
     */
    private String invoiceimageurl;
    private String share_text;
    private String scanqrcode;
    private boolean manualUrlTrueFalse;
    private int loginTag;


    public String getScanqrcode() {
        return scanqrcode;
    }

    /**
     * init sends this value as qrCode, so it has to be set before the fragment's activity is
     * created.
     */
    public void setScanqrcode(String scanqrcode) {
        this.scanqrcode = scanqrcode;
    }

    private void setToken(String token) {
        this.token = token;
    }

    private String getToken() {
        return token;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_authentication, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Verification starts here rather than in onCreate because init needs the host activity
        // for the content resolver and shared preferences.
        init();

    }

    private void init() {
        // The progress dialog opened here is hidden at the end of onAuthSucess.
        mActivity.showProgressDialog();
        imgWarranty.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.new_warranty));
        // ANDROID_ID is the platform's per-device identifier, sent as a hex string.
        String deviceid = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Date date = new Date();
        // The pattern asks for the time with milliseconds, a literal T between date and time, and
        // a numeric zone offset such as +0530.
        String verifiedDate = Utils.convertUTS(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        HashMap<String, String> map = new HashMap<>();
        map.put("qrCode", getScanqrcode());
        map.put("verifiedDate", verifiedDate);
        map.put("verificationMode", "android");
        map.put("deviceID", deviceid);
        map.put("registrationId",SharedPrefs.getInstance(mActivity).getToken());
        // Without a cached user, each location field is still sent, filled with blank text, so the
        // map carries the same keys in both cases.
        if(TimexCache.user!=null)
            map.put("verifiedBy", TimexCache.user.getEmailId());
        else
            map.put("verifiedBy", "  ");


        if(TimexCache.user!=null)
            map.put("city",SharedPrefs.getInstance(getActivity()).getCityName());
        else
            map.put("city", "  ");

        if(TimexCache.user!=null)
            map.put("address",SharedPrefs.getInstance(getActivity()).getAddressString());
        else
            map.put("address", " ");

        // subLocality is always sent empty, even with a cached user.
        map.put("subLocality","");

        if(TimexCache.user!=null)
            map.put("state",SharedPrefs.getInstance(getActivity()).getStateName());
        else
            map.put("state", " ");
        if(TimexCache.user!=null)
            map.put("pincode",SharedPrefs.getInstance(getActivity()).getPostalCode());

        else
            map.put("pincode", " ");
        if(TimexCache.user!=null)
            map.put("country",SharedPrefs.getInstance(getActivity()).getCountryName());
        else
            map.put("country", " ");


        // With no cached user the request goes without a token, and the server's answer is shown.
        mActivity.iRetroServices.getAuthenticationAPi(TimexCache.user == null ? null : TimexCache.user.getToken(), map)
                .enqueue(new RetroResponseListnerVerifyProduct<VerifyProductResponse>(mActivity) {
                    @Override
                    public void onSucess(VerifyProductResponse response) {
                        // A null body hides the whole result area and reports a generic error
                        // instead of filling the views.
                        if (response != null) {
                            mainLayout.setVisibility(View.VISIBLE);
                            Glide.with(mActivity).load("")
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(new DrawableImageViewTarget(imggenuine));
                            // Stored before the views are filled, because feedback and rating read
                            // it later.
                            referenceid = response.getReferenceId();
                            onAuthSucess(response.getResponseData());

                        } else {
                            linroot.setVisibility(View.GONE);
                            onError("Internal Server Error");
                        }
                    }
                });
    }

    private void stripUnderlines(TextView textView) {
        // The text is copied into a new SpannableString so that spans can be removed and added
        // without changing the original.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        // Each URLSpan is replaced over the same start and end range by a URLSpanNoUnderline with
        // the same URL. Flags 0 means default span behaviour.
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            // The old span is removed before the new one is set so that the range ends up with
            // only one link span.
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        // The result always goes to visitUs, whatever TextView is passed in; the only caller
        // passes visitUs.
        visitUs.setText(s);
    }

    @OnClick(R.id.watch)
    public void ZoomWatch() {
        // IMage Dialog
        if (invoiceimageurl != null) {
            Intent intent = new Intent(mActivity, SubActivity.class);
            intent.putExtra("fragtag", Constant.FRAGMENT_TAG.ZOOM_WATCH_FRAGMENT);
            intent.putExtra("invoiceimg", invoiceimageurl);
            mActivity.startActivity(intent);
        } else {
            Toast.makeText(mActivity, "Watch image  not avilable.", Toast.LENGTH_LONG).show();
        }
    }

    /// Setting text of title
    @Override
    public void onResume() {
        super.onResume();

        ((DrawerActivity) mActivity).setTitle("Authenticate");
        // Run on every resume, so the link styling is applied again each time the screen returns.
        stripUnderlines(visitUs);
    }

    @OnClick(R.id.tvdownloadmanual)
    public void OnClickDownloadUserManual() {
        // A null or empty manualUrl shows a toast instead of starting a view intent.
        if (manualUrl != null && !manualUrl.equals("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(manualUrl));
            mActivity.startActivity(intent);
        } else {
            Toast.makeText(mActivity, "Opps Something went wrong !", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called only from the verification callback. It fills the views, saves the values the click
     * handlers need, starts the genuine audio and then hides the progress dialog.
     */
    private void onAuthSucess(Authentication authentication) {
        linroot.setVisibility(View.VISIBLE);
        invoiceimageurl = authentication.getImageUrl();

        // The on-screen watch image is always the local noimage drawable.
        Glide.with(mActivity).load(R.drawable.noimage)
                .apply(new RequestOptions().placeholder(R.drawable.noimage)).into(imgWatch);
        // The promotional dialog appears only when the flag is 1 and the message is non-empty. Any
        // exception while reading these fields is ignored, so the rest of the screen still fills.
        try {
            if (authentication.getIsPromotionalMsg() == 1) {
                if (authentication.getPromotionalMessage() != null && !authentication.getPromotionalMessage().equals("")) {
                    DialogManager.showCustomDialog(mActivity, authentication.getPromotionalMessage());
                }
            }


        } catch (Exception ex) {
        }

        // For the brand value compared here, ignoring case, the warranty button and the four
        // social icons are hidden; every other brand shows them.
        if (authentication.getBrand().equalsIgnoreCase("TMX")) {
            imgWarranty.setVisibility(View.GONE);
            imgYoutube.setVisibility(View.GONE);
            imgTwitter.setVisibility(View.GONE);
            imgFacebook.setVisibility(View.GONE);
            imgInsta.setVisibility(View.GONE);
        } else {
            imgWarranty.setVisibility(View.VISIBLE);
            imgYoutube.setVisibility(View.VISIBLE);
            imgTwitter.setVisibility(View.VISIBLE);
            imgFacebook.setVisibility(View.VISIBLE);
            imgInsta.setVisibility(View.VISIBLE);
        }

        // When the manual URL is empty the download link is hidden, and manualUrl is not assigned
        // from this reply.
        if (authentication.getMannualUrl().equals("")) {
            tvDownloadManual.setVisibility(View.GONE);
        } else {
            tvDownloadManual.setVisibility(View.VISIBLE);
            manualUrl = authentication.getMannualUrl();
        }

        // For example, brand "Acme" shows "Genuine Acme Watch".
        genuine.setText("Genuine " + authentication.getBrand() + " Watch");
        edBrand.setText(authentication.getBrand());
        edManufacture.setText(authentication.getManufacturer());
        edProductname.setText(authentication.getProductName());
        edProducttype.setText(authentication.getDescription());
        edmodalno.setText(authentication.getModelNo());
        edTollfree.setText(authentication.getTollFreeNo());
        edWebsite.setText(authentication.getWebsite());
        edCustomercare.setText(authentication.getEmail());

        youtubeshare = authentication.getYoutubeLink();
        twittershare = authentication.getTwitterLink();
        facebookshare = authentication.getFacebookLink();
        share_text = authentication.getShareMsg();
        productNo = authentication.getProductCode();
        productqr = authentication.getRandomNumber();
        // The stars show the reply's total rating count as a float.
        rating_show.setRating(authentication.getTotalRatingCount().floatValue());

        try {
            // playMusic handles its own four exception types; any other failure appears here as a
            // toast with its message.
            playMusic(authentication.getGenuineAudioUrl());
        } catch (Exception e) {
            Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        mActivity.hideProgressDialog();
    }


    /**
     * The source is buffered in the background and played once ready, so a slow network does not
     * hold the screen. The player is released when playback ends or fails. The four listed
     * exceptions are printed and swallowed here, so the caller's catch only sees other failures.
     */
    public void playMusic(String url) throws Exception {
        MediaPlayer mp = new MediaPlayer();
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Nothing else keeps a reference to the player, so this listener is what releases it after
        // normal playback.
        mp.setOnCompletionListener(MediaPlayer::release);
        try {
            mp.setDataSource(url);
            // The prepared listener is set before prepareAsync so that the ready callback cannot
            // be missed.
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException e) {
            e.printStackTrace();
            mp.release();
        }
    }

    @OnClick(R.id.yourcare)
    public void OnClickMail() {

        Intent i = new Intent(Intent.ACTION_SEND);
        // The address is whatever customer-care text is on screen, which comes from the reply's
        // email field.
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{edCustomercare.getText().toString()});
        // The message/rfc822 type limits the chooser mostly to email apps.
        i.setType("message/rfc822");
        startActivity(Intent.createChooser(i, "Choose an Email client :"));
    }

    @OnClick(R.id.tollfree)
    public void OnTollFree() {
        Intent dial = new Intent(Intent.ACTION_DIAL);
        // Only the text before the first space is dialled; for example, "12345 (free)" dials
        // 12345. ACTION_DIAL only fills the dialer and needs no call permission.
        dial.setData(Uri.parse("tel:" + edTollfree.getText().toString().split(" ")[0]));
        startActivity(dial);
    }

    @OnClick(R.id.youtube)
    public void OnYoutubeClick() {
        // Opens the link saved from the reply in whatever app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeshare));
        startActivity(intent);
    }

    @OnClick(R.id.twitter)
    public void OnTwitterClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twittershare));
        startActivity(intent);
    }

    @OnClick(R.id.fb)
    public void OnFacebookClick() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookshare));
        startActivity(intent);
    }

    @OnClick(R.id.insta)
    public void OnInstaClick() {
        // Unlike the other social buttons, this one opens a fixed profile link and ignores the
        // reply.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/chronova.watches/"));
        startActivity(intent);
    }

    @OnClick(R.id.share)
    public void share() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Chronova");
        // The shared text comes from the reply's share message, while the subject is fixed.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, share_text);
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_using)));
    }

    @OnClick(R.id.imgwarranty)
    public void OnWarrantyiClick() {
        // Uses the product code and random number saved from the verification reply.
        getWarrantyRegistratinInitAPi(productNo, productqr);
    }

    /**
     * A cached user is required here, because its token is read directly for the request.
     */
    private void getWarrantyRegistratinInitAPi(String productNo, String productqr) {
        mActivity.showProgressDialog();
        // Time Log
        double firsttimelog = System.currentTimeMillis();
        Log.e("Login", String.valueOf(System.currentTimeMillis()));
        User user = TimexCache.user;
        HashMap<String, String> map = new HashMap<>();
        map.put("RandomNo", productqr);
        mActivity.iRetroServices.IsProductWarrantyRegistered(TimexCache.user.getToken(), map)
                .enqueue(new RetroResponseListner<GenericResponse>(mActivity) {
                    @Override
                    public void onSucess(GenericResponse warranty) {
                        mActivity.hideProgressDialog();
                        // Any non-null reply opens the warranty screen; its contents are not
                        // checked.
                        if (warranty != null) {
                            onWarrantyListSucess(warranty);
                        } else {
                            onError("Internal Server Error");
                        }
                    }
                });

        // Time Log
        double secondtimelog = System.currentTimeMillis();

        Log.e("Login", String.valueOf(System.currentTimeMillis()));
        Log.e("Login actual time", String.valueOf(secondtimelog - firsttimelog));
    }

    /**
     * Opens warranty registration in SubActivity and passes the product code and random number as
     * intent extras. The reply itself is not read.
     */
    private void onWarrantyListSucess(GenericResponse warranty) {
        Bundle b = new Bundle();
        b.putString("productno", productNo);
        b.putString("productqr", productqr);
        Intent intent = new Intent(mActivity, SubActivity.class);
        intent.putExtra("fragtag", Constant.FRAGMENT_TAG.WARRANTY_REGISTRATION_FRAGMENT);
        intent.putExtra("isAdeed", true);
        intent.putExtra("productno", productNo);
        intent.putExtra("productqr", productqr);
        mActivity.startActivity(intent);
    }


    @OnClick(R.id.visitus)
    public void OnVisistUs() {
        // Opens a fixed site link in whatever app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.chronova.example"));
        startActivity(intent);
    }

    @OnClick(R.id.facific)
    public void OnClickFeedback() {
        Intent intent = new Intent(mActivity, SubActivity.class);
        intent.putExtra("fragtag", Constant.FRAGMENT_TAG.FEEDBACK_FRAGMENT);
        intent.putExtra("isAdeed", true);
        // The reference id is sent as a string; before verification it is the text "null".
        intent.putExtra("referenceid", String.valueOf(referenceid));
        mActivity.startActivity(intent);
    }

    @OnClick(R.id.rating)
    public void onClickRating() {
        FragmentManager fm = mActivity.getSupportFragmentManager();
        // The dialog reports the chosen rating back through ratingFragmentListener on this
        // fragment.
        RatingDialogFragment ratingDialogFragment = new RatingDialogFragment();
        ratingDialogFragment.show(fm, "CustomeDialog");
        // The listener is attached just after show, which queues the dialog's transaction; the
        // dialog's rating callback, ratingFragmentListener, relies on it.
        ratingDialogFragment.setListener(this);
    }


    @Override
    public void ratingFragmentListener(String rating) {
        ratingString = rating;
        // A null rating from the dialog is stored but not sent.
        if (ratingString != null) {
            GetRatingResponse(ratingString);
        }
    }

    /**
     * Needs a cached user, whose email and token are both read. Sends the reference id and product
     * code from the verification reply together with the rating.
     */
    public void GetRatingResponse(String ratingString) {
        User user = TimexCache.user;
        HashMap<String, String> map = new HashMap<>();
        map.put("Id", String.valueOf(referenceid));
        map.put("ProductCode", productNo);
        map.put("Rating", ratingString);
        map.put("RatedBy", user.getEmailId());
        mActivity.iRetroServices.getRatingAPi(TimexCache.user.getToken(), map)
                .enqueue(new RetroResponseListner<Rating>(mActivity) {
                    @Override
                    public void onSucess(Rating rating) {
                        mActivity.hideProgressDialog();
                        if (rating != null) {
                            onRatringSucess(rating);
                        } else {
                            onError("Internal Server Error");
                        }
                    }
                });
    }

    private void onRatringSucess(Rating rating) {
        // The stars are refreshed from the new total the server returns after the rating is
        // posted.
        rating_show.setRating(rating.getTotalRatingCount().floatValue());
    }

}
