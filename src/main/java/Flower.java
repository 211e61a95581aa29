/*************************************************
w = alpha() = e^(pi i / 3), and lattice(a,b)
is the point a + b w.

*************************************************/
public class Flower {
    
    /**
     * A parallelogram with vertices 0, L, L + wL and wL, where L = lattice(a,b). Its sides L and
     * wL have equal length and meet at 60 degrees.
     */
    public static PolygonWrapper domain(int a, int b) {
        Complex[] C = new Complex[4];
        C[0] = new Complex(0,0);
        C[1] = lattice(a,b);
        C[3] = Complex.times(alpha(),C[1]);
        C[2] = trans(a,b,0); 
        return new PolygonWrapper(4,C); }

    /**
     * Returns (L + wL)·w^c. Since |1 + w| = √3, the result is √3 times as long as L.
     */
    public static Complex trans(int a, int b, int c) {
        Complex w = alpha();
        Complex L = lattice(a,b);
        Complex z = Complex.plus(L,Complex.times(w,L));
        for (int i = 0; i < c; i++) {
            z = Complex.times(z,w); }
        return z; }
         
    //////////////////////////////////////////////////
 
    public static int gaussLength(int[] arr) {
        // Counts slowGauss calls, including the final one that returns null. For (1,3) the pairs
        // go (1,2), (1,1), then null, giving 3.
        int count = 0;
        int go = 1;
        while (go==1) {
            arr = slowGauss(arr);
            if (arr==null) { go = 0; }
            count++;
            }
 
        return count; }

    public static int[] slowGauss(int[] arr) {
        int a = arr[0];
        int b = arr[1];
        if (b==1) { return null; }
        // Replaces (a,b) by (b-a, a) when b-a < a and by (a, b-a) otherwise, with the third entry
        // 0 or 1 telling which. For example, (2,5) gives (2,3,1), then (1,2,0).
        if ((b-a)<a) {
            return new int[] {(b-a),a,0}; }
        else {
            return new int[] {a,(b-a),1}; }
            }

    //////////////////////////////////////////////////

    public static void translate(
        PolygonWrapper[][] P,
        Complex z
        ) {
        for (int i = 0; i < P.length; i++) {
            for (int j = 0; j < P[i].length; j++) {
                translate(P[i][j],z);
            } }
        }

    /**
     * Shifts the polygon by -z, writing into p's own vertex array.
     */
    public static void translate(PolygonWrapper p, Complex z) {
        for (int i = 0; i < p.count; i++) {
            p.z[i] = p.z[i].minus(z); }
        }


    public static void transform(
        PolygonWrapper[][] P,
        int a, int b, int c, int d
        ) {
        Complex w = alpha(c);
        for (int i = 0; i < P.length; i++) {
            for (int j = 0; j < P[i].length; j++) {
                transform(P[i][j],a,b,c,d);
            } }
        }

    public static void transform(
        PolygonWrapper p,
        int a, int b, int c, int d
        ) {
        // Multiplies each vertex by w^c, then mirrors it across the real axis when d is 1.
        Complex w = alpha(c);
        for (int i = 0; i < p.count; i++) {
            p.z[i] = Complex.times(w,p.z[i]); 
            if (d==1) { p.z[i] = p.z[i].conjugate(); }
            }
        } 

    //////////////////////////////////////////////////

    public static PolygonWrapper[][] flower(
        int a,
        int b,
        int i,
        int j
        ) {
        // Every vertex shifts by i·trans(a,b,0) + j·trans(a,b,1), a point of the lattice spanned
        // by those two vectors.
        PolygonWrapper[][] P = flower(a,b);
        Complex u = trans(a,b,0);
        Complex v = trans(a,b,1);
        Complex u0 = Complex.plus(
            u.scale(i),
            v.scale(j)
            );
        for (int k = 0; k < P.length; k++) {
            for (int m = 0; m < P[k].length; m++) {
                for (int n = 0; n < P[k][m].count; n++) {
                    P[k][m].z[n] = Complex.plus(
                        P[k][m].z[n],
                        u0); } }
        }
        return P; }

    public static PolygonWrapper[][] flower(int a, int b) {
        int[] c = new int[] {a,b};
        int S = gaussLength(c);
        // Row 0 holds six caps, row 1 the necklace for (a,b), rows 2 to S the necklaces for
        // successive slowGauss pairs, and row S+1 six core triangles. Row 1 skips fix. For (1,3),
        // S = 3, and the necklace rows are (1,3), (1,2) and (1,1).
        PolygonWrapper[][] ans = new PolygonWrapper[S+2][6];
        for (int i = 0; i < 6; i++) {
            ans[0][i] = cap(a,b,i); }
        ans[1] = trapNecklace(c[0],c[1]);
        for (int i = 2; i < S+1; i++) {
            c = slowGauss(c);
            ans[i] = trapNecklace(c[0],c[1]); 
            ans[i] = fix(ans[i],ans[i-1]);
            }
        for (int i = 0; i < 6; i++) {
            ans[S+1][i] = core(i); }
        return ans; }
    
