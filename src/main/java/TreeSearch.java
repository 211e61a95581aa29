/**
 * The 40 local patterns of a solution and the consistency test of the Searcher. Around a flower of
 * d faces a pattern with k zeros is allowed when |2k-d| is 0 or 3. The ids run in the regions of
 * the search window: 0-1 d=2, 2-7 rotations of 000111, 8-19 those of 001011 and 001101, 20-21
 * 010101 101010, 22-31 d=5 with one odd one out, 32-35 rotations of 0011, 36-37 0101 1010,
 * 38-39 000 111.
 */
public class TreeSearch {
  static int[][] LOCAL=makeLocal();

public static int[][] makeLocal() {
  int[][] result=new int[40][0];
  result[0]=new int[] {0,1}; result[1]=new int[] {1,0};
  int[][] base={{0,0,0,1,1,1},{0,0,1,0,1,1},{0,0,1,1,0,1}};
  int n=2;
  for (int b=0;b<3;b++) { for (int r=0;r<6;r++) { result[n]=rotate(base[b],r); n++; }}
  result[20]=new int[] {0,1,0,1,0,1}; result[21]=new int[] {1,0,1,0,1,0};
  // 22-26 a single 1 at position r, 27-31 a single 0 at position r.
  for (int r=0;r<5;r++) {
    result[22+r]=new int[5]; result[22+r][r]=1;
    result[27+r]=new int[] {1,1,1,1,1}; result[27+r][r]=0;
    }
  for (int r=0;r<4;r++) { result[32+r]=rotate(new int[] {0,0,1,1},r); }
  result[36]=new int[] {0,1,0,1}; result[37]=new int[] {1,0,1,0};
  result[38]=new int[] {0,0,0}; result[39]=new int[] {1,1,1};
  return result; }

// entry k of the result is entry k-r of L, so rotate({0,0,1,1},1) gives {1,0,0,1}
public static int[] rotate(int[] L, int r) {
  int[] result=new int[L.length];
  for (int k=0;k<L.length;k++) { result[(k+r)%L.length]=L[k]; }
  return result; }

public static int[] solution(int id) {
  return ListHelp.copy(LOCAL[id]);
  }

/**
 * Flower j < shape.length of F takes pattern shape[j]. Gives 0 when a pattern's length differs
 * from its flower or a face 0..N-1 gets two colours, 1 when consistent but shape is shorter than F,
 * 2 when every flower has its pattern.
 */
public static int isGood(int[][] F, int N, int[] shape, int[] atLevel0) {
  int[] colour=new int[N];
  for (int h=0;h<N;h++) { colour[h]=-1; }
  for (int j=0;j<shape.length;j++) {
    int[] P=LOCAL[shape[j]];
    if (P.length!=F[j].length) { return 0; }
    for (int r=0;r<P.length;r++) {
      int face=F[j][r];
      if ((colour[face]!=-1)&&(colour[face]!=P[r])) { return 0; }
      colour[face]=P[r];
      }
    }
  if (shape.length<F.length) { return 1; }
  return 2; }

  }
