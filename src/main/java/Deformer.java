/**
 * Searches at random for coefficient vectors whose deformation of the puzzle in puzzleCanvas
 * scores low under PuzzleGeometry.quality. run blends the best vector so far toward fresh random
 * ones and shows each improvement through sendPuzzle. When the score falls below 2^-TOL,
 * sendVariation stores the vector in VAR and the search restarts. Once halt is set, tuneVariation
 * maps the stored vectors through an inverted matrix and rounds them to integers for deformCanvas.
 */
public class Deformer implements Runnable {
    
    PuzzleCanvas puzzleCanvas;
    DeformCanvas deformCanvas;

    /**
     * Volatile because another thread may set it to stop run. The no-argument constructor leaves
     * it true, so that instance starts halted.
     */
    volatile boolean halt;

    /**
     * Ten rows; sendVariation fills the first COUNT of them with copies.
     */
    double[][] VAR = new double[10][0];
    int COUNT = 0;
    
    //////////////////////////////////////////////////

    public Deformer() {
        halt = true;
        }
        
    public Deformer(
        PuzzleCanvas P,
        DeformCanvas D 
        ) {
        puzzleCanvas = P;
        deformCanvas = D;
        halt = false;
        }
        
    //////////////////////////////////////////////////

    @Override
    public void run() {
        COUNT = 0;
        deformCanvas.STR[0] = "count 0";
        int N = PuzzleGeometry.orderSides(
                puzzleCanvas.P,
                puzzleCanvas.COUNT
                ).length;
        // Best score since the last restart. Starting at 1000.0 means the first guess is accepted
        // unless it scores 1000 or more.
        double big = 1000.0;
        double[] arr = randomGuess(N);
        double[] current = copy(arr);
        double u;
        
        while (halt == false) {
            u = PuzzleGeometry.quality(
                PuzzleGeometry.deformation(
                    puzzleCanvas.P,
                    puzzleCanvas.COUNT,
                    arr
                    ),
                puzzleCanvas.COUNT
                );
            
            if (u < big) {
                sendPuzzle(arr,u);
                big = u;
                current = copy(arr); }

            // TOL 10 gives a target of 2^-10, about 0.00098.
            if (big < Math.pow(2,-deformCanvas.TOL.val)) {
                sendVariation(arr);
                big = 1000.0;
                current = copy(randomGuess(N));
                }

            // The step size follows big: the blend weight is capped at 0.1 while big is large, and
            // it is at most 0.01 once big is 0.01.
            arr = randomGuess(current,N,big); } 
        
        tuneVariation();

        halt = true; }

    //////////////////////////////////////////////////

    public void sendVariation(double[] arr) {
        VAR[COUNT] = copy(arr); 
        COUNT++;
        deformCanvas.STR[0] = "count " + COUNT;

        if (COUNT >= deformCanvas.LIMIT.val) { halt = true; }
        deformCanvas.repaint(); 
        }

    //////////////////////////////////////////////////

    public void tuneVariation() {
        // Rows of deformCanvas.VAR are written as each one rounds cleanly, so a later failure
        // leaves the earlier rows written but READY false.
        int count = COUNT;
        System.out.println("variation count " + count);

        Matrix A = goodMinor();
        if (A==null) { 
            deformCanvas.STR[0] = "no var";
            deformCanvas.repaint();
            deformCanvas.READY = false;
            return;
            }
            
        for (int i = 0; i < count; i++) {
            double[] arr = Matrix.actDual(A,VAR,count,i); 
            // clean gives null when any entry is more than 0.001 from an integer: no integer variation.
            arr = clean(arr);
            if (arr == null) { 
                deformCanvas.STR[0] = "no var";
                deformCanvas.repaint();
                deformCanvas.READY = false;
                return;
                }
            ListHelp.print(arr);
            deformCanvas.VAR[i] = copy(arr);
            }
        deformCanvas.VCOUNT = count;
        deformCanvas.READY = true;
        }

    //////////////////////////////////////////////////

