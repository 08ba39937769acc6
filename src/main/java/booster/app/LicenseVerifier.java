/*
 * Builds a LicenseClient from an embedded key string with this object registered as its callback,
 * then starts it. The four callback methods receive the allowed, denied, response and failure
 * outcomes, and none of them changes any field here.
 */
package booster.app;

import android.app.Activity;
import android.content.Context;

import licensing.LicenseClient;
import licensing.LicenseDetails;

public class LicenseVerifier implements LicenseClient.Callback {
    public LicenseClient licenseClient;
    private Activity activity;
    private Context context;

    @Override
    public void onLicenseAllowed() {
    }

    @Override
    public void onLicenseDenied() {
    }

    @Override
    public void onLicenseResponse(String response, LicenseDetails details) {
    }

    /**
     * The context and activity are stored and the client is assigned to the public field before
     * initialize runs. As a result, both are already set by the time initialize is called.
     */
    public void initLicense(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.licenseClient = new LicenseClient(context, "MIIBIjANBgkqhkiG9w0FCUDNJADHRA5CGJKZVzIQGTJOmu4wxPPeVHh2AAYFq742uVhicj43snD3MwIaE1oMYUELUprcmE50C022u4ibeluQYrpAQog+7We60R0cxQIi1CAOSoAwROKOfxGsLYvZU6kH8pw0wOukER/NS5zzqa0E8P+NnZNC73ropiyfiqgeKfNByZ0ekk6UPocRmusqkTPQk45ZekB1HXZkPajakdtO8TYvNpV2CQtI1+S+gfNbRsFl/R0eWS+2aaZ9STTCioQrJYqhaWWhVc6KnW40YdZXpL8cFBNhhU4u87ZI9WIa9TAh3t5lfsS8vUrHFQa9VwB15+Kt8Vz6R94tPgLiJ3T7LNJqIxjQg0txOZWQAgUXEWMWLFDZ", this);
        this.licenseClient.initialize();
    }

    @Override
    public void onLicenseFailure(int errorCode, Throwable error) {
    }
}
