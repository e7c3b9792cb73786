/*
 * Lifecycle and drawing calls that let filters be linked as parent and child stages.
 */
package com.seltatia.filters.gpu;

import java.nio.FloatBuffer;

public interface RenderStage {
  void init();

  void destroy();

  void onDraw(
    int textureId,
    FloatBuffer cubeBuffer,
    FloatBuffer textureBuffer
  );

  void onOutputSizeChanged(int width, int height);

  boolean isInitialized();
}
