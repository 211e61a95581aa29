public class MathRational {

    // Euclid on absolute values: (6,4) gives 2, (x,0) gives |x|.
    public static int greatestCommonDivisor(int a, int b) {
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r; }
        return a; }
    }
