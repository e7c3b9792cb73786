/*
 * Turns a source bitmap into a filtered one by drawing a single GPUImage filter off screen. Each
 * public method builds its filter, passes it to applyFilter and logs the elapsed milliseconds.
 * applyFilter draws one frame into an offscreen pixel buffer the size of the source. It reads the
 * pixels back into a new Bitmap, then frees the filter, the uploaded image and the buffer.
 */
package com.seltatia.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.seltatia.filters.gpu.OffscreenPixelBuffer;
import com.seltatia.filters.gpu.SketchChainFilter;
import com.seltatia.filters.gpu.SketchPipelineFilter;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;

public class FiltersService {

  private final Context context;

  public FiltersService(Context context) {
    this.context = context;
  }

  /**
   * The buffer has the source's exact width and height, so the returned bitmap has the same
   * dimensions as the input. The GL objects are released only after the pixels have been copied
   * out, and flip is passed straight to toBitmap.
   */
  private Bitmap applyFilter(Bitmap bitmapSrc, GPUImageFilter filter, boolean flip) {
    GPUImageRenderer renderer = new GPUImageRenderer(filter);
    renderer.setScaleType(GPUImage.ScaleType.CENTER_CROP);
    OffscreenPixelBuffer buffer = new OffscreenPixelBuffer(bitmapSrc.getWidth(),
            bitmapSrc.getHeight());
    buffer.setRenderer(renderer);
    renderer.setImageBitmap(bitmapSrc, false);
    renderer.onDrawFrame(null);
    Bitmap out = buffer.toBitmap(buffer.readPixels(), flip);
    filter.destroy();
    renderer.deleteImage();
    buffer.release();
    return out;
  }

  public Bitmap applyInkFilter(Bitmap bitmapSrc) {
    long time = System.currentTimeMillis();
    Bitmap bitmap = applyFilter(bitmapSrc, new SketchChainFilter(), true);
    Log.d("FiltersService", String.format("ink filter v2 [%dms]", System.currentTimeMillis() - time));
    return bitmap;
  }

  public Bitmap applyToonFilter(Bitmap bitmapSrc) {
    long time = System.currentTimeMillis();
    // The lookup bitmap is decoded on every call and recycled only after applyFilter has returned,
    // by which point the filter using it has been destroyed.
    Bitmap lookupTable =
        BitmapFactory.decodeResource(context.getResources(), ResourceIds.Drawables.lookup_miss_etikate);

    Bitmap bitmap = applyFilter(bitmapSrc, new SketchPipelineFilter(lookupTable), false);
    lookupTable.recycle();
    Log.d("FiltersService", String.format("toon filter v2 [%dms]", System.currentTimeMillis() - time));
    return bitmap;
  }
}
