package com.seltatia.filters.gpu;

import com.seltatia.filters.gpu.util.RenderTarget;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * The only extra state is a render target recreated at each resize.
 */
public class BitmapInputFilter extends GPUImageLookupFilter implements RenderStage {
  private RenderTarget framebuffer;

  @Override
  public void onOutputSizeChanged(int width, int height) {
    super.onOutputSizeChanged(width, height);
    framebuffer = RenderTarget.create(width, height);
  }
}
