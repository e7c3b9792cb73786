/*
 * Builds a larger graph. Two gradient, blur and orientation chains, one on the input and one on
 * the bilateral output, feed a flow blur and a thresholded edge pass. Both of those end in a toon
 * overlay, whose only child is a lookup filter given the bitmap.
 */
package com.seltatia.filters.gpu;

import android.graphics.Bitmap;

public class SketchPipelineFilter extends ChainedFilter {
  public SketchPipelineFilter(Bitmap bmp) {
    SobelEdgeFilter etf = new SobelEdgeFilter();
    GaussianBlurFilter etf_g = new GaussianBlurFilter(2.04f);
    OrientationBlurFilter etf_o = new OrientationBlurFilter(2.04f);
    BilateralFilter bilateral = new BilateralFilter(0.06282f, 5.94312f, 2);
    FlowBlurFilter ks = new FlowBlurFilter(4.0f);
    ThresholdedEdgeFilter egde = new ThresholdedEdgeFilter(3.5035f, 1.0f, 0.5f);
    ToonOverlayFilter ef = new ToonOverlayFilter(4.0f);
    BitmapInputFilter bfi = new BitmapInputFilter();
    // The bitmap goes to the final lookup stage, which has no children and so draws to the bound
    // framebuffer.
    bfi.setBitmap(bmp);
    final ChainedFilter bilateralOut = new ChainedFilter();
    SobelEdgeFilter bilateralEtf = new SobelEdgeFilter();

    addChild(etf);
    addChild(bilateral);

    etf.addChild(etf_g);
    etf_g.addChild(etf_o);

    etf_o.addChild(bilateral);
    etf_o.addChild(egde);
    bilateral.addChild(bilateralOut);
    bilateral.addChild(egde);

    bilateralOut.addChild(bilateralEtf);
    bilateralOut.addChild(ks);

    GaussianBlurFilter bilateralEtf_g = new GaussianBlurFilter(2.1875f);
    OrientationBlurFilter bilateralEtf_o = new OrientationBlurFilter(2.1875f);
    bilateralEtf.addChild(bilateralEtf_g);
    bilateralEtf_g.addChild(bilateralEtf_o);
    // ks takes input from both bilateralOut and bilateralEtf_o.
    bilateralEtf_o.addChild(ks);
    ks.addChild(ef);
    egde.addChild(ef);

    ef.addChild(bfi);
  }

}
