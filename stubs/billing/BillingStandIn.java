package billing;

/**
 * Stand-in for the store's billing service (not rebuilt here): every purchase is unpaid. Only a
 * test's own call to setPaidForTest marks one as made.
 */
public class BillingStandIn {
    private static boolean paid;

    public static boolean isPurchased(String productId) {
        return paid;
    }

    /** Answers whether the purchase is made; this stand-in takes no payment. */
    public static boolean purchase(String productId) {
        return paid;
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
