/*
 * Reports whether the bit with value 8 is set in a flags integer.
 */
package com.mivorio.dev623844.app718121;

public final class FlagUtils {

    public static boolean isFlagSet(int flags) {
        return (flags & 8) != 0;
    }

}
