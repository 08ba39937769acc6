/*
 * Loads typefaces from a font provider, caching them and merging concurrent requests for the same
 * font. Results are keyed by request identifier plus style. fetchTypeface checks the cache,
 * queries FontProvider, converts the provider status with toStatusCode, builds the typeface and
 * caches it on success. requestAsync runs fetchTypeface on an executor and records each caller's
 * callback in pending under lock, so only the first caller for a key starts a fetch and every
 * waiter receives the same FontResult. requestSync fetches on the calling thread or waits on the
 * shared executor up to a timeout.
 */
package font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import collection.BoundedCache;
import collection.CompactMap;

import graphics.TypefaceBuilder;

import util.ValueConsumer;

class TypefaceLoader {
    /**
     * Successful typefaces are stored here under cacheKey, with a capacity argument of 16.
     */
    static final BoundedCache<String, Typeface> cache = new BoundedCache<>(16);
    /**
     * Shared pool, used by requestAsync when no executor is given and by requestSync for timed
     * fetches.
     */
    private static final ExecutorService executor = RequestExecutor.createExecutor("fonts-androidx", 10, 10000);

    /**
     * Guards pending; every read and write of pending happens inside synchronized blocks on this
     * object.
     */
    static final Object lock = new Object();
    // Callbacks waiting for a request that is already running, keyed by cache key
    static final CompactMap<String, ArrayList<ValueConsumer<FontResult>>> pending = new CompactMap<>();

    
    @SuppressLint("WrongConstant")
    private static int toStatusCode(FontRequester.FontFamilyResult fontFamilyResult) {
        int resultCode;
        switch (fontFamilyResult.getStatusCode()) {
            case 0:
                FontRequester.FontEntry[] result = fontFamilyResult.getEntries();
                if (result == null || result.length == 0) {
                    return 1;
                }
                for (FontRequester.FontEntry entry : result) {
                    resultCode = entry.getResultCode();
                    if (resultCode != 0) {
                        return resultCode < 0 ? -3 : resultCode;
                    }
                }
                // in case of all entries are successful, it will end up here
                return 0;
            case 1:
                return -2;
            default:
                return -3;
        }
    }


    static FontResult fetchTypeface(final String id, final Context context,
            final FontRequest request, int style) {
        // The cache is checked again here because another request may have filled it since the
        // caller's own check.
        Typeface cachedTypeface = cache.get(id);
        if (cachedTypeface != null) {
            return new FontResult(cachedTypeface);
        }
        FontRequester.FontFamilyResult providerResult;
        try {
            providerResult = FontProvider.getFontFamily(context, request, null);
        } catch (PackageManager.NameNotFoundException e) {
            // An unresolvable provider authority is reported as -1.
            return new FontResult(-1);
        }
        int resultCode = toStatusCode(providerResult);
        if (resultCode != 0) {
            return new FontResult(resultCode);
        }
        Typeface typeface = TypefaceBuilder.createFromEntries(context, null, providerResult.getEntries(), style);
        if (typeface != null) {
            cache.put(id, typeface);
            return new FontResult(typeface);
        }
        // The provider reported success but no typeface could be built from its entries, so the
        // result is -3.
        return new FontResult(-3);
    }


    static Typeface requestAsync(final Context context, final FontRequest request,
            final int style, Executor executor, final ResultCallback callback) {
        final String id = cacheKey(request, style);
        Typeface cachedFont = cache.get(id);
        if (cachedFont != null) {
            // On a cache hit the callback runs synchronously on the caller's thread, before the
            // method returns.
            callback.onResult(new FontResult(cachedFont));
            return cachedFont;
        }
        ValueConsumer<FontResult> resultHandler = new ValueConsumer<FontResult>() {
            @Override
            public void accept(FontResult fontResult) {
                // A null result is reported as -3, so callbacks always receive a FontResult.
                if (fontResult == null) {
                    fontResult = new FontResult(-3);
                }
                callback.onResult(fontResult);
            }
        };

        synchronized (lock) {
            // If a fetch for this key is already running, this caller joins its list and gets the
            // result through the callback, so null is returned.
            ArrayList<ValueConsumer<FontResult>> pendingReplies = pending.get(id);
            if (pendingReplies != null) {
                pendingReplies.add(resultHandler);
                return null;
            }
            ArrayList<ValueConsumer<FontResult>> newCallbacks = new ArrayList<>();
            newCallbacks.add(resultHandler);
            // The first caller creates the waiter list and goes on to start the fetch.
            pending.put(id, newCallbacks);
        }

        final Callable<FontResult> fetcher = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                try {
                    return fetchTypeface(id, context, request, style);
                } catch (Throwable t) {
                    return new FontResult(-3);
                }
            }
        };

        // Fall back to the shared font thread pool when no executor is given
        if (executor == null) {
            executor = TypefaceLoader.executor;
        }

        RequestExecutor.execute(executor, fetcher, new ValueConsumer<FontResult>() {
            @Override
            public void accept(final FontResult result) {
                ArrayList<ValueConsumer<FontResult>> replies;
                // Waiters are taken out under lock, so a request arriving afterwards starts a new
                // fetch instead of joining a list that has already been delivered; the callbacks
                // then run outside the lock.
                synchronized (lock) {
                    replies = pending.get(id);
                    if (replies == null) {
                        return;
                    }
                    pending.remove(id);
                }

                for (int i = 0; i < replies.size(); i++) {
                    replies.get(i).accept(result);
                }
            }
        });
        // Without a cache hit, the async path always returns null and delivers the typeface only
        // through the callback.
        return null;
    }

    static Typeface requestSync(final Context context, final FontRequest request,
            ResultCallback callback, final int style, int timeoutInMillis) {
        final String id = cacheKey(request, style);
        Typeface typeface = cache.get(id);
        if (typeface != null) {
            callback.onResult(new FontResult(typeface));
            return typeface;
        }
        // A timeout of -1 means: fetch on the calling thread without a time limit
        if (timeoutInMillis == -1) {
            // A timeout of -1 fetches on the calling thread, blocking it until the provider query
            // and the build finish.
            FontResult fontResult = fetchTypeface(id, context, request, style);
            callback.onResult(fontResult);
            return fontResult.typeface;
        }
        final Callable<FontResult> fetcher = new Callable<FontResult>() {
            @Override
            public FontResult call() {
                return fetchTypeface(id, context, request, style);
            }
        };
        try {
            // Waits on the shared executor for at most timeoutInMillis; an interruption is
            // reported as -3 with a null typeface.
            FontResult result = RequestExecutor.submit(executor, fetcher, timeoutInMillis);
            callback.onResult(result);
            return result.typeface;
        } catch (InterruptedException e) {
            callback.onResult(new FontResult(-3));
            return null;
        }
    }

    private static String cacheKey(FontRequest request, int style) {
        // Style is part of the key, so one font in two styles is cached twice; for example,
        // identifier abc with style 1 gives abc-1.
        return request.getIdentifier() + "-" + style;
    }

    /**
     * Holds either a loaded typeface or the status code of a failed load.
     */
    static final class FontResult {
        /**
         * 0 with a non-null typeface on success; failures keep the provider or mapped code and a
         * null typeface.
         */
        final int statusCode;
        final Typeface typeface;

        FontResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }

        @SuppressLint("WrongConstant")
        FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.statusCode = 0;
        }

        @SuppressLint("WrongConstant")
        boolean isSuccess() {
            return statusCode == 0;
        }
    }
}
