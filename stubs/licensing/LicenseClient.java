// Stand-in for the licence server, which can't be had here: it always refuses.
package licensing;

import android.content.Context;

public class LicenseClient {
    public interface Callback {
        void onLicenseAllowed();

        void onLicenseDenied();

        void onLicenseResponse(String response, LicenseDetails details);

        void onLicenseFailure(int errorCode, Throwable error);
    }

    private final Callback callback;

    public LicenseClient(Context context, String publicKey, Callback callback) {
        this.callback = callback;
    }

    public void initialize() {
        callback.onLicenseDenied();
    }
}
