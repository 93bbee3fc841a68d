/*
 * Decodes, scales and saves bitmaps against a memory budget expressed in pixels. Full-image loads
 * turn a budget into a decoder sample size through calcSampleSize; the budget is either a fixed
 * pixel cap or is derived from free memory in MB. Region loads first write a copy shrunk to at
 * most MAX_WIDTH x MAX_HEIGHT into the cache directory, then decode rectangles of that copy
 * through BitmapRegionDecoders held in the static decoderCache. Decodes that set inPreferredConfig
 * ask for RGB_565, two bytes per pixel without alpha.
 */
package tb.selmelix.annotation.component.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import tb.selmelix.annotation.component.SccPaintToolManager;

public class  BitmapUtil {

    private static final String TAG = "a";
	
	
	 /**
     * 缩放或拉伸图片到指定尺寸
     */
    private static Bitmap resizeBitmap(Bitmap bitmap, int dst_w, int dst_h) {
        // Width and height are scaled independently, so the aspect ratio is not kept: 400 x 300 to
        // 200 x 200 uses factors 0.5 and about 0.667. A failure is logged and yields null.
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        float scale_w = ((float) dst_w) / src_w;
        float scale_h = ((float) dst_h) / src_h;
        Matrix matrix = new Matrix();
        matrix.postScale(scale_w, scale_h);
        Bitmap dstbmp = null;
        try {
            dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, true);
        } catch (Exception e) {
            Log.e(TAG, "reSetBitmapSize failed! " + e.toString());
            return null;
        }
        return dstbmp;

    }
    
    /**
     * 精美（平滑）图像允许最大像素（宽*高）
     */
    private static final int MAX_PIXELS_HIGH = 1440000;
    
    /**
     * 800 x 600 = 480,000 pixels. maxPixelsCapped never returns more than this.
     */
    private static final int MAX_PIXELS_LOW = 800 * 600;
    
    private static final Bitmap.Config PREFERRED_CONFIG=Bitmap.Config.RGB_565;
    /**
     * 加载图像的局部(缩小)内容
     * @param path 源文件路径
     * @param rect 计算此区域
     * @param maxPixels 最大允许像素
     * @param width 宽度
     * @param height 高度
     */
    public static Bitmap loadPartOfBitmap(String path, Rect rect ,int maxPixels,int width,int height) {
        Bitmap bitmap = null;
        try {
        	
        	
        	BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = PREFERRED_CONFIG;
			// width and height come from the caller. rect is in the coordinates of the scaled
			// copy, because the decoder is opened on that file, not on path.
			options.inSampleSize = calcSampleSize(width, height, maxPixels);
			// The scaled copy and its decoder are created once per source path and reused until
			// clear() is called.
			BitmapRegionDecoder decoder = decoderCache.get(path);
			if (decoder == null) {
				// The decoder is stored here under the original path, and inside getRegionDecoder
				// also under the scaled copy's path.
				decoder = getRegionDecoder(saveScaledImage(path));
				decoderCache.put(path, decoder);
			}
			bitmap = decoder.decodeRegion(rect, options);
			Log.d(TAG, "getPartOfBitmap：（局部）图片加载成功,宽 * 高 = "
					+ bitmap.getWidth() + " * " + bitmap.getHeight());
        } catch (Exception e) {
            // Any failure ends here and the method returns null, including a decoder that could
            // not be opened or a null region.
            Log.e(PART_LOG_TAG,"getPartOfBitmap() 图片局部加载失败，不支持的格式");
           
        } catch (Throwable e) {
        	
        }
        return bitmap;
    }

    private static final boolean DEBUG_ENABLED = false;

    /**
     * Only drops the cached decoders. Later region loads write a new scaled copy and open a new
     * decoder.
     */
    public static final void clear() {
        if(decoderCache == null){
        	return;
        }
        decoderCache.clear();
    }

    private static final String PART_LOG_TAG = "a";

    

    private static HashMap<String, BitmapRegionDecoder> decoderCache = new HashMap<String, BitmapRegionDecoder>();

    /**
     * 获取解码器
     * 
     * @param fileName
     *            路径
     * @return 解码器
     */
    private static BitmapRegionDecoder getRegionDecoder(String fileName) {
    	
    	// Cached by file name. If opening fails, the IOException is printed, nothing is cached and
    	// null is returned.
    	BitmapRegionDecoder decoder = decoderCache.get(fileName);
        if (decoder == null) {
            try {
                decoder = BitmapRegionDecoder.newInstance(fileName, false);
                decoderCache.put(fileName, decoder);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return decoder;
    }

    /**
     * 获取Bitmap的参数配置
     * 
     * @param path
     *            图片路径
     * @return Bitmap的参数配置
     */
    public static BitmapFactory.Options decodeOptions(String path) {

        // With inJustDecodeBounds false the whole image is decoded. Only the options, with
        // outWidth, outHeight and outMimeType filled, are returned.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * 读取指定路径，并进行等比例压缩，将此图像保存到本地，以供后期处理
     * 
     * @param path
     *            源路径
     * @return 保存压缩后的图像路径
     */
    public static String saveScaledImage(String path) {
        // 得到图片
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        // 得到原始图片尺寸
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 计算缩放比例
        float sx = (float) MAX_WIDTH / w;
        float sy = (float) MAX_HEIGHT / h;
        // The smaller ratio is used so both bounds hold, capped at 1 so images are never enlarged.
        // For example, 4000 x 3000 gives min(0.48, 0.36) = 0.36, producing 1440 x 1080.
        float s = sx < sy ? sx : sy;
        if (s > 1.0f) {
            s = 1.0f;
        }
        // 按比例缩放
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        // 获得缓存根目录
        String externalPath = SccPaintToolManager.getRootCacheDir();

        // 构造目录对象
        File dirFile = new File(externalPath, "scc/images/");
        if (!dirFile.exists()) {
            // 创建文件夹
            dirFile.mkdirs();
        }

        // 获取系统时间，作为保存图片的名称
        long currentTime = System.currentTimeMillis();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS");
        Date date = new Date(currentTime);
        // Names use the time to the millisecond. Two saves in the same millisecond get the same
        // name, and saveBitmap then declines to write the second.
        String imgName = simpleDateFormat.format(date) + ".png";
        // 构造当前路径对象
        File file = new File(dirFile, imgName);
        // saveBitmap's status is not checked, so newPath is returned even if nothing was written.
        // On success the scaled bitmap is recycled.
        String newPath = file.getPath();

        // 保存文件
        saveBitmap(newPath, bitmap);

        // 最后返回新的图片地址
        return newPath;
    }

    /**
     * 将图片保存到缓存目录，以当前时间命名
     *
     * @return 保存的图像路径
     */
    private static String saveBitmapToCache(Bitmap bitmap) {
        String externalPath = SccPaintToolManager.getRootCacheDir();

        File dirFile = new File(externalPath, "scc/images/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        long currentTime = System.currentTimeMillis();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS");
        String imgName = simpleDateFormat.format(new Date(currentTime)) + ".png";
        String newPath = new File(dirFile, imgName).getPath();

        saveBitmap(newPath, bitmap);

        return newPath;
    }

   
    /**
     * 根据图片宽高计算采样率
     */
    private static int sampleSizeFor(BitmapFactory.Options options) {
    	// For a 3000 x 2000 image, ceil(sqrt(6,000,000 / 1,440,000)) = ceil(2.04) = 3, which is
    	// rounded up to a sample size of 4.
    	int maxPixels =  MAX_PIXELS_HIGH;
		return calcSampleSize(options.outWidth, options.outHeight, maxPixels);
	}
    
    private static int maxPixelsForMemory(float availableMemory){
    	// -- 根据可用内存计算允许最大的像素
        Log.d(TAG, "getAviliableMaxPixels-->:剩余可用缓冲区内存:"+ availableMemory+"MB");
        int pixelSize = 4;
        switch (PREFERRED_CONFIG) {
		case ALPHA_8:
			pixelSize=1;
			break;
		case ARGB_8888:
			pixelSize=4;
			break;
		case RGB_565:
			pixelSize=2;
			break;
		case ARGB_4444:
			pixelSize=2;
			break;
		default:
			pixelSize=1;
			break;
		}
        // MB are turned into bytes and divided by the bytes per pixel, two for RGB_565. For
        // example, 4 MB gives 4,194,304 / 2 = 2,097,152 pixels.
        int value = (int) ((availableMemory*1024*1024)/pixelSize);
		return value;
    }

    private static int maxPixelsCapped(float availableMemory){

        // -- 根据可用内存计算允许最大的像素
        Log.d(TAG, "getAviliableMaxPixels-->:剩余可用缓冲区内存:"+ availableMemory+"MB");
        int pixelSize = 4;
        switch (PREFERRED_CONFIG) {
            case ALPHA_8:
                pixelSize=1;
                break;
            case ARGB_8888:
                pixelSize=4;
                break;
            case RGB_565:
                pixelSize=2;
                break;
            case ARGB_4444:
                pixelSize=2;
                break;
            default:
                pixelSize=1;
                break;
        }
        int value = (int) ((availableMemory*1024*1024)/pixelSize);
        // Budgets of 480,000 pixels or more become exactly 480,000, and smaller ones keep 80
        // percent. For example, 0.5 MB gives 262,144 pixels, then 209,715.
        if(value>=MAX_PIXELS_LOW){
            value = MAX_PIXELS_LOW;
        }else{
            value = (int) (value*0.8F);
        }
        return value;
    }

    public static int saveBitmap(String path, Bitmap bitmap) {
        if (null == bitmap) {
            return BitmapSaveStat.ERROR_BITMAP_NULL;
        }

        File file = null;
        FileOutputStream outStream = null;

        try {
            file = new File(path);
            // An existing file is never overwritten. The method returns ERROR_ALREADY_EXIST and
            // the bitmap is not recycled.
            if (file.exists()) {
                // 文件已存在，不必再存
                return BitmapSaveStat.ERROR_ALREADY_EXIST;
            } else {
                file.createNewFile();
            }
            outStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 50 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, outStream);
            // After a successful write the bitmap is recycled, so callers must not use it
            // afterwards. On an exception it is left intact.
            outStream.flush();
            // 释放bitmap资源
            bitmap.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return BitmapSaveStat.ERROR_EXCEPTION_FILENOTFOUND;
        } catch (IOException e) {
            e.printStackTrace();
            return BitmapSaveStat.ERROR_EXCEPTION_IO;
        } finally {
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return BitmapSaveStat.SUCCESS;
    }

    // 保存图片返回的状态码
    public static class BitmapSaveStat {

        public static final int SUCCESS = 0;

        public static final int ERROR_BITMAP_NULL = 3;

        public static final int ERROR_ALREADY_EXIST = 8;

        /**
         * FILENOTFOUND and IO share the value 1, so callers comparing codes cannot tell these two
         * apart.
         */
        public static final int ERROR_EXCEPTION_FILENOTFOUND = 1;

        public static final int ERROR_EXCEPTION_IO = 1;

    }
    
    /**
     * 动态计算采样率并加载Bitmap
     * 
     * @param path 图片路径
     * @param isAutoManageSpace
     *            true时按可用空间计算并限制最大像素；false时只按可用空间计算
     * @param availableMemory
     *            可用空间的大小（单位：MB）
     */
    public static Bitmap loadCompressedBitmap(String path,
			boolean isAutoManageSpace, float availableMemory,
			int decodeImgWidth, int decodeImgHeight) {
    	Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = PREFERRED_CONFIG;
            // The capped budget allows at most 480,000 pixels. Either way, the sample size comes
            // from decodeImgWidth and decodeImgHeight, not from the file itself.
            if (isAutoManageSpace) {
        		options.inSampleSize = calcSampleSize(decodeImgWidth, decodeImgHeight, maxPixelsCapped(availableMemory));
            } else {
        		options.inSampleSize = calcSampleSize(decodeImgWidth, decodeImgHeight, maxPixelsForMemory(availableMemory));
            }
            //直接解码
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            Log.e("ArtBitmapLoadUtil", "getCompressedFileBitmap-->读取图片失败");
        }
        return bitmap;
    }
    
    private static Bitmap loadResourceBitmap(Context context,int id){
        Bitmap bitmap = null;
    	try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Equal inDensity and inTargetDensity disable density scaling, so the resource decodes
            // at its stored pixel size.
            options.inDensity = 65535;
            options.inTargetDensity = 65535;
            options.inPreferredConfig = PREFERRED_CONFIG;
            options.inJustDecodeBounds = true;
            // 只解码边界以获取图片的宽高
            BitmapFactory.decodeResource(context.getApplicationContext().getResources(), id, options);
            // The first pass only filled outWidth and outHeight. The flag is cleared so the second
            // pass decodes pixels with the sample size picked from them.
            options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSizeFor(options);
			//直接解码
            bitmap = BitmapFactory.decodeResource(context.getApplicationContext().getResources(), id, options);
		} catch (Exception e) {
		}
    	return bitmap;
    }
    
    public static Bitmap createBlankBitmap(Bitmap.Config config, int  color, int width,int height) {
          Bitmap mBitmap = Bitmap.createBitmap(width, height, config);
          mBitmap.eraseColor(color);
          return mBitmap;
    }

    //-------------------------------------------------------
    public static int MAX_WIDTH = 1920;
    /**
     * Both bounds are public and mutable. saveScaledImage reads them on each call, so a change
     * affects copies made afterwards.
     */
    public static int MAX_HEIGHT =1080;
    
    /**
     * 读取指定的局部图像
     * 
     * @return 局部图像
     */
    private static Bitmap loadRegionScaled(String path, Rect rect ,int maxPixels,int width,int height) {
		Bitmap bitmap = null;
        try {
        	
        	
        	BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = PREFERRED_CONFIG;
		
			// The decoder is keyed by the new copy's timestamped path, so each call normally
			// writes another scaled file and opens another decoder.
			BitmapRegionDecoder decoder = getRegionDecoder(saveScaledImage(path));
			bitmap = decoder.decodeRegion(rect, options);
			
			//计算缩放比例
			float s = maxPixels*1.0f/(width*height);
			
			// The same factor is applied to both axes, so the pixel count shrinks by its square.
			// For example, 480,000 over 960,000 gives s = 0.5 and a quarter of the pixels.
			bitmap = reSetBitmapScaleSize(bitmap, s, s);
			
			Log.d(TAG, "getPartOfBitmap：（局部）图片加载成功,宽 * 高 = " + bitmap.getWidth() + " * " + bitmap.getHeight());
        } catch (Exception e) {
            Log.e(PART_LOG_TAG,"getPartOfBitmap() 图片局部加载失败，不支持的格式");
           
        }catch (Throwable e) {
			
		}
        return bitmap;
    }

	
private static Bitmap reSetBitmapScaleSize(Bitmap bitmap, float sx, float sy) {
		
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(sx, sy);
        Bitmap dstbmp = null;
        try {
            dstbmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h,
                    matrix, true);
        } catch (Exception e) {
            Log.e(TAG, "reSetBitmapSize failed! " + e.toString());
            return null;
        }
        return dstbmp;
	}

    /**
     * 按同一比例缩放图片
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Unlike the other scaling helpers, exceptions from createBitmap reach the caller.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static int calcSampleSize(double width, double height, int maxPixels) {
        // A maxPixels of -1 means no limit and gives 1. Otherwise div = ceil(sqrt(area /
        // maxPixels)). Up to 8 it is rounded up to a power of two (3 to 4, 5 to 8), and above 8 up
        // to a multiple of 8 (9 to 16, 17 to 24). A zero area gives 1.
        int div = 1;
        if(maxPixels!=-1)
            div = (int) Math.ceil(Math.sqrt((width * height) / maxPixels));
        if(maxPixels==-1)
            div = 1;
        int n = 1;
        if (div <= 8) {
            while (n < div) {
                n <<= 1;
            }
        } else {
            n = ((div + 7) / 8) * 8;
        }
        return n;
    }
}
