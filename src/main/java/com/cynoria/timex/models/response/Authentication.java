/*
 * Gson response model for an authentication reply that carries company contact details, product
 * details, rating figures and promotional text in one flat object. Each field is bound to a JSON
 * key by @SerializedName, so the key text, not the Java name, decides what gets filled, and
 * @Expose keeps fields included when Gson is set to skip unannotated ones. Getters and setters
 * only read and write the fields; nothing is validated or derived. Boxed fields stay null when
 * their key is missing, while the one primitive int defaults to 0.
 */
package com.cynoria.timex.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Authentication {

    @SerializedName("RandomNumber")
    @Expose
    private String randomNumber;
    /**
     * Boxed Integer: null when the key is absent, so unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("ReferenceId")
    @Expose
    private Integer referenceId;
    @SerializedName("CompanyDisplayName")
    @Expose
    private String companyDisplayName;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Website")
    @Expose
    private String website;
    @SerializedName("TollFreeNo")
    @Expose
    private String tollFreeNo;
    @SerializedName("LogoURL")
    @Expose
    private String logoURL;
    @SerializedName("YoutubeLink")
    @Expose
    private String youtubeLink;
    /**
     * Typed as Object, so Gson stores whatever JSON kind arrives: a String for text, a Double for
     * a number, a map for an object, or null; callers must check the runtime type before casting.
     */
    @SerializedName("LinkedInLink")
    @Expose
    private Object linkedInLink;
    @SerializedName("TwitterLink")
    @Expose
    private String twitterLink;
    @SerializedName("FacebookLink")
    @Expose
    private String facebookLink;
    /**
     * Same Object typing as linkedInLink, with the same need to check the type before use.
     */
    @SerializedName("GooglePlusLink")
    @Expose
    private Object googlePlusLink;
    @SerializedName("ProductCode")
    @Expose
    private String productCode;
    @SerializedName("ProductName")
    @Expose
    private String productName;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("ModelNo")
    @Expose
    private String modelNo;
    @SerializedName("ImageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("GenuineAudioUrl")
    @Expose
    private String genuineAudioUrl;
    @SerializedName("GenuineMessage")
    @Expose
    private String genuineMessage;
    @SerializedName("Manufacturer")
    @Expose
    private String manufacturer;
    @SerializedName("Brand")
    @Expose
    private String brand;
    @SerializedName("ShareMsg")
    @Expose
    private String shareMsg;
    /**
     * Integer count paired with a Double total; Rating declares the same pair with the same types,
     * so values copy across without conversion.
     */
    @SerializedName("RatingCount")
    @Expose
    private Integer ratingCount;
    /**
     * Double rather than Integer, so a fractional total such as 4.5 is kept as sent.
     */
    @SerializedName("TotalRatingCount")
    @Expose
    private Double totalRatingCount;
    @SerializedName("MannualUrl")
    @Expose
    private String MannualUrl;
    /**
     * The JSON key PromotionlMsg differs from the field name; renaming the field is harmless, but
     * editing the key string stops the value being read.
     */
    @SerializedName("PromotionlMsg")
    @Expose
    private String promotionalMessage;
    /**
     * Primitive int, so an absent key leaves 0, which cannot be told apart from an explicit 0 in
     * the reply.
     */
    @SerializedName("IsPromotionalMsg")
    @Expose
    private int IsPromotionalMsg;

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public Integer getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(Integer referenceId) {
        this.referenceId = referenceId;
    }

    public String getCompanyDisplayName() {
        return companyDisplayName;
    }

    public void setCompanyDisplayName(String companyDisplayName) {
        this.companyDisplayName = companyDisplayName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getTollFreeNo() {
        return tollFreeNo;
    }

    public void setTollFreeNo(String tollFreeNo) {
        this.tollFreeNo = tollFreeNo;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getYoutubeLink() {
        return youtubeLink;
    }

    public void setYoutubeLink(String youtubeLink) {
        this.youtubeLink = youtubeLink;
    }

    /**
     * Returns Object, not String; a JSON string yields a String and a JSON number yields a Double.
     */
    public Object getLinkedInLink() {
        return linkedInLink;
    }

    public void setLinkedInLink(Object linkedInLink) {
        this.linkedInLink = linkedInLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    public Object getGooglePlusLink() {
        return googlePlusLink;
    }

    public void setGooglePlusLink(Object googlePlusLink) {
        this.googlePlusLink = googlePlusLink;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModelNo() {
        return modelNo;
    }

    public void setModelNo(String modelNo) {
        this.modelNo = modelNo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getGenuineAudioUrl() {
        return genuineAudioUrl;
    }

    public void setGenuineAudioUrl(String genuineAudioUrl) {
        this.genuineAudioUrl = genuineAudioUrl;
    }

    public String getGenuineMessage() {
        return genuineMessage;
    }

    public void setGenuineMessage(String genuineMessage) {
        this.genuineMessage = genuineMessage;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getShareMsg() {
        return shareMsg;
    }

    public void setShareMsg(String shareMsg) {
        this.shareMsg = shareMsg;
    }

    public Integer getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(Integer ratingCount) {
        this.ratingCount = ratingCount;
    }

    /**
     * Returns the boxed Double, null when the reply had no TotalRatingCount key.
     */
    public Double getTotalRatingCount() {
        return totalRatingCount;
    }

    public void setTotalRatingCount(Double totalRatingCount) {
        this.totalRatingCount = totalRatingCount;
    }

    public String getMannualUrl() {
        return MannualUrl;
    }

    /**
     * Field and parameter differ only in case, so no this prefix is needed to reach the field.
     */
    public void setMannualUrl(String mannualUrl) {
        MannualUrl = mannualUrl;
    }

    public String getPromotionalMessage() {
        return promotionalMessage;
    }

    public void setPromotionalMessage(String promotionalMessage) {
        this.promotionalMessage = promotionalMessage;
    }

    /**
     * Returns the raw int; no conversion to boolean happens here.
     */
    public int getIsPromotionalMsg() {
        return IsPromotionalMsg;
    }

    public void setIsPromotionalMsg(int isPromotionalMsg) {
        IsPromotionalMsg = isPromotionalMsg;
    }

}
