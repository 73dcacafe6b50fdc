/*
 * Checks that ResourceManager serves texts, plurals and arrays from its bundled raw resource, and
 * that a downloaded strings file overrides single keys. setUp clears the private static instance
 * field by reflection, so each test's getInstance builds a new manager on the test application.
 */
package net.norlanex.localresmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceManagerTest {

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The manager keeps its first caller's context for the process; each test starts it on its own.
        Field instance = ResourceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void loadsTextsPluralsAndArraysFromTheRawResource() {
        ResourceManager rm = ResourceManager.getInstance(context);

        // A load from the bundled resource leaves no reload pending.
        assertFalse(rm.mustReloadStrings);
        assertEquals("Continue", rm.getString("myseat_welcome_button_submit"));
        // An unknown key returns the key itself, so only existsId tells it apart.
        assertEquals("no_such_key", rm.getString("no_such_key"));
        assertFalse(rm.existsId("no_such_key"));
        assertEquals("1 trip", rm.getQuantityString("myseat_trips_count", 1, 1));
        assertEquals("3 trips", rm.getQuantityString("myseat_trips_count", 3, 3));
        assertArrayEquals(new String[]{"Jan", "Feb", "Mar"}, rm.getStringArray("myseat_mycar_graph_months"));
    }

    @Test
    public void downloadedTextsOverrideTheBundledOnes() throws Exception {
        ResourceManager rm = ResourceManager.getInstance(context);
        File file = new File(ResmanagerUtils.getResourceDirectory(context, ResourceTypeManager.RESOURCE_TYPE_STRINGS), "file_strings.json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The Java literal writes the JSON text " Go on\\n ", which JSON reads as a backslash
            // and an n between spaces.
            out.write("[{\"key\":\"myseat_welcome_button_submit\",\"value\":\" Go on\\\\n \"}]".getBytes(StandardCharsets.UTF_8));
        }

        assertTrue(rm.reloadStrings());

        // The manager trims the spaces and turns the backslash-n into a newline, giving "Go on\n";
        // a key missing from the file keeps its bundled text.
        assertEquals("Go on\n", rm.getString("myseat_welcome_button_submit"));
        assertEquals("Select your country", rm.getString("myseat_welcome_dropdown_country"));
    }
}
