/*
 * Decides whether to show a full-screen ad at entry, at exit, at a default point, after an event
 * or after an action. Each case is gated by a remote control value from AdAppHelper, read with "0"
 * as its default. The first three methods also request a new interstitial first and apply a
 * language gate. When show_language_full is "0", every locale gets the ad; otherwise only a
 * default locale string that contains neither "fr" nor "en" gets it. Each showing branch logs
 * whether the full ad was loaded and then calls showFullAd either way. The last two methods log a
 * close event when their switch is off.
 */
package com.ixtavik.boost.cleaner;

import com.bestgo.adsplugin.ads.AdAppHelper;
import com.facebook.FacebookSdk;

import java.util.Locale;

public class FullAdvUtils {

    /**
     * 判断是否进入显示全屏
     */
    public static void isShowEnterFull(int scenesID) {

        // The load is requested before the switch check, so it happens even when the switch is
        // off.
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).loadNewInterstitial();

        // With the default "0", the switch stays off unless the value is exactly "1".
        if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).
                getCustomCtrlValue("show_enter_full", "0").equals("1")) {
            /**
             * 判断是否关闭小语种
             */
            if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).
                    getCustomCtrlValue("show_language_full", "0").equals("0")) {
                // This only logs; showFullAd below is called whether or not isFullAdLoaded is
                // true.
                if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                    Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "show", "进入full");
                } else {
                    Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", "进入full");
                }

                AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);
            } else {

                // Locale.toString gives forms such as "en_GB" or "zh_CN". The check is a substring
                // match, so "en_GB" skips the ad and "zh_CN" reaches the show branch.
                String languageNameTemp = Locale.getDefault().toString();
                /**
                 * 是否是主流语种
                 */
                if (languageNameTemp.contains("fr") || languageNameTemp.contains("en")) {

                } else {

                    // Reached only for locale strings without "fr" or "en". It runs the same
                    // log-then-show sequence as the unrestricted branch.
                    if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "show", "进入full");
                    } else {
                        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", "进入full");
                    }

                    AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);

                }
            }
        }
    }

    /**
     * showFull 退出时 退出全屏广告
     */
    public static void isShowQuitFull(int scenesID) {

        // Same flow as isShowEnterFull, but gated by show_quit_full and logged with the exit
        // label.
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).loadNewInterstitial();

        if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getCustomCtrlValue("show_quit_full", "0").equals("1")) {
            /**
             * 判断是否关闭小语种
             */
            if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getCustomCtrlValue("show_language_full", "0").equals("0")) {
                // Only the log label differs between these two branches; showFullAd runs in both.
                if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                    Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "show", "退出full");
                } else {
                    Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", "退出full");
                }
                AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);
            } else {
                // A locale containing "fr" or "en" gets no exit ad and no log event.
                String languageNameTemp = Locale.getDefault().toString();
                /**
                 * 是否是主流语种
                 */
                if (languageNameTemp.contains("fr") || languageNameTemp.contains("en")) {

                } else {

                    // Reached only for locale strings without "fr" or "en".
                    if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "show", "退出full");
                    } else {
                        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", "退出full");
                    }
                    AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);
                }
            }
        }
    }

    /**
     * 默认的全屏
     */
    public static void isShowDefaultFull(String name,int scenesID) {
        /**
         * 加载全屏
         */
        AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).loadNewInterstitial();
        // Same flow again, gated by show_default_full and labelled by the caller's name.
        if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getCustomCtrlValue("show_default_full", "0").equals("1")) {
            /**
             * 判断是否关闭小语种
             */
            if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getCustomCtrlValue("show_language_full", "0").equals("0")) {
                if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                    // The label is name followed by "full", so name "clean" gives "cleanfull".
                    Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "show", name+"full");
                } else {
                    Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", name+"full");
                }
                AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);
            } else {
                // A locale containing "fr" or "en" leaves this method without logging or showing.
                String languageNameTemp = Locale.getDefault().toString();
                /**
                 * 是否是主流语种
                 */
                if (languageNameTemp.contains("fr") || languageNameTemp.contains("en")) {

                } else {

                    // Reached only for locale strings without "fr" or "en".
                    if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "show", name+"full");
                    } else {
                        Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告", "广告没准备好", name+"full");
                    }
                    AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);
                }
            }
        }
    }


    /**
     * Unlike the three methods above, this method neither requests an interstitial nor checks the
     * locale.
     */
    public static void showFullEvent(String name, int scenesID) {
        if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getCustomCtrlValue("show_event_full", "0").equals("1")) {
            if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                // The name goes into the category rather than the label, so name "boost" gives
                // category "广告boost". The not-ready case appends the not-ready suffix to that
                // category.
                Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告" + name, "show", "full");
            } else {
                Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告" + name + "没准备好", "show", "full");
            }

            AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);
        } else {
            // The two-argument logEvent is used only on the disabled path.
            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("eventfull", "close");
        }
    }

    /**
     * Same shape as showFullEvent, gated by show_actionover_full instead.
     */
    public static void showFullAction(String name, int scenesID) {
        if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).getCustomCtrlValue("show_actionover_full", "0").equals("1")) {
            if (AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).isFullAdLoaded()) {
                Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告" + name, "show", "full");
            } else {
                Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("广告" + name + "没准备好", "show", "full");
            }
            AdAppHelper.getInstance(FacebookSdk.getApplicationContext()).showFullAd(scenesID);
        } else {
            // Logged only when the switch is off, under its own category.
            Firebase.getInstance(FacebookSdk.getApplicationContext()).logEvent("actionfull", "close");
        }
    }
}
