// Stand-in for the Pramati Base64 utility: hands on to java.util.Base64.
package com.pramati.util.misc;

public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }
}
