package com.seltatia.filters.gpu;

import android.graphics.Bitmap;

/**
 * Builds a graph in which egde, ks and ef each have two parents and are drawn once per incoming
 * edge.
 */
public class SketchPipelineFilter extends ChainedFilter {
  public SketchPipelineFilter(Bitmap bmp) {
    SobelEdgeFilter etf = new SobelEdgeFilter();
    GaussianBlurFilter etf_g = new GaussianBlurFilter(2.04f);
    OrientationBlurFilter etf_o = new OrientationBlurFilter(2.04f);
    BilateralFilter f3 = new BilateralFilter(0.06282f, 5.94312f, 2);
    FlowBlurFilter ks = new FlowBlurFilter(4.0f);
    ThresholdedEdgeFilter egde = new ThresholdedEdgeFilter(3.5035f, 1.0f, 0.5f);
    ToonOverlayFilter ef = new ToonOverlayFilter(4.0f);
    BitmapInputFilter bfi = new BitmapInputFilter();
    // Loads the bitmap into the final stage before the graph is connected.
    bfi.setBitmap(bmp);
    final ChainedFilter f6 = new ChainedFilter();
    SobelEdgeFilter f7 = new SobelEdgeFilter();

    addChild(etf);
    addChild(f3);

    etf.addChild(etf_g);
    etf_g.addChild(etf_o);

    etf_o.addChild(f3);
    etf_o.addChild(egde);
    f3.addChild(f6);
    f3.addChild(egde);

    f6.addChild(f7);
    f6.addChild(ks);

    GaussianBlurFilter g = new GaussianBlurFilter(2.1875f);
    OrientationBlurFilter p = new OrientationBlurFilter(2.1875f);
    f7.addChild(g);
    g.addChild(p);
    // ks takes input from both f6 and p.
    p.addChild(ks);
    ks.addChild(ef);
    egde.addChild(ef);

    // bfi is the final stage; its output is what ef's draws produce.
    ef.addChild(bfi);
  }

}
