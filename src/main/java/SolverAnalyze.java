public class SolverAnalyze {

// ------------------------------------------------
// Given seed, generate solid neighbor monochrome set.
// ------------------------------------------------

public static int[] faceNeighborsSolid(Solver S,int start)
{
int[] b = new int[1];
b[0] = start;

// keep applying adjacency rule
// until computed list stops changing.

int done = 0;
while (done == 0)
{
int NOLD = b.length;

// As in completeMonochrome, this is a fixed-point loop that stops once a pass adds nothing new.
b = faceNeighborsSolid1(S,b);

if (NOLD == b.length) done = 1;
}

return b;
}

// ------------------------------------------------
// Given subset of solid, determine all neighbors which are
// solid.
// ------------------------------------------------

public static int[] faceNeighborsSolid1(Solver S,int[] neighborsOld)
{
// Old and new entries together must fit in 200 slots before duplicates are removed.
int[] neighborsNew = new int[200];
for(int k=0;k<neighborsOld.length;k++) neighborsNew[k] = neighborsOld[k];
// The write index starts after the copied old entries.
int COUNT = neighborsOld.length;

for(int k=0;k<neighborsOld.length;k++)
{
int[] nbd = faceNeighborsSolid0(S,neighborsOld[k]);
for(int j=0;j<nbd.length;j++)
{
neighborsNew[COUNT] = nbd[j];
COUNT++;
}
}

return ListHelp.irredundant(ListHelp.trim(neighborsNew,COUNT));
}

//------------------------------------------------

// determine neighbors of full solid-face which are of
// same solid.

public static int[] faceNeighborsSolid0(Solver S,int start)
{
int[] all = faceNeighbors(S,start);
int[] soln = new int[3];
int COUNT = 0;

// Only the first three neighbours are checked, so faceNeighbors must return at least three.
for(int k=0;k<3;k++)
{
int nbd = all[k];
if (S.SOL[nbd] == S.SOL[start])
{
soln[COUNT] = nbd;
COUNT++;
}
}

return ListHelp.trim(soln,COUNT);
}

//------------------------------------------------

// this function will take ANY FACE and give the
// 3 or 6 neighbors it has.

public static int[] faceNeighbors(Solver S,int start)
{
int COUNT = 0;
int VERTEX = 6;

// There is room for a next and previous vertex from three flowers containing start.
int[] A = new int[VERTEX];

// Flowers 0 to 3 have 3 vertices and wrap mod 3; later flowers have 6 and wrap mod 6.
for(int k=0;k<4;k++)
for(int v=0;v<3;v++)
{
int v1 = (v+1)%3;
int v2 = (v+2)%3;
if (S.F[k][v] == start)
{
A[COUNT] = S.F[k][v1]; // next vertex.
A[COUNT+1] = S.F[k][v2]; // previous.
COUNT = COUNT + 2;
}
}

for(int k=4;k<S.COUNT;k++)
for(int v=0;v<6;v++)
{
int v1 = (v+1)%6;
// (v+5)%6 is the previous entry, so v = 0 gives 5.
int v2 = (v+5)%6;
if (S.F[k][v] == start)
{
A[COUNT] = S.F[k][v1];
A[COUNT+1] = S.F[k][v2];
COUNT = COUNT + 2;
}
}

return ListHelp.irredundant(ListHelp.trim(A,COUNT));
}

//------------------------------------------------
}
// =================================================
