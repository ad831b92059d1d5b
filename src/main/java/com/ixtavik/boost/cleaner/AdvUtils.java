/*
 * Puts a native ad view for a scene ID into a caller's FrameLayout, or hides that container and
 * its optional CardView when no view is available. Both methods request a new native ad, read the
 * current one, log a show event and a ready or not-ready event under the given name, then fall
 * back to the recommend view when the native view is null or not loaded. setAdvView shows
 * whichever view it ends up with. setAdvViewDialog shows only a loaded native view and hides the
 * container when only the fallback exists.
 */
package com.ixtavik.boost.cleaner;

import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bestgo.adsplugin.ads.AdAppHelper;
import com.facebook.FacebookSdk;

public class AdvUtils {
    public static void setAdvView(int scencesID, CardView cardView, FrameLayout frameLayout, String name) {
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).loadNewNative(scencesID);
        View mView = AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getNative(scencesID);

        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "SHOW", name);

        // A view counts as ready only when getNative returned non-null and isNativeLoaded also
        // reports true for the same scene ID.
        if (mView != null && AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isNativeLoaded(scencesID)) {
            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告准备好", name);
        } else {
            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", name);
            // The fallback can itself be null, which leads to the hide branch below.
            mView = AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getRecommendNativeView();
        }

        // A RuntimeException while attaching is swallowed, for example addView rejecting a view
        // that already has a parent, and the visibility stays as set before the failing call.
        try {
            if (mView != null) {

                // Full width, the ad's own height, centred in the frame.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;

                frameLayout.setVisibility(View.VISIBLE);
                // addView appends, so earlier children stay and repeated calls on the same frame
                // stack views.
                frameLayout.addView(mView, layoutParams);
                // cardView is optional, and null is skipped here and in the hide branch.
                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }
            } else {
                frameLayout.setVisibility(View.GONE);
                if (cardView != null) {
                    cardView.setVisibility(View.GONE);
                }
            }
        } catch (RuntimeException e) {

        }
    }

    /**
     * 加载本地广告和推荐广告
     */
    public static void setAdvViewDialog(int scencesID, CardView cardView,FrameLayout frameLayout, String name) {
        // Marks that mView came from the recommend fallback, so the branch below hides it instead
        // of showing it.
        Boolean isRecommend = false;
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).loadNewNative(scencesID);
        View mView = AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getNative(scencesID);

        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "SHOW", name);

        if (mView != null && AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isNativeLoaded(scencesID)) {
            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告准备好", name);
        } else {
            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", name);
            mView = AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getRecommendNativeView();
            isRecommend = true;
        }

        // There are three outcomes: a loaded native view is shown, a non-null fallback is hidden,
        // and two nulls also hide. Unlike setAdvView there is no try/catch here, so an addView
        // failure propagates to the caller.
        if (mView != null) {
            if (isRecommend) {
                frameLayout.setVisibility(View.GONE);
                if (cardView != null) {
                    cardView.setVisibility(View.GONE);
                }
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;

                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.addView(mView, layoutParams);
                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            frameLayout.setVisibility(View.GONE);
            if (cardView != null) {
                cardView.setVisibility(View.GONE);
            }
        }
    }
}
