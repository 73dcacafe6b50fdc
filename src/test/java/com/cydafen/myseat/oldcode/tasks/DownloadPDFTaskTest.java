package com.cydafen.myseat.oldcode.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * A manual PDF that can't be downloaded gives the listener no file and leaves none behind.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadPDFTaskTest {

    @Test
    public void aFailedDownloadGivesNoFile() {
        Context context = RuntimeEnvironment.getApplication();

        // no scheme: the task puts https:// in front; nothing listens on port 1
        File file = new DownloadPDFTask(context).doInBackground("manual.pdf", "127.0.0.1:1/manuals/a b.pdf");

        assertNull(file);
        assertFalse(new File(context.getFilesDir(), "manual.pdf").exists());
    }
}