    public static PolygonWrapper[] fix
        (PolygonWrapper[] a, PolygonWrapper[] b) {
        // If a's first vertex is not found in b, the mirror image of a is returned without
        // checking it again.
        if (match(a,b)) { return a; }
        return conjugate(a); }

    public static PolygonWrapper[] conjugate(PolygonWrapper[] a) {
        PolygonWrapper[] ans = new PolygonWrapper[6];
        for (int i = 0; i < 6; i++) {
            ans[i] = a[i].conjugate();
            }
        return ans; }
    
    public static boolean match
        (PolygonWrapper[] a, PolygonWrapper[] b) {
        // Only a[0].z[0] is tested, against the four vertices of each of b's six polygons, to
        // within 1e-8.
        Complex z = a[0].z[0];
        for (int i = 0; i < 6; i++) {
        for (int j = 0; j < 4; j++) {
            double x = Complex.dist(z,b[i].z[j]);
            if (x < 0.00000001) { return true; }
            }
            }
        return false; }

    //////////////////////////////////////////////////

    public static PolygonWrapper[] trapNecklace(int a, int b) {
        PolygonWrapper[] ans = new PolygonWrapper[6];
        for (int i = 0; i < 6; i++) {
            ans[i] = trap(a,b,i); }
        return ans; }

    public static PolygonWrapper trap(int a, int b, int c) {
        Complex w = alpha();
        Complex[] cp = trap(a,b);
        // Each pass turns the corners 60 degrees about the origin, so c from 0 to 5 gives the six
        // necklace pieces.
        for (int i = 0; i < c; i++) {
            for (int j = 0; j < 4; j++) {
                cp[j] = Complex.times(w,cp[j]); }
            }
        PolygonWrapper ans = new PolygonWrapper(4,cp);
        ans.type = 0;
        return ans; }
            
    public static PolygonWrapper cap(int a, int b, int c) {
        Complex w = alpha();
        Complex[] cp = cap(a,b);
        for (int i = 0; i < c; i++) {
            for (int j = 0; j < 4; j++) {
                cp[j] = Complex.times(w,cp[j]); }
            }
        PolygonWrapper ans = new PolygonWrapper(4,cp);
        ans.type = 2;
        return ans; }
          
    public static Complex[] trap(int a, int b) {
        Complex[] C = new Complex[4];
        Complex w = alpha();
        // An isosceles trapezoid. C0 - C1 = b and C3 - C2 = b - a are both real, so those sides
        // are parallel. The legs C2 - C1 = a(1 - w) and C0 - C3 = aw both have length a.
        C[0] = lattice(a,b);
        C[1] = lattice(a-b,b);
        C[2] = lattice(2*a-b,b-a);
        C[3] = lattice(a,b-a);
       return C; }

    public static Complex[] cap(int a, int b) {
        Complex[] C = new Complex[4];
        Complex w = alpha();
        C[0] = lattice(a,b);
        C[1] = lattice(a-b,b);
        C[2] = lattice(2*a-b,b-a);
        // C2 becomes 2·C1 minus the trapezoid's third corner, and C3 = C0 + C2 - C1 then closes a
        // parallelogram with sides of length b and a.
        C[2] = Complex.minus(C[1].scale(2),C[2]);
        C[3] = Complex.plus(C[0],C[2]);
        C[3] = Complex.minus(C[3],C[1]);
        return C; }
        
    //////////////////////////////////////////////////

    public static PolygonWrapper core(int i) {
        Complex[] cp = core();
        Complex w = alpha();
        for (int j = 0; j < i; j++) {
            for (int k = 0; k < 3; k++) {
                cp[k] = Complex.times(w,cp[k]); }
            }
        // A unit equilateral triangle 0, 1, w rotated by w^i, so i from 0 to 5 fills a regular
        // hexagon about the origin.
        PolygonWrapper ans = new PolygonWrapper(3,cp);
        ans.type = 1;
        return ans; }

    public static Complex[] core() {
        Complex[] ans = new Complex[3];
        ans[0] = new Complex(0,0);
        ans[1] = new Complex(1,0);
        ans[2] = alpha();
        return ans; }

    //////////////////////////////////////////////////
    
    public static Complex lattice(int a, int b) {
        Complex w = alpha();
        return Complex.plus(
                new Complex(a,0),
                Complex.times(w,new Complex(b,0))
                );
        }

    public static Complex alpha(int i) {
        Complex z = new Complex(1,0);
        Complex w = alpha();
        for (int j = 0; j < i; j++) {
            z = Complex.times(z,w);
            }
        // Computes w^i by repeated multiplication; any i of 0 or less gives 1.
        return z; }

   public static Complex alpha() {
       double a = 0.5;
       double b = Math.sqrt(3.0) / 2.0;
       return new Complex(a,b);
       }

    }

///////////////////////////////////////////////////