    public Matrix goodMinor() { 
        int x = 0;
        int counter =0;

        // x never changes, so only a return ends the loop. The first inverse with maxNorm under
        // 1000 is kept, and null follows 1001 failed tries.
        while (x == 0) {
            Matrix A = tryMinor();
            double norm = A.maxNorm();
            if (norm < 1000) { return A; }
            counter++; 
            if (counter > 1000) {return null;}
            } 
        return null; }
                            
    //////////////////////////////////////////////////

    public Matrix tryMinor() {
        int count = COUNT;
        Vector[] V = new Vector[count];
        // ListHelp.trim cuts a random permutation of the column indices down to count of them.
        // These indices pick which entries of each stored vector feed the matrix.
        int[] z = getRandom(VAR[0].length,count);

        for (int i = 0; i < count; i++) {
            V[i] = makeFrom(VAR[i],z); }

        Matrix M = Matrix.makeColumn(V);
        return M.inverse();
        }

    //////////////////////////////////////////////////
    
    public static int[] getRandom(int big, int count) {
        int[] z = ListHelp.randomPermutation(big);
        return ListHelp.trim(z,count); }
    
    public static Vector makeFrom(
        double[] arr,
        int[] z
        ) {
        // Only the first z.length entries of w are filled; the rest stay 0.
        double[] w = new double[arr.length];
        for (int i = 0; i < z.length; i++) {
            w[i] = arr[z[i]]; }

        return new Vector(w); }

    //////////////////////////////////////////////////

    public double[] clean(double[] arr) {
        int N = arr.length;
        double[] ans = new double[N];
        double u;
        double v;
        for (int i = 0; i < N; i++) {
            u = arr[i];
            // Rounds to the nearest integer. 2.9996 gives 3 with error 0.0004 and is kept, while
            // 2.4 gives 2 with error 0.4.
            v = Math.floor(u + 0.5);

            if (Math.abs(u - v) > 0.001) {
                return null; }

            ans[i] = v; }

        return ans; }

    //////////////////////////////////////////////////

    public void sendPuzzle(double[] coeff, double q) {
        deformCanvas.P = PuzzleGeometry.deformation(
                puzzleCanvas.P, 
                puzzleCanvas.COUNT, 
                coeff
                );
        deformCanvas.COUNT = puzzleCanvas.COUNT;

        deformCanvas.STR[1] = "guality " + quality(q);
        deformCanvas.repaint(); }

    //////////////////////////////////////////////////

    public static int quality(double x) {
        // Counts halvings: a score of 0.001 gives |ln 0.001|/ln 2 ≈ 9.97, which is truncated to 9.
        return (int) (
            Math.abs(Math.log(x)) / Math.log(2)
            ); }

    //////////////////////////////////////////////////

    public static double[] randomGuess(int N) { 
        double[] arr = new double[N];
        for (int i = 0; i < N; i++) {
            arr[i] = 0.25 - 0.5*Math.random();
            }
        
        return Deformer.unitize(arr); }
                
    public static double[] randomGuess(
        double[] current,
        int N,
        double u
        ) {
        // The blend is not unitized again, so its absolute sum can fall below N.
        double x = u * Math.random();
        if (x > 0.1) { x = 0.1; } 
        double[] z = randomGuess(N);
        double[] arr = new double[N];
            
        for (int i = 0; i < N; i++) {
            arr[i] = (1-x)*current[i] 
              + x*z[i]; }

        return arr; }
    
    //////////////////////////////////////////////////
    
    public static double[] unitize(double[] arr) {
        double[] ans = copy(arr);
        int n = arr.length;
        double sum = 0.0;
        for (int i = 0; i < n; i++) {
            sum = sum + Math.abs(ans[i]); }

        for (int i = 0; i < n; i++) {
            // Rescales so the absolute values sum to n. For example, {0.1, -0.3} sums to 0.4 and
            // becomes {0.5, -1.5}.
            ans[i] = n * ans[i] / sum; }

        return ans; }

    //////////////////////////////////////////////////

    public static double[] copy(double[] arr) {
        double[] ans = new double[arr.length];
        for (int i = 0; i < arr.length; i++) {
            ans[i] = arr[i]; }

        return ans; }
    
    }

///////////////////////////////////////////////////
