/*
 * Adds a crop step to ImagePicker. After a camera or gallery result, onResult sends the image to
 * the system crop action and asks for a square avatar. When the crop returns, decodeResult takes
 * the cropped bitmap, and any other request code falls back to ImagePicker.
 */
package com.ixvono.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * 选取头像：先像 ImagePicker 一样拍照或选图（256/257），再交给系统裁剪成正方形，裁剪结果以 258 返回.
 */
public class AvatarPicker extends ImagePicker {

    /** 裁剪头像. */
    public static final int ACTION_CROP = 258;

    /** 裁剪后头像的边长. */
    private static final int AVATAR_SIZE = 200;

    public AvatarPicker(final Activity activity) {
        super(activity);
    }

    /**
     * 拍照或选图返回后，把图片交给裁剪.
     *
     * @param requestCode 256 拍照，257 选图
     * @param data 系统带回的数据
     */
    public final void onResult(final int requestCode, final Intent data) {
        // For the camera the picture is read from photoUri, so data is only dereferenced for a
        // gallery result, and a camera result with null data still works.
        Uri uri = requestCode == ACTION_CAMERA ? photoUri : data.getData();
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        // Aspect 1:1 together with an output of AVATAR_SIZE asks for a 200 by 200 pixel square.
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", AVATAR_SIZE);
        cropIntent.putExtra("outputY", AVATAR_SIZE);
        // 裁剪结果随 Intent 的 "data" 带回.
        cropIntent.putExtra("return-data", true);
        // The crop comes back to the activity with request code 258, which decodeResult handles.
        activity.startActivityForResult(cropIntent, ACTION_CROP);
    }

    /**
     * 258 取出裁剪好的头像，其余请求码照 ImagePicker 解析.
     */
    @Override
    public Bitmap decodeResult(final int requestCode, final Intent data) {
        if (requestCode == ACTION_CROP) {
            // The bitmap is found under the data extra because return-data was set to true.
            return (Bitmap) data.getParcelableExtra("data");
        }
        return super.decodeResult(requestCode, data);
    }
}
