/*************************************************
A complex number x + iy with three integer labels
a[0], a[1], a[2] (class, edge/vertex index, position).
eis(a,b) is the lattice point a + b w with
w = alpha(1) = e^(pi i / 3).
*************************************************/
public class Complex {
    double x, y;
    int[] a = new int[3];

    public Complex(double x0, double y0) {
        x = x0;
        y = y0; }

    public Complex(Complex z) {
        x = z.x;
        y = z.y;
        for (int i = 0; i < 3; i++) {
            a[i] = z.a[i]; }
        }

    //////////////////////////////////////////////////

    public static Complex plus(Complex z, Complex w) {
        return new Complex(z.x + w.x, z.y + w.y); }

    public static Complex minus(Complex z, Complex w) {
        return new Complex(z.x - w.x, z.y - w.y); }

    public static Complex times(Complex z, Complex w) {
        return new Complex(z.x*w.x - z.y*w.y, z.x*w.y + z.y*w.x); }

    public static Complex divide(Complex z, Complex w) {
        double d = w.x*w.x + w.y*w.y;
        return new Complex((z.x*w.x + z.y*w.y)/d, (z.y*w.x - z.x*w.y)/d); }

    public static double dist(Complex z, Complex w) {
        return Math.hypot(z.x - w.x, z.y - w.y); }

    //////////////////////////////////////////////////

    public static Complex eis(int a, int b) {
        return new Complex(a + 0.5*b, b*Math.sqrt(3.0)/2.0); }

    public static Complex eis(int[] ab) {
        return eis(ab[0], ab[1]); }

    public static Complex alpha(int k) {
        // w^k for every integer k, negative ones included.
        double t = Math.PI*k/3.0;
        return new Complex(Math.cos(t), Math.sin(t)); }

    //////////////////////////////////////////////////

    public static Complex reflectInLine(Complex A, Complex B, Complex z) {
        // A + (B-A) conj((z-A)/(B-A)).
        Complex d = minus(B, A);
        return plus(A, times(d, divide(minus(z, A), d).conjugate())); }

    public static Complex findCross(Complex p1, Complex p2, Complex q1, Complex q2) {
        // Crossing of the line p1p2 with the line q1q2, or null for parallel lines.
        Complex d = minus(p2, p1);
        Complex e = minus(q2, q1);
        double den = cross(d, e);
        if (Math.abs(den) < 0.000000001) { return null; }
        double t = cross(minus(q1, p1), e)/den;
        return plus(p1, d.scale(t)); }

    public static boolean doTheyCross(Complex p1, Complex p2, Complex q1, Complex q2) {
        // Closed segments: a shared point or a touching end counts.
        int s1 = side(p1, p2, q1), s2 = side(p1, p2, q2);
        int s3 = side(q1, q2, p1), s4 = side(q1, q2, p2);
        if (s1 == 0 && s2 == 0) {
            return onSegment(p1, p2, q1) || onSegment(p1, p2, q2)
                || onSegment(q1, q2, p1) || onSegment(q1, q2, p2); }
        return s1*s2 <= 0 && s3*s4 <= 0; }

    public static boolean doTheyCrossStrict(Complex p1, Complex p2, Complex q1, Complex q2) {
        // Proper crossings only: each segment has its ends strictly on both sides of the other.
        return side(p1, p2, q1)*side(p1, p2, q2) < 0 && side(q1, q2, p1)*side(q1, q2, p2) < 0; }

    public static int side(Complex A, Complex B, Complex C) {
        double s = signedArea(A, B, C);
        if (Math.abs(s) < 0.000000001) { return 0; }
        return s > 0 ? 1 : -1; }

    public static boolean onSegment(Complex p, Complex q, Complex z) {
        return Math.abs(dist(p, z) + dist(z, q) - dist(p, q)) < 0.000000001; }

    public static double cross(Complex z, Complex w) {
        return z.x*w.y - z.y*w.x; }

    public static double signedArea(Complex A, Complex B, Complex C) {
        // Positive when A, B, C turn counterclockwise.
        return cross(minus(B, A), minus(C, A))/2.0; }

    public static boolean isPositivelyOriented(Complex A, Complex B, Complex C) {
        return signedArea(A, B, C) > 0; }

    public static boolean isPositivelyOriented(Complex[] T) {
        return isPositivelyOriented(T[0], T[1], T[2]); }

    //////////////////////////////////////////////////

    public Complex scale(double t) {
        return new Complex(t*x, t*y); }

    public double norm() {
        return Math.hypot(x, y); }

    public Complex conjugate() {
        return new Complex(x, -y); }

    public Complex unit() {
        return scale(1.0/norm()); }

    public Complex minus(Complex w) {
        return minus(this, w); }

    public int[] toEis() {
        // The nearest lattice point among the four corners of the cell holding z.
        double b = y*2.0/Math.sqrt(3.0);
        double a = x - 0.5*b;
        int[] best = {0, 0};
        double record = 10000000;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                int[] c = {(int) Math.floor(a) + i, (int) Math.floor(b) + j};
                double d = dist(this, eis(c));
                if (d < record) {
                    record = d;
                    best = c; }
                } }
        return best; }

    public Complex toEisCx() {
        return eis(toEis()); }

    public void print() {
        System.out.println(x + " " + y + " i"); }
    }
