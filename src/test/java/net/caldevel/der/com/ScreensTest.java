/*
 * Drives each screen in Robolectric and checks the path the app takes through them: Mmain1 to
 * Mmain4, MNum_verify, Mmain5, Mmain8, Mmain7, Mmain6 and back to Mmain1, plus the share and rate
 * actions, the banners and the splash. The nested subclasses let tests reach past each screen's
 * onCreate, while the unsubclassed screens are shown to stop there. start runs an activity to
 * resumed, waitFor advances the main looper's clock so delayed steps fire, and nextStarted and
 * assertOpened read what a screen launched. Waits within one test add up on the same clock.
 */
package net.caldevel.der.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

/**
 * The screens as the app joins them. Their integrity checks stay in force; the tests begin behind them with their own
 * subclasses, whose package name is what each check computes from its blank literal.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Computed once through the app's own decoder, so every subclass below reports the same name
     * and a test can compare a shared text or link against getPackageName().
     */
    static final String CHECKED = DecoderActivity.decodeBase64("");

    /**
     * Each subclass changes only getPackageName(); everything else, layout, timers and ads
     * included, is the screen's own code.
     */
    public static class Main4 extends Mmain4 {
        @Override
        public String getPackageName() {
            return CHECKED;
        }
    }

    public static class Main5 extends Mmain5 {
        @Override
        public String getPackageName() {
            return CHECKED;
        }
    }

    public static class Main6 extends Mmain6 {
        @Override
        public String getPackageName() {
            return CHECKED;
        }
    }

    public static class Main7 extends Mmain7 {
        @Override
        public String getPackageName() {
            return CHECKED;
        }
    }

    public static class Main8 extends Mmain8 {
        @Override
        public String getPackageName() {
            return CHECKED;
        }
    }

    /**
     * setup() runs create, start, postCreate, resume and visible in turn, so anything thrown in
     * onCreate reaches the caller wrapped in a RuntimeException.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Runs every main-looper task due within the span. Calls add up, so waitFor(3900) then
     * waitFor(100) reaches a step posted for 4000 ms.
     */
    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the recorded intent off the shadow's queue, so a second call gives the next one or
     * null.
     */
    private static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Checks both the target class and that the screen called finish(). If nothing was started,
     * nextStarted returns null and the call fails with a NullPointerException.
     */
    private static void assertOpened(Activity from, Class<?> to) {
        assertEquals(to.getName(), nextStarted(from).getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * getDeclaredField only searches the class given, so callers pass the screen class that
     * declares the field, such as Mmain4.class for a Main4 instance.
     */
    private static Object field(Activity screen, Class<?> declaring, String name) throws Exception {
        Field field = declaring.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(screen);
    }

    /**
     * Follows getCause() to the innermost throwable, because Robolectric wraps failures raised
     * inside lifecycle calls and looper tasks.
     */
    static Throwable rootCause(Throwable thrown) {
        while (thrown.getCause() != null) {
            thrown = thrown.getCause();
        }
        return thrown;
    }

    @Test
    public void splashShowsItsLayoutThenItsCheckRefusesAfterThreeSeconds() {
        SSplash splash = start(SSplash.class);
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);

        // At 2900 ms nothing has fired yet; the next 200 ms cross the three-second mark, where the
        // splash's delayed step throws and nothing is started.
        waitFor(2900);
        Throwable refused = assertThrows(RuntimeException.class, () -> waitFor(200));
        assertTrue(rootCause(refused) instanceof IllegalArgumentException);
        assertNull(nextStarted(splash));
    }

    @Test
    public void screensAsBuiltStopInOnCreate() {
        // Without the overriding subclass each screen fails during setup with a
        // NullPointerException at the root.
        for (Class<? extends Activity> screen : List.of(Mmain4.class, Mmain5.class, Mmain6.class,
                Mmain7.class, Mmain8.class)) {
            Throwable stopped = assertThrows(RuntimeException.class, () -> start(screen));
            assertTrue(screen.getName(), rootCause(stopped) instanceof NullPointerException);
        }
    }

    @Test
    public void firstScreenButtonOpensMmain4() {
        Mmain1 screen = start(Mmain1.class);
        click(screen, R.id.btnext);
        assertOpened(screen, Mmain4.class);
    }

    @Test
    public void mmain4ShowsTheLoadedInterstitialAndOpensVerifyAfterFourSeconds() throws Exception {
        Main4 screen = start(Main4.class);
        InterstitialAd interstitial = (InterstitialAd) field(screen, Mmain4.class, "interstitial");
        // The load posted during onCreate has already run by the time setup returns, so the ad
        // counts as loaded.
        assertTrue(interstitial.isLoaded());

        // 3900 ms starts nothing; the extra 100 ms reaches 4000, where the step shows the ad,
        // which clears isLoaded, and opens MNum_verify.
        waitFor(3900);
        assertNull(nextStarted(screen));
        waitFor(100);
        assertFalse(interstitial.isLoaded());
        assertOpened(screen, MNum_verify.class);
    }

    @Test
    public void timedScreensLeftBeforeFourSecondsOpenNothing() {
        // Pressing Back and destroying the screen before its four seconds pass must leave the
        // pending step with no screen to open.
        for (Class<? extends Activity> screen : List.of(Main4.class, Main7.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            waitFor(4000);
            assertNull(screen.getName(), nextStarted(controller.get()));
        }
    }

    @Test
    public void verifyButtonOpensMmain5() {
        MNum_verify screen = start(MNum_verify.class);
        click(screen, R.id.btnext);
        assertOpened(screen, Mmain5.class);
    }

    @Test
    public void mmain5ContinueShowsTheInterstitialAndOpensMmain8() throws Exception {
        Main5 screen = start(Main5.class);
        // button26 shows the interstitial, which uses it up, before opening Mmain8.
        click(screen, R.id.button26);
        assertFalse(((InterstitialAd) field(screen, Mmain5.class, "interstitial")).isLoaded());
        assertOpened(screen, Mmain8.class);
    }

    @Test
    public void mmain8NextOpensMmain7() {
        Main8 screen = start(Main8.class);
        click(screen, R.id.btnext);
        assertOpened(screen, Mmain7.class);
    }

    @Test
    public void mmain7OpensMmain6AfterFourSeconds() {
        Main7 screen = start(Main7.class);
        waitFor(3900);
        assertNull(nextStarted(screen));
        waitFor(100);
        assertOpened(screen, Mmain6.class);
    }

    @Test
    public void mmain6ContinueOpensMmain1() {
        Main6 screen = start(Main6.class);
        click(screen, R.id.button2);
        assertOpened(screen, Mmain1.class);
    }

    @Test
    public void shareMenuItemAndShareButtonSendTheAppsAddress() {
        // The menu item and the button both start a chooser around a plain-text SEND whose text
        // ends with the reported package name.
        Main4 fromMenu = start(Main4.class);
        RoboMenu menu = new RoboMenu(fromMenu);
        fromMenu.onCreateOptionsMenu(menu);
        assertTrue(fromMenu.onOptionsItemSelected(menu.findItem(R.id.share)));
        assertSharesTheApp(fromMenu);

        Main5 fromButton = start(Main5.class);
        click(fromButton, R.id.sharebtn);
        assertSharesTheApp(fromButton);
    }

    private static void assertSharesTheApp(Activity screen) {
        Intent chooser = nextStarted(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(screen.getPackageName()));
    }

    @Test
    public void rateMenuItemAndRateButtonOpenTheAppsAddress() {
        // Both paths start a VIEW intent whose data ends with the reported package name.
        Main6 fromMenu = start(Main6.class);
        RoboMenu menu = new RoboMenu(fromMenu);
        fromMenu.onCreateOptionsMenu(menu);
        assertTrue(fromMenu.onOptionsItemSelected(menu.findItem(R.id.rate)));
        assertRatesTheApp(fromMenu);

        Main8 fromButton = start(Main8.class);
        click(fromButton, R.id.btnrate);
        assertRatesTheApp(fromButton);
    }

    private static void assertRatesTheApp(Activity screen) {
        Intent view = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith(screen.getPackageName()));
    }

    @Test
    public void optionsMenuInflatesBehindTheCheckAndRefusesForTheAppsOwnPackage() {
        Main7 screen = start(Main7.class);
        Menu menu = new RoboMenu(screen);
        // The subclass inflates two items, share first and rate second.
        assertTrue(screen.onCreateOptionsMenu(menu));
        assertEquals(2, menu.size());
        assertEquals(R.id.share, menu.getItem(0).getItemId());
        assertEquals(R.id.rate, menu.getItem(1).getItemId());

        // The as-built screen fails in create, and its menu code then throws a
        // NullPointerException on the half-built activity.
        ActivityController<Mmain7> asBuilt = Robolectric.buildActivity(Mmain7.class);
        assertThrows(RuntimeException.class, asBuilt::create);
        assertThrows(NullPointerException.class, () -> asBuilt.get().onCreateOptionsMenu(new RoboMenu()));
    }

    @Test
    public void bannerIsTheScreensFieldSoItsLifecycleReachesIt() throws Exception {
        for (Class<? extends Activity> screen : List.of(Main4.class, Main6.class, Main7.class,
                Main8.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            Activity activity = controller.get();
            // The field must hold the very view from the layout; otherwise the screen's pause,
            // resume and destroy would call a different AdView than the one shown.
            assertSame(screen.getName(), activity.findViewById(R.id.adView),
                    field(activity, screen.getSuperclass(), "adView"));
            // Cycles the lifecycle twice through pause so each banner callback runs without
            // throwing.
            controller.pause().resume().pause().stop().destroy();
        }
    }

    @Test
    public void decoderActivityDecodesFailsFastAndStarts() {
        // Checks decoding on a known value, that failFast throws, and that the activity itself
        // starts.
        assertEquals("hi", DecoderActivity.decodeBase64("aGk="));
        assertThrows(NullPointerException.class, DecoderActivity::failFast);
        assertNotNull(start(DecoderActivity.class));
    }
}
