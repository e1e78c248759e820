/*
 * Singleton helper for the avatar flow. loadImage shows a URL or absolute file path through Glide.
 * albumAction opens the gallery under REQUEST_ALBUM, and uriParseFile turns the picked Uri into a
 * local File. createImageFile names a cache file for the crop result, and cutHead starts a square
 * UCrop crop into it. Gallery and crop results come back through the calling activity's
 * onActivityResult. No state is kept apart from the instance.
 */
package com.projects.jjzgja.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.projects.jjzgja.MApplication;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载、相册选择、头像裁剪
 */
public class ImageLoadUtil {

    /** 相册选择的请求码，MainActivity 中处理 */
    public static final int REQUEST_ALBUM = 100;

    private static ImageLoadUtil instance;

    private ImageLoadUtil() {
    }

    public static synchronized ImageLoadUtil getImageLoadUtil() {
        if (instance == null) {
            instance = new ImageLoadUtil();
        }
        return instance;
    }

    /**
     * 加载网络图片或本地文件（以 / 开头的路径）到 ImageView，加载中和失败时显示 placeholderRes
     */
    public void loadImage(Context context, String url, ImageView imageView, int placeholderRes) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide.with throws for a destroyed Activity, so such loads are skipped.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        // A leading slash marks a local absolute path, so /storage/a.jpg loads as a File. Anything
        // else, including null, goes to Glide as a URL string.
        if (url != null && url.startsWith("/")) {
            Glide.with(context).load(new File(url)).placeholder(placeholderRes).error(placeholderRes).into(imageView);
        } else {
            Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
        }
    }

    /** 打开相册选择图片 */
    public void albumAction(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /** 裁剪结果存放的文件（只创建对象，不写入内容） */
    public File createImageFile() {
        // getExternalCacheDir can return null when external storage is unavailable; the internal
        // cache directory is the fallback.
        File dir = MApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = MApplication.getInstance().getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The timestamp in the name gives each call a fresh file, for example crop_<millis>.jpg.
        return new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
    }

    /** 按 1:1 裁剪头像 */
    public void cutHead(Activity activity, Uri source, File dest) {
        // The output is square and capped at 500 by 500 pixels.
        UCrop.of(source, Uri.fromFile(dest))
                .withAspectRatio(1, 1)
                .withMaxResultSize(500, 500)
                .start(activity);
    }

    public void cutHead(Activity activity, File source, File dest) {
        cutHead(activity, Uri.fromFile(source), dest);
    }

    /**
     * Uri 转文件：file:// 直接取路径；其他 Uri 把内容复制到缓存文件。失败返回 null
     */
    public File uriParseFile(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A Uri with no scheme is also treated as a plain path.
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File out = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // openInputStream can return null, and that is reported as null just like an
            // IOException.
            if (in == null) {
                return null;
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks; read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return out;
        } catch (IOException e) {
            LogUtils.debug("ImageLoadUtil", "uriParseFile copy: " + e.getMessage());
            // Copy failures are logged and reported to the caller as null.
            return null;
        } finally {
            // Both streams are closed on every path, including the early null return.
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
