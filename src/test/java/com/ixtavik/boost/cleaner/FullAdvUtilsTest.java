/*
 * Checks the five full-screen ad rules of FullAdvUtils against remote control values written with
 * setCtrlValue: a rule acts only when its key holds "1". With show_language_full on, the enter,
 * quit and default rules stay silent under the French and US English locales. Each rule's outcome
 * is read back from the Firebase log lines.
 */
package com.ixtavik.boost.cleaner;

import static com.ixtavik.boost.cleaner.AppTestHelper.events;
import static com.ixtavik.boost.cleaner.AppTestHelper.setCtrlValue;
import static com.ixtavik.boost.cleaner.AppTestHelper.useThisApplication;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FullAdvUtilsTest {
    private Locale mLocale;

    @Before
    public void setUp() {
        // The default locale is shared by the whole JVM, so it is saved here and put back in
        // tearDown.
        mLocale = Locale.getDefault();
        useThisApplication();
    }

    @After
    public void tearDown() {
        Locale.setDefault(mLocale);
    }

    private void runAllRules() {
        FullAdvUtils.isShowEnterFull(0);
        FullAdvUtils.isShowQuitFull(1);
        FullAdvUtils.isShowDefaultFull("清理", 2);
        FullAdvUtils.showFullEvent("事件", 3);
        FullAdvUtils.showFullAction("完成", 4);
    }

    @Test
    public void eachRuleShowsOnlyWhenItsControlValueIsOne() {
        runAllRules();
        // With no values set, only showFullEvent and showFullAction log anything, and each logs
        // only a "close" event.
        assertEquals(Arrays.asList("eventfull | close", "actionfull | close"), events("Firebase"));

        for (String key : new String[]{"show_enter_full", "show_quit_full", "show_default_full", "show_event_full", "show_actionover_full"}) {
            setCtrlValue(key, "1");
        }
        runAllRules();
        // The log keeps the first run's two lines, so the second run's five lines follow them.
        assertEquals(Arrays.asList("eventfull | close", "actionfull | close",
                "广告 | 广告没准备好 | 进入full", "广告 | 广告没准备好 | 退出full", "广告 | 广告没准备好 | 清理full",
                "广告事件没准备好 | show | full", "广告完成没准备好 | show | full"), events("Firebase"));
    }

    @Test
    public void languageRuleShowsNoAdInFrenchOrEnglish() {
        for (String key : new String[]{"show_enter_full", "show_quit_full", "show_default_full", "show_language_full"}) {
            setCtrlValue(key, "1");
        }
        Locale.setDefault(Locale.FRANCE);
        runAllRules();
        Locale.setDefault(Locale.US);
        runAllRules();
        // The event and action rules are off, so each of the two runs logs two close lines, 2 × 2
        // = 4; the enter, quit and default rules logged nothing.
        assertEquals(4, events("Firebase").size());

        Locale.setDefault(Locale.CHINA);
        runAllRules();
        assertTrue(events("Firebase").containsAll(Arrays.asList(
                "广告 | 广告没准备好 | 进入full", "广告 | 广告没准备好 | 退出full", "广告 | 广告没准备好 | 清理full")));
    }
}
