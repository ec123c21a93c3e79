/*
 * Hands out screen fragments by integer id from a single shared instance. getInstance creates that
 * instance on its first call and keeps the first Context it is given. getFragment maps an id from
 * Constant.FRAGMENT_TAG to a private getter, and each getter builds its fragment once through
 * Fragment.instantiate and then returns the same object on every later request. Callers therefore
 * share one fragment per screen type, so state set on a fragment before it is shown, such as a
 * scanned code, carries into its next use.
 */
package com.cynoria.timex.fragmentFactory;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cynoria.timex.Constant;
import com.cynoria.timex.fragments.AskForDetailsFragment;
import com.cynoria.timex.fragments.AuthFailFragment;
import com.cynoria.timex.fragments.AuthenticationFragemnt;
import com.cynoria.timex.fragments.BaseFragment;
import com.cynoria.timex.fragments.ChangePasswordFragment;
import com.cynoria.timex.fragments.DashboradFragment;
import com.cynoria.timex.fragments.FeedbackFragment;
import com.cynoria.timex.fragments.InvoiceViewFragment;
import com.cynoria.timex.fragments.LoginFragment;
import com.cynoria.timex.fragments.MemberFragment;
import com.cynoria.timex.fragments.NotificationListFragment;
import com.cynoria.timex.fragments.ProductDetailFragment;
import com.cynoria.timex.fragments.UserRegistrationFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationListFragment;
import com.cynoria.timex.fragments.ZoomWatchFragment;

public class FragmentInstance {

    /**
     * The one shared instance, which stays null until the first getInstance call.
     */
    private static FragmentInstance fragmentInstance;
    /**
     * The Context used by every Fragment.instantiate call. It is set once, together with the
     * instance, and never replaced.
     */
    private static Context context;
    /**
     * Holds the result of the last matched getFragment call, and that result is what an unmatched
     * id returns.
     */
    private BaseFragment   baseFragment;
    /**
     * Each screen type has one cache slot, which stays null until its getter first runs and is
     * reused afterwards.
     */
    private LoginFragment  loginFragment;
    private ChangePasswordFragment changePasswordFragment;
    private UserRegistrationFragment userRegistrationFragment;
    private WarrantyRegistrationFragment warrantyRegistrationFragment;
    private DashboradFragment dashboradFragment;
    private AuthenticationFragemnt authenticationFragemnt;
    private FeedbackFragment feedbackFragment;
    private AuthFailFragment authFailFragment;
    private WarrantyRegistrationListFragment warrantyRegistrationListFragment;
    private ProductDetailFragment productDetailFragment;
    private InvoiceViewFragment invoiceViewFragment;
    private MemberFragment memberFragment;
    private ZoomWatchFragment zoomWatchFragment;
    private NotificationListFragment notificationListFragment;
    private AskForDetailsFragment askForDetailsFragment;

    /**
     * Returns the shared instance and creates it on the first call. The cont argument is stored
     * only on that first call and later calls ignore it, so the first caller's Context is used for
     * all fragment creation.
     */
    public static FragmentInstance getInstance(Context cont) {

        if (fragmentInstance == null) {

            fragmentInstance = new FragmentInstance();
            // This is assigned only inside the null check, so context and fragmentInstance are
            // always set together.
            context = cont;

        }
        return fragmentInstance;

    }

    /**
     * Ids with no case (2, 13, 16, negatives and anything above 17) leave baseFragment
     * unchanged. Such an id returns the previously returned fragment, or null if no valid id has
     * been asked for yet.
     */
    public BaseFragment getFragment(int id) {

        // Each case assigns a cached or newly built fragment to baseFragment before it is
        // returned. For example, two calls with MEMBER_FRAGMENT return the same MemberFragment
        // object.
        switch (id) {

            case Constant.FRAGMENT_TAG.MEMBER_FRAGMENT:
                baseFragment = getMemberFragment();
                break;

            case Constant.FRAGMENT_TAG.LOGIN_FRAGMENT:
                baseFragment = getLoginFragment();
                break;

            case Constant.FRAGMENT_TAG.CHANGEPASSWORD_FRAGMENT:
                baseFragment = getChangePasswordFragment();
                break;

            case Constant.FRAGMENT_TAG.USER_REGISTRATION_FRAGMENT:
                baseFragment = getUserRegistrationFragment();
                break;

            case Constant.FRAGMENT_TAG.WARRANTY_REGISTRATION_FRAGMENT:
                baseFragment = getWarrantyRegistrationFragment();
                break;

            case Constant.FRAGMENT_TAG.AUTHENTICATION_FRAGMENT:
                baseFragment = getAuthenticationFragment();
                break;

            case Constant.FRAGMENT_TAG.FEEDBACK_FRAGMENT:
                baseFragment = getFeedbackFragment();
                break;

            case Constant.FRAGMENT_TAG.AUTHFAIL_FRAGMENT:
                baseFragment = getAuthfailFragment();
                break;

            case Constant.FRAGMENT_TAG.WARRANTY_LIST_FRAGMENT:
                baseFragment = getWarrantyListFragment();
                break;
            case Constant.FRAGMENT_TAG.PRODUCT_DETAILS_FRAGMENT:
                baseFragment = getProductDetailsFragment();
                break;

            case Constant.FRAGMENT_TAG.INVOICE_VIEW_FRAGMENT:
                baseFragment = getInvoiceViewFragment();
                break;

            case Constant.FRAGMENT_TAG.ZOOM_WATCH_FRAGMENT:
                baseFragment = getZoomWatchFragment();
                break;

            case Constant.FRAGMENT_TAG.NOTIFICATION_LIST_FRAGMENT:
                baseFragment = getNotificationFragment();
                break;

            case Constant.FRAGMENT_TAG.ASKFORDETAILS_FRAGMENT:
                baseFragment = getAskForDetailsFragment();
                break;

            case Constant.FRAGMENT_TAG.DASHBOARD_FRAGMENT:
                baseFragment = getDashBoardFragment();
                break;


        }
        // The caller receives the cached object itself, so arguments or setters applied to it also
        // affect the next time that screen is shown.
        return baseFragment;
    }

