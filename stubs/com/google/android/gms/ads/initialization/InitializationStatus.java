// Stand-in for the ad service's SDK, which no registry here serves.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
