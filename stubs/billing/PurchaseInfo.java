// Stand-in for the store's billing service, which can't be had here.
package billing;

public class PurchaseInfo {
}
