/*
 * Shows a four-column grid of the drawables wallpaper0 to wallpaper13 and a button that opens the
 * system image picker. A tapped tile stores its index at once. A picked image is decoded, written
 * as PNG to AppUtils.CUSTOM_WALLPAPER_FILE, and only then stored as -1. Both paths end in select,
 * which saves the number, tells the listener and closes the dialog.
 */
package com.tellevik.wheatherday.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.tellevik.wheatherday.utils.AppPreferences;
import com.tellevik.wheatherday.utils.AppUtils;
import com.meddevm.wheather.widgets.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one of the 14 wallpapers, or the user's own image (-1), which is copied into the app's
 * files. A pick stores "wallpaper_number" and calls setWallpaper.
 */
public class WallpaperDialogFragment extends DialogFragment {
    private static final int REQUEST_IMAGE = 1;
    private static final int WALLPAPER_COUNT = 14;

    public interface WallpaperListener {
        void setWallpaper(int number);
    }

    private WallpaperListener listener;

    public static WallpaperDialogFragment newInstance(WallpaperListener listener) {
        WallpaperDialogFragment fragment = new WallpaperDialogFragment();
        fragment.listener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GridLayout grid = new GridLayout(requireContext());
        grid.setColumnCount(4);
        // 64 dp in pixels, e.g. 128 px at density 2; each tile is that square, and CENTER_CROP
        // fills it without distortion.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < WALLPAPER_COUNT; i++) {
            final int number = i;
            ImageView image = new ImageView(requireContext());
            // Looks the drawable up by name, so the resources must hold wallpaper0 through
            // wallpaper13 to match WALLPAPER_COUNT 14.
            image.setImageResource(getResources().getIdentifier("wallpaper" + i, "drawable", requireContext().getPackageName()));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(view -> select(number));
            grid.addView(image, size, size);
        }
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.change_wallpaper).setView(grid)
                .setPositiveButton(R.string.own_image, null).create();
    }

    @Override
    public void onStart() {
        // super.onStart shows the dialog, and getButton only returns the button once the dialog
        // has been shown, so this call must come first.
        super.onStart();
        // Set here so that the button picks an image without closing the dialog.
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker and results without a content URI are ignored, and
        // the stored number stays unchanged.
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(data.getData())) {
            // Decoding and re-encoding keeps only readable images and gives loadCustomWallpaper a
            // single format; a null decode goes down the same IOException path as a failed read.
            Bitmap image = BitmapFactory.decodeStream(in);
            if (image == null) {
                throw new IOException("not an image");
            }
            // Mode 0 is private and replaces any earlier custom image under the same name.
            try (OutputStream out = requireContext().openFileOutput(AppUtils.CUSTOM_WALLPAPER_FILE, 0)) {
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            select(-1);
        } catch (IOException e) {
            Toast.makeText(requireContext(), R.string.msg_image_unreadable, Toast.LENGTH_SHORT).show();
        }
    }

    private void select(int number) {
        // apply updates the in-memory preferences at once, so the listener and any later read
        // already see the new number.
        AppPreferences.getInstance().putInt("wallpaper_number", number);
        listener.setWallpaper(number);
        dismiss();
    }
}
