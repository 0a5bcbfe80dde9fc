/*
 * Runs the app's screens under Robolectric against a local HTTP server that setUp starts once from
 * a data file. Each test starts an activity and lets it start the next one. follow picks up that
 * intent and launches the matching activity the way Android would. Volley replies arrive on the
 * main looper, so await keeps running it until the expected toast, text or started activity
 * appears. home and logIn chain these steps to reach a signed-in MainActivity.
 */
package com.seltarel.crmpro;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltarel.crmpro.config.Cust;
import com.seltarel.crmpro.config.SharedPrefManager;
import com.seltarel.crmpro.config.URLs;
import com.seltarel.crmpro.config.User;
import com.seltarel.crmpro.web.web;

import crmserver.CrmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Each use of the app, run as the app joins its screens, against the server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The result arrays in the first test pair with this by index; there the third result, for
     * READ_CONTACTS, is the denied one.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The property is set after the first start, so later tests don't start a second server.
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        if (System.getProperty("crmpro.url") == null) {
            int port = CrmServer.start(0, "src/test/resources/crm.txt").getAddress().getPort();
            System.setProperty("crmpro.url", "http://127.0.0.1:" + port + "/crmpro");
        }
        // The manager keeps its first context for the process; each test starts a new app.
        Field instance = SharedPrefManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startAsksForPermissionsAndOpensLogin() {
        Splash denied = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash asks for permissions as soon as it is set up, using its own request code.
        assertEquals(Splash.RequestPermissionCode, shadowOf(denied).getLastRequestedPermission().requestCode);
        // Drops anything started so far, so the later null check sees only what the permission
        // result leads to.
        shadowOf(app).clearNextStartedActivities();
        denied.onRequestPermissionsResult(Splash.RequestPermissionCode, PERMISSIONS,
                new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED, PERMISSION_DENIED, PERMISSION_GRANTED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(app).getNextStartedActivity());

        Splash granted = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every permission counts as
        // granted.
        granted.onRequestPermissionsResult(Splash.RequestPermissionCode, PERMISSIONS, new int[PERMISSIONS.length]);
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        follow(LoginActivity.class);

        // With the permissions granted before Splash is built, its setup alone gives the success
        // toast, and the test sends no result.
        shadowOf(app).grantPermissions(PERMISSIONS);
        Robolectric.buildActivity(Splash.class).setup();
        assertEquals("All Permissions Granted Successfully", ShadowToast.getTextOfLatestToast());
        // Nothing has started after 2.9 s but login has after 3 s, which pins the delay to three
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        follow(LoginActivity.class);
    }

    @Test
    public void loginChecksTheFormAndStoresTheServersUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText username = login.findViewById(R.id.editTextUsername);
        // An empty form stops at the username check, so no request is sent.
        login.findViewById(R.id.buttonLogin).performClick();
        assertNotNull(username.getError());

        submit(login, "asha", "wrong");
        // The reply arrives asynchronously, so the test waits for any toast before it checks the
        // text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(SharedPrefManager.getInstance(app).isLoggedIn());

        logIn();
        // Each stored field matches the login reply, with the server's id 7 kept as the empid.
        assertEquals("7 Asha Rao asha@example.com female 1", user());
        // A new LoginActivity now goes straight to MainActivity because a user is stored.
        Robolectric.buildActivity(LoginActivity.class).setup();
        follow(MainActivity.class);
    }

    @Test
    public void homeShowsTheStoredUserOrSendsToLogin() {
        MainActivity noUser = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a stored user, MainActivity opens login and finishes itself.
        follow(LoginActivity.class);
        assertTrue(noUser.isFinishing());

        MainActivity home = home();
        assertEquals("7", text(home, R.id.textViewId));
        assertEquals("Asha Rao", text(home, R.id.txt_emp_name));
        assertEquals("asha@example.com", text(home, R.id.textViewEmail));
        assertEquals("female", text(home, R.id.textViewGender));
        // AdView.loadAd sets the banner text to "Ad", so this shows that MainActivity loaded an
        // ad.
        assertEquals("Ad", text(home, R.id.adView));
    }

    @Test
    public void cardsOpenTheirWebPages() {
        MainActivity home = home();
        int[] cards = {R.id.profilecard, R.id.history, R.id.teamcard, R.id.funcard, R.id.earncard, R.id.helping};
        String[] pages = {"profile", "performance", "team", "fun", "earn", "help"};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            web page = follow(web.class);
            // The help card, last of the six, passes an empty eid, so its URL ends in "&eid="; the
            // others pass 7, so profile gives FINAL_URL + "profile&eid=7".
            String eid = i < 5 ? "7" : "";
            assertEquals(pages[i] + eid, page.getIntent().getStringExtra("page") + page.getIntent().getStringExtra("eid"));
            WebView view = page.findViewById(R.id.webView);
            assertEquals(URLs.FINAL_URL + pages[i] + "&eid=" + eid, shadowOf(view).getLastLoadedUrl());
        }
    }

    @Test
    public void dialerCallsAndSavesEachAllottedCustomer() {
        home().findViewById(R.id.taskcard).performClick();
        DialerActivity dialer = follow(DialerActivity.class);
        // The customer text starts with the name, so this waits until the fetch reply has been
        // shown.
        await(() -> text(dialer, R.id.txt_cust).startsWith("Meena"));
        assertEquals("Meena", SharedPrefManager.getInstance(app).getCustomer().getCustName());

        dialer.findViewById(R.id.btn_call).performClick();
        assertEquals("tel:9000000001", call().getData().toString());
        dialer.findViewById(R.id.btn_call_alt).performClick();
        assertEquals("tel:9000000002", call().getData().toString());

        dialer.findViewById(R.id.btn_save).performClick();
        // Saving with an empty outcome only marks the field and sends nothing.
        assertNotNull(((EditText) dialer.findViewById(R.id.edit_status)).getError());
        // After a successful save the first dialer finishes and a second one is started, which
        // fetches the next customer.
        DialerActivity second = save(dialer);
        assertTrue(dialer.isFinishing());
        await(() -> text(second, R.id.txt_cust).startsWith("John"));

        save(second);
        // Once the second customer is saved too, the fetch answers with the "no customer" error
        // toast and nothing stays stored.
        await(() -> "no customer".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharedPrefManager.getInstance(app).hasCustomer());
    }

    @Test
    public void logoutClearsBothFilesAndOpensLogin() {
        MainActivity home = home();
        // A customer is stored first, so the test shows that logout empties the customer file as
        // well as the login one.
        SharedPrefManager.getInstance(app).custData(new Cust(3, "Sara", "1", "2", "", "", "", "8", 0));
        home.findViewById(R.id.logoutcard).performClick();
        follow(LoginActivity.class);
        assertTrue(app.getSharedPreferences("volleyregisterlogin", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("vollycustomerdata", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    private void submit(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.editTextUsername)).setText(username);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.buttonLogin).performClick();
    }

    private void logIn() {
        submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), "asha", "secret");
        // Waits until the login reply has started MainActivity; peek leaves that intent queued for
        // follow to take.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
    }

    private MainActivity home() {
        logIn();
        return follow(MainActivity.class);
    }

    private String user() {
        User u = SharedPrefManager.getInstance(app).getUser();
        return u.getEmpid() + " " + u.getName() + " " + u.getEmail() + " " + u.getGender() + " " + u.getAdStatus();
    }

    private DialerActivity save(DialerActivity dialer) {
        ((EditText) dialer.findViewById(R.id.edit_status)).setText("1");
        dialer.findViewById(R.id.btn_save).performClick();
        // Waits for whichever the reply leads to: a new activity or a toast.
        await(() -> shadowOf(app).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(app).peekNextStartedActivity() == null ? null : follow(DialerActivity.class);
    }

    private Intent call() {
        // Takes the intent off the queue, so the next call or follow sees the one after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the activity that the app started last, as Android would, and checks its class. */
    private <T extends Activity> T follow(Class<T> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building with the intent passes its extras on, which web needs for page and eid; setup
        // runs create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until a Volley reply has done what the test waits for. */
    private static void await(BooleanSupplier done) {
        // At most 200 rounds of 25 ms, about five seconds. idle runs what Volley posted to the
        // main looper, and the sleep gives its network threads time to answer.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
