/*
 * A point with double coordinates. rotate converts degrees to radians and applies a fresh rotation
 * matrix, e.g. 90 degrees turns (1, 0) into about (0, 1).
 */
package dormerix.core;

public final class Vector2 {
    public double x;
    public double y;
    public static Vector2 tempA = new Vector2();
    public static Vector2 tempB = new Vector2();

    public static void rotate(Vector2 point, double degrees, Vector2 out) {
        double radians = degrees * Math.PI / 180.0D;
        Matrix2D matrix = new Matrix2D();
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);
        matrix.setRotation(sin, cos);
        matrix.transform(point, out);
    }
}
