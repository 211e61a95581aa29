public class Matrix {
  int size;
  double[][] a;
  // data[0] is the next pivot column, data[1] counts the pivots (GaussianElimination.step).
  int[] data = new int[2];

  Matrix(int n) { size=n; a=new double[n][n]; }

  public Matrix(Matrix M) {
    // Rows are copied, since GaussianElimination.step swaps row references.
    size=M.size; a=new double[size][];
    for (int i=0;i<size;i++) { a[i]=M.a[i].clone(); }
    data[0]=M.data[0]; data[1]=M.data[1];
  }

  public static Matrix makeColumn(Vector[] V) {
    // Column j holds the first V.length entries of V[j].
    int n=V.length;
    Matrix M=new Matrix(n);
    for (int i=0;i<n;i++) { for (int j=0;j<n;j++) { M.a[i][j]=V[j].v[i]; } }
    return M;
  }

  public Matrix inverse() {
    Matrix I=new Matrix(size);
    for (int i=0;i<size;i++) { I.a[i][i]=1; }
    Matrix[] L={new Matrix(this),I};
    for (int k=0;k<size;k++) { L=GaussianElimination.step(L); }
    if (L==null) {
      // A singular minor: every entry infinite, so its maxNorm rejects it.
      Matrix S=new Matrix(size);
      for (int i=0;i<size;i++) { java.util.Arrays.fill(S.a[i],Double.POSITIVE_INFINITY); }
      return S;
    }
    // The elimination leaves L[0] diagonal; dividing each row by it leaves the inverse in L[1].
    for (int i=0;i<size;i++) {
      double d=L[0].a[i][i];
      for (int j=0;j<size;j++) { L[1].a[i][j]/=d; }
    }
    return L[1];
  }

  public double maxNorm() {
    double m=0;
    for (int i=0;i<size;i++) { for (int j=0;j<size;j++) { m=Math.max(m,Math.abs(a[i][j])); } }
    return m;
  }

  public static double[] actDual(Matrix A, double[][] VAR, int count, int i) {
    // With the VAR rows as the columns of A's inverse, this combination is the i-th unit vector
    // on the chosen coordinates.
    double[] w=new double[VAR[0].length];
    for (int t=0;t<w.length;t++) {
      for (int j=0;j<count;j++) { w[t]+=A.a[j][i]*VAR[j][t]; }
    }
    return w;
  }
}
