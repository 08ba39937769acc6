// Stand-in for the licence server, which can't be had here.
package licensing;

public class LicenseDetails {
}
