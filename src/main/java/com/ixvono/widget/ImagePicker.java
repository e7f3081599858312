/*
 * Lets the user get an image either by taking a photo or by picking a local file, then decodes the
 * result at reduced size. showPickerDialog shows the choices, and ImagePickerDialogListener starts
 * the camera with a file URI from createImageUri, or starts a content picker. The calling Activity
 * must pass its result to decodeResult on the same instance with the request code. For the camera
 * case, photoUri is the only record of where the photo was written, so it must survive until the
 * result arrives. decodeSampledBitmap then downsamples the image to about the 480 by 640 display
 * limit.
 */
package com.ixvono.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.ixvono.IxvonoApplication;
import com.ixvono.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 上传图片时显示图片选择对话框，并引导用户至系统获取图片的应用程序进行选取或拍照.
 *
 */
public class ImagePicker {
    /** 引导对话框的ListView的选项文字. */
    private static final int LISTVIEW_TITLE = R.array.upload_photo_opt;

    /** 选取本地照片. */
    public static final int ACTION_LOCAL = 257;

    /** 选择拍照. */
    public static final int ACTION_CAMERA = 256;

    /** 对话框标题. */
    private static final int DIALOG_TITLE = R.string.upload_photo_dialog_title;

    /** 存储卡尚未挂载时显示的提示文字. */
    private static final int MSG_SDCARD_UNMOUNTED = R.string.sdcard_unmounted;

    /** 图片显示的最大宽度. */
    private static final double MAX_DISPLAY_WIDTH = 480D;

    /** 图片显示的最大高度. */
    private static final double MAX_DISPLAY_HEIGHT = 640D;

    /** 相机拍照后返回的的图片URI. */
    protected Uri photoUri;

    /** 发起请求图片的Activity. */
    protected Activity activity;

    public ImagePicker(final Activity activity) {
        this.activity = activity;
    }

    /**
     * 读取图片数据并做适当压缩.
     *
     * @param uri图片资源地址
     * @returnBitmap 缩略图
     */
    protected final Bitmap decodeSampledBitmap(final Uri uri) {
        // A null uri, a missing file or an out-of-memory decode all give a null result.
        Bitmap thumbnail = null;
        if (uri != null) {
            try {
                // Calculate factor to compress larger pictures
                BitmapFactory.Options options = new BitmapFactory.Options();
                // This first pass reads only the image size into options and allocates no pixels.
                options.inJustDecodeBounds = true;
                // The stream is opened again for the second pass because the first decode has used
                // up this one.
                BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri), null,
                    options);
                double widRatio = options.outWidth / MAX_DISPLAY_WIDTH;
                double heiRatio = options.outHeight / MAX_DISPLAY_HEIGHT;
                int factor = 1;
                // Images within both limits keep factor 1. For example, 300 by 400 gives ratios
                // below 1.
                if (widRatio >= 1 || heiRatio >= 1) {
                    // The larger rounded ratio wins. For example, 1000 by 700 gives ratios of
                    // about 2.08 and 1.09, which round to 2 and 1, so factor is 2. A size of 1920
                    // by 2560 gives 4 and 4, so factor is 4.
                    factor = (int) Math.round(widRatio) > (int) Math.round(heiRatio) ? (int) Math
                        .round(widRatio) : (int) Math.round(heiRatio);
                }
                options.inSampleSize = factor;
                options.inJustDecodeBounds = false;

                // An image too large to decode even at this sample size yields null instead of an
                // error.
                try {
                    thumbnail = BitmapFactory.decodeStream(activity.getContentResolver()
                        .openInputStream(uri), null, options);
                } catch (OutOfMemoryError e) {
                    // ignore
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return thumbnail;
    }

    /**
     * 显示获取图片的选择对话框.
     */
    public final void showPickerDialog() {
        // The dialog item positions map to the cases in ImagePickerDialogListener: 0 is camera, 1
        // is local pick, 2 is cancel.
        new AlertDialog.Builder(activity).setTitle(DIALOG_TITLE).setItems(LISTVIEW_TITLE,
            new ImagePickerDialogListener(this)).show();
    }

    /**
     * 解析图片选取返回的结果.
     *
     * @param requestCode发起请求的参数
     * @param data起请求后系统带回的数据
     * @return 已经缩放过的缩略图
     */
    public Bitmap decodeResult(final int requestCode, final Intent data) {
        Uri uri = null;
        // Any request code other than the two ACTION constants leaves uri null, so the method
        // returns null.
        switch (requestCode) {
        case ACTION_CAMERA:
            // The camera wrote to the URI given as EXTRA_OUTPUT, so the stored photoUri is used
            // instead of data.
            uri = photoUri;
            break;
        case ACTION_LOCAL:
            // For a local pick, data must be non-null because its content URI is read here.
            uri = data.getData();
            break;
        default:
            break;
        }

        return decodeSampledBitmap(uri);
    }

    /**
     * Create a image URI.
     *
     * @return The URI to save image
     */
    protected final Uri createImageUri() {
        Uri imageUri;
        // Without mounted external storage, a toast is shown and null is returned, and the camera
        // is not opened.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Photos go in the app directory. mkdirs creates it when it does not exist yet.
            File photo = IxvonoApplication.getIxvonoDir();
            photo.mkdirs();

            // The quoted IMG is literal text, so names look like IMG_yyyyMMdd_HHmmss.jpg with
            // one-second resolution.
            SimpleDateFormat formatter = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
            Date curDate = new Date(System.currentTimeMillis());
            String filename = formatter.format(curDate);
            filename = String.valueOf(filename);
            filename += ".jpg";
            imageUri = Uri.fromFile(new File(photo, filename));
        } else {
            Toast.makeText(activity, MSG_SDCARD_UNMOUNTED, Toast.LENGTH_SHORT).show();
            imageUri = null;
        }

        return imageUri;
    }
}
