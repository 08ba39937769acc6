/*
 * Receives binder calls under the IAppUpdateServiceCallback descriptor. It reads a Bundle from the
 * incoming parcel and passes it to the AppUpdateCallback method that a subclass implements.
 */
package playcore.bridge;

import android.os.Bundle;
import android.os.Parcel;

public abstract class AppUpdateServiceCallbackStub extends BinderStub implements AppUpdateCallback {
    public AppUpdateServiceCallbackStub() {
        super("com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }

    @Override
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Code 2 goes to onUpdateInfo and code 3 to onCompleteUpdate. Any other code returns false
        // to report the transaction as unhandled.
        if (code != 2) {
            if (code != 3) {
                return false;
            }
            onCompleteUpdate(ParcelUtils.readParcelable(data, Bundle.CREATOR));
            return true;
        }
        onUpdateInfo(ParcelUtils.readParcelable(data, Bundle.CREATOR));
        return true;
    }
}
