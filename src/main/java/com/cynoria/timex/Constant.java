/*
 * Groups the app's fixed values as nested interfaces, whose fields are implicitly public static
 * final. They cover action strings, role codes, keys for values passed between screens, preference
 * keys, request codes, screen numbers, operation codes and a SQL ordering fragment. Callers read
 * them as Constant.GROUP.NAME, and nothing here holds state or runs code.
 */
package com.cynoria.timex;

/**
 * The type Constant.
 */

public class Constant {

    /**
     * The type Api action.
     */
    public interface API_ACTION {

        /**
         * Action names used as plain strings, so any code that matches on them depends on the
         * exact text, including case, as in "getAttendance".
         */
        String LOGIN = "login";
        String ATTENDENCE = "getAttendance";
        String EVENTS = "getEvents";
        String STATS = "getDashboardStats";
        String ZIPAPI =  "getCountryStateDistrictLocalityByZip";
        String COUNTRYAPI =  "getCountryList";
        String CITYAPI =  "getDistrictList";
        String STATEAPI =  "getStateList";
        String LOCALITYAPI =  "getLocalityList";
        String FORGOTPASS =  "forgotPassword";
        String GETACCOUNT = "getAccountDetails";
        String UPDATEACCOUNT = "updateAccountDetails";
        String CHANGEPASS = "changePassword";


    }

    /**
     * Role codes held as ints that are not in declaration order (ATENDENT is 6, NONTEACHING is 7),
     * so compare them by name rather than by position or range.
     */
    public interface LOGIN_TAG {
        int SCHOOLADMIN = 3;
        int PRINCIPLE = 4;
        int TEACHER = 5;
        int NONTEACHING = 7;
        int ATENDENT = 6;

    }

    public interface INTENT_TAG {

        /**
         * Keys for values passed between screens; sender and receiver must use the same constant,
         * and isAdd and isAdded map to different strings, so they address separate entries.
         */
        String fragTag = "fragtag";
        String isAdd = "isadd";
        String isAdded = "isAdeed";
        String referenceid = "referenceid";
        String MemberType = "mtytype";
        String productno = "productno";
        String productdetails = "productdetails";
        String warrantyproductlist = "warrantyproductlist";
        String productqr = "productqr";
        String invoiceimg = "invoiceimg";

    }

    /**
     * The type Shared pref.
     */
    public interface SHAREDPREF_KEY {
        /**
         * Keys meant for the key-based store and get methods in SharedPrefs, such as storeObject
         * and getStringValue.
         */
        String USEROBJ = "uobj";
        String OLDDATE = "Olddate";
    }

    /**
     * The type Request code.
     */
    public interface REQUESTCOE {

        /**
         * A result is matched to its request only by this number, so each code routes to one
         * branch in whatever handles results; the hex literals compare like any other int.
         */
        int CHOOSEVIDEO = 0x61;
        int GALLERY = 0x79;
        int CAMERA = 0x6F;
        int DEVICE_ID = 2121;
        int QRCODE = 11121;
        int QRCODE_ASKFORDETAILS = 11211;
        int QRCODE_DRAWER = 9988;
        int WARRANTY_GALLERY = 115;
        int WARRANTY_CAMERA = 112;

        int USER_GALLERY = 124;
        int USER_CAMERA = 129;
        int USERFRAG_GALLERY = 4543;
        int USERFRAG_CAMERA = 134;
        int ANNOUNCEMENTGALLERY = 3097;

        int ATTACHFILE = 3123;
        int ATTACHCAMERA = 11145;
        int ATTACH_GALLERY = 45483;
    }

    /**
     * The type Fragment tag.
     */
    public interface FRAGMENT_TAG {
        /**
         * Screen identifiers compared as ints; each name has its own number, from 0 to 17.
         */
        int MEMBER_FRAGMENT = 0;
        int DASHBOARD_FRAGMENT = 1;
        int FOGOTPASSWWRD_FRAGMENT = 2;
        int LOGIN_FRAGMENT = 3;
        int CHANGEPASSWORD_FRAGMENT = 4;
        int USER_REGISTRATION_FRAGMENT = 5;
        int WARRANTY_REGISTRATION_FRAGMENT = 6;
        int AUTHENTICATION_FRAGMENT = 7;
        int FEEDBACK_FRAGMENT = 8;
        int AUTHFAIL_FRAGMENT = 9;
        int WARRANTY_LIST_FRAGMENT = 10;
        int PRODUCT_DETAILS_FRAGMENT =11;
        int INVOICE_VIEW_FRAGMENT = 12;
        int ZOOM_WATCH_FRAGMENT = 14;
        int NOTIFICATION_LIST_FRAGMENT = 15;
        int SUBMITRATRINGTOGOOGLEPLAY_FRAGMENT = 16;
        int ASKFORDETAILS_FRAGMENT = 17;

    }

    public interface NOTIFICATION_TAG {

        String SPLASH="splash";

    }


    /**
     * The type Action type.
     */
    public interface ACTION_TYPE {
        /**
         * Operation codes from 0 to 5, one per kind of data action.
         */
        int ACTION_CREATE = 0;
        int ACTION_INSERT = 1;
        int ACTION_UPDATE = 2;
        int ACTION_DELETE = 3;
        int ACTION_SEARCH = 4;
        int ACTION_SELECT = 5;
    }

    /**
     * The type Query.
     */
    public interface Query {
        /**
         * ORDER BY fragment with a leading space so it can be concatenated straight after the
         * keyword; desc applies only to gender, and the other columns sort ascending.
         */
        String ORDERBY = " class,section,nick_name,stu_name,gender desc";
    }
}
