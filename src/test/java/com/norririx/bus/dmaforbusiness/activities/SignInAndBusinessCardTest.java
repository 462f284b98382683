package com.norririx.bus.dmaforbusiness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.norririx.bus.dmaforbusiness.ui.AddPhoneView;

import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.netconnection.OkHttpClient;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.http.NetworkClient;
import app.profiles.ConfirmSmsCodeFragment;
import app.profiles.JoinBusinessFragment;
import app.profiles.PhoneLoginFragment;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import dma.otp.OtpVerifier;
import lucy.me.StandIn;

/** Sign-in by one-time code and the business card, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInAndBusinessCardTest.PlayServicesSmsRetriever.class)
public class SignInAndBusinessCardTest {
    /** Play services as on a phone that has them: the SMS retriever starts and waits for the SMS. */
    @Implements(SmsRetriever.class)
    public static class PlayServicesSmsRetriever {
        @Implementation
        protected static SmsRetrieverClient getClient(Context context) {
            return new SmsRetrieverClient(context) {
                @Override public Task<Void> startSmsRetriever() { return Tasks.forResult(null); }
                @Override public Task<Void> startSmsUserConsent(String sender) { return Tasks.forResult(null); }
            };
        }
    }

    private static final String PHONE = "+12015550123"; // a user of stubs/server/data/users.json (token-cafe)

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty(RestClientConfiguration.SERVER_HOST_PROPERTY, StandIn.host());
    }

    @Before
    public void freshClients() {
        NetworkClient.instance = null;
        OkHttpClient.instance = null;
        OtpVerifier.instance = null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Login flow up to the code screen: the number confirmed, the stand-in's code asked for. */
    private AuthActivity askCode() throws Exception {
        return askCode(PHONE);
    }

    private AuthActivity askCode(String phone) throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(context.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.findViewById(ResourceIds.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((PhoneLoginFragment) screen(activity)).onNumberHintReceived(phone);
        activity.findViewById(ResourceIds.btnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_positive).performClick();
        await(() -> screen(activity) instanceof ConfirmSmsCodeFragment);
        return activity;
    }

    private static Fragment screen(AuthActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragments_box);
    }

    private static void confirm(AuthActivity activity, String code) {
        ((EditText) activity.findViewById(ResourceIds.codeInput)).setText(code);
        activity.findViewById(ResourceIds.btnConfirm).performClick();
    }

    private static String sentCode() throws Exception {
        try (InputStream in = new URL("http://" + StandIn.host() + "/stub/otp?sessionKey="
                + OtpVerifier.getInstance().sessionKey).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void signInWithTheCodeStoresTokenAndFinishesOk() throws Exception {
        AuthActivity activity = askCode();
        confirm(activity, sentCode());
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String token = OtpVerifier.getInstance().verificationToken;
        assertFalse(token.isEmpty());
        assertEquals(token, new PreferencesHolder(activity).getString("AUTH_TOKEN", ""));
    }

    @Test
    public void wrongCodeShowsTheErrorAndStays() throws Exception {
        AuthActivity activity = askCode();
        String code = sentCode();
        confirm(activity, code.equals("0000") ? "1111" : "0000");
        String error = activity.getString(StringResources.incorrect_otp);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("", new PreferencesHolder(activity).getString("AUTH_TOKEN", ""));
    }

    /** The join form with the owner signed in and a logo picked; name and phone filled when given. */
    private JoinBusinessActivity joinForm(String name) throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        new PreferencesHolder(context).putString("AUTH_TOKEN", "token-cafe");
        JoinBusinessActivity activity = Robolectric.buildActivity(JoinBusinessActivity.class,
                new Intent(context, JoinBusinessActivity.class).putExtra("EMAIL", "cafe@mail.example")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JoinBusinessFragment form = (JoinBusinessFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.fragments_box);
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3});
        form.imageFile = logo;
        ((EditText) activity.findViewById(ResourceIds.nameInput)).setText(name);
        ((AddPhoneView) activity.findViewById(ResourceIds.mainSbPhoneView)).setNumberHint(PHONE, PhoneNumberUtil.getInstance());
        ((EditText) activity.findViewById(ResourceIds.addressInput)).setText("2 Main St");
        activity.findViewById(ResourceIds.btnJoin).performClick();
        return activity;
    }

    @Test
    public void joiningStoresTheShortLinkThatTheShareShortcutSends() throws Exception {
        JoinBusinessActivity activity = joinForm("Cafe Aroma");
        PreferencesHolder prefs = new PreferencesHolder(activity);
        await(() -> !prefs.getString("SMALL_BUSINESS_SHORT_LINK", "").isEmpty());
        assertTrue(prefs.getString("SMALL_BUSINESS_SHORT_LINK", ""), prefs.getString("SMALL_BUSINESS_SHORT_LINK", "").matches("http://.*/b/\\d+"));
        assertEquals("Cafe Aroma", prefs.getString("SMALL_BUSINESS_NAME", ""));
        String sent = StandIn.log().split("POST /api/business/join")[1];
        assertTrue(sent, sent.contains("\"name\":\"Cafe Aroma\"") && sent.contains("\"phone\":\"" + PHONE + "\""));

        // the home-screen shortcut shares the card: the phone's share sheet gets the message with the link
        ResolveInfo shareSheet = new ResolveInfo();
        shareSheet.activityInfo = new ActivityInfo();
        shareSheet.activityInfo.packageName = "android";
        shareSheet.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), shareSheet);
        Robolectric.buildActivity(ShareSbShortLinkActivity.class, new Intent(Intent.ACTION_VIEW)).setup();
        Intent started;
        do {
            started = shadowOf(activity.getApplication()).getNextStartedActivity();
        } while (started != null && !Intent.ACTION_CHOOSER.equals(started.getAction()));
        String link = prefs.getString("SMALL_BUSINESS_SHORT_LINK", "");
        String text = ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(link));
        assertEquals(activity.getString(StringResources.business_link_message, link), text);
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyRequest() throws Exception {
        int before = StandIn.log().split("/api/business/").length;
        JoinBusinessActivity activity = joinForm(" ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(StringResources.fill_business_name), ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        assertEquals(before, StandIn.log().split("/api/business/").length);
    }

    private static Intent nextStarted(Activity from, Class<?> target) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) return intent;
        }
        return null;
    }

    @Test
    public void businessTabShowsTheOwnersCardAndEditsIt() throws Exception {
        AuthActivity auth = askCode("+12015550188"); // the owner of Corner Bakery in stubs/server/data
        confirm(auth, sentCode());
        await(auth::isFinishing);
        ProfilesActivity apps = Robolectric.buildActivity(ProfilesActivity.class).setup().get();
        apps.findViewById(ResourceIds.tab_sb).performClick();
        SmallBusinessHomeActivity home = Robolectric.buildActivity(SmallBusinessHomeActivity.class,
                nextStarted(apps, SmallBusinessHomeActivity.class)).setup().get();
        TextView title = home.findViewById(ResourceIds.toolbarTitle);
        await(() -> title.getText().toString().equals("Corner Bakery"));

        ArrayList<View> edit = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(edit, home.getString(StringResources.edit), View.FIND_VIEWS_WITH_TEXT);
        edit.get(0).performClick();
        JoinBusinessActivity form = Robolectric.buildActivity(JoinBusinessActivity.class,
                nextStarted(home, JoinBusinessActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Corner Bakery", ((EditText) form.findViewById(ResourceIds.nameInput)).getText().toString());
        ((EditText) form.findViewById(ResourceIds.descriptionInput)).setText("Fresh bread daily");
        form.findViewById(ResourceIds.btnJoin).performClick();
        await(() -> {
            try {
                return StandIn.log().contains("POST /api/business/edit");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(StandIn.log().split("POST /api/business/edit")[1].contains("Fresh bread daily"));
    }
}
