package com.mivorio.dev623844.app718121;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, loaded from the assets, with its title and caption. A long
 * press on the photo opens the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Not kept in the arguments; only newInstance sets it.
     */
    private ImageLoader loader;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsShown, ImageLoader loader) {
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated; onCreateView and setCaptionVisible read
        // these keys back.
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionsShown", captionsShown);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        caption = (TextView) view.findViewById(R.id.caption);
        caption.setText(args.getString("caption"));
        // false, because the view is only being built here.
        setCaptionVisible(args.getBoolean("captionsShown"), false);

        // A page that the platform restores with its activity comes without the viewer's loader.
        if (loader == null) {
            loader = ImageLoader.create(getActivity());
        }
        String path = args.getString("assetPath");
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag lets ImageLoadTask drop a result that arrives after the view has moved on to
        // another path.
        photo.setTag(path);
        BitmapDrawable cached = loader.loadBitmap(path, new ImageLoadTask(photo, path));
        // A cached image shows at once; otherwise the ImageLoadTask passed above gets the result.
        if (cached != null) {
            photo.setImageDrawable(cached);
        }
        registerForContextMenu(photo);
        return view;
    }

    /**
     * Shows or hides the caption, now if the page has its view, else once it has; the state is kept
     * in the arguments so that it survives the page being rebuilt. reload marks the page on screen,
     * which the visibility change redraws anyway.
     */
    public void setCaptionVisible(boolean enabled, boolean reload) {
        getArguments().putBoolean("captionsShown", enabled);
        if (caption != null) {
            caption.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
