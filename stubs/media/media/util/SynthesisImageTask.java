// Stand-in for the in-house media utilities (media.util, not in the tree): merges the marking
// layer (second bitmap, the view's size) into the photo (first bitmap) off the main thread.
package media.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.widget.ImageView;

public class SynthesisImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

    public interface SynthesisCallback {
        void onSynthesized(Bitmap resultBm);
    }

    private final ImageView photoView;
    private final SynthesisCallback callback;

    public SynthesisImageTask(ImageView photoView, SynthesisCallback callback) {
        this.photoView = photoView;
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... bitmaps) {
        Bitmap photo = bitmaps[0];
        Bitmap marks = bitmaps[1];
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        if (marks != null) {
            new Canvas(result).drawBitmap(marks, null, new Rect(0, 0, result.getWidth(), result.getHeight()), null);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (callback != null) callback.onSynthesized(bitmap);
    }
}
