package com.mivorio.dev623844.app718121;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded image in its view, unless the view's tag has since moved on to another path.
 */
final class ImageLoadTask implements ImageLoader.LoadCallback {
    private final ImageView view;
    private final String path;

    ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void onLoaded(BitmapDrawable bitmap) {
        // A view can be given a new path while this load runs; a late result for the old path must
        // not replace the newer image.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(bitmap);
        }
    }
}
