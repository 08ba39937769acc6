/*
 * Client-side proxy for the remote asset-module service. Each method gets a Parcel from
 * obtainData, writes its arguments in a fixed order (pack name, then a list or Bundles, then the
 * callback binder) and sends the parcel with a fixed transaction code through sendTransaction. The
 * remote side reads arguments by position, so the write order and the code number together define
 * each call. Changing either, or swapping two Bundle arguments, breaks the match with the service.
 */
package playcore.bridge;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class AssetModuleServiceProxy extends BinderProxy implements AssetModuleService {
    @Override
    public final void startDownload(String packName, Bundle bundle, Bundle bundle2, AssetModuleServiceCallback callback) {
        // Writes the pack name first, then both Bundles in argument order, then the callback.
        Parcel data = obtainData();
        data.writeString(packName);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeParcelable(data, bundle2);
        ParcelUtils.writeInterface(data, callback);
        // Code 6 selects the download call on the service side.
        sendTransaction(6, data);
    }

    @Override
    public final void notifyChunkTransferred(String packName, List<Bundle> bundles, Bundle bundle, AssetModuleServiceCallback callback) {
        Parcel data = obtainData();
        data.writeString(packName);
        // writeTypedList writes the element count followed by each Bundle, and a null list is
        // written with count -1.
        data.writeTypedList(bundles);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeInterface(data, callback);
        sendTransaction(14, data);
    }

    @Override
    public final void getSessionStates(String packName, Bundle bundle, Bundle bundle2, AssetModuleServiceCallback callback) {
        Parcel data = obtainData();
        data.writeString(packName);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeParcelable(data, bundle2);
        ParcelUtils.writeInterface(data, callback);
        // Same layout as startDownload; only code 7 tells the two calls apart.
        sendTransaction(7, data);
    }

    @Override
    public final void cancelDownload(String packName, Bundle bundle, Bundle bundle2, AssetModuleServiceCallback callback) {
        Parcel data = obtainData();
        data.writeString(packName);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeParcelable(data, bundle2);
        ParcelUtils.writeInterface(data, callback);
        // Code 9, with the same argument layout as startDownload.
        sendTransaction(9, data);
    }

    @Override
    public final void removePack(String packName, Bundle bundle, AssetModuleServiceCallback callback) {
        // Carries one Bundle, unlike the two-Bundle methods, so the service must read a shorter
        // parcel for code 5.
        Parcel data = obtainData();
        data.writeString(packName);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeInterface(data, callback);
        sendTransaction(5, data);
    }

    @Override
    public final void requestDownloadSize(String packName, Bundle bundle, AssetModuleServiceCallback callback) {
        Parcel data = obtainData();
        data.writeString(packName);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeInterface(data, callback);
        // Code 10, with the same single-Bundle layout as removePack.
        sendTransaction(10, data);
    }

    @Override
    public final void notifySessionFailed(String packName, Bundle bundle, Bundle bundle2, AssetModuleServiceCallback callback) {
        Parcel data = obtainData();
        data.writeString(packName);
        ParcelUtils.writeParcelable(data, bundle);
        ParcelUtils.writeParcelable(data, bundle2);
        ParcelUtils.writeInterface(data, callback);
        // Code 11, with the two-Bundle layout.
        sendTransaction(11, data);
    }

    /**
     * Package-private constructor that pairs the remote binder with the asset-module interface
     * descriptor.
     */
    AssetModuleServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }
}
