/**
 * Measures an isoperimetric ratio, edge squared over face area, for the piece layout that
 * Flower.flower builds from a and b. Each piece adds an edge share and an area share chosen by its
 * type. fibonacciConjecture compares coprime pairs against a reference pair. binary, tree and swap
 * turn bit strings into integer pairs.
 */
public class IsoRatio {
    //N-digit binary representation of b, most significant digit first
    public static int[] binary(int N, int b) {
        int[] rs = new int[N];
        int k = b;
        for (int i = 0; i < N; i++) {
            // b = 6 with N = 4 gives 0,1,1,0; bits above position N are dropped.
            rs[N - 1 - i] = k % 2;
            k = (k - rs[N - 1 - i]) / 2;
        }
        return rs;
    }

    public static int[] tree(int[] nn) {
        int a = 1;
        int b = 2;
        int p = 0;
        int q = 0;
        for (int k = 0; k < nn.length; k++) {
            // Digit 0 maps (a,b) to (a, a+b) and digit 1 to (b, a+b), so {0,1} goes (1,2) → (1,3)
            // → (3,4). Any other digit leaves the pair as it is, except at the first step, where
            // it gives (0,0).
            if (nn[k] == 0) {
                p = a;
                q = a + b;
            }
            if (nn[k] == 1) {
                p = b;
                q = a + b;
            }
            a = p;
            b = q;
        }
        return new int[]{a, b};
    }

    public static int[] swap(int[] nn, int K) {
        int[] rs = new int[nn.length];
        for (int i = 0; i < nn.length; i++) {
            if (i != K) {
                rs[i] = nn[i];
            } else {
                // Only position K is flipped; a K outside the array returns an unchanged copy.
                rs[i] = 1 - nn[i];
            }
        }
        return rs;
    }

    public static void fibonacciConjecture(int a0, int b0, int N0) {
        double ratio0 = isoRatio(a0, b0);
        System.out.println("start " + a0 + " " + b0 + " " + N0);

        for (int a = 1; a < N0; a++)
            for (int b = a + 1; b < N0; b++) {
                int gcd = MathRational.greatestCommonDivisor(a, b);

                // Only coprime pairs with a < b < N0 and b ≥ b0 are compared.
                if (b < b0 || gcd != 1) {
                    continue;
                }
                double diff = ratio0 - isoRatio(a, b);
                // A positive difference means the pair's ratio is strictly below the reference,
                // and only such pairs are printed.
                if (diff > 0) {
                    System.out.println(a + " " + b + " " + diff);
                }
            }
        System.out.println("end");
    }

    public static double isoRatio(int a, int b) {
        double[] tt = isoRatioTotal(a, b);
        return tt[2];
    }

    public static double[] isoRatioTotal(int a, int b) {
        PolygonWrapper[][] gg = Flower.flower(a, b);
        return isoRatioTotal(gg);
    }

    public static double[] isoRatioTotal(PolygonWrapper[][] gg) {
        double edge = edge(gg);
        double face = face(gg);
        // Returns the totals along with their ratio: edge total 3 and face total 2 give 4.5.
        return new double[]{edge, face, edge * edge / (face)};
    }

    public static double face(PolygonWrapper[][] gg) {
        double rs = 0;
        for (int i = 0; i < gg.length; i++) {
            for (int j = 0; j < gg[i].length; j++) {
                rs += face(gg[i][j]);

            }
        }
        return rs;
    }

    public static double edge(PolygonWrapper[][] gg) {
        double rs = 0;
        for (int i = 0; i < gg.length; i++) {
            for (int j = 0; j < gg[i].length; j++) {
                rs += edge(gg[i][j]);

            }
        }
        // The sum of the pieces gets a fixed extra 1 before it is returned.
        return rs + 1;
    }

    public static double face(PolygonWrapper W) {
        if (W.type == 0) {
            return face0(W);
        }
        if (W.type == 1) {
            return face1(W);
        }
        // Any type other than 0 or 1 uses the type-2 formula.
        return face2(W);
    }

    public static double face0(PolygonWrapper W) {
        double a = Complex.dist(W.z[0], W.z[1]);
        double b = Complex.dist(W.z[1], W.z[2]);
        // a and b are the side lengths z0–z1 and z1–z2; a = 2 and b = 1 give (4 − 1)/3 = 1.
        double rs = (2 * b * a - b * b) / 3.0;
        return rs;
    }

    public static double face1(PolygonWrapper W) {
        return 1 / (3.0);
    }

    public static double face2(PolygonWrapper W) {
        double a = Complex.dist(W.z[0], W.z[1]);
        double b = Complex.dist(W.z[1], W.z[2]);
        // With a = 2 and b = 1 the share is 4/6.
        double rs = (2 * b * a) / 6.0;
        return rs;
    }

    public static double edge(PolygonWrapper W) {
        if (W.type == 0) {
            return edge0(W);
        }
        if (W.type == 1) {
            return edge1(W);
        }
        return edge2(W);
    }

    public static double edge0(PolygonWrapper W) {
        double a = Complex.dist(W.z[0], W.z[1]);
        double b = Complex.dist(W.z[1], W.z[2]);
        // This reduces to (2a + b)/6, so a = 2 and b = 1 give 5/6.
        double rs = (2 * b + a + (a - b)) / 6.0;
        return rs;
    }

    public static double edge1(PolygonWrapper W) {
        return 1 / (6.0);
    }

    public static double edge2(PolygonWrapper W) {
        double a = Complex.dist(W.z[0], W.z[1]);
        double b = Complex.dist(W.z[1], W.z[2]);
        // This equals (a + b)/6, so a = 2 and b = 1 give 0.5.
        double rs = (2 * b + 2 * a) / 12.0;
        return rs;
    }
}
