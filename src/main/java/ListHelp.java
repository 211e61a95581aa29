/*************************************************
Static helpers for int, double and Complex lists.
Lists keep their order; irredundant keeps the
first copy of each entry.
*************************************************/
public class ListHelp {

    // first n entries: trim({4,5,6},2) is {4,5}.
    public static int[] trim(int[] L, int n) {
        // The caller must keep 0 <= n <= L.length; a larger n runs past the end of L, and a
        // negative n fails when R is made.
        int[] R = new int[n];
        for (int i = 0; i < n; i++) { R[i] = L[i]; }
        return R; }

    public static double[] trim(double[] L, int n) {
        double[] R = new double[n];
        for (int i = 0; i < n; i++) { R[i] = L[i]; }
        return R; }

    /**
     * Only the outer array is new: R[i] is the very row L[i], so changing a row through R changes
     * it in L as well.
     */
    public static int[][] trim(int[][] L, int n) {
        int[][] R = new int[n][];
        for (int i = 0; i < n; i++) { R[i] = L[i]; }
        return R; }

    public static int[][][] trim(int[][][] L, int n) {
        int[][][] R = new int[n][][];
        for (int i = 0; i < n; i++) { R[i] = L[i]; }
        return R; }

    /**
     * The Complex objects are shared, not copied, so their labels a[] are shared too.
     */
    public static Complex[] trim(Complex[] L, int n) {
        Complex[] R = new Complex[n];
        for (int i = 0; i < n; i++) { R[i] = L[i]; }
        return R; }

    //////////////////////////////////////////////////

    // L followed by K: merge({1,2},{2,3}) is {1,2,2,3}.
    public static int[] merge(int[] L, int[] K) {
        int[] R = new int[L.length + K.length];
        for (int i = 0; i < L.length; i++) { R[i] = L[i]; }
        for (int i = 0; i < K.length; i++) { R[L.length + i] = K[i]; }
        return R; }

    /**
     * As with trim, the rows are shared between L, K and R.
     */
    public static int[][] merge(int[][] L, int[][] K) {
        int[][] R = new int[L.length + K.length][];
        for (int i = 0; i < L.length; i++) { R[i] = L[i]; }
        for (int i = 0; i < K.length; i++) { R[L.length + i] = K[i]; }
        return R; }

    public static Complex[] merge(Complex[] L, Complex[] K) {
        Complex[] R = new Complex[L.length + K.length];
        for (int i = 0; i < L.length; i++) { R[i] = L[i]; }
        for (int i = 0; i < K.length; i++) { R[L.length + i] = K[i]; }
        return R; }

    /**
     * Each call builds a fresh array one longer, so a list grown by n appends costs time quadratic
     * in n.
     */
    public static int[] append(int[] L, int k) {
        return merge(L, new int[] {k}); }

    public static int[] copy(int[] L) {
        return trim(L, L.length); }

    // rows one after another: flatten({{1},{2,3}}) is {1,2,3}.
    public static int[] flatten(int[][] L) {
        // Starting from the empty array means no rows give an empty result, and an empty row adds
        // nothing.
        int[] R = new int[0];
        for (int i = 0; i < L.length; i++) { R = merge(R, L[i]); }
        return R; }

    //////////////////////////////////////////////////

    public static boolean onList(int k, int[] L) {
        return onList(k, L, L.length); }

    // only the first n entries are searched.
    public static boolean onList(int k, int[] L, int n) {
        // Searching only n entries lets irredundant look at its filled prefix without the unfilled
        // zeros matching a 0.
        for (int i = 0; i < n; i++) { if (L[i] == k) { return true; } }
        return false; }

    // compares positions, not labels.
    public static boolean onList(Complex z, Complex[] L) {
        for (int i = 0; i < L.length; i++) {
            if (Complex.dist(z, L[i]) < 0.0000001) { return true; } }
        return false; }

