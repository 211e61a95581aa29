/**
 * The Hermitian area form on vertex lists, in units of the unit lattice triangle.
 */
public class AreaForm {

  // The area of the unit triangle, sqrt(3)/4.
  static double UNIT = Math.sqrt(3.0)/4.0;

  public static Complex area(EnhancedPolygon E) {
    Complex[] Z = ListHelp.trim(E.z,E.count);
    return form(Z,Z); }

  /**
   * (1/(4i)) sum_k (conj(u_k) v_{k+1} - conj(u_{k+1}) v_k) over the unit triangle's area, indices
   * taken cyclically. form(v,u) is the conjugate of form(u,v), so form(u,u) is real: the area of
   * the polygon u, positive when it runs anticlockwise.
   */
  public static Complex form(Complex[] u, Complex[] v) {
    int n = u.length;
    Complex S = new Complex(0,0);
    for(int k=0;k<n;k++)
      {
      int k1 = (k+1)%n;
      S = Complex.plus(S,Complex.minus(Complex.times(u[k].conjugate(),v[k1]),Complex.times(u[k1].conjugate(),v[k])));
      }
    return Complex.times(S,new Complex(0,-0.25/UNIT)); }

  // A lattice quadrilateral of 7 unit triangles, with no symmetry to make the form real by accident.
  public static Complex[] trial() {
    Complex[] Z = {Complex.eis(0,0),Complex.eis(2,0),Complex.eis(1,2),Complex.eis(-1,1)};
    return Z; }
}
