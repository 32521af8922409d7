/*
 * Stores byte and string values as files in a cache directory, optionally prefixing each value
 * with a text header that holds its expiry in seconds. Instances are shared per directory and
 * limit pair through the static instances map. Every access goes through getManager, which lazily
 * builds a CacheSizeTracker. The tracker maps keys to file names, keeps running size and count
 * totals, and evicts the least recently touched file when a limit is passed. ExpiryCodec adds the
 * header on write and checks and strips it on read, so expired entries are removed lazily when
 * they are read.
 */
package com.cyrolix;

import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class FileCache {
    public final File cacheDir;
    /**
     * Created lazily by getManager and replaced when the directory has to be recreated; it stays
     * null if the directory cannot be made.
     */
    public CacheSizeTracker cacheManager;
    public final int maxCount;
    public final long maxSize;

    static {
        StringDecoder.decode("");
    }

    public static final String bytesPrefix = StringDecoder.decode("");
    public final String key;
    public static final String dataPrefix = StringDecoder.decode("");
    public static final String timePrefix = StringDecoder.decode("");
    public static final String lockPrefix = StringDecoder.decode("");
    public static final String stampPrefix = StringDecoder.decode("");
    public static final String tmpPrefix = StringDecoder.decode("");
    public static final String backupPrefix = StringDecoder.decode("");
    /**
     * One instance per key built from the absolute directory, maxSize and maxCount, so
     * getInstanceForFile can read it without a lock before its synchronized recheck.
     */
    public static final Map<String, FileCache> instances = new ConcurrentHashMap<>();

    public FileCache(String key, File cacheDir, long maxSize, int maxCount) {
        this.key = key;
        this.cacheDir = cacheDir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }


    /**
     * Uses the platform default charset, as bytesToString does, so a value round-trips only under
     * the same default; null stays null.
     */
    public static byte[] toBytes(String value) {
        return value == null ? null : value.getBytes();
    }


    public static FileCache open(String key) {
        return getInstance(key, Long.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Synchronized so two threads cannot each create a tracker, and with it a second scan thread.
     * If the directory is gone and mkdirs succeeds, a fresh tracker replaces the old one with
     * counts from the empty directory. If mkdirs fails, the current tracker, possibly null, is
     * returned, and callers treat null as an empty cache.
     */
    public final synchronized CacheSizeTracker getManager() {
        if (cacheDir.exists()) {
            if (cacheManager == null) {
                cacheManager = new CacheSizeTracker(cacheDir, maxSize, maxCount);
            }
        } else if (cacheDir.mkdirs()) {
            cacheManager = new CacheSizeTracker(cacheDir, maxSize, maxCount);
        } else {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + cacheDir.getAbsolutePath());
        }
        return cacheManager;
    }


    /**
     * The && chain stops at the first failed delete, which leaves the later prefixes' files in
     * place and returns false. A missing file counts as deleted, and a missing tracker returns
     * true.
     */
    public boolean removeAll(@NonNull String key) {
        CacheSizeTracker manager = getManager();
        if (manager == null) {
            return true;
        }
        return manager.deleteKey(bytesPrefix + key)
                && manager.deleteKey(dataPrefix + key)
                && manager.deleteKey(timePrefix + key)
                && manager.deleteKey(lockPrefix + key)
                && manager.deleteKey(stampPrefix + key)
                && manager.deleteKey(tmpPrefix + key)
                && manager.deleteKey(backupPrefix + key);
    }


    public String getString(@NonNull String key) {
        return getStringOrDefault(key, null);
    }


    @Override
    public String toString() {
        return key + StringDecoder.decode("") + Integer.toHexString(hashCode());
    }


    public void putString(@NonNull String key, String value) {
        putStringWithExpiry(key, value, -1);
    }

    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return new String(bytes);
    }


    public final byte[] getBytes(@NonNull String key) {
        return getBytesOrDefault(key, null);
    }


    /**
     * Reads under dataPrefix + key, matching putStringWithExpiry, so the caller passes the bare
     * key.
     */
    public String getStringOrDefault(@NonNull String key, String defValue) {
        byte[] bytes = getBytes(dataPrefix + key);
        return bytes == null ? defValue : bytesToString(bytes);
    }

    /**
     * A null or blank name is replaced by a default name, and the directory is placed under the
     * app Context's cache directory.
     */
    public static FileCache getInstance(String cacheName, long maxSize, int maxCount) {
        if (isBlank(cacheName)) {
            cacheName = StringDecoder.decode("");
        }
        return getInstanceForFile(new File(ContextHolder.getContext().getCacheDir()
                .getAbsolutePath() + File.separator, cacheName), maxSize, maxCount);
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * A negative expireSeconds stores the raw bytes, which never expire; zero or more prepends an
     * expiry header.
     */
    public void putStringWithExpiry(@NonNull String key, String value, int expireSeconds) {
        putBytes(dataPrefix + key, toBytes(value), expireSeconds);
    }

    public static FileCache getInstanceForFile(@NonNull File cacheDir, long maxSize, int maxCount) {
        // The same directory opened with different limits gets a separate instance, and therefore
        // a separate tracker with its own totals over the same files.
        String instanceKey = cacheDir.getAbsoluteFile()
                + StringDecoder.decode("") + maxSize + StringDecoder.decode("") + maxCount;
        FileCache fileCache = instances.get(instanceKey);
        if (fileCache == null) {
            synchronized (FileCache.class) {
                fileCache = instances.get(instanceKey);
                if (fileCache == null) {
                    fileCache = new FileCache(instanceKey, cacheDir, maxSize, maxCount);
                    instances.put(instanceKey, fileCache);
                }
            }
        }
        return fileCache;
    }


    /**
     * A null value is ignored and leaves any stored value in place. The order matters: prepareFile
     * first subtracts the old file's size and count, writeFile overwrites the file, touch marks it
     * newest, and addFileAndTrim adds the new size back and evicts. Without prepareFile, an
     * overwritten file would be counted twice.
     */
    public final void putBytes(String key, byte[] value, int expireSeconds) {
        if (value == null) {
            return;
        }
        CacheSizeTracker manager = getManager();
        if (manager == null) {
            return;
        }
        byte[] storedValue = value;
        if (expireSeconds >= 0) {
            storedValue = ExpiryCodec.wrapWithExpiry(expireSeconds, value);
        }
        File file = manager.prepareFile(key);
        writeFile(file, storedValue);
        manager.touch(file);
        manager.addFileAndTrim(file);
    }


    /**
     * A missing tracker or file returns defaultValue, and an expired entry is deleted and reported
     * as absent. A successful read touches the file, so eviction follows last access. If readFile
     * fails, its null has no header and is returned as null.
     */
    public final byte[] getBytesOrDefault(@NonNull String key, byte[] defaultValue) {
        CacheSizeTracker manager = getManager();
        if (manager == null) {
            return defaultValue;
        }
        File file = manager.getFile(key);
        if (file == null) {
            return defaultValue;
        }
        byte[] bytes = readFile(file);
        if (ExpiryCodec.isExpired(bytes)) {
            manager.deleteKey(key);
            return defaultValue;
        }
        manager.touch(file);
        return ExpiryCodec.unwrap(bytes);
    }

    /**
     * Truncates any existing content, writes the whole array and forces data and metadata to
     * storage. An IOException is printed and swallowed, so putBytes still touches and counts the
     * file; other throwables are rethrown after the channel is closed.
     */
    public static void writeFile(File file, byte[] bytes) {
        FileChannel channel = null;
        try {
            channel = new FileOutputStream(file, false).getChannel();
            channel.write(ByteBuffer.wrap(bytes));
            channel.force(true);
            close(channel);
        } catch (IOException e) {
            e.printStackTrace();
            close(channel);
        } catch (Throwable th) {
            close(channel);
            throw th;
        }

    }

    private static void close(FileChannel fileChannel) {
        if (fileChannel != null) {
            try {
                fileChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the whole file read-only and copies it into an array sized from the channel size cast
     * to int. On IOException the channel is closed and null is returned.
     */
    public static byte[] readFile(File file) {
        FileChannel fileChannel = null;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, StringDecoder.decode(""));
                fileChannel = randomAccessFile.getChannel();
                int size = (int) fileChannel.size();
                MappedByteBuffer map = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, size).load();
                byte[] bytes = new byte[size];
                map.get(bytes, 0, size);
                close(fileChannel);
                return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            close(fileChannel);
            return null;
        } catch (Throwable th) {
            close(fileChannel);
            throw th;
        }

    }


    /**
     * Counts start from a background scan. getFile and prepareFile, and deleteKey through getFile,
     * join that scan first, so the preloaded totals are in place before any adjustment.
     */
    public static final class CacheSizeTracker {
        /**
         * File to last-touch millis; evictOldest picks the smallest value.
         */
        public final Map<File, Long> fileTimes = Collections.synchronizedMap(new HashMap<>());
        public final File directory;
        public final long maxSize;
        public final int maxCount;
        public final AtomicLong totalSize;
        public final AtomicInteger fileCount;
        public final Thread scanThread;


        public CacheSizeTracker(final File directory, long maxSize, int maxCount) {
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.totalSize = new AtomicLong();
            this.fileCount = new AtomicInteger();

            // Counts only files whose names start with a fixed prefix. The lengths and count are
            // added once at the end, and fileTimes is seeded with each file's last-modified time.
            this.scanThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] listFiles = directory.listFiles(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            return filename.startsWith(StringDecoder.decode(""));
                        }
                    });
                    if (listFiles != null) {
                        int count = 0;
                        long size = 0;
                        for (File file : listFiles) {
                            size = size + file.length();
                            count++;
                            fileTimes.put(file, file.lastModified());
                        }
                        totalSize.getAndAdd(size);
                        fileCount.getAndAdd(count);
                    }
                }
            });

            this.scanThread.start();
        }


        public final File getFile(String key) {
            awaitScan();
            File file = new File(this.directory, keyToName(key));
            if (!file.exists()) {
                return null;
            }
            return file;
        }


        public final File prepareFile(String key) {
            awaitScan();
            File file = new File(this.directory, keyToName(key));
            if (file.exists()) {
                this.fileCount.addAndGet(-1);
                this.totalSize.addAndGet(-file.length());
            }
            return file;
        }

        /**
         * An interrupt ends the wait early and prints the trace, and the caller then proceeds
         * while the totals may still grow.
         */
        public final void awaitScan() {
            try {
                this.scanThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Keeps the key's first three characters and replaces the rest with its String hashCode,
         * so a key shorter than three characters makes substring throw. For example, "abcdef"
         * gives the prefix, then "abc", then 99333, which is the hashCode of "def" (100*961 +
         * 101*31 + 102).
         */
        public final String keyToName(String key) {
            return StringDecoder.decode("") + key.substring(0, 3) + key.substring(3).hashCode();
        }

        /**
         * After adding the new file, evicts one file per round until both limits hold. Each round
         * lowers the count by one and the size by whatever evictOldest returns.
         */
        public final void addFileAndTrim(File file) {
            this.fileCount.addAndGet(1);
            this.totalSize.addAndGet(file.length());
            while (true) {
                if (this.fileCount.get() <= this.maxCount && this.totalSize.get() <= this.maxSize) {
                    return;
                }
                this.totalSize.addAndGet(-evictOldest());
                this.fileCount.addAndGet(-1);
            }
        }

        /**
         * A missing file counts as success. The totals and fileTimes change only after the delete
         * succeeds; a failed delete returns false and leaves them as they were.
         */
        public final boolean deleteKey(String key) {
            File file = getFile(key);
            if (file == null) {
                return true;
            }
            long length = file.length();
            if (!file.delete()) {
                return false;
            }
            this.totalSize.addAndGet(-length);
            this.fileCount.addAndGet(-1);
            this.fileTimes.remove(file);
            return true;
        }

        /**
         * Returns the evicted length for the caller to subtract. It returns 0 when nothing is
         * tracked, or when the delete fails and the file still exists, in which case the entry
         * stays in fileTimes.
         */
        public final long evictOldest() {
            long min = Long.MAX_VALUE;
            if (this.fileTimes.isEmpty()) {
                return 0;
            }
            File file = null;
            // Iterating a synchronizedMap requires holding its own lock.
            synchronized (this.fileTimes) {
                for (Map.Entry<File, Long> entry : this.fileTimes.entrySet()) {
                    long time = entry.getValue();
                    if (time < min) {
                        file = entry.getKey();
                        min = time;
                    }
                }
            }
            if (file == null) {
                return 0;
            }
            long length = file.length();
            if (!file.delete() && file.exists()) {
                return 0;
            }
            this.fileTimes.remove(file);
            return length;
        }

        /**
         * Also sets the file's modified time, so a later scan orders files by the same times.
         */
        public final void touch(File file) {
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            fileTimes.put(file, now);
        }
    }


    public static final class ExpiryCodec {

        /**
         * A value of -1 means there is no header or the digits are unparsable, and such a value
         * never expires. Otherwise the entry expires once the current millis exceed the stored
         * seconds times 1000.
         */
        public static boolean checkExpired(byte[] bytes) {
            long expireTime = readExpiry(bytes);
            return expireTime != -1 && System.currentTimeMillis() > expireTime;
        }

        public static byte[] wrapWithExpiry(int expireSeconds, byte[] bytes) {
            return prependHeader(expireSeconds, bytes);
        }

        public static byte[] unwrap(byte[] bytes) {
            return stripHeader(bytes);
        }

        public static byte[] stripHeader(byte[] bytes) {
            if (!hasHeader(bytes)) {
                return bytes;
            }
            return copyRange(bytes, 14, bytes.length);
        }

        // Header layout: '_' '$', expiry in seconds (bytes 2 to 11), '$' '_'.
        public static boolean hasHeader(byte[] bytes) {
            return bytes != null && bytes.length >= 14 && bytes[0] == 95 && bytes[1] == 36 && bytes[12] == 36 && bytes[13] == 95;
        }

        /**
         * Reads the expiry time (millis) from the header.
         */
        public static long readExpiry(byte[] bytes) {
            long expireMillis = -1;
            if (hasHeader(bytes)) {
                byte[] expirySegment = copyRange(bytes, 2, 12);
                try {
                    expireMillis = Long.parseLong(new String(expirySegment)) * DateUtils.SECOND_IN_MILLIS;
                } catch (NumberFormatException e) {
                }
            }
            return expireMillis;
        }

        public static boolean isExpired(byte[] bytes) {
            return checkExpired(bytes);
        }

        public static byte[] prependHeader(int expireSeconds, byte[] bytes) {
            byte[] prefix = buildHeader(expireSeconds).getBytes();
            byte[] ret = new byte[prefix.length + bytes.length];
            System.arraycopy(prefix, 0, ret, 0, prefix.length);
            System.arraycopy(bytes, 0, ret, prefix.length, bytes.length);
            return ret;
        }

        /**
         * The expiry is the current whole second plus expireSeconds. At 1,000,500 ms with 60 this
         * gives 1060, so the entry expires once the clock passes 1,060,000 ms; with 0 it reads as
         * expired almost at once.
         */
        public static String buildHeader(int expireSeconds) {
            return String.format(Locale.getDefault(), StringDecoder.decode(""), System.currentTimeMillis() / DateUtils.SECOND_IN_MILLIS + expireSeconds);
        }

        /**
         * When end is before start this throws, and an end past the array leaves the tail of the
         * result zero. For example, range 14 to 20 of a 20-byte array yields 6 bytes.
         */
        public static byte[] copyRange(byte[] bytes, int start, int end) {
            int newLen = end - start;
            if (newLen < 0) {
                throw new IllegalArgumentException(start + StringDecoder.decode("") + end);
            }
            byte[]
                    ret = new byte[newLen];
            int length = Math.min(bytes.length - start, newLen);
            System.arraycopy(bytes, start, ret, 0, length);
            return ret;
        }
    }

}
