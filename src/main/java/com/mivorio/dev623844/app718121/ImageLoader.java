/*
 * Loads bitmaps from the app's assets by path and hands them back as drawables. A cached bitmap is
 * returned at once. Otherwise a request is queued, null is returned, and the result arrives later
 * through the callback. One worker thread drains the shared queue and decodes each asset through
 * BitmapDecoder under size limits. It stores the bitmap in a soft-reference cache and posts the
 * callback through a Handler to the thread that built the loader. Queue access and thread
 * replacement share the queue's lock, so a queued request always finds a worker to run it.
 */
package com.mivorio.dev623844.app718121;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
    private static final String TAG = "com.mivorio.dev623844.app718121.ImageLoader";
    /**
     * Entries are soft references, so contains can be true while get yields null after the
     * collector clears a bitmap.
     */
    final BitmapCache cache;
    private final ArrayList<LoadRequest> queue;
    /**
     * Built with no Looper argument, so it binds to the constructing thread's Looper, and every
     * callback runs on that thread.
     */
    private final Handler handler = new Handler();
    private final LoaderRunnable loader = new LoaderRunnable();
    /**
     * Held weakly so the loader does not keep the context alive; once it is collected, uncached
     * requests are dropped without a callback.
     */
    private WeakReference<Context> contextRef = null;
    private Thread thread = new Thread(loader);

    private ImageLoader(BitmapCache cache, Context context) {
        this.cache = cache;
        this.queue = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    public static ImageLoader create(Context context) {
        return new ImageLoader(new MemoryBitmapCache(), context);
    }

    /**
     * Returns a drawable only on a live cache hit; otherwise returns null and delivers the bitmap
     * later through the listener, which may be null. Repeated calls for one url queue repeated
     * requests.
     */
    public final BitmapDrawable loadBitmap(String url, LoadCallback listener) {
        // get dereferences the map entry, so it may only be called for a key that contains has
        // confirmed.
        if (cache.contains(url)) {
            Bitmap bitmap = cache.get(url);
            // A cleared soft reference falls through to a reload, as if the url were uncached.
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }

        LoadRequest request = new LoadRequest(url, listener);
        // Adding and checking the thread under the same lock the worker takes for its empty check
        // means the worker cannot exit unseen between those two steps.
        synchronized (queue) {
            queue.add(request);

            // A Thread can be started only once; a worker that found the queue empty has left a
            // new Thread to start, a failed one is replaced, and a running one will drain this
            // request from the queue.
            if (thread.getState() == Thread.State.NEW) {
                thread.start();
            } else if (thread.getState() == Thread.State.TERMINATED) {
                thread = new Thread(loader);
                thread.start();
            }
        }
        return null;
    }

    public interface LoadCallback {
        void onLoaded(BitmapDrawable bitmap);
    }

    protected interface BitmapCache {
        Bitmap get(String url);
        void put(String url, Bitmap bitmap);
        boolean contains(String url);
    }

    protected static final class MemoryBitmapCache implements BitmapCache {
        private final HashMap<String, SoftReference<Bitmap>> map = new HashMap<>();

        public MemoryBitmapCache() {}

        @Override
        public final synchronized Bitmap get(String url) {
            return map.get(url).get();
        }

        @Override
        public final synchronized void put(String url, Bitmap bitmap) {
            map.put(url, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String url) {
            return map.containsKey(url);
        }
    }

    final class LoaderRunnable implements Runnable {
        @Override
        public final void run() {
            // Threads share this one runnable, so this lock lets at most one of them run the loop
            // at a time.
            synchronized (this) {
                while (true) {
                    final LoadRequest request;
                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            // A fresh unstarted thread is left inside the queue lock, so the next
                            // loadBitmap sees state NEW and starts it.
                            thread = new Thread(loader);
                            break;
                        }
                        request = queue.remove(0);
                    }
                    if (request == null) {
                        break;
                    }

                    // Rechecked here because an earlier request for the same url may have filled
                    // the cache after this one was queued.
                    if (cache.contains(request.url) && cache.get(request.url) != null) {
                        handler.post(new Runnable() {
                            public final void run() {
                                if (request.listener != null) {
                                    // The cache is read again on the handler thread; if the bitmap
                                    // was cleared in between, no callback is made.
                                    Bitmap bitmap = cache.get(request.url);
                                    if (bitmap != null) {
                                        request.listener.onLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                    } else {
                        Context context = null;
                        if (contextRef != null) {
                            context = contextRef.get();
                        }

                        if (context != null) {
                            try {
                                // The url is used as a path inside the app's asset folder.
                                InputStream stream = context.getResources().getAssets().open(request.url);
                                try {
                                    // The first decode without set limits takes the default screen
                                    // size for both width and height; a size of zero or less
                                    // leaves the limits unset.
                                    if (!BitmapDecoder.hasDimensions()) {
                                        int size = ScreenUtils.defaultSize();
                                        if (size > 0) {
                                            BitmapDecoder.maxHeight = size;
                                            BitmapDecoder.maxWidth = size;
                                        }
                                    }

                                    Bitmap bitmap = BitmapDecoder.decode(stream, BitmapDecoder.width(), BitmapDecoder.height());
                                    // An asset that fails to decode, or to open (the catch below),
                                    // produces no callback, so a listener may never hear back.
                                    if (bitmap != null) {
                                        cache.put(request.url, bitmap);
                                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                        handler.post(new Runnable() {
                                            public final void run() {
                                                if (request.listener != null) {
                                                    request.listener.onLoaded(drawable);
                                                }
                                            }
                                        });
                                    }
                                } finally {
                                    // Closed in finally so the stream is released even when
                                    // decoding throws.
                                    stream.close();
                                }
                            } catch (IOException e) {

                            }
                        }
                    }
                }
            }
        }
    }

    final class LoadRequest {
        final String url;
        final LoadCallback listener;

        public LoadRequest(String url, LoadCallback listener) {
            this.url = url;
            this.listener = listener;
        }
    }
}
