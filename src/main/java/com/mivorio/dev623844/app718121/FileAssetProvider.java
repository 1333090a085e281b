package com.mivorio.dev623844.app718121;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider
extends ContentProvider {
  private AssetManager assetManager;

  /**
   * Formats the unable_to_open_file string with the URI, through the application instance, because
   * the static method has no context of its own.
   */
  private static String buildErrorMessage(Uri pUri) {
    return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, pUri);
  }

  public int delete(Uri pUri, String pSelection, String[] pSelectionArgs) {
    return 0;
  }

  public String getType(Uri pUri) {
    return "image/jpeg";
  }

  public Uri insert(Uri pUri, ContentValues pValues) {
    return null;
  }

  public boolean onCreate() {
    // Must run before any open or query call, which all use this AssetManager.
    this.assetManager = getContext().getAssets();
    return true;
  }

  public AssetFileDescriptor openAssetFile(Uri pUri, String pMode) throws FileNotFoundException {
    String file = pUri.getPath().substring(1);
    if (file == null) {
      throw new FileNotFoundException(buildErrorMessage(pUri));
    }

    try {
      // openFd only works for assets stored uncompressed; compressed ones throw IOException and
      // are reported as not found.
      return this.assetManager.openFd(file);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(pUri));
    }
  }

  public ParcelFileDescriptor openFile(Uri pUri, String pMode) {
    return null;
  }

  public AssetFileDescriptor openTypedAssetFile(Uri pUri, String pMimeType, Bundle pOpts) throws FileNotFoundException {
    String file = pUri.getPath().substring(1);
    if (file == null) {
      throw new FileNotFoundException(buildErrorMessage(pUri));
    }

    try {
      return this.assetManager.openFd(file);
    } catch (IOException e) {
      throw new FileNotFoundException(buildErrorMessage(pUri));
    }
  }

  /**
   * Returns a single-row cursor whose display name and _data are both the URI's last path segment.
   */
  public Cursor query(Uri pUri, String[] pProjection, String pSelection, String[] pSelectionArgs, String pSortOrder) {
    String file = pUri.getPath().substring(1);
    long length = 0;
    if (file != null) {
      AssetFileDescriptor afd = null;

      try {
        afd = this.assetManager.openFd(file);
        // A failed open leaves length at 0.
        if (afd != null) {
          length = afd.getLength();
        }
      } catch (IOException e) {
        length = 0;
      }

      // The descriptor is opened only to read its length, so it is closed right away, and any
      // close failure is ignored.
      if (afd != null) {
        try {
          afd.close();
        } catch (IOException ex) {
          // ignore
        }
      }
    }

    String columns[];
    Object[] columnValues;
    // The _size column is left out when the length is 0, which happens both for an empty asset and
    // for one that could not be opened.
    if (length == 0) {
      columns = new String[]{"_display_name", "mime_type", "_data"};
      columnValues = new Object[]{pUri.getLastPathSegment(), "image/jpeg", pUri.getLastPathSegment()};
    } else {
      columns = new String[]{"_display_name", "_size", "mime_type", "_data"};
      columnValues = new Object[]{pUri.getLastPathSegment(), length, "image/jpeg", pUri.getLastPathSegment()};
    }

    MatrixCursor cursor = new MatrixCursor(columns);
    cursor.addRow(columnValues);

    return cursor;
  }

  public int update(Uri pUri, ContentValues pValues, String pSelection,
                    String[] pSelectionArgs) {
    return 0;
  }
}
