package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

import graphics.TypefaceBuilder;

import util.Checks;

/**
 * Class that requests downloadable fonts from a Provider.
 */
public class FontRequester {

    /**
     * Builds a Typeface from an array of FontEntry results, as returned by
     * {@link #querySync(Context, CancellationSignal, FontRequest)}.
     *
     * @param context        Context for accessing resources and URIs.
     * @param signal         Optional cancellation signal.
     * @param objectResult   FontEntries containing URIs.
     * @return {@link Typeface} built from the FontEntries, or null.
     */
    public static Typeface buildTypeface(Context context, CancellationSignal signal,
            FontEntry[] objectResult) {
        // The style is always Typeface.NORMAL here, unlike TypefaceLoader, which passes the
        // caller's style.
        return TypefaceBuilder.createFromEntries(context, signal, objectResult, Typeface.NORMAL);
    }

    /**
     * Callback class for receiving Typeface results.
     */
    public static class FontCallback {
        /**
         * Called when the result is ready.
         */
        public void onTypefaceResult(Typeface typeface) {
            // The base class throws NullPointerException, so a subclass must override both methods
            // for any result to be delivered.
            throw null;
        }

        /**
         * Called if the retrieval fails.
         */
        public void onError(int reason) {
            throw null;
        }
    }

    /**
     * Represents a single file entry of the response to a font request.
     */
    public static class FontEntry {
        private final Uri uri;
        private final int ttcIndex;
        private final int weight;
        private final boolean italic;
        private final int resultCode;

        @Deprecated
        public FontEntry(Uri uri, int ttcIndex, int weight, boolean isItalic, int resultCode) {
            this.uri = Checks.requireNonNull(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = isItalic;
            this.resultCode = resultCode;
        }

        /**
         * This package-private factory keeps internal callers off the deprecated constructor.
         */
        static FontEntry create(Uri uri, int ttcIndex, int weight, boolean italic,
                int resultCode) {
            return new FontEntry(uri, ttcIndex, weight, italic, resultCode);
        }
        /**
         * Return the result code of this entry; 0 means the entry was fetched successfully.
         *
         * @return returns result code of this entry
         */
        public int getResultCode() {
            return resultCode;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public Uri getUri() {
            return uri;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * Represents a response to a font fetch.
     */
    public static class FontFamilyResult {
        /**
         * entries may be null. TypefaceLoader treats null or empty entries as status 1.
         */
        private final int statusCode;
        private final FontEntry[] entries;

        @Deprecated
        public FontFamilyResult(int statusCode, FontEntry[] entries) {
            this.statusCode = statusCode;
            this.entries = entries;
        }
        static FontFamilyResult create(int statusCode, FontEntry[] entries) {
            return new FontFamilyResult(statusCode, entries);
        }

        /**
         * Returns the array of font entries of this response.
         */
        public FontEntry[] getEntries() {
            return entries;
        }

        /**
         * Returns the status returned by the font provider; 0 means success.
         * @see FontEntry#getResultCode()
         */
        public int getStatusCode() {
            return statusCode;
        }
    }

    /**
     * Gets the result of the font provider query synchronously.
     *
     * @param context                     Context to use when resolving the ContentProvider.
     * @param cancellationSignal          Optional, can be null, used for cancelling the request
     * @param request                     The information about the font to request.
     * @return a structure describing the result of the font fetch
     * @throws PackageManager.NameNotFoundException if the given font provider authority
     * cannot be resolved.
     */
    public static FontFamilyResult querySync(Context context,
            CancellationSignal cancellationSignal, FontRequest request)
            throws PackageManager.NameNotFoundException {
        // Queries the provider on the calling thread with no caching. Each call goes to the
        // provider again.
        return FontProvider.getFontFamily(context, request, cancellationSignal);
    }

    /**
     * Get a font based on a FontRequest.
     *
     * @param context       A context to be used to fetch the font.
     * @param request       A {@link FontRequest} object identifying the font.
     * @param style         Font style to use when building the typeface.
     * @param isBlockingFetch True if this call should wait for the fetch to complete.
     * @param timeout       Max number of milliseconds to wait for a blocking fetch.
     * @param handler       The handler to use for the callback.
     * @param callback      A {@link FontCallback} to receive the results of the font fetch.
     * @return a {@link Typeface} if it could be returned right away, otherwise null.
     */
    public static Typeface fetchFont(final Context context,
            final FontRequest request, int style,  boolean isBlockingFetch,
            int timeout, final Handler handler, FontCallback callback) {
        ResultCallback resultCallback = new ResultCallback(callback, handler);
        if (isBlockingFetch) {
            // A timeout of -1 fetches on the calling thread with no limit. Any other value waits
            // up to that many milliseconds on the shared pool.
            return TypefaceLoader.requestSync(context, request, resultCallback, style, timeout);
        } else {
            // Uses the shared font pool and returns a typeface only on a cache hit. Otherwise the
            // result arrives through the callback.
            return TypefaceLoader.requestAsync(context, request, style, null, resultCallback);
        }
    }
}
