// Stand-in for Tiny (com.zxy.tiny), which no registry serves: only the members this app calls.
// A bitmap is scaled down to at most MAX_SIDE px on its longer side and JPEG-encoded; to a file,
// its quality (and then its size) comes down until the file fits FileCompressOptions.size KB.
// The work runs off the main thread; callbacks come back on it.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.BitmapCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Tiny {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;
    private static final Tiny INSTANCE = new Tiny();
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private Application application;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Source source(Bitmap bitmap) {
        return new Source(bitmap);
    }

    /**
     * This class is empty in this stub, while Tiny's bitmap options carry fields such as a target
     * width, height and bitmap config.
     */
    public static class BitmapCompressOptions {
    }

    /**
     * Only size is read here, while Tiny's file options also take fields such as the quality and
     * an output path; in this stub the quality always starts at QUALITY.
     */
    public static class FileCompressOptions {
        /** Largest size of the output file, in KB; 0 for no limit. */
        public float size;
    }

    public class Source {
        private final Bitmap bitmap;

        Source(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public BitmapEngine asBitmap() {
            return new BitmapEngine(bitmap);
        }

        public FileEngine asFile() {
            return new FileEngine(bitmap);
        }
    }

    public class BitmapEngine {
        private final Bitmap bitmap;

        BitmapEngine(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * The options are ignored here, so the bitmap is only fit to MAX_SIDE, while Tiny uses its
         * bitmap options to shape the result.
         */
        public BitmapEngine withOptions(BitmapCompressOptions options) {
            return this;
        }

        public void compress(BitmapCallback callback) {
            EXECUTOR.execute(() -> {
                Bitmap result = null;
                Throwable error = null;
                try {
                    byte[] jpeg = jpeg(fit(bitmap), QUALITY);
                    result = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                } catch (Throwable t) {
                    error = t;
                }
                Bitmap out = result;
                Throwable e = error;
                post(() -> callback.callback(e == null, out, e));
            });
        }
    }

    public class FileEngine {
        private final Bitmap bitmap;
        private FileCompressOptions options = new FileCompressOptions();

        FileEngine(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public FileEngine withOptions(FileCompressOptions options) {
            this.options = options;
            return this;
        }

        public void compress(FileCallback callback) {
            EXECUTOR.execute(() -> {
                String path = null;
                Throwable error = null;
                try {
                    long limit = (long) (options.size * 1024);
                    Bitmap source = fit(bitmap);
                    int quality = QUALITY;
                    byte[] jpeg = jpeg(source, quality);
                    while (limit > 0 && jpeg.length > limit && source.getWidth() > 8 && source.getHeight() > 8) {
                        if (quality > 20) {
                            quality -= 8;
                        } else {
                            source = Bitmap.createScaledBitmap(source, source.getWidth() * 4 / 5,
                                    source.getHeight() * 4 / 5, true);
                        }
                        jpeg = jpeg(source, quality);
                    }
                    File dir = new File(application.getCacheDir(), "tiny");
                    if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("cannot create " + dir);
                    File file = new File(dir, System.currentTimeMillis() + "_" + System.nanoTime() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(jpeg);
                    }
                    path = file.getAbsolutePath();
                } catch (Throwable t) {
                    error = t;
                }
                String out = path;
                Throwable e = error;
                post(() -> callback.callback(e == null, out, e));
            });
        }
    }

    private static Bitmap fit(Bitmap bitmap) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= MAX_SIDE) return bitmap;
        float scale = MAX_SIDE / (float) side;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    private static byte[] jpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            throw new IllegalStateException("JPEG compression failed");
        }
        return out.toByteArray();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
