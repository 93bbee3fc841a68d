/*
 * Shrinks local image files for upload. It reads the pixel bounds, decodes with a power-of-two
 * sample size, rotates by the EXIF orientation, can rescale exactly to the limits, and then
 * JPEG-encodes, lowering quality step by step toward a size cap. copyImg runs these steps in that
 * order and writes the bytes to a destination path, such as one from getCachePath under the cache
 * folder. Width and height limits act as short-side and long-side limits, so every sizing method
 * swaps them to match the image's orientation. When scaling or rotating makes a new bitmap, the
 * input bitmap is recycled, so callers must use only the returned one.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CompatibilityImageUtils
{

    private static final String TAG = "PhoneCompressUtils";
    /**
     * Built once at class load from the external storage root. getCachePath puts each cache file
     * directly in this folder, and copyImg creates the folder when the target file does not exist
     * yet.
     */
    public static final String TALRIRO_IMAGE_LOCALCACHE_PATH = Environment.getExternalStorageDirectory() + "/talriro/image/localcache";

    /**
     * 压缩图片边长(不严格修改宽高),宽或高二者选一压缩
     * 
     * @param sourcePath
     * @param maxWidth(较小的边)
     * @param maxHeight(较大的边)
     * @return 压缩后的bitmap
     */
    public static Bitmap compressDimension(String sourcePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置 inJustDecodeBounds = true，获取图片的原始大小
        options.inJustDecodeBounds = true;
        // This pass only fills outWidth and outHeight and allocates no pixels, so the full-size
        // image is never held in memory.
        BitmapFactory.decodeFile(sourcePath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // 二次采样，得到缩放比
        int sampleSize = getSampleSize(width, height, maxWidth, maxHeight);
        // 设置inSampleSize,压缩图片大小
        options = new BitmapFactory.Options();
        // With inSampleSize 4, a 4000x3000 file decodes to roughly 1000x750; the fresh Options
        // object carries nothing over from the bounds pass.
        options.inSampleSize = sampleSize;
        // decodeFile returns null for an unreadable or non-image file, and copyImg turns that into
        // a null result.
        options.inJustDecodeBounds = false;
        // 获取缩放后的图片
        return BitmapFactory.decodeFile(sourcePath, options);
    }

    /**
     * 严格修改图片长宽至合适尺寸
     * 
     * @param bmpOrg
     * @param maxWidth
     * @param maxHeigth
     * @return 压缩后的bitmap
     */
    public static Bitmap compressDimensionStrict(Bitmap bmpOrg, int maxWidth, int maxHeigth) {

        if (bmpOrg == null) {
            return null;
        }

        int mWidth = maxWidth;
        int mHeight = maxHeigth;

        int picWidth = bmpOrg.getWidth();
        int picHeight = bmpOrg.getHeight();

        // 非竖图时交换限制宽高
        if (picWidth >= picHeight) {
            // Limits are short-side and long-side, so a landscape or square image gets them
            // swapped; with 640x960, a 1000x750 bitmap is bounded by 960 wide and 640 high.
            int mTemp = mWidth;
            mWidth = mHeight;
            mHeight = mTemp;
        }

        // An image already inside both limits is returned as is and is never upscaled.
        if (picWidth > mWidth || picHeight > mHeight) {

            // The larger ratio decides. For 1000x750 against 960x640, the ratios are 1.042 and
            // 1.172, so the height is pinned at 640 and the width becomes (int)(1000/1.172) = 853,
            // which keeps the aspect ratio with both sides in bounds.
            float scaleWidth = ((float) picWidth) / ((float) mWidth);
            float scaleHeight = ((float) picHeight) / ((float) mHeight);
            float scaleFactor = 1f;
            if (scaleWidth > scaleHeight) {
                scaleFactor = scaleWidth;
                mHeight = (int) (picHeight / scaleFactor);
            } else {
                scaleFactor = scaleHeight;
                mWidth = (int) (picWidth / scaleFactor);
            }
            // 1.不加载整张图片,再次生成经过缩放的图片
            Bitmap bmpCompressed = bmpOrg;
            try {
                // If scaling throws an Exception or runs out of memory, the original bitmap is
                // returned unrecycled, so the caller still gets a usable but oversized image.
                bmpCompressed = Bitmap.createScaledBitmap(bmpOrg, mWidth, mHeight, true);
                // Recycle only when a new bitmap was produced; recycling the same instance would
                // destroy the result.
                if (bmpCompressed != bmpOrg) {
                    bmpOrg.recycle();
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } catch (OutOfMemoryError e) {
                Log.e(TAG, e.getMessage());
            }

            return bmpCompressed;
        }
        return bmpOrg;
    }

    public static ByteArrayOutputStream compressQuality(Bitmap bmpCompressed, int maxKb, int bitsStepKb)
    {
        if (bmpCompressed == null) {
            return null;
        }

        // options holds the JPEG quality and starts at 100.
        int options = 100;
        // Any step outside 1..99 falls back to 5 quality points per pass.
        if (bitsStepKb <= 0 || bitsStepKb >= 100) {
            bitsStepKb = 5; // 默认每步压缩5%
        }
        ByteArrayOutputStream qualityStream = new ByteArrayOutputStream();
        // 最大限制size不存在,直接转到输出流
        if (maxKb <= 0) {
            bmpCompressed.compress(Bitmap.CompressFormat.JPEG, 100, qualityStream);
            return qualityStream;
        }
        do {
            // Each pass re-encodes the whole bitmap after reset, so the stream only ever holds the
            // latest attempt.
            qualityStream.reset();
            bmpCompressed.compress(Bitmap.CompressFormat.JPEG, options, qualityStream);
            // The loop stops once the whole kilobytes (integer division) drop below maxKb or the
            // quality reaches 0. With step 5 the last try is quality 5, and the returned stream
            // may still exceed maxKb.
            options -= bitsStepKb;
        } while (qualityStream.size() / 1024 >= maxKb && options > 0);
        return qualityStream;
    }

    /**
     * 根据边长复制本地图片至制定路径
     *
     * @param sourcePath 原文件路径
     * @param destPath 目标路径
     * @param maxWidth 限制宽度(如果被设置,如果宽小于高,该宽与高中较小边好保持一致)
     * @param maxHeigth 限制高度(如果被设置,如果宽小于高,该宽与高中较大边好保持一致)
     * @param isStrict 是否采用严格拷贝策略(true:即采取先压缩边长,后压缩质量)
     * @param expectSizeKb 期望的最大Size
     * @param bitsStepKb 每次质量递减的值,默认5%
     * @return 任意有效的返回为有效结果,否者为空
     * @throws Exception
     */
    public static String copyImg(String sourcePath, String destPath, int maxWidth, int maxHeigth, boolean isStrict, int expectSizeKb, int bitsStepKb)
            throws Exception
    {
        File target = new File(destPath);
        // Parent folders are only created when the target file is missing; an existing file is
        // overwritten below.
        if (!target.exists()) {
            target.getParentFile().mkdirs();
        }
        // The orientation must be read from the file's EXIF before decoding, because a decoded
        // Bitmap carries no EXIF data.
        int degree = getPhoneDegree(sourcePath);
        Bitmap src = compressDimension(sourcePath, maxWidth, maxHeigth);
        if (null == src) {
            return null;
        }
        // Rotating before the strict pass lets compressDimensionStrict see the final orientation
        // when it picks which limit applies to the width.
        src = rotateBitmap(src, degree);
        if (isStrict) {
            src = compressDimensionStrict(src, maxWidth, maxHeigth);
        }
        // An expectSizeKb of 0 or less encodes once at quality 100; the output is always JPEG.
        ByteArrayOutputStream byteArrayOutputStream = compressQuality(src, expectSizeKb, bitsStepKb);
        byte[] dst = byteArrayOutputStream.toByteArray();
        FileOutputStream fileOutputStream = null;
        try {
            // Exceptions from opening or writing the file propagate to the caller after the
            // finally block has run.
            fileOutputStream = new FileOutputStream(destPath);
            fileOutputStream.write(dst);
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            try {
                fileOutputStream.close();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return destPath;
    }

    /***
     * 通过文件绝对路径获取一个允许未被占用的缓存路径
     *
     * @param srcPath
     * @return 缓存路径
     */
    public static String getCachePath(String srcPath)
    {
        // Falls back to .jpg when the path has no dot after position 0, for example a bare name or
        // a name like .nomedia.
        String srcExt = ".jpg";
        try {
            int idx = srcPath.lastIndexOf(".");
            if (idx > 0) {
                srcExt = srcPath.substring(idx);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        // A random UUID names each file, so repeated calls for the same source give distinct
        // paths; a source a.png maps to <cache>/<uuid>.png.
        return CompatibilityImageUtils.TALRIRO_IMAGE_LOCALCACHE_PATH + "/" + UUID.randomUUID() + srcExt;
    }

    public static int getPhoneDegree(String path) {
        int degree = 0;
        ExifInterface exif;
        try {
            exif = new ExifInterface(path);
            // A missing tag defaults to ORIENTATION_NORMAL.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    // Mirrored and transposed orientations give 0, the same as normal.
                    degree = 0;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is logged and yields 0, so the image is simply not rotated.
            Log.e(TAG, e.getMessage());
        }
        return degree;
    }

    /***
     * 通过指定限制宽高获取最佳缩放因子
     *
     * @param width 源图片宽
     * @param height 源图片高
     * @param reqWidth 限制宽
     * @param reqHeight 限制高
     * @return 最佳sampSize
     */
    private static int getSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int mWidth = width;
        int mHeight = height;
        int w = reqWidth;
        int h = reqHeight;

        // The image and the limits are both put short side first, so orientation doesn't matter;
        // for example, 4000x3000 becomes 3000x4000 against 640x960.
        if (mWidth > mHeight) {
            mWidth = height;
            mHeight = width;
        }
        if (w > h) {
            w = reqHeight;
            h = reqWidth;
        }

        // 采样率
        int sampleSize = 1;
        if (mWidth > w || mHeight > h) {
            // 0. 首先等比例缩小
            int sampSizeH = Math.round((float) mHeight / (float) h);
            int sampSizeW = Math.round((float) mWidth / (float) w);
            // 取较大的sampleSize
            sampleSize = (sampSizeH > sampSizeW ? sampSizeH : sampSizeW);

            // 1. 然后再次调全sampleSize为2的幂，优化大小匹配
            // BitmapFactory always finds the closest power of 2
            // that is equal to or lower than scale.
            if (sampleSize > 2) {
                // Rounds down to a power of two: log2(5) ≈ 2.32 truncates to 2, giving 4. Values 1
                // and 2 skip this step because they already are powers of two.
                int power = (int) (Math.log(sampleSize) / Math.log(2));
                sampleSize = (int) Math.pow(2, power);
            }
        }
        return sampleSize;
    }

    /***
     * 判断是否需要压缩边长
     *
     * @param sourcePath 源文件路径
     * @param maxWidth 限制宽(如果被设置,如果宽小于高,该宽与高中较小边好保持一致)
     * @param maxHeigth 限制高(如果被设置,如果宽小于高,该宽与高中较大边好保持一致)
     * @return 是否需要进行边长压缩
     */
    public static boolean isNeedCompressDimension(String sourcePath, int maxWidth, int maxHeigth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置 inJustDecodeBounds = true，获取图片的原始大小
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourcePath, options);
        int width = options.outWidth;
        int height = options.outHeight;

        // Portrait images use maxWidth for the width; landscape and square images swap the limits,
        // the same as getSampleSize and compressDimensionStrict.
        int mWidth = (width < height ? maxWidth : maxHeigth);
        int mHeight = (width < height ? maxHeigth : maxWidth);
        // If the bounds can't be read, outWidth and outHeight are -1 and the answer is false.
        return width > mWidth || height > mHeight;
    }

    /**
     * 照片校正
     *
     * @param src
     * @param rotateDegree
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap src, int rotateDegree) {

        if (src == null) {
            return null;
        }

        // 获得图片的宽，高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // 旋转的角度
        rotateDegree = (int) ((float) rotateDegree / 90f + 0.5f) * 90;

        Bitmap dst = src;
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotateDegree);
            // At 0 degrees the matrix is identity, and createBitmap may hand back src itself, so
            // the recycle below is guarded.
            dst = Bitmap.createBitmap(src, 0, 0, srcWidth, srcHeight, matrix, true);
            if (dst != src) {
                src.recycle();
            }

        } catch (Exception e) {
            // On an Exception, src is returned unrotated and not recycled; an OutOfMemoryError is
            // not caught here and propagates.
            Log.e(TAG, e.getMessage());
        }
        return dst;
    }
}
