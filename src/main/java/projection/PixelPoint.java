package projection;

import geometry.Point;

@Deprecated
public class PixelPoint extends Point {

  public PixelPoint(double pixelX, double pixelY) {
    // Takes pixel coordinates in the same space that MercatorProjection produces and consumes.
    super(pixelX, pixelY);
  }
}
