/*
 * Wires six passes below a shared root: an edge, blur and orientation chain and a bilateral pass
 * both feed the thresholded edge pass, which ends in flow smoothing. The bilateral and threshold
 * passes each have two parents.
 */
package com.seltatia.filters.gpu;

public class SketchChainFilter extends ChainedFilter {
  public SketchChainFilter() {
    SobelEdgeFilter pass1 = new SobelEdgeFilter();
    GaussianBlurFilter pass2 = new GaussianBlurFilter(2.04f);
    OrientationBlurFilter pass3 = new OrientationBlurFilter(2.04f);
    BilateralFilter pass4 = new BilateralFilter(0.07754769f, 8.229797f, 2);
    ThresholdedEdgeFilter pass5 = new ThresholdedEdgeFilter(3.8842f, 0.8f, 0.5f);
    FlowSmoothingFilter pass6 = new FlowSmoothingFilter(5.0f);

    addChild(pass1);
    addChild(pass4);
    pass1.addChild(pass2);
    pass2.addChild(pass3);
    pass4.addChild(pass5);
    pass3.addChild(pass5);
    pass3.addChild(pass4);
    pass5.addChild(pass6);
  }
}
