/*
 * Holds process-wide state in static fields that every caller shares and that last only while the
 * process runs; only the sale item list starts non-null.
 */
package com.cynoria.timex;

import com.cynoria.timex.models.request.SaleItem;
import com.cynoria.timex.models.response.User;

import java.util.ArrayList;

public class TimexCache {
    public static User user;
    public static ArrayList<SaleItem> saleItemArrayList = new ArrayList<>();
    public static String responseMessage;
    public static int itemsize;
    public static String notification;
    public static String address;
    public static String cityName;
    public static String stateName;
    public static String countryName;
    public static String postalCode;



}
