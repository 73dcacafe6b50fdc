package com.cydafen.myseat.coderedesign.presentation.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.cydafen.myseat.services.utils.GroupIdUtils;

/** Drives the start flow's screens as AppStart does: lets the main looper run, follows the next screen. */
public final class StartFlow {

    private StartFlow() {
    }

    /**
     * Robolectric builds a new application (with new preferences, files and database) for each test
     * in the same JVM, while the app's process-wide singletons still hold the previous test's: drop
     * them, as a new process would start without them, and open the database on the new application.
     * The HTTP clients built once per process take the stand-in backend's address of this test class.
     */
    public static void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{net.norlanex.localresmanager.ResourceManager.class,
                com.cydafen.myseat.services.ServicesManager.class}) {
            java.lang.reflect.Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        java.lang.reflect.Field retrofit = Class.forName("com.cydafen.myseat.services.endpoints.adapter.BaseAdapter")
                .getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
        com.cydafen.myseat.coderedesign.data.util.RetrofitService service = com.cydafen.myseat.coderedesign.data.util.RetrofitService.INSTANCE;
        if (standin.backend.StandInBackend.baseUrl() != null) {
            service.setRetrofit(service.getRetrofit().newBuilder().baseUrl(standin.backend.StandInBackend.baseUrl()).build());
        }
        java.lang.reflect.Field settings = com.cydafen.myseat.oldcode.controller.SharedPreferencesManager.class.getDeclaredField("settings");
        settings.setAccessible(true);
        settings.set(null, null);
        // FileProvider keeps the paths of the first application's data directories it served.
        java.lang.reflect.Field fileRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
        com.cydafen.myseat.database.DatabaseTestSupport.reset();
        com.cydafen.myseat.database.DatabaseHelper.init(RuntimeEnvironment.getApplication());
        org.robolectric.util.ReflectionHelpers.setStaticField(com.cydafen.myseat.coderedesign.presentation.alarm.AlarmSeatReceiver.class, "isFirstTime", false);
        // the dongle stand-in: a new process connects anew, not through the last test's listeners and thread
        org.robolectric.util.ReflectionHelpers.setStaticField(com.mivanix.datlib.ConnectionFactory.class, "connection", null);
        // the text manager as MySeatApplication.onCreate makes it, from the application (not a screen's null context)
        net.norlanex.localresmanager.ResourceManager.getInstance(RuntimeEnvironment.getApplication()).reloadStrings();
    }

    /** A fresh process, Spain and the language chosen as the start flow does, then signed in. */
    public static void signIn(String language) throws Exception {
        freshProcess();
        com.cydafen.myseat.oldcode.utils.ApplicationUtils.setAppCountry("ES");
        com.cydafen.myseat.oldcode.utils.ApplicationUtils.setAppLanguage(language);
        signIn();
    }

    /** What the login web view does: the stand-in identity provider's redirect handed to GroupIdUtils; waits for the answer. */
    public static void signIn() throws Exception {
        GroupIdUtils ids = GroupIdUtils.getInstance();
        boolean[] done = new boolean[2];
        ids.redirection(Uri.parse(standin.backend.StandInBackend.signIn(ids.generateLoginURL().toString())),
                new GroupIdUtils.GroupIdLoginActionsListener() {
                    @Override
                    public void onLoginOK() {
                        done[0] = done[1] = true;
                    }

                    @Override
                    public void onLoginKO(String error, Throwable throwable) {
                        done[0] = true;
                    }
                });
        until(() -> done[0], 20_000);
        assertTrue("sign-in refused", done[1]);
    }

    /** The backend's audit date of an entity, which the login's sync stores with what it downloads. */
    public static long auditDate(String entityCode) {
        for (com.cydafen.myseat.services.model.Audit audit : com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager
                .getAudits(com.cydafen.myseat.oldcode.utils.ApplicationUtils.getAppCountry())) {
            if (entityCode.equals(audit.getEntityCode())) {
                return audit.getLastModifiedDate();
            }
        }
        throw new AssertionError(entityCode);
    }

    /** Runs the main looper until the condition holds or the time is up (background work posts back to it). */
    public static void until(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts under a view, trimmed, blank ones left out, in order. */
    public static java.util.List<String> texts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return texts;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString().trim());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Fails when a text shown under the view is a text key (or a key built at run time that has no
     * text, such as a country code or a language row), or a placeholder: a key's text made from that
     * key's own words, led by its screen's word, the first word of ten keys or more ("Home carmetrics1"
     * of myseat_newci_home_text_carmetrics1).
     */
    public static void assertShowsNoKeys(android.view.View view) {
        net.norlanex.localresmanager.ResourceManager manager = net.norlanex.localresmanager.ResourceManager.getInstance(view.getContext());
        java.util.Map<String, java.util.List<String>> keysOfText = new java.util.HashMap<>();
        try (java.util.Scanner raw = new java.util.Scanner(view.getResources().openRawResource(com.cydafen.myseat.R.raw.strings), "UTF-8")) {
            raw.findAll("<string name=\"([^\"]+)\"").map(match -> match.group(1)).filter(manager::existsId).forEach(key ->
                    keysOfText.computeIfAbsent(manager.getText(key).toString().trim(), text -> new java.util.ArrayList<>()).add(key));
        }
        java.util.Map<String, Integer> screens = new java.util.HashMap<>();
        keysOfText.values().forEach(keys -> keys.forEach(key -> screens.merge(segments(key)[0], 1, Integer::sum)));
        for (String text : texts(view)) {
            org.junit.Assert.assertFalse("key shown: " + text, text.contains("myseat_")
                    || text.matches("[A-Z]{2}|[a-z]{2}_[A-Z]{2}") && !keysOfText.containsKey(text));
            String[] words = text.toLowerCase(java.util.Locale.ROOT).split(" ");
            for (String key : keysOfText.getOrDefault(text, java.util.Collections.emptyList())) {
                String[] segments = segments(key);
                int found = 0;
                for (int i = 0; i < segments.length && found < words.length; i++) {
                    found += segments[i].equals(words[found]) ? 1 : 0;
                }
                org.junit.Assert.assertFalse("placeholder of " + key + " shown: " + text,
                        words.length > 1 && found == words.length && segments[0].equals(words[0]) && screens.get(words[0]) >= 10);
            }
        }
    }

    private static String[] segments(String key) {
        return key.toLowerCase(java.util.Locale.ROOT).replaceFirst("^myseat_(newci_)?", "").split("_");
    }

    static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the app started last, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Picks the country in the country picker, keeps the first language offered, and continues. */
    static void chooseCountry(com.cydafen.myseat.coderedesign.presentation.selectcountry.SelectCountryActivity activity,
                              String code, String name) {
        activity.findViewById(com.cydafen.myseat.R.id.activitySelectCountrySp)
                .findViewById(com.cydafen.myseat.R.id.componentSeatSpinnerL).performClick();
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("RESULT_INTENT_SPINNER",
                new com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData(code, name, 0, 0)));
        settle();
        activity.findViewById(com.cydafen.myseat.R.id.activitySelectCountryBt).performClick();
        settle();
    }

    static String nextScreen() {
        Intent next = next();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }
}
