package com.lorvitec.picupload;

/**
 * Progress and result of an upload, on the main thread.
 */
public interface UICallback {

    void onUploadPicSuccess(String msg);

    void onUploadPicFailure(String err);

    void onUploadPrecent(String precent);
}
