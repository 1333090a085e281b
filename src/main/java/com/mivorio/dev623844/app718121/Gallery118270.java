/*
 * Activity that shows the photos bundled as app assets in a grid and lets the user open, share or
 * set one as wallpaper. onCreate sizes the columns from the display and attaches a PhotoAdapter
 * whose holders send taps to onItemClick and build long-press menus. In each menu item the item id
 * carries the adapter position and the group id picks the action, which onContextItemSelected
 * dispatches. For wallpaper, the position waits in pendingPosition while storage permission is
 * requested, and onRequestPermissionsResult resumes setAsWallpaper. wallpaperPending is shared
 * with WallpaperReceiver, which onCreate registers and onDestroy unregisters, so success is
 * announced once.
 */
package com.mivorio.dev623844.app718121;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements ItemClickListener so the adapter's view holders can report a tapped position back to
 * this activity through onItemClick.
 */
public class Gallery118270 extends MivorioActivity implements
        ItemClickListener {

    /**
     * Static so the static ThumbnailHolder can read it without an activity reference; it gates
     * both the share menu entry and the group 3 handler.
     */
    private static boolean shareEnabled = true;

    /**
     * Evaluated once when the class loads; gates the wallpaper menu entry, the group 1 handler and
     * setAsWallpaper itself.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();

    /**
     * One checker shared by every instance; checkScreenMode always passes it the mode string
     * "none".
     */
    private static MivorioActivity.ScreenModeChecker screenModeChecker = new MivorioActivity.ScreenModeChecker();

    PhotoAdapter adapter;
    /**
     * -1 marks the id as not yet loaded; onCreate fills it from AppConfig only while it still
     * holds -1.
     */
    int appId = -1;

    private int selectedIndex = -1;
    /**
     * Set true just before WallpaperManager.setStream so WallpaperReceiver can tell that the
     * change came from here; cleared on failure or after the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Request code kept so RationaleDialogListener asks with the same code that
     * onRequestPermissionsResult handles; the wallpaper path sets it to 2.
     */
    int pendingPermissionCode;
    /**
     * Adapter position of the photo awaiting wallpaper, kept across the asynchronous permission
     * request.
     */
    private int pendingPosition;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both column values start at 0 and are computed from the display size in onCreate before the
     * adapter is built.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 0 selects a list and 1 a grid; any other value falls back to a list.
     */
    private int layoutType = 1;

    private Uri prepareImageUri(int item, boolean wallpaper) {
        String path = getPhotoPath(item);
        if(!"".equals(path)) {
            Uri uri = Uri.parse(path);
            if(uri != null) {

                String fileName = uri.getLastPathSegment();
                // The extension keeps its leading dot and takes only the last suffix, e.g.
                // "a.b.jpg" gives ".jpg".
                String fileExtension = fileName.substring(fileName.lastIndexOf("."));

                String namePrefix;
                if(wallpaper) {
                    // In wallpaper mode the base name is replaced but the extension kept, so
                    // "sunset.png" becomes "wallpaper.png" (or "wallpaper1.png" when that exists).
                    namePrefix = "wallpaper";
                    if(fileName != null && !"".equals(fileName)) {
                        fileExtension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = namePrefix;
                    } else {
                        fileName = namePrefix;
                        fileExtension = ".jpg";
                    }
                } else {
                    if(fileName == null || "".equals(fileName)) {
                        fileName = "image";
                        fileExtension = ".jpg";
                    }
                }

                File targetDir;
                // API 8 and later have a direct call for the public Pictures directory; older
                // releases build the same path from the external storage root.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    targetDir = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Ghetto Wallpaper");
                } else {
                    targetDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator + "Ghetto Wallpaper");
                }

                // The mkdirs result is ignored; if the folder cannot be created, opening the
                // output stream in copyAsset throws and the IOException below only logs it.
                if(!targetDir.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    targetDir.mkdirs();
                }

                String absolutePath = targetDir.getAbsolutePath();

                if(absolutePath != null) {
                    absolutePath = buildUniqueFileName(absolutePath, fileName, fileExtension);
                }

                Uri destUri = absolutePath != null ? Uri.parse(absolutePath) : null;
                File targetFile = destUri != null ? new File(destUri.getPath()) : null;

                if(targetFile != null) {
                    try {
                        AssetManager manager = getResources().getAssets();
                        // AssetManager.openFd only succeeds for assets stored uncompressed in the
                        // APK; otherwise it throws and the catch below logs it.
                        AssetFileDescriptor afd = manager.openFd(path);

                        copyAsset(afd, targetFile);

                        // Asks the media scanner to index the new file so gallery apps can see it.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri));

                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                return destUri;
            }
        }

        return null;
    }

    private static String buildUniqueFileName(String dirName, String name, String extension) {
        String absolutePath;

        File file = new File(dirName, name + extension);
        int num = 0;
        while (file.exists()) {
            absolutePath = name + ++num + extension;
            file = new File(dirName, absolutePath);
        }
        // num stays 0 when the plain name is free, so no numeric suffix is added.
        absolutePath = "file://" + dirName + File.separator + name + (num > 0 ? num : "") + extension;

        return absolutePath;
    }

    /**
     * Streams the asset's bytes into outFile in 8192-byte chunks; read or write errors are logged
     * and rethrown so prepareImageUri skips the media scan.
     */
    private static void copyAsset(AssetFileDescriptor afd, File outFile) throws IOException {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;

        int bufferSize = 8192;
        byte[] buffer = new byte[bufferSize];

        try {
            in = new BufferedInputStream(afd.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outFile));

            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Closing in finally releases the streams whether or not the copy completed.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
    }

    /**
     * Maps a position to an asset path through the photo_files array, returning "" for an empty
     * entry. Positions come from the adapter, which counts the index array, so both arrays are
     * indexed with the same positions; an out-of-range position throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int item) {
        Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(R.array.Gallery118270_photo_files);
        String photoFile = photoFiles[item];
        if(!"".equals(photoFile)) {
            return "Gallery118270" + "/gallery_718121_623844_118270/" + photoFile;
        }

        return "";
    }

    /**
     * On Gingerbread or later, or with chooser support, the asset is copied out, registered with
     * MediaStore and offered through an ACTION_ATTACH_DATA chooser so the user picks the app that
     * applies it. Older platforms without chooser support stream the asset straight to
     * WallpaperManager.
     */
    private void setAsWallpaper(int item) {
        if(!wallpaperEnabled)
            return;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.hasChooserSupport()) {
            if(wallpaperEnabled) {
                String asset = getPhotoPath(item);
                if(!"".equals(asset)) {

                    Uri fileUri = prepareImageUri(item, wallpaperEnabled);
                    File file = new File(fileUri.getPath());

                    String absolutePath = file.getAbsolutePath();

                    //get a URI for the file from the MediaStore, so it can be used by other apps
                    Uri mediaStoreUri = null;
                    // Looks for an existing MediaStore row whose DATA column equals the file path,
                    // so a row is reused rather than added again.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] { absolutePath }, null);

                    if(cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        mediaStoreUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, absolutePath);
                        mediaStoreUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                values);
                    }
                    if(cursor != null)
                        cursor.close();

                    if(mediaStoreUri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(mediaStoreUri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        // The receiving app reads the image through the MediaStore Uri, so access
                        // to it is granted along with the intent.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));

                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException ex) {
                            // When no app can handle the chooser, a fallback supplied by
                            // WallpaperSupport takes precedence over the direct wallpaper API.
                            if(WallpaperSupport.hasFallback()) {
                                WallpaperSupport.runFallback(this);
                                return;
                            }

                            // try using the wallpaper API
                            try {
                                if(!"".equals(asset)) {
                                    try {
                                        // Marked before setStream, because the wallpaper-changed
                                        // broadcast the receiver waits for follows a successful
                                        // set.
                                        wallpaperPending = true;
                                        InputStream is = getResources().getAssets().open(asset);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(is);
                                        } finally {
                                            is.close();
                                        }
                                    } catch (IOException e1) {
                                        wallpaperPending = false;

                                        String message = getString(R.string.failed_to_set_wallpaper);
                                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e) {
                                return;
                            }
                        }
                    }

                }
            }
        }
        else {
            // Without chooser support the asset is streamed straight to WallpaperManager, skipping
            // the copy and the MediaStore entry.
            String asset = getPhotoPath(item);
            if(!"".equals(asset)) {
                try {
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(asset);
                    try {
                        WallpaperManager.getInstance(this).setStream(is);
                    } finally {
                        is.close();
                    }
                } catch (IOException e) {
                    wallpaperPending = false;

                    String message = getString(R.string.failed_to_set_wallpaper);
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Resolves the content activity by class name and passes the tapped position as
     * "index_position"; CLEAR_TOP reuses an existing instance on the back stack. If the class
     * cannot be found, the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Intent intent = new Intent(this,
                    Class.forName("com.mivorio.dev623844.app718121.Gallery118270_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ContentLauncher.launch(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected final boolean isHomeScreen() {
        return false;
    }

    @Override
    public final String[] getActivityClasses() {
        // Class names come from a string resource array, so the list can change without code
        // changes.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery118270_activity_title);
    }

    @Override
    protected final boolean checkScreenMode() {
        // Delegates to the shared checker with mode "none".
        return screenModeChecker.check(this, "none");
    }

    @Override
    protected final void setContentLayout() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Reloads the banner into contentAdLayout after the base class refresh.
     */
    @Override
    public final void refreshAds() {
        super.refreshAds();
       AdBanner.load(this, ((LinearLayout) findViewById(R.id.contentAdLayout)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * The item id holds the adapter position set in ThumbnailHolder.onCreateContextMenu, and the
     * group id selects the action: 1 wallpaper, 2 nothing, 3 share. An id of -1 is
     * RecyclerView.NO_POSITION and goes to the base class.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    // Code 2 is the case onRequestPermissionsResult handles to resume the
                    // wallpaper action.
                    pendingPermissionCode = 2;
                    pendingPosition = itemId;
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Should we show an explanation?
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // Show an explanation to the user *asynchronously* -- don't block
                            // this thread waiting for the user's response! After the user
                            // sees the explanation, try again to request the permission.

                            String promptMessage = getString(R.string.file_save_permission_request);
                            RationaleDialogListener listener = new RationaleDialogListener(this);

                            new AlertDialog.Builder(this).setMessage(promptMessage)
                                    .setPositiveButton(android.R.string.ok, listener)
                                    .setNegativeButton(android.R.string.cancel, listener).create().show();

                        } else {
                            // No explanation needed, we can request the permission.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2);
                        }

                        // The wallpaper is not set here; it resumes in onRequestPermissionsResult
                        // once permission is granted, and a cancelled rationale dialog ends the
                        // action.
                        return true;
                    }

                    // Permission already held, so the wallpaper action runs at once.
                    setAsWallpaper(pendingPosition);
                    return true;
                }
                // A disabled feature breaks out to the final return true, so the menu event is
                // still reported as consumed.
                break;
            }
            case 2:
                break;
            case 3: {
                if (shareEnabled) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");

                    String asset = getPhotoPath(itemId);
                    if (!"".equals(asset)) {
                        intent.putExtra(Intent.EXTRA_STREAM,
                                Uri.parse("content://com.mivorio.dev623844.app718121.provider.FileAssetProvider" + '/' + asset));

                        intent = Intent.createChooser(intent, getString(R.string.share_using));
                    } else {
                        // An empty asset entry yields no intent, so nothing is sent and the
                        // handler still returns true.
                        intent = null;
                    }

                    if (intent != null) {
                        startActivity(intent);
                        return true;
                    }
                }
                break;
            }

            default:
                return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so wallpaper-changed broadcasts are
        // watched for the activity's whole lifetime.
        registerReceiver(wallpaperReceiver, filter);

        if (appId == -1)
            appId = AppConfig.getAppId(this);

        initViews();

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            final Display display = wm.getDefaultDisplay();

            // Columns are sized so a whole number of square thumbnails fills the width. Example
            // 1000x1800: min(333,600)=333, 1000/333=3, ratio 3.003>3 gives 4 columns of 250.
            // Example 1080x1920: 360, 3 columns, ratio exactly 3, so width stays 360.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;
            double ratio = (double)display.getWidth() / columnWidth;
            if(columnCount < ratio)
                columnCount++;
            columnWidth = display.getWidth() / columnCount;

            // Item sizes never change with content, so RecyclerView can skip re-measuring itself
            // on adapter updates.
            recyclerView.setHasFixedSize(true);

            // 0 = list, 1 = grid
            if (layoutType == 0) {
                layoutManager = new LinearLayoutManager(this);
            } else if (layoutType == 1) {
                layoutManager = new GridLayoutManager(this, columnCount);
            } else {
                layoutManager = new LinearLayoutManager(this);
            }

            recyclerView.setLayoutManager(layoutManager);

            // columnWidth becomes the edge length of each square thumbnail.
            adapter = new PhotoAdapter(this, columnWidth, this);

            // Spacing decoration is added only for the grid layout.
            if (layoutType == 1)
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0F));

            recyclerView.setAdapter(adapter);
        }

        AdBanner.load(this, ((LinearLayout) findViewById(R.id.contentAdLayout)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Only code 2 is handled here: on grant, the wallpaper action resumes for the stored position;
     * a denial or a cancelled request (empty arrays) drops it silently.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPosition);
                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
       super.onResume();

   }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * Static, so it holds no activity reference except through the listener; its item count and
     * thumbnail names come from photo_index_files.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        String[] photoFiles;
        Resources resources;
        private final LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private ItemClickListener listener;
        private int thumbSize;
        int arrayResId = R.array.Gallery118270_photo_index_files;

        public PhotoAdapter(Context context, int thumbSize, ItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.create(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            this.thumbSize = thumbSize;
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                String photoPath = "Gallery118270" + "/gallery_718121_623844_118270/" + photoFiles[position];

                ImageView imageView = thumbnailHolder.thumbnail;
                ImageLoadTask task = new ImageLoadTask(imageView, photoPath);

                imageView.setTag(photoPath);
                BitmapDrawable cached = imageLoader.loadBitmap(photoPath, task);
                if (cached != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(cached);
                    imageView.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent,
                    false);

            return new ThumbnailHolder(view, thumbSize, listener);
        }

        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(View view, int thumbSize, ItemClickListener listener) {
                super(view);
                this.listener = listener;
                view.setOnClickListener(this);
                // The long-press menu is registered only when at least one of its two actions is
                // enabled.
                if(wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = ((ImageView) view.findViewById(R.id.thumbnail));
                if (thumbnail != null) {
                    // Forces a square thumbnail whose edge is the column width computed in
                    // onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams
                            (thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) while the layout is changing;
                    // that value reaches onItemClick unchanged.
                    int position = getAdapterPosition();
                    listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes each menu item's id, and groups 1 and 3 match the cases in
                // onContextItemSelected.
                int pos = getAdapterPosition();

                // build the context menu. itemId is used to store position
                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if(wallpaperEnabled) {
                    menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
                }

                if(shareEnabled) {
                    menu.add(3, pos, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Static with an explicit activity field, so the dialog callback can start the permission
     * request.
     */
    static final class RationaleDialogListener implements DialogInterface.OnClickListener {
        final Gallery118270 activity;

        RationaleDialogListener(Gallery118270 activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int button) {
            switch(button) {
                // Any button other than the positive one just dismisses the dialog without asking
                // again.
                case DialogInterface.BUTTON_POSITIVE: {
                    // Uses the stored request code so the result reaches the matching case in
                    // onRequestPermissionsResult; any other button does nothing.
                    ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this.activity.pendingPermissionCode);
                }
            }
        }
    }

    /**
     * Inner class so it can read and clear the activity's wallpaperPending. Only changes made
     * through setStream here set that flag, so the chooser path and changes made elsewhere show no
     * toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(wallpaperPending) {
                CharSequence text = getString(R.string.wallpaper_set_successfully);
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
