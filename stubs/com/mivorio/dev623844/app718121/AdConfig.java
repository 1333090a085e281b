/*
 * Stand-in for the ad network's configuration: the placements the app asks for.
 */
package com.mivorio.dev623844.app718121;

public final class AdConfig {
    public enum Placement {CONTENT}
}
