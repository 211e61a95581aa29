/**
 * Wraps a double array in v; the constructor keeps the caller's array itself.
 */
public class Vector {
  double[] v;

  public Vector(double[] w) { v=w; }
}
