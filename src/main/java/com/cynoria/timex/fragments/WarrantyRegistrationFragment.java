/*
 * Collects a warranty registration for a product and submits it, with an invoice image, as one
 * multipart request. init fills the contact fields from the cached user and sets postDate to the
 * current time. The date picker, the camera or gallery chooser and setInvoiceFile then update
 * postDate and invoiceFile, and the product number and QR arrive through their setters. onSubmit
 * runs isValid first, which guarantees invoiceFile is set before getWarrantyRegistratinAPi builds
 * the file part. A successful response clears invoiceFile and shows the validity date in a dialog
 * whose OK button finishes the activity.
 */
package com.cynoria.timex.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.ServiceToUi.usinghandler.CustomHandler;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.listners.ICustomDialogCallBack;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.UploadImage;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.models.response.WarrantyList;
import com.cynoria.timex.models.response.WarrantyProductList;
import com.cynoria.timex.models.response.WarrantySucess;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WarrantyRegistrationFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener{
     private CustomHandler handler;

    public static final String FILTER_ACTION_KEY = "sample_key";
    private ArrayList<WarrantyList> warrantyProductList;
    @BindView(R.id.edname)
    EditText edName;
    @BindView(R.id.edaddress)
    EditText edAddress;
    @BindView(R.id.edpurchasedfrom)
    EditText edPruchasedFrom;
    @BindView(R.id.edpurchasedfromdate)
    EditText edPurchasedFromDate;

    @BindView(R.id.edmobile)
    EditText edMobile;

    @BindView(R.id.edemail)
    EditText edEmail;

    @BindView(R.id.eduploadinvoice)
    EditText edUploadInvoice;

    @BindView(R.id.edcity)
    EditText edCity;

    @BindView(R.id.imguploadinvoice)
    ImageView imguploadinvoice;

    @BindView(R.id.tvwarrantypolicy)
    TextView tvwarrantypolicy;

    /**
     * Timestamp sent as the purchase date, in the form yyyy-MM-dd'T'HH:mm:ss. init sets it and
     * onDateSet replaces it, while edPurchasedFromDate only shows the user a dd-MMM-yyyy form.
     */
    private String postDate;

    private boolean isAddded;

    private String productqr;

    private String productno;

    private byte[] imgebyte;

    private String productNo;

    private String productQr;

    private String imageinvoice;

    /**
     * Invoice image to upload. It stays null until setInvoiceFile accepts an existing path, and
     * init and every success callback reset it to null, so each registration needs a freshly
     * chosen invoice.
     */
    private File invoiceFile;

    public boolean isAddded() {
        return isAddded;
    }

    public void setIsAdded(boolean isAddded) {
        this.isAddded = isAddded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_warranty_registration,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Runs from onActivityCreated, after the views are bound. TimexCache.user must be non-null
     * here, since its getters are called without a check. City is prefilled but is neither
     * validated nor sent.
     */
    private void init() {
        // The default purchase date is now, so a submit without a picked date sends the current
        // moment.
        this.postDate= Utils.convertUTS(new Date().getTime(),"yyyy-MM-dd'T'HH:mm:ss");
        invoiceFile = null;

        User user= TimexCache.user;
        edName.setText(user.getFullName());
        edAddress.setText(user.getAddress());
        edMobile.setText(user.getMobileNo());
        edEmail.setText(user.getEmailId());
        edCity.setText(user.getCity());

    }

    /**
     * Sets the title on every resume. The cast means the host must be a SubActivity, or a
     * ClassCastException is thrown.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SubActivity)mActivity).setTitle("Warranty Registration ");
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Passes this fragment as the OnDateSetListener, so the chosen date comes back through
     * onDateSet.
     */
    @OnClick(R.id.imgGetDate)
    public void OnPurchasedFromDate() {
        mActivity.getDatePicker(this);
    }


    /**
     * Nothing is sent unless every isValid check passes; isValid shows the error itself.
     */
    @OnClick(R.id.btnlogin)
    void onSubmit() {
        if (isValid()) {
            getWarrantyRegistratinAPi();
        }
    }

    /**
     * Opens the warranty policy page with ACTION_VIEW, so the system picks the app that shows it.
     */
    @OnClick(R.id.tvwarrantypolicy)
    public void OnClickPolicy(){
        Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.brand.example/service-and-warranty-policy/?asd"));
        startActivity(intent);

    }

    /**
     * The OK callback starts the camera and the cancel callback opens the gallery. Each passes its
     * own request code so the two results can be told apart, and both pass false.
     */
    @OnClick(R.id.imguploadinvoice)
    public void uploadInvoice(){

        DialogManager.showCustomDialog(mActivity, "Gallery", "Camera", getString(R.string.choosegalleryorcamera), new ICustomDialogCallBack() {
            @Override
            public void onOkClicked(Dialog dialog) {
                mActivity.onOpenCameraImage(Constant.REQUESTCOE.WARRANTY_CAMERA,false);

            }

            @Override
            public void onCancelClicked(Dialog dialog) {
                mActivity.pickFromGallery(Constant.REQUESTCOE.WARRANTY_GALLERY,false);

            }
        });

    }

    /**
     * Opens the registered-warranty list in a new SubActivity, which picks the fragment to show
     * from the fragtag extra.
     */
    @OnClick(R.id.btnview)
    public void onViewWarrantyList(){
        Intent intent = new Intent(mActivity, SubActivity.class);
        intent.putExtra("fragtag", Constant.FRAGMENT_TAG.WARRANTY_LIST_FRAGMENT);
        mActivity.startActivity(intent);
    }

    /**
     * Called only from onSubmit after isValid, which guarantees invoiceFile is non-null for the
     * file part. The progress dialog shown here is hidden in onSucess.
     */
    private void getWarrantyRegistratinAPi() {
        mActivity.showProgressDialog();

        // starttime and endtime bracket building and enqueuing the request, and the logged
        // difference is that span in milliseconds.
        double starttime = System.currentTimeMillis();
        Log.e("Login", String.valueOf(System.currentTimeMillis()));

        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", invoiceFile.getName(), RequestBody.create(MediaType.parse("image/*"), invoiceFile));

        // Form text is sent as typed; the other text arguments fall back to "" so no null is
        // passed. The email sent is the cached account email, not the edEmail field. postDate is
        // either init's default or the last picked date.
        mActivity.iRetroServices.getWarrantyRegistratinAPi(
                TimexCache.user.getToken() == null ? "" :
                        TimexCache.user.getToken(),
                edName.getText().toString(),
                edAddress.getText().toString(),
                edPruchasedFrom.getText().toString(),
                postDate == null ? "" : postDate,
                edMobile.getText().toString(),
                getProductNo() == null ? "" : getProductNo(),
                getProductQr() == null ? "" : getProductQr(),
                TimexCache.user.getEmailId() == null ? "" : TimexCache.user.getEmailId(),
                imageFile
        ).enqueue(new RetroResponseListner<WarrantySucess>(mActivity) {

            @Override
            public void onSucess(WarrantySucess response) {
                mActivity.hideProgressDialog();
                // Cleared even when the body is null, so a retry needs the invoice chosen again.
                invoiceFile=null;
                // A null body is reported through onError as a server error instead of being shown
                // as a success.
                if(response!=null) {
                    onWarrantySucess(response);
                }
                else {
                    onError("Internal Server Error");
                }
            }

        });

        double endtime = System.currentTimeMillis();
        Log.e("Login", String.valueOf(System.currentTimeMillis()));
        Log.e("Login actual time", String.valueOf(endtime - starttime));

    }

    /**
     * getRegisteredProducts must be non-null. An empty list toasts the cached
     * TimexCache.responseMessage; otherwise the rows are copied into a new warrantyProductList and
     * the first row's brand is toasted.
     */
    private void onWarrantyListSucess(WarrantyProductList response) {

        if(response.getRegisteredProducts().size()==0){
            Toast.makeText(mActivity, TimexCache.responseMessage, Toast.LENGTH_LONG).show();
        }
        else{
            warrantyProductList=new ArrayList<>();
           warrantyProductList.addAll(response.getRegisteredProducts());
           Toast.makeText(mActivity,response.getRegisteredProducts().get(0).getBrand(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the validity date the server returned. OK finishes the host activity, and cancel does
     * nothing.
     */
    private void onWarrantySucess(WarrantySucess sucess) {

       DialogManager.showCustomDialog(mActivity, "Warranty Registered and Valid Upto "+sucess.getDate(), new ICustomDialogCallBack() {

           @Override
           public void onOkClicked(Dialog dialog) {
               mActivity.finish();

           }

           @Override
           public void onCancelClicked(Dialog dialog) {

           }
       });

    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, marking that field, so
     * only one error shows at a time. edEmail must be non-empty, but its value is not otherwise
     * used. The date is not checked because postDate always holds a value from init.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(edName.getText().toString())) {
            edName.setError(mActivity.getString(R.string.nameerror));
            return false;
        } else if (TextUtils.isEmpty(edAddress.getText().toString())) {
            edAddress.setError(mActivity.getString(R.string.addresserror));
            return false;
        } else if (TextUtils.isEmpty(edMobile.getText().toString())) {
            edMobile.setError(mActivity.getString(R.string.mobileerror));
            return false;
        } else if (!Utils.isValidMobile(edMobile.getText().toString())) {
            edMobile.setError(mActivity.getString(R.string.validmobilenoerror));
            return false;
        } else if (TextUtils.isEmpty(edEmail.getText().toString())) {
            edEmail.setError(mActivity.getString(R.string.emailerror));
            return false;
        } else if (TextUtils.isEmpty(edPruchasedFrom.getText().toString())) {
            edPruchasedFrom.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
       else if(invoiceFile==null){
            DialogManager.showCustomDialog(mActivity,"Please upload invoice.");
            return false;
        }
        // Reached only when invoiceFile is set, so this returns true.
        return invoiceFile!=null;
    }

    /**
     * DatePicker and Calendar both count months from 0, so month passes through unchanged: January
     * arrives as 0 and is set as 0. Only year, month and day are set on the fresh Calendar, so the
     * time of day stays the current time.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        this.postDate = Utils.convertUTS(cal.getTime().getTime(), "yyyy-MM-dd'T'HH:mm:ss");
        edPurchasedFromDate.setText(Utils.convertUTS(cal.getTime().getTime(), "dd-MMM-yyyy"));
    }

    /**
     * A path that does not exist is ignored, which keeps any earlier invoice and its shown name. A
     * null path throws from the File constructor.
     */
    public void setInvoiceFile(String filepath) {
        File file = new File(filepath);
        if (file.exists()) {
            invoiceFile=file;
            edUploadInvoice.setText(invoiceFile.getName());
        }

    }

    /**
     * Uploads the image by itself, sending the file name alongside the part, and only logs the
     * returned URL. Nothing here passes that URL to the registration request.
     */
    public void uploadImage(final File file) {
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

        mActivity.iRetroServices.uploadImage(TimexCache.user.getToken(), file.getName(),imageFile).enqueue(new RetroResponseListner<UploadImage>(mActivity) {
            @Override
            public void onSucess(UploadImage response) {

                mActivity.hideProgressDialog();
                if(response!=null) {
                    Log.d("UploadImage",response.getImageUrl());
                }

            }

        });
    }

    /**
     * QR value sent with the registration; a null value is sent as an empty string.
     */
    public void setProductQr(String productQr) {
        this.productQr = productQr;
    }
    public String getProductQr() {
        return productQr;
    }

    /**
     * Product number sent with the registration; a null value is sent as an empty string.
     */
    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }
    public String getProductNo() {
        return productNo;
    }

}
