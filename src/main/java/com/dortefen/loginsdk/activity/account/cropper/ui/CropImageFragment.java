package com.dortefen.loginsdk.activity.account.cropper.ui;

import android.support.v4.app.Fragment;

/**
 * The image crop screen (arguments: the crop screen's intent extras). (Skeleton: filled with that screen.)
 */
public class CropImageFragment extends Fragment {
}