    /**
     * This is a lazy getter: the first call creates the MemberFragment and later calls return that
     * same object. The getters below follow the same pattern for their own types.
     */
    private BaseFragment getMemberFragment() {
        if (memberFragment == null) {
            // Fragment.instantiate builds the class by name through its public no-argument
            // constructor. The cast matches the class named, and the stored field keeps the object
            // for reuse.
            memberFragment = (MemberFragment) Fragment.instantiate(context, MemberFragment.class.getName());
        }
        return memberFragment;
    }

    private BaseFragment getLoginFragment() {
        if (loginFragment == null) {
            loginFragment = (LoginFragment) Fragment.instantiate(context, LoginFragment.class.getName());
        }
        return loginFragment;
    }

    private BaseFragment getChangePasswordFragment() {
        if (changePasswordFragment == null) {
            changePasswordFragment = (ChangePasswordFragment) Fragment.instantiate(context, ChangePasswordFragment.class.getName());
        }
        return changePasswordFragment;
    }

    private BaseFragment getUserRegistrationFragment() {
        if (userRegistrationFragment == null) {
            userRegistrationFragment = (UserRegistrationFragment) Fragment.instantiate(context,UserRegistrationFragment.class.getName());
        }
        return userRegistrationFragment;
    }

    private BaseFragment getWarrantyRegistrationFragment() {
        if (warrantyRegistrationFragment == null) {
            warrantyRegistrationFragment = (WarrantyRegistrationFragment) Fragment.instantiate(context,WarrantyRegistrationFragment.class.getName());
        }
        return warrantyRegistrationFragment;
    }

    private BaseFragment getMealFragment() {
        return null;
    }

    private BaseFragment getDashBoardFragment() {
        if (dashboradFragment == null) {
            dashboradFragment = (DashboradFragment) Fragment.instantiate(context, DashboradFragment.class.getName());
        }
        return dashboradFragment;
    }

    /**
     * This result goes back to AskForDetailsFragment.setQrcode, which sets the scanned code on
     * this shared object before showing it.
     */
    private BaseFragment getAuthenticationFragment() {
        if (authenticationFragemnt == null) {
            authenticationFragemnt = (AuthenticationFragemnt) Fragment.instantiate(context, AuthenticationFragemnt.class.getName());
        }
        return authenticationFragemnt;
    }

    private BaseFragment getFeedbackFragment() {
        if (feedbackFragment == null) {
            feedbackFragment = (FeedbackFragment) Fragment.instantiate(context,FeedbackFragment.class.getName());
        }
        return feedbackFragment;
    }

    private BaseFragment getAuthfailFragment() {
        if (authFailFragment == null) {
            authFailFragment = (AuthFailFragment) Fragment.instantiate(context, AuthFailFragment.class.getName());
        }
        return authFailFragment;
    }

    /**
     * Backs the WARRANTY_LIST_FRAGMENT case. The field name differs from the getter name, but it
     * holds the same list fragment.
     */
    private BaseFragment getWarrantyListFragment() {
        if (warrantyRegistrationListFragment == null) {
            warrantyRegistrationListFragment = (WarrantyRegistrationListFragment) Fragment.instantiate(context,WarrantyRegistrationListFragment.class.getName());
        }
        return warrantyRegistrationListFragment;
    }

    private BaseFragment getProductDetailsFragment() {
        if (productDetailFragment == null) {
            productDetailFragment = (ProductDetailFragment) Fragment.instantiate(context,ProductDetailFragment.class.getName());
        }
        return productDetailFragment;
    }

    private BaseFragment getInvoiceViewFragment() {
        if (invoiceViewFragment == null) {
            invoiceViewFragment = (InvoiceViewFragment) Fragment.instantiate(context, InvoiceViewFragment.class.getName());
        }
        return invoiceViewFragment;
    }

    private BaseFragment getZoomWatchFragment() {
        // The zoom screen is cached like the others, so a second request with ZOOM_WATCH_FRAGMENT
        // returns the first object.
        if (zoomWatchFragment == null) {
            zoomWatchFragment = (ZoomWatchFragment) Fragment.instantiate(context,ZoomWatchFragment.class.getName());
        }
        return zoomWatchFragment;
    }

    /**
     * Backs NOTIFICATION_LIST_FRAGMENT with the same create-once caching.
     */
    private BaseFragment getNotificationFragment() {
        if (notificationListFragment == null) {
            notificationListFragment = (NotificationListFragment) Fragment.instantiate(context, NotificationListFragment.class.getName());
        }
        return notificationListFragment;
    }

    private BaseFragment getAskForDetailsFragment() {
        // The AskForDetailsFragment built here is the one whose onSubmit and setQrcode run on
        // later visits, since no new copy is ever made.
        if (askForDetailsFragment == null) {
            askForDetailsFragment = (AskForDetailsFragment) Fragment.instantiate(context, AskForDetailsFragment.class.getName());
        }
        return askForDetailsFragment;
    }
}
