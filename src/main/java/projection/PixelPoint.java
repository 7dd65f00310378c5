/*
 * Point subtype that toPixel returns; it adds no state or behaviour.
 */
package projection;

import com.google.maps.android.geometry.Point;

@Deprecated
public class PixelPoint extends Point {

  public PixelPoint(double pixelX, double pixelY) {
    super(pixelX, pixelY);
  }
}
