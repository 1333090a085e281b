/*
 * Declares a package-private enum of four playback states.
 */
package com.mivorio.dev623844.app718121;

public final class PlaybackStates {
    enum PlaybackState {Stopped, Preparing, Playing, Paused}

}
