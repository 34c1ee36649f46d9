/*
 * Callback that receives four float values whenever a crop rectangle changes.
 */
package soltetec.config;

public interface CropListener {
  void onCropRectChanged(float l, float t, float r, float b);
}
