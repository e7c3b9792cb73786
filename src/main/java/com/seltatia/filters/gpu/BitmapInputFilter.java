package com.seltatia.filters.gpu;

import com.seltatia.filters.gpu.util.RenderTarget;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The only extra state is a render target recreated at each resize and released at destroy.
 */
public class BitmapInputFilter extends GPUImageLookupFilter implements RenderStage {
  private RenderTarget framebuffer;

  @Override
  public void onOutputSizeChanged(int width, int height) {
    super.onOutputSizeChanged(width, height);
    if (framebuffer != null) {
      framebuffer.release();
    }
    framebuffer = RenderTarget.create(width, height);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (framebuffer != null) {
      framebuffer.release();
    }
  }
}
