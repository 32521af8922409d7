/*
 * Checks FileCache on disk under the app's cache directory: one file per put, removal, and
 * trimming by entry count and by size, including the case where a file was deleted outside the
 * cache.
 */
package com.cyrolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    @Before
    public void setUp() {
        UroiReporter.init(RuntimeEnvironment.getApplication(), "app-1");
    }

    /**
     * Folder that a cache of the given name lives in, used to count its files directly.
     */
    private static File cacheFolder(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    @Test
    public void putWritesAFileThatRemoveAllDeletes() {
        FileCache cache = FileCache.open("notes");
        cache.putString("token", "v1");
        assertEquals(1, cacheFolder("notes").listFiles().length);
        assertNull(cache.getString("absent"));
        // Reading token back as a string is expected to throw IllegalArgumentException rather than
        // return v1.
        assertThrows(IllegalArgumentException.class, () -> cache.getString("token"));

        assertTrue(cache.removeAll("token"));
        assertEquals(0, cacheFolder("notes").listFiles().length);
    }

    @Test
    public void putTrimsToTheMaximumCount() {
        // A limit of two entries, so the third put must evict one file.
        FileCache cache = FileCache.getInstance("small", Long.MAX_VALUE, 2);
        cache.putString("first", "1");
        cache.putString("second", "2");
        cache.putString("third", "3");
        assertEquals(2, cacheFolder("small").listFiles().length);
    }

    @Test
    public void putTrimsPastAFileThatIsAlreadyGone() throws InterruptedException {
        // A size limit of 10: two values of 5 characters fill it, so the put of 3 characters must
        // evict.
        FileCache cache = FileCache.getInstance("sized", 10, Integer.MAX_VALUE);
        cache.putString("first", "12345");
        cache.putString("second", "12345");
        // Deletes the first entry's file outside the cache, finding it by the start of its name.
        for (File file : cacheFolder("sized").listFiles()) {
            if (file.getName().startsWith("fir")) {
                assertTrue(file.delete());
            }
        }
        // Runs on a daemon thread with a 10-second join, so a put that never returns fails the
        // test instead of hanging it.
        Thread put = new Thread(() -> cache.putString("third", "123"));
        put.setDaemon(true);
        put.start();
        put.join(10000);
        assertFalse(put.isAlive());
        // Both older entries are gone, and only the file for third remains.
        assertEquals(1, cacheFolder("sized").listFiles().length);
        assertTrue(cacheFolder("sized").listFiles()[0].getName().startsWith("thi"));
    }
}
