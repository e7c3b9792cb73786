/*
 * Produces a binary edge mask using a difference of Gaussians taken across a direction field. The
 * direction comes from the zw channels of the second texture. The shader samples the input's x
 * channel perpendicular to that direction and builds two weighted averages, one with the fixed
 * sigma_e of 1 and one with sigma_r. Red is set to 1 where 300*prethreshold*(narrow - 0.99*wide)
 * is at least 0.8, and to 0 otherwise. The raw zw values are copied into green and blue.
 */
package com.seltatia.filters.gpu;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.seltatia.filters.gpu.util.GlCalls;

public class ThresholdedEdgeFilter extends BitmapChainFilter {

    private final float sigmaR;
    private int sigmaRLocation;

    private final float prethreshold;
    private int prethresholdLocation;

    private final float threshold;
    private int thresholdLocation;

    /**
     * Both kernels use exp(-i^3 / (2*s^2)) for i = 1..2*sigmaR, so at i 1 the narrow weight is
     * exp(-0.5), about 0.61. prethreshold scales the response: with prethreshold 0.01 the
     * difference must reach about 0.27 to mark an edge.
     */
    public ThresholdedEdgeFilter(float sigmaR, float prethreshold, float threshold) {
        super(
                "varying highp vec2 textureCoordinate;\n \n precision highp float;\n \n precision highp int;\n \n uniform sampler2D inputImageTexture;\n \n uniform sampler2D inputImageTexture2;\n \n precision highp float;\n \n precision highp int;\n \n uniform highp float prethreshold;\n uniform highp float threshold;\n \n float sigma_e=1.0;\n uniform float sigma_r;\n float tau=0.99;\n uniform vec2 size;\n \n void main() {\n     float twoSigmaG1 = 2.0 * sigma_e * sigma_e;\n     float twoSigmaG2 = 2.0 * sigma_r * sigma_r;\n     float ancho = 2.0 * sigma_r;\n     vec2 uv = gl_FragCoord.xy / size;\n     vec2 gradient = texture2D(inputImageTexture2, uv).zw;\n     vec2 dirPerpen = vec2(gradient.y*2.0-1.0, -(gradient.x*2.0-1.0))/size;\n     vec2 acum = texture2D( inputImageTexture, uv ).xx;\n     vec2 norm = vec2(1.0, 1.0);\n     \n     for( float i = 1.0; i <= ancho; i ++ ) {\n         vec2 kernel = vec2( exp( -i*i*i/ twoSigmaG1 ), exp( -i*i*i / twoSigmaG2 ));\n         norm += 2.0* kernel;\n         float local = texture2D( inputImageTexture, uv - i*dirPerpen ).x+texture2D( inputImageTexture, uv + i*dirPerpen ).x;\n         acum += kernel*vec2(local,local);\n     }\n     \n     acum = acum/norm;\n     float total = (300.0*prethreshold) * (acum.x - tau * acum.y);\n     \n     gl_FragColor = vec4( (step (0.8, total ) ),gradient, 1.0);\n }");
        this.sigmaR = sigmaR;
        this.prethreshold = prethreshold;
        this.threshold = threshold;
    }

    @Override
    public void onInit() {
        super.onInit();
        sigmaRLocation = GLES20.glGetUniformLocation(getProgram(), "sigma_r");
        prethresholdLocation = GLES20.glGetUniformLocation(getProgram(), "prethreshold");
        thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "threshold");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {

        setPoint(GlCalls.getUniformLocation(getProgram(), "size"), new PointF(width, height));
        super.onOutputSizeChanged(width, height);
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        setFloat(sigmaRLocation, sigmaR);
        setFloat(prethresholdLocation, prethreshold);
        setFloat(thresholdLocation, threshold);
    }
}
