/*
 * Decodes the image file named by the IMAGE_PATH argument, cuts out its centred square, shows it
 * and keeps it in a field for the done click. Done writes the square as a JPEG of quality 90 to a
 * fixed file in the cache folder, sets RESULT_OK with that file's path under IMAGE_PATH, then
 * finishes. Cancel only finishes, leaving the activity's result as it was. onCreateView must run
 * before onClick, because it fills the field.
 */
package com.dortefen.loginsdk.activity.account.cropper.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.log.LoginLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image crop screen: shows the middle square of the image file that the argument
 * {@link #IMAGE_PATH} names; done writes that square to a file and returns its path under the same
 * key (RESULT_OK), cancel returns nothing.
 */
public class CropImageFragment extends Fragment implements View.OnClickListener {
    public static final String IMAGE_PATH = "image_path";

    private Bitmap square;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loginsdk_crop_image_fragment, container, false);
        Bitmap image = BitmapFactory.decodeFile(getArguments().getString(IMAGE_PATH));
        // The side is the shorter edge. For example, a 1200x800 image gives side 800, an x offset
        // of (1200-800)/2 = 200 and a y offset of 0, so the square covers columns 200 to 999.
        int side = Math.min(image.getWidth(), image.getHeight());
        square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
        ((ImageView) view.findViewById(R.id.loginsdk_crop_image)).setImageBitmap(square);
        view.findViewById(R.id.loginsdk_crop_cancel).setOnClickListener(this);
        view.findViewById(R.id.loginsdk_crop_done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Activity activity = getActivity();
        if (v.getId() == R.id.loginsdk_crop_done) {
            // The file name is the same every time, so each new crop overwrites the previous one.
            File out = new File(activity.getCacheDir(), "loginsdk_crop.jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                // The result is set only when compress and the stream close without an
                // IOException. On failure no result is set, but the activity still finishes below.
                activity.setResult(Activity.RESULT_OK, new Intent().putExtra(IMAGE_PATH, out.getPath()));
            } catch (IOException e) {
                LoginLog.error("crop image", e);
            }
        }
        // Reached from both buttons, so the screen closes whether or not saving worked.
        activity.finish();
    }
}
