/*
 * A 2x2 matrix; setRotation fills it as [cos, -sin; sin, cos], and transform multiplies source by
 * it and writes the result into target.
 */
package dormerix.core;

final class Matrix2D {
    private double m00 = 0.0D;
    private double m10 = 0.0D;
    private double m01 = 0.0D;
    private double m11 = 0.0D;

    public final void transform(Vector2 source, Vector2 target) {
        target.x = source.x * this.m00 + source.y * this.m01;
        target.y = source.x * this.m10 + source.y * this.m11;
    }

    public final void setRotation(double sin, double cos) {
        this.m00 = cos;
        this.m01 = -sin;
        this.m10 = sin;
        this.m11 = cos;
    }
}
