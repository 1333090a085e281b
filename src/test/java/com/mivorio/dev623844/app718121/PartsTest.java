/*
 * Unit checks of smaller parts against the real Robolectric runtime: the flag bit test, parceling
 * an AudioItem, the asset provider's metadata and its missing-file error, BitmapDecoder's
 * sampling, and Glide picking up the app's module.
 */
package com.mivorio.dev623844.app718121;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.module.ManifestParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private static final String PROVIDER = "content://com.mivorio.dev623844.app718121.provider.FileAssetProvider/";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void flagIsBitThree() {
        // 12 is binary 1100, so the bit worth 8 is set; 4 is binary 100, so it is not.
        assertTrue(FlagUtils.isFlagSet(12));
        assertFalse(FlagUtils.isFlagSet(4));
    }

    @Test
    public void audioItemSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        // The item is created from the still-empty parcel, then written into that same parcel.
        parcel.writeParcelable(AudioItem.CREATOR.createFromParcel(parcel), 0);
        // Rewinding to 0 makes the read start at the data just written.
        parcel.setDataPosition(0);
        assertNotNull(parcel.<AudioItem>readParcelable(AudioItem.class.getClassLoader()));
    }

    @Test
    public void providerDescribesAnAssetAndRefusesAMissingOne() throws Exception {
        Cursor row = context.getContentResolver().query(Uri.parse(PROVIDER + GalleryTest.PHOTO_2), null, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("photo_2.jpg", row.getString(row.getColumnIndex("_display_name")));
        // _size must equal the asset's length as the asset manager reports it.
        assertEquals(context.getAssets().openFd(GalleryTest.PHOTO_2).getLength(), row.getLong(row.getColumnIndex("_size")));
        assertEquals("image/jpeg", row.getString(row.getColumnIndex("mime_type")));

        Uri missing = Uri.parse(PROVIDER + "Gallery118270/none.jpg");
        try {
            context.getContentResolver().openInputStream(missing);
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the exact requested URI.
            assertEquals("Unable to open file " + missing, e.getMessage());
        }
    }

    @Test
    public void decoderSamplesALargeImageIntoItsBounds() throws Exception {
        Bitmap bitmap = BitmapDecoder.decode(context.getAssets().open(GalleryTest.PHOTO_2), 200, 200);
        // Both sides must fit the 200 by 200 bounds, and the exact height of 160 pins the sample
        // size that the halving loop settled on.
        assertTrue(bitmap.getWidth() <= 200 && bitmap.getHeight() <= 200);
        assertEquals(160, bitmap.getHeight());
    }

    @Test
    public void glideFindsTheConfigurationAndDecodesArgb8888() {
        // ManifestParser reads the Glide modules declared in the manifest's metadata; the app's
        // configuration must come first.
        List<GlideModule> modules = new ManifestParser(context).parse();
        assertTrue(modules.get(0) instanceof GlideConfiguration);
        GlideBuilder builder = new GlideBuilder(context);
        modules.get(0).applyOptions(context, builder);
        // The chosen format is read by reflection from the builder's decodeFormat field.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(builder, "decodeFormat"));
    }
}
