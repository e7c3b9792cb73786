/*
 * Applies a one-dimensional horizontal Gaussian blur to RGB and keeps the alpha of the center
 * pixel. Taps sit at whole-pixel offsets i = 1..2*sigma on both sides. Each pair is weighted by
 * exp(-i^2 / (2*sigma^2)) and the sum is normalised by the total weight.
 */
package com.seltatia.filters.gpu;

import android.opengl.GLES20;

public class GaussianBlurFilter extends ChainedFilter {

    private final float sigma;
    private int sigmaLocation;

    /**
     * sigma 1.5 gives a half width of 3, so offsets 1 to 3 on each side, seven taps in all. A
     * sigma under 0.5 leaves only the center tap, so the output equals the input.
     */
    public GaussianBlurFilter(float sigma) {
        super("precision highp float;\n \n precision highp int;\n \n uniform sampler2D inputImageTexture;\n \n uniform highp vec2 size;\n \n uniform highp float sigma;\n \n void main (void) {     \n     vec2 uv = gl_FragCoord.xy / size;\n     highp float twoSigma2 = 2.0 * (sigma )*(sigma );\n     highp float halfWidth = 2.0* sigma;\n     highp vec3 acum = texture2D(inputImageTexture, uv ).rgb;\n     float norm = 1.0;\n     for ( float i = 1.0; i <= halfWidth; i++ ) {\n         float kern = exp( -i*i/ twoSigma2 );\n         vec3 loca = texture2D(inputImageTexture, uv + vec2(i,0.0) / size).rgb+texture2D(inputImageTexture, uv + vec2(-i,0.0) / size).rgb;\n         norm += 2.0*kern;\n         acum += kern * loca;\n     }\n     \n     acum= acum/norm;\n     \n     gl_FragColor = vec4(acum, texture2D(inputImageTexture, uv ).w);\n }");
        this.sigma = sigma;
    }

    @Override
    public void onInit() {
        super.onInit();
        sigmaLocation = GLES20.glGetUniformLocation(getProgram(), "sigma");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        updateSizeUniform(width, height);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(sigmaLocation, sigma);
    }
}
