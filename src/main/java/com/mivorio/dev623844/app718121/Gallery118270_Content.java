/*
 * Shows a swipeable, full-screen gallery of photos that ship as app assets, with one
 * PhotoViewerFragment per page, and lets the user set a photo as wallpaper, share it, or toggle
 * captions from the options and context menus. The photo list comes from a string-array resource:
 * getPhotoAssetPath and the pager adapter both build asset paths from it, and the page count is
 * its length. A wallpaper request goes through requestPermissionAndSetWallpaper, which obtains
 * storage write permission and then calls setAsWallpaper. That method either hands the asset
 * stream straight to WallpaperManager or copies the asset into the public Pictures folder, gets a
 * media-store Uri for it and opens an ACTION_ATTACH_DATA chooser. captionsShown is the shared
 * caption state; it is saved across recreation and pushed to the live fragments that the adapter
 * tracks through weak references.
 */
package com.mivorio.dev623844.app718121;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery118270_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
    PhotoPagerAdapter pagerAdapter;
    /**
     * Static, so every instance of this screen shares one checker; checkScreenMode delegates to
     * it.
     */
    private static MivorioActivity.ScreenModeChecker screenModeChecker = new MivorioActivity.ScreenModeChecker();
    PhotoViewPager pager; // The paging view, for swiping between photos
    int currentPosition = -1; // The current photo position
    /**
     * When true, onCreate opens the pager on the page named by the launching intent's
     * "index_position" extra.
     */
    private boolean useIntentIndex = true;
    /**
     * Read once from FeatureFlags when the activity object is created. It gates both menus'
     * wallpaper entries and setAsWallpaper itself.
     */
    private boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private boolean shareEnabled = true;
    /**
     * When false, onCreateOptionsMenu removes the captions toggle. It is also the starting value
     * of captionsShown when there is no saved state.
     */
    private boolean captionsAvailable = true;
    /**
     * Set to 2 just before a permission request. onRequestPermissionsResult handles request code
     * 2, so the two values have to stay equal.
     */
    private int storageRequestCode;

    /**
     * Registered for ACTION_WALLPAPER_CHANGED for the activity's whole life. It shows the success
     * toast only when this screen set the wallpaper directly, then clears the flag so that later
     * wallpaper changes made elsewhere stay silent.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Set to true just before WallpaperManager.setStream, and cleared on IOException or when the
     * receiver reports the change.
     */
    private boolean wallpaperPending = false;
    /**
     * Field initializers run top to bottom, so this copies the already-assigned captionsAvailable
     * value; onCreate and onRestoreInstanceState overwrite it.
     */
    private boolean captionsShown = captionsAvailable;
    /**
     * Created in onCreate and passed to every fragment that getItem builds.
     */
    private ImageLoader imageLoader = null;

    private Uri copyPhotoToPictures(int position, boolean forWallpaper)
    {
        Uri uri = null;
        String assetSource = getPhotoAssetPath(position);
        if (!"".equals(assetSource))
        {
            Uri source = Uri.parse(assetSource);
            if (source != null)
            {
                File file = null;
                String name = null;
                String path = source.getLastPathSegment();
                String extension = path.substring(path.lastIndexOf("."));
                if (forWallpaper)
                {
                    if (path == null || "".equals(path))
                    {
                        extension = ".jpg";
                        path = "wallpaper";
                    }
                    else
                    {
                        extension = path.substring(path.lastIndexOf("."));
                        path = "wallpaper";
                    }
                }
                else if (path == null || "".equals(path))
                {
                    extension = ".jpg";
                    path = "image";
                }

                final File wallpaperDirectory;
                // getExternalStoragePublicDirectory exists from API 8 on. Older builds assemble
                // the same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
                {
                    wallpaperDirectory =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Ghetto Wallpaper");
                }
                else
                {
                    wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Ghetto Wallpaper");
                }

                // Creates the folder and any missing parents on first use so the target file can
                // be opened for writing.
                if (!wallpaperDirectory.exists())
                {
                    wallpaperDirectory.mkdirs();
                }

                name = wallpaperDirectory.getAbsolutePath();
                if (name != null)
                {
                    name = uniqueFilePath(name, path, extension);
                }

                if (name != null)
                {
                    uri = Uri.parse(name);
                    if (uri != null)
                    {
                        file = new File(uri.getPath());
                    }
                }

                if (file != null)
                {
                    try
                    {
                        // openFd works only for assets stored uncompressed in the package.
                        // Otherwise it throws an IOException, which is caught below.
                        AssetFileDescriptor rawFD = getResources().getAssets().openFd(assetSource);
                        copyAssetToFile(rawFD, file);
                        // Lets the media store index the new file; setAsWallpaper then looks the
                        // file up there by its path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return uri;
    }

    private static String uniqueFilePath(String directory, String name, String extension)
    {
        String uniqueName = name + extension;
        File file = new File(directory, uniqueName);
        int i = 0;
        while (file.exists())
        {
            i++;
            uniqueName = name + i + extension;
            file = new File(directory, uniqueName);
        }

        return "file://" + directory + File.separator + uniqueName;
    }

    /**
     * Out-of-range positions are ignored, so callers can pass position + 1 on the last page.
     * instantiateItem returns the fragment the adapter already holds for the page, or creates one,
     * and records it in pageFragments.
     */
    private void setFragmentCaptions(int position, boolean enabled, boolean reload)
    {
        if (position >= 0 && position < pagerAdapter.getCount())
        {
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null)
            {
                fragment.setCaptionVisible(enabled, reload);
            }
        }
    }

    /**
     * Streams the asset in 8 KB chunks until read returns -1. Both streams are closed in finally,
     * and any IOException is printed and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File destFile) throws IOException
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            byte[] buf = new byte[8192];
            in = new BufferedInputStream(source.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(destFile));

            int len;
            while ((len = in.read(buf)) != -1)
            {
                out.write(buf, 0, len);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw e;
        }
        finally
        {
            try
            {
                if (in != null) in.close();
                if (out != null) out.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected final boolean isDetailScreen()
    {
        return true;
    }

    @Override
    protected final void setContentLayout()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected final boolean checkScreenMode()
    {
        // Delegates to the shared static checker.
        return screenModeChecker.check(this, "none");
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery118270_activity_title);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public final void refreshAds()
    {
        // After the base refresh, the content banner is loaded again into this layout's own ad
        // container.
        super.refreshAds();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBanner.load(this, linearLayout, AdConfig.Placement.CONTENT);
    }

    // Share intent
    private Intent createShareIntent(int position)
    {
        Intent intent = null;
        if (shareEnabled)
        {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            String assetPath = getPhotoAssetPath(position);
            if (!"".equals(assetPath))
            {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev623844.app718121.provider.FileAssetProvider/" + assetPath));
            }
            else
            {
                intent = null;
            }

            if (intent != null)
            {
                intent = Intent.createChooser(intent, getString(R.string.share_using));
            }
        }

        return intent;
    }

    /**
     * Returns "" for a position outside the photo array or for an empty entry; callers test for ""
     * before using the path. Example: position 0 with entry "p1.jpg" gives
     * "Gallery118270/gallery_718121_623844_118270/p1.jpg".
     */
    private String getPhotoAssetPath(int position)
    {
        String assetPath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery118270_photo_files);
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position]))
        {
            assetPath = "Gallery118270/" + "gallery_718121_623844_118270" + "/" + photoFiles[position];
        }

        return assetPath;
    }

    /**
     * Takes one of two routes. Before Gingerbread, when WallpaperSupport has no chooser support,
     * it streams the asset straight into WallpaperManager. Otherwise it copies the photo to shared
     * storage and lets the user pick a "set as" handler.
     */
    private void setAsWallpaper(int position)
    {
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.hasChooserSupport())
            {
                String assetPath = getPhotoAssetPath(position);
                if (!"".equals(assetPath))
                {
                    try
                    {
                        // Raised before setStream so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows finds it and shows the success toast.
                        wallpaperPending = true;

                        InputStream imageStream = getResources().getAssets().open(assetPath);
                        try
                        {
                            WallpaperManager.getInstance(this).setStream(imageStream);
                        }
                        finally
                        {
                            // The asset stream is closed even if setStream throws.
                            imageStream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else
            {
                if (wallpaperEnabled)
                {
                    String assetPath = getPhotoAssetPath(position);
                    if (!"".equals(assetPath))
                    {
                        // A real file is needed so the media store can provide a content Uri for
                        // it. wallpaperEnabled is true here, so the copy is named "wallpaper" plus
                        // the asset's extension.
                        Uri imageFileUri = copyPhotoToPictures(position, wallpaperEnabled);
                        File imageFile = new File(imageFileUri.getPath());

                        String imageFilePath = imageFile.getAbsolutePath();
                        Uri imageContentUri = null;

                        ContentResolver cr = getContentResolver();
                        // Looks for an existing media-store row whose DATA column equals the
                        // file's absolute path.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=? ",
                                new String[]{imageFilePath}, null);

                        if (cursor != null && cursor.moveToFirst())
                        {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            imageContentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                        }
                        else
                        {
                            // If it isn't in the media store yet, insert it and then use the inserted image
                            if (imageFile.exists())
                            {
                                // Inserting a row that holds only the path returns a content Uri
                                // at once, without waiting for the scanner broadcast to finish.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, imageFilePath);
                                imageContentUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null)
                        {
                            cursor.close();
                        }

                        if (imageContentUri != null)
                        {
                            // ACTION_ATTACH_DATA with an image Uri offers the "set as" handlers.
                            // The read and write grants let the chosen app open the content Uri,
                            // and the chooser is started in a new task.
                            Intent wallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaper.setDataAndType(imageContentUri, "image/*");
                            wallpaper.putExtra("mimeType", "image/*");
                            wallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            wallpaper.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            wallpaper = Intent.createChooser(wallpaper, getString(R.string.set_as_chooser_title));
                            wallpaper.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try
                            {
                                startActivity(wallpaper);
                            }
                            catch (ActivityNotFoundException e)
                            {
                                // When no activity can handle the chooser, a WallpaperSupport
                                // fallback runs if one exists. Otherwise the asset is set
                                // directly, as in the older-device route.
                                if (WallpaperSupport.hasFallback())
                                {
                                    WallpaperSupport.runFallback(this);
                                }
                                else
                                {
                                    try
                                    {
                                        if (!"".equals(assetPath))
                                        {
                                            try
                                            {
                                                // As above, the flag is raised first so the change
                                                // broadcast shows the success toast.
                                                wallpaperPending = true;

                                                InputStream imageStream = getResources().getAssets().open(assetPath);
                                                try
                                                {
                                                    WallpaperManager.getInstance(this).setStream(imageStream);
                                                }
                                                finally
                                                {
                                                    imageStream.close();
                                                }
                                            }
                                            catch (IOException ioe)
                                            {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    }
                                    catch (NullPointerException npe)
                                    {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If storage write permission is already granted, the wallpaper is set for the current page at
     * once. Otherwise the permission is requested with code 2, after an explanation dialog when
     * the system asks for one. OK in that dialog makes the request and Cancel does nothing. A
     * granted result continues in onRequestPermissionsResult.
     */
    private void requestPermissionAndSetWallpaper()
    {
        storageRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        switch (which)
                        {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(
                                        Gallery118270_Content.this,
                                        new String[]
                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        storageRequestCode);
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, listener)
                        .setNegativeButton(android.R.string.cancel, listener)
                        .create()
                        .show();

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, the permission is requested again.

            }
            else
            {
                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(this,
                        new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }
        }
        else
        {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        final int index = pager.getCurrentItem();
        boolean result = false;
        if (index != -1)
        {
            // The group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is
            // share. Group 2 only marks the event as handled.
            switch (item.getGroupId())
            {
                case 1:
                    // Set as wallpaper
                    if (wallpaperEnabled)
                    {
                        requestPermissionAndSetWallpaper();
                    }

                    result = true;
                    break;
                case 2:
                {
                    // Save image
                    result = true;
                }
                break;
                case 3:
                {
                    // Share image
                    if (shareEnabled)
                    {
                        Intent shareIntent = createShareIntent(index);
                        if (shareIntent != null)
                        {
                            startActivity(shareIntent);
                        }
                    }

                    result = true;
                }
                break;
                default:
                    result = super.onContextItemSelected(item);
                    break;
            }
        }
        else
        {
            result = super.onContextItemSelected(item);
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initViews();
        // A restored bundle supplies the saved caption state, defaulting to shown. A fresh start
        // uses captionsAvailable.
        captionsShown = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;
        imageLoader = ImageLoader.create(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, filter);

        // User paging
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // Converts a 16 dp gap between pages to pixels for the current screen; at density 2.0 that
        // is 32 px.
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        // The listener callbacks below keep each visible page's captions in step with
        // captionsShown.
        pager.setOnPageChangeListener(this);

        // Navigate to the correct position
        if (useIntentIndex)
        {
            final Bundle bundle = getIntent().getExtras();
            int index = -1;
            if (bundle != null)
            {
                // A missing extra yields -1, which leaves the pager on its first page.
                index = bundle.getInt("index_position", -1);
            }

            if (index != -1)
            {
                // false jumps straight to the page without the scroll animation.
                pager.setCurrentItem(index, false);
            }
        }

        AdBanner.load(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
        {
            // Group ids 1 and 3 are the values onContextItemSelected switches on; the item ids are
            // all 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled)
        {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null)
        {
            if (!captionsAvailable)
            {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled)
        {
            // The share item is added in code rather than in the menu resource, and is always
            // shown in the action bar with its icon.
            MenuItem shareItem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (shareItem != null)
            {
                shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareItem.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.set_as_wallpaper:
            {
                requestPermissionAndSetWallpaper();
                return true;
            }
            case R.id.share:
            {
                final int index = pager.getCurrentItem();
                // Shares the page that is visible when the item is tapped.
                startActivity(createShareIntent(index));
                return true;
            }
            case R.id.captions:
            {
                // Flips the shared state. The current page is reloaded with it, and every other
                // fragment still reachable through pageFragments is updated without a reload.
                // Pages created later get the new value from getItem.
                captionsShown = !captionsShown;
                final int currentPage = pager.getCurrentItem();
                setFragmentCaptions(currentPage, captionsShown, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++)
                {
                    Fragment pageFragment = null;
                    WeakReference<Fragment> fragInfo = pagerAdapter.pageFragments.get(i);
                    if (fragInfo != null)
                    {
                        pageFragment = fragInfo.get();
                    }

                    // Cleared or collected weak references yield null here and are skipped.
                    PhotoViewerFragment fragment = (PhotoViewerFragment) pageFragment;
                    if (i != currentPage && fragment != null)
                    {
                        fragment.setCaptionVisible(captionsShown, false);
                    }
                }

                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // Matches storageRequestCode. The wallpaper is set only if the first permission in the
            // result was granted.
            case 2:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {

                    // Uses the page that is current when the result arrives.
                    setAsWallpaper(pager.getCurrentItem());

                }
                return;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // Same key and default as in onCreate.
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (outState != null)
        {
            // Read back under the same key in onCreate and onRestoreInstanceState.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state.
     * pageFragments maps each position to a weak reference to its live fragment, so the activity
     * can reach visible pages without keeping destroyed ones alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
    {
        Map<Integer, WeakReference<Fragment>> pageFragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            // Clears the reference so a destroyed fragment is no longer reached through
            // pageFragments.
            WeakReference<Fragment> fragInfo = pageFragments.get(position);
            if (fragInfo != null)
            {
                fragInfo.clear();
            }
        }

        @Override
        public final int getCount()
        {
            // The page count is read from the resource array on each call.
            return getResources().getStringArray(R.array.Gallery118270_photo_files).length;
        }

        @Override
        public final Fragment getItem(int position)
        {
            // Builds the page from the file, title and caption at the same index. The title and
            // caption arrays must be at least as long as the files array, or indexing throws.
            // Passing captionsShown makes new pages match the current toggle.
            Fragment fragment = null;
            Resources res = getResources();
            if(res != null)
            {
                String[] photoFiles = res.getStringArray(R.array.Gallery118270_photo_files);
                String[] photoTitles = res.getStringArray(R.array.Gallery118270_photo_titles);
                String[] photoCaptions = res.getStringArray(R.array.Gallery118270_photo_captions);

                if(photoFiles != null && photoTitles != null && photoCaptions != null)
                {
                    fragment = PhotoViewerFragment.newInstance("Gallery118270" + "/" + "gallery_718121_623844_118270" + "/" + photoFiles[position], photoTitles[position], photoCaptions[position], captionsShown, imageLoader);
                }
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            Object object = super.instantiateItem(container, position);
            if (object != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment) object;
                WeakReference<Fragment> fragInfo = pageFragments.get(position);
                if (fragInfo != null)
                {
                    // Drops any older reference for this position before storing the current
                    // fragment.
                    fragInfo.clear();
                }

                pageFragments.put(position, new WeakReference<Fragment>(fragment));
            }

            return object;
        }


    }

    @Override
    public final void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public final void onPageSelected(int position)
    {
        pager.activeView = null;
        setFragmentCaptions(position, captionsShown, false);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // While a swipe is under way, the page at position and the one after it can both be on
        // screen, so both get the current caption state.
        setFragmentCaptions(position, captionsShown, false);
        setFragmentCaptions(position + 1, captionsShown, false);
    }

    @Override
    public final String[] getActivityClasses()
    {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final int getThemeStyle()
    {
        // Swaps each unpinned detail style for its pinned counterpart; any other style is returned
        // unchanged.
        final int themeStyle = super.getThemeStyle();
        if (themeStyle == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        }
        else if (themeStyle == R.style.DetailOverrides_UnpinnedNoImage)
        {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return themeStyle;
    }
}
