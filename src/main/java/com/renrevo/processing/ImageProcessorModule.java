/*
 * Supplies a new ImageProcessor each time the injection graph asks for one.
 */
package com.renrevo.processing;

public class ImageProcessorModule {

    ImageProcessor provideImageProcessor() {
        return new ImageProcessor();
    }

}
