public class Searcher implements Runnable {
  Manager M;
  int[][] F; // shortened version of SOLV.F
  int N;
  volatile boolean halt;
  
public Searcher() {
  halt=true; // search loop is skipped
  }

public Searcher(Manager M_) {
  M=M_;
  halt=false;
  F=ListHelp.trim(M.P.SOLV.F,M.P.SOLV.COUNT);
  // The first three rows keep only two face indices.
  for (int h=0;h<3;h++) { F[h]=ListHelp.trim(F[h],2); }
  N=M.P.SOLV.MAX+1;
  }
  
public void run() {
  clearString();
  int[][] stack=new int[24][1]; // bottom/first level
  // The stack top is the last index. Entries are pushed as 23..0, so candidate 0 is tried first.
  for (int h=0;h<24;h++) { stack[h][0]=23-h; }
  int which=23;
  System.out.println("------");
  while (halt==false) {
    int[] shape=stack[which];
    sendToPic(shape);
    M.P.repaint(); M.C.repaint();
    int level=F.length-shape.length;
    System.out.println("working "+which+" "+level);
    int[] atLevel0=new int[0];
    int check=TreeSearch.isGood(F,N,shape,atLevel0);
    // check 2 ends the search; the bottom entry, id 23 on a 2-face flower, is never a solution,
    // so reaching it means every candidate failed.
    if ((which==0)||(check==2)) {
      halt=true;
      if (check==2) { sendToControl(shape); } else { M.C.STR[0]="no solution"; }
      }
    if (check==1) {
      // check 1 descends by replacing the top with 24 extensions. check 0 drops the top and moves
      // to the entry below.
      stack=augment(stack,which);
      which=which+23;
      }
    if (check==0) { which--; }
    }
  M.P.repaint(); M.C.repaint();
  }
 
public int[][] augment(int[][] base, int which) {
  int[][] result=new int[base.length+23][0];
  // Entries above which are dropped, and unfilled tail slots stay empty arrays.
  for (int h=0;h<which;h++) { result[h]=ListHelp.copy(base[h]); }
  for (int h=0;h<24;h++) { 
    result[which+h]=ListHelp.append(base[which],23-h);
    }
  return result; }
 
public void clearString() {
  for (int h=0;h<4;h++) { M.C.STR[h]=""; } }

public void sendToPic(int[] shape) {
  for (int j=0;j<shape.length;j++) {
    int[] F0=TreeSearch.solution(shape[j]);
    for (int r=0;r<F0.length;r++) { M.P.SOL[F[j][r]]=1+F0[r]; }
    }
  } 

public void sendToControl(int[] shape) {
  M.C.STR[0]="Solved!";
  int[] count={0,0};
  // Every face 0..N-1 must hold 1 or 2 by now.
  for (int h=0;h<N;h++) { count[M.P.SOL[h]-1]++; } // -1 because of 1+
  M.C.STR[1]="faces "+N+"  ("+count[0]+" "+count[1]+")";
// counting folds
  int creases=0;
  for (int h=3;h<shape.length;h++) { // skip first three entries
    int[] F0=TreeSearch.solution(shape[h]);
    for (int h0=0;h0<F0.length;h0++) {
      int h1=(h0+1)%F0.length;
      if (F0[h0]!=F0[h1]) { creases++; }
      }
    }
  // Example: 8 creases give 4+3=7 folds.
  int folds=(creases/2)+3; // +3 for h=0,1,2
  M.C.STR[2]="fold count: "+folds;
// EIR = folds^2 / faces
  double eir=1.0*folds*folds/N;
  M.C.STR[3]="EIR: "+eir;
  }

  }