    // index of k in L, or -1.
    public static int lookup(int k, int[] L) {
        // The first match wins: lookup(2,{5,2,2}) is 1.
        for (int i = 0; i < L.length; i++) { if (L[i] == k) { return i; } }
        return -1; }

    public static int position(int k, int[] L) {
        return lookup(k, L); }

    // index of the row equal to T, or -1.
    public static int position(int[] T, int[][] L) {
        // Rows are compared by content through match, so an equal but distinct array is found.
        for (int i = 0; i < L.length; i++) { if (match(T, L[i])) { return i; } }
        return -1; }

    //////////////////////////////////////////////////

    // entries of L that are also in K, in L's order.
    public static int[] intersection(int[] L, int[] K) {
        // L.length is the most entries that can survive; trim cuts R to the n kept. Repeats in L
        // stay: intersection({2,2,3},{2}) is {2,2}.
        int[] R = new int[L.length];
        int n = 0;
        for (int i = 0; i < L.length; i++) {
            if (onList(L[i], K)) { R[n] = L[i]; n++; } }
        return trim(R, n); }

    public static int[] irredundant(int[] L) {
        int[] R = new int[L.length];
        int n = 0;
        for (int i = 0; i < L.length; i++) {
            // For irredundant({0,1,0}), R starts all zeros, but with n=0 the first 0 is not found
            // and is kept; the second 0 is then found and dropped, giving {0,1}.
            if (!onList(L[i], R, n)) { R[n] = L[i]; n++; } }
        return trim(R, n); }

    public static int[][] irredundant(int[][] L) {
        int[][] R = new int[L.length][];
        int n = 0;
        for (int i = 0; i < L.length; i++) {
            // Passing only the filled rows keeps the unfilled null rows of R away from match,
            // which reads K.length.
            if (position(L[i], trim(R, n)) == -1) { R[n] = L[i]; n++; } }
        return trim(R, n); }

    // as irredundant, with every 0 left out.
    public static int[] irredundantNonzero(int[] L) {
        int[] R = irredundant(L);
        int n = 0;
        for (int i = 0; i < R.length; i++) {
            // Compacting within R holds because n never passes i: for {0,3,0,3}, irredundant gives
            // {0,3} and this loop gives {3}.
            if (R[i] != 0) { R[n] = R[i]; n++; } }
        return trim(R, n); }

    public static boolean isOverlap(int[] L, int[] K) {
        return intersection(L, K).length > 0; }

    public static boolean isSubset(int[] L, int[] K) {
        // Each copy in L counts, so isSubset({2,2},{2}) is true.
        return intersection(L, K).length == L.length; }

    // same entries in the same order.
    public static boolean match(int[] L, int[] K) {
        if (L.length != K.length) { return false; }
        for (int i = 0; i < L.length; i++) { if (L[i] != K[i]) { return false; } }
        return true; }

    // same entries in any order.
    public static boolean matchUnordered(int[] L, int[] K) {
        // Copies keep the callers' arrays unsorted; repeats still count, so {1,2,2} and {2,1,1} do
        // not match.
        int[] A = copy(L), B = copy(K);
        java.util.Arrays.sort(A);
        java.util.Arrays.sort(B);
        return match(A, B); }

    //////////////////////////////////////////////////

    // 0..n-1 in random order.
    public static int[] randomPermutation(int n) {
        int[] R = new int[n];
        for (int i = 0; i < n; i++) { R[i] = i; }
        // For each i from the top down, j is uniform in 0..i and R[i] is swapped with R[j]; n of 0
        // or 1 leaves the identity.
        for (int i = n - 1; i > 0; i--) {
            int j = (int) ((i + 1)*Math.random());
            int t = R[i]; R[i] = R[j]; R[j] = t; }
        return R; }

    public static void print(int[] L) {
        System.out.println(java.util.Arrays.toString(L)); }

    public static void print(double[] L) {
        System.out.println(java.util.Arrays.toString(L)); }
    }
