/*
 * Checks under Robolectric that a file written into the app's external "video" files directory can
 * be shared as a content URI through FileProvider, under the authority named after the app's
 * package. Reading that URI back through the app's content resolver must give exactly the bytes
 * that were written.
 */
package com.quavivex.app.screen.fileprovider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFileProviderTest {

    @Test
    public void aFileInTheVideoCacheIsServedAsAContentUri() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getExternalFilesDir("video"), "clip.mp4");
        byte[] bytes = "video bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);

        // getUriForFile throws IllegalArgumentException when none of the paths configured for this
        // authority covers the file, so reaching the asserts also shows that the video directory
        // is covered.
        Uri uri = FileProvider.getUriForFile(app, "com.quavivex.app.screen.fileprovider", file);

        assertEquals("content", uri.getScheme());
        assertEquals("com.quavivex.app.screen.fileprovider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
