/**
 * The picture's flowers for the Searcher and the analyzers, and the select window's solver thread.
 */
public class Solver implements Runnable {
  Manager M;
  int[][] F; // flowers, those of fewer than six faces first
  int COUNT; // number of flowers
  int MAX; // largest face index
  int[] SOL; // one entry per face
  volatile boolean halt;

public Solver() {
  halt=true; // nothing to run
  }

public Solver(int[][] FLOWER, int VCOUNT) {
  halt=true;
  COUNT=VCOUNT;
  F=new int[VCOUNT][0];
  int n=0;
  // Two passes keep the order within each group: the short flowers (the cone points), then the rest.
  for (int i=0;i<VCOUNT;i++) { if (FLOWER[i].length<6) { F[n]=ListHelp.copy(FLOWER[i]); n++; }}
  for (int i=0;i<VCOUNT;i++) { if (FLOWER[i].length>=6) { F[n]=ListHelp.copy(FLOWER[i]); n++; }}
  MAX=-1;
  for (int i=0;i<VCOUNT;i++) { for (int j=0;j<F[i].length;j++) { MAX=Math.max(MAX,F[i][j]); }}
  SOL=new int[MAX+1];
  }

public Solver(Manager M_) {
  M=M_;
  halt=false;
  }

public void print(boolean flowers) {
  System.out.println("solver: flowers "+COUNT+"  faces "+(MAX+1));
  if (flowers==false) { return; }
  for (int i=0;i<COUNT;i++) { ListHelp.print(F[i]); }
  }

/**
 * Colours M.S.E: every flower gets a pattern of its length, and triangles shared by flowers agree.
 */
public void run() {
  EnhancedPolygon E=M.S.E;
  int[][] FL=E.flower;
  int[] colour=new int[E.triangles.length];
  for (int t=0;t<colour.length;t++) { colour[t]=-1; }
  int[] local=new int[FL.length];
  for (int v=0;v<FL.length;v++) { local[v]=-1; }
  if (solve(FL,colour,local)) {
    E.solution=colour;
    E.local=local;
    E.SOLVED=true;
    }
  else if (halt==false) { System.out.println("no solution"); }
  halt=true;
  M.repaint();
  }

// Backtracking: the open flower with the fewest patterns that fit the colours so far goes next.
public boolean solve(int[][] FL, int[] colour, int[] local) {
  if (halt) { return false; }
  int best=-1;
  int[] bestFit=null;
  for (int v=0;v<FL.length;v++) { if (local[v]==-1) {
    int[] fit=fitting(FL[v],colour);
    if ((best==-1)||(fit.length<bestFit.length)) { best=v; bestFit=fit; }
    if (fit.length==0) { return false; }
    }}
  if (best==-1) { return true; }
  for (int j=0;j<bestFit.length;j++) {
    int[] P=TreeSearch.solution(bestFit[j]);
    int[] old=new int[P.length];
    for (int r=0;r<P.length;r++) { old[r]=colour[FL[best][r]]; colour[FL[best][r]]=P[r]; }
    local[best]=bestFit[j];
    if (solve(FL,colour,local)) { return true; }
    local[best]=-1;
    for (int r=0;r<P.length;r++) { colour[FL[best][r]]=old[r]; }
    }
  return false; }

// the ids of the patterns of the flower's length that agree with its coloured faces
public static int[] fitting(int[] flower, int[] colour) {
  int[] result=new int[40];
  int n=0;
  for (int id=0;id<40;id++) {
    int[] P=TreeSearch.solution(id);
    if (P.length!=flower.length) { continue; }
    boolean good=true;
    for (int r=0;r<P.length;r++) {
      int c=colour[flower[r]];
      if ((c!=-1)&&(c!=P[r])) { good=false; }
      }
    if (good) { result[n]=id; n++; }
    }
  return ListHelp.trim(result,n); }

  }
