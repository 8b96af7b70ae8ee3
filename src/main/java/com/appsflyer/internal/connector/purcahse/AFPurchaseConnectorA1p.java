package com.appsflyer.internal.connector.purcahse;

/**
 * Builds the four-word keystream states that {@link AFPurchaseConnectorA1m} mixes.
 */
final class AFPurchaseConnectorA1p {

    private AFPurchaseConnectorA1p() {
    }

    /**
     * Spreads the two ints over four words with a 64-bit linear congruential step. Every word lies
     * in 0..2147483646 so that the products in AFPurchaseConnectorA1m.mixState fit a long.
     */
    static long[] expandSeed(int first, int second) {
        long[] state = new long[4];
        long mixed = ((long) first << 32) | (second & 0xFFFFFFFFL);
        for (int i = 0; i < state.length; ++i) {
            mixed = mixed * 6364136223846793005L + 1442695040888963407L;
            state[i] = (mixed >>> 33) % 2147483647L;
        }
        return state;
    }
}
