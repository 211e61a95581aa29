/**
 * Builds lists of values from 5 down to 2, each held in non-increasing order, either as a fixed
 * table or by enumeration. stratumListRaw finds every count tuple (a,b,c,d) with a+2b+3c+4d=12.
 * convert expands each tuple into a list, and stratumList applies convert to every tuple.
 * stratumListFinal gives 34 such lists directly.
 */
public class Stratum {

// -----------------------------------------
// This is the complete list of all 34 strata.
// -----------------------------------------

public static int[][] stratumListFinal()
{
// Each row is replaced below, so the zero-length start rows are never returned.
int[][] S = new int[34][0];

S[ 0] = new int[] {2,2,2};             
S[ 1] = new int[] {3,3,3,3};           
S[ 2] = new int[] {4,3,3,2};           
S[ 3] = new int[] {4,4,2,2};           
S[ 4] = new int[] {4,4,4,3,3};         
S[ 5] = new int[] {4,4,4,4,2};         
S[ 6] = new int[] {4,4,4,4,4,4};       
S[ 7] = new int[] {5,3,2,2};           
S[ 8] = new int[] {5,4,3,3,3};         
S[ 9] = new int[] {5,4,4,3,2};         
S[10] = new int[] {5,4,4,4,4,3};       
S[11] = new int[] {5,5,3,3,2};         
S[12] = new int[] {5,5,4,2,2};         
S[13] = new int[] {5,5,4,4,3,3};       
S[14] = new int[] {5,5,4,4,4,2};       
S[15] = new int[] {5,5,4,4,4,4,4};     
S[16] = new int[] {5,5,5,3,3,3};       
S[17] = new int[] {5,5,5,4,3,2};       
S[18] = new int[] {5,5,5,4,4,4,3};     
S[19] = new int[] {5,5,5,5,2,2};       
S[20] = new int[] {5,5,5,5,4,3,3};     
S[21] = new int[] {5,5,5,5,4,4,2};     
S[22] = new int[] {5,5,5,5,4,4,4,4};   
S[23] = new int[] {5,5,5,5,5,3,2};     
S[24] = new int[] {5,5,5,5,5,4,4,3};   
S[25] = new int[] {5,5,5,5,5,5,3,3};   
S[26] = new int[] {5,5,5,5,5,5,4,2};   
S[27] = new int[] {5,5,5,5,5,5,4,4,4}; 
S[28] = new int[] {5,5,5,5,5,5,5,4,3}; 
S[29] = new int[] {5,5,5,5,5,5,5,5,2}; 
S[30] = new int[] {5,5,5,5,5,5,5,5,4,4}; 
S[31] = new int[] {5,5,5,5,5,5,5,5,5,3}; 
S[32] = new int[] {5,5,5,5,5,5,5,5,5,5,4}; 
S[33] = new int[] {5,5,5,5,5,5,5,5,5,5,5,5};

return S;
}

// -----------------------------------------
// function to generate a difference list.
// -----------------------------------------

public static int[][] stratumList()
{
// The result keeps the same row order as stratumListRaw.
int[][] A = stratumListRaw();int[][] out = new int[A.length][0];

for(int k=0;k<A.length;k++)
out[k] = convert(A[k]);

return out;
}

// convert a raw ordinary stratum into a 12-len list.

public static int[] convert(int[] A)
{
// At most 12 entries are needed, since a+b+c+d never exceeds a+2b+3c+4d=12.
int[] out = new int[12];
int CNT = 0;

// A[k] copies of the value 5-k go in order, so the list runs from 5 down to 2; for example
// {1,2,1,1} gives {5,4,4,3,2}.
for(int k=0;k<4;k++)
for(int j=0;j<A[k];j++)
{
out[CNT] = 5-k;
CNT++;
}

return ListHelp.trim(out,CNT);
}

// generate all (a,b,c,d) lists.

public static int[][] stratumListRaw()
{
int CNT = 0;

// There are 34 solutions, so 100 rows are enough.
int[][] out = new int[100][4];

// Each loop bound is the largest count that term can reach alone, for example 4*d ≤ 12 gives d ≤
// 3.
for(int a=0;a<12+1;a++)
for(int b=0;b<6+1;b++)
for(int c=0;c<4+1;c++)
for(int d=0;d<3+1;d++)
if (a + 2*b + 3*c + 4*d == 12)
{
out[CNT] = ListHelp.copy(new int[] {a,b,c,d});
CNT++;
}

return ListHelp.trim(out,CNT);
}

//------------------------------------------------
}
// =================================================
