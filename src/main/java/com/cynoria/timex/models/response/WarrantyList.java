/*
 * Holds nine text fields of one registered product, which Gson fills from the JSON keys and a
 * Parcel carries between components. writeToParcel writes the fields and CREATOR reads them back
 * in one fixed order, imageUrl first and invoiceImage last. The two sequences must change
 * together, because a field added to only one of them would shift every later value into the wrong
 * field. A field that is null when written comes back as null.
 */
package com.cynoria.timex.models.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One registered watch. Parcelable, so a row travels to the details screen as an Intent extra.
 */
public class WarrantyList implements Parcelable {
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("Brand")
    @Expose
    private String brand;
    @SerializedName("ModelNo")
    @Expose
    private String modelNo;
    @SerializedName("PurchasedFrom")
    @Expose
    private String purchasedFrom;
    @SerializedName("ScannedDate")
    @Expose
    private String scannedDate;
    @SerializedName("ExpiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("InvoiceImage")
    @Expose
    private String invoiceImage;

    /**
     * Builds the item with the implicit no-argument constructor and sets the private fields
     * directly, since the class has no setters.
     */
    public static final Creator<WarrantyList> CREATOR = new Creator<WarrantyList>() {
        @Override
        public WarrantyList createFromParcel(Parcel in) {
            WarrantyList item = new WarrantyList();
            item.imageUrl = in.readString();
            item.productName = in.readString();
            item.brand = in.readString();
            item.modelNo = in.readString();
            item.purchasedFrom = in.readString();
            item.scannedDate = in.readString();
            item.expiryDate = in.readString();
            item.mobile = in.readString();
            item.invoiceImage = in.readString();
            return item;
        }

        @Override
        public WarrantyList[] newArray(int size) {
            return new WarrantyList[size];
        }
    };

    /**
     * Returns 0 because every field is a plain string and none holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are not used; each field is written as one string, nulls included, in the order
     * CREATOR reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(productName);
        dest.writeString(brand);
        dest.writeString(modelNo);
        dest.writeString(purchasedFrom);
        dest.writeString(scannedDate);
        dest.writeString(expiryDate);
        dest.writeString(mobile);
        dest.writeString(invoiceImage);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getBrand() {
        return brand;
    }

    public String getModelNo() {
        return modelNo;
    }

    public String getPurchasedFrom() {
        return purchasedFrom;
    }

    public String getScannedDate() {
        return scannedDate;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInvoiceImage() {
        return invoiceImage;
    }
}
