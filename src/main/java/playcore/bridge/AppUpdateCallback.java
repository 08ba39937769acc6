/*
 * Binder interface for the two update-service callbacks, each of which delivers its data as a
 * Bundle.
 */
package playcore.bridge;

import android.os.Bundle;
import android.os.IInterface;

public interface AppUpdateCallback extends IInterface {
    void onUpdateInfo(Bundle bundle);

    void onCompleteUpdate(Bundle bundle);
}
