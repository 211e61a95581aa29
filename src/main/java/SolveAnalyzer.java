public class SolveAnalyzer {

//------------------------------------

// find the flower matching the given vertices.

public static int flowerNumber(Solver S,int[] vertices)
{
for(int j=0;j<S.COUNT;j++)
{
// The first flower in index order wins; for each flower an exact unordered match is tried before
// the pair-subset test.
if (ListHelp.matchUnordered(vertices,S.F[j]))
return j;

// matching of a pair to a sub-flower.

if (vertices.length == 2)
if (ListHelp.isSubset(vertices,S.F[j]))
return j;
}

// failure.

return -1;
}

//-----------------------------------------

// are these truncated flowers adjacent?
// flowers with index < 3 are truncated to their first 2 vertices.

public static boolean flowerAdjacent(Solver S,int p,int q)
{
// Two truncated flowers are never adjacent to each other, and a flower is never adjacent to
// itself.
if ((p < 3) && (q < 3)) return false;
if (p == q) return false;

int[] p_vert = S.F[p];
int[] q_vert = S.F[q];
if (p < 3) p_vert = ListHelp.trim(p_vert,2);
if (q < 3) q_vert = ListHelp.trim(q_vert,2);

return ListHelp.isOverlap(p_vert,q_vert);
}

//-----------------------------------------

// adjacent flowers of F[index]

public static int[] flowerAdjacent(Solver S,int index)
{
// At most 6 adjacent flowers fit here.
int[] out = new int[6];
int COUNT = 0;

for(int q=0;q<S.COUNT;q++)
{
if (flowerAdjacent(S,index,q) == true)
{
out[COUNT] = q;
COUNT++;
}
}

return ListHelp.trim(out,COUNT);
}

//-----------------------------------------

}
// =================================================
