/**
 * Moves polygon p by one of several plane motions picked by index i, with anchor points read from
 * the first two polygons in S. Index 0 returns p itself, and 1 and 2 translate by plus or minus
 * the sum of two vertices of S[0]. Indices 3 to 10 rotate about one of four anchors by multiplying
 * with the square or the fourth power of Complex.eis(0,1), and 11 to 14 return p unchanged.
 */
public class DomainMap {
    
    public static PolygonWrapper doMap(
        int i,
        PolygonWrapper[] S,
        PolygonWrapper p
        ) {
        if (i==0) { return p; }

        // The anchors are the origin, vertices 1 and 2 of S[0], and vertex 0 of S[1]. Any nonzero
        // i reads them, so S then needs two entries.
        Complex[] vertex = new Complex[4];
        vertex[0] = new Complex(0,0); 
        vertex[1] = S[0].z[1];
        vertex[2] = S[0].z[2];
        vertex[3] = S[1].z[0];

        if (i==1) {
            return translate(
                Complex.plus(vertex[1],vertex[2]),
                p
                );
            }

        if (i==2) {
            Complex sum = 
                Complex.plus(
                    vertex[1],
                    vertex[2]
                    );

            Complex z =
                new Complex(
                    -sum.x,
                    -sum.y
                    );

            return translate(z,p); }

        // Example: i = 8 gives i-3 = 5, so k = 1 and j = 1, rotating p with rotateAbout2 about
        // S[0].z[1].
        i = i - 3;
        int k = i % 4;
        int j = (i-k) / 4;
        Complex v = vertex[k];

        if (j==0) { return rotateAbout1(v,p); }

        if (j==1) { return rotateAbout2(v,p); }

        return p; }
        
    //////////////////////////////////////////////////

    public static PolygonWrapper rotateAbout1(
        Complex z,
        PolygonWrapper p
        ) {
        // Each vertex is replaced by its image under the point version of the same rotation.
        PolygonWrapper ans = new PolygonWrapper(p);
        
        for (int i = 0; i < ans.count; i++) {
            ans.z[i] = rotateAbout1(z,p.z[i]); }

        return ans; }
        
    public static PolygonWrapper rotateAbout2(
        Complex z,
        PolygonWrapper p
        ) {
        PolygonWrapper ans = new PolygonWrapper(p);
        
        for (int i = 0; i < ans.count; i++) {
            ans.z[i] = rotateAbout2(z,p.z[i]); }

        return ans; }

    //////////////////////////////////////////////////

    public static PolygonWrapper translate(
        Complex z,
        PolygonWrapper p
        ) {
        PolygonWrapper ans = new PolygonWrapper(p);

        for (int i = 0; i < ans.count; i++) {
            ans.z[i] = Complex.plus(z,p.z[i]); }

        return ans; }


    //////////////////////////////////////////////////

    public static Complex rotateAbout1(
        Complex z, 
        Complex w
        ) {
        /*
        w gets rotated around z.
        */
        Complex a = Complex.eis(0,1);
        Complex b = Complex.times(a,a);
        Complex c = Complex.minus(w,z);
        c = Complex.times(c,b);
        return Complex.plus(c,z); }

    public static Complex rotateAbout2(
        Complex z, 
        Complex w
        ) {
        /*
        w gets rotated around z, by twice the angle of rotateAbout1.
        */ 
        Complex a = Complex.eis(0,1);
        Complex b = Complex.times(a,a);
        Complex c = Complex.times(b,b);
        Complex d = Complex.minus(w,z);
        d = Complex.times(d,c);
        return Complex.plus(d,z); }

    //////////////////////////////////////////////////
    }

///////////////////////////////////////////////////
