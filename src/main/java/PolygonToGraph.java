/*
 * Turns a filled polygon into a graph whose nodes are classes of lattice points. getVertices must
 * run first: it stores the points in pw.V and groups indices that side pairings map onto one
 * another into pw.equiv. getEdges then links two classes when some members lie at unit distance,
 * either directly or after one member is carried across a paired side.
 */
import java.util.Arrays;

public class PolygonToGraph
{

	public static void getVertices(EnhancedPolygon pw,int method)
	{
	pw.V = PolygonFiller.totalList(pw,method);

	int[][] pairList1 = pairListRaw(pw);
	pairList1 = improveList(pw,pairList1);

    int count = 0;
    int[][] pairList0 = new int[pw.V.length][1];
    for(int i=0;i<pw.V.length;i++)
        {
        // Kind-0 points never pass isPaired, so each gets a singleton class, and these come before
        // the merged groups.
        if (pw.V[i].a[0] == 0){pairList0[count][0] = i;count++;}
        }
    pairList0 = ListHelp.trim(pairList0,count);
    pw.equiv = ListHelp.merge(pairList0,pairList1);
	}

	public static Complex doPair(Complex A,Complex B,Complex C,Complex D,Complex w)
	{
	// Affine map sending A to C and B to D. With M=(C-D)/(A-B), w=B gives (B-A)M+C = -(C-D)+C = D.
	Complex H = Complex.minus(A,B);
	Complex M = Complex.divide(Complex.minus(C,D),H);
	return Complex.plus(Complex.times(Complex.minus(w,A),M),C);
	}
	public static Complex doPair(EnhancedPolygon pw,int q,Complex w)
	{
	int q1 = (q+1)%pw.count;
	int h = pw.pair[q];
	int h1 = (h+1)%pw.count;
    // Carries side q onto its partner with the endpoints swapped: z[q] goes to z[h1] and z[q1] to
    // z[h].
    return doPair(pw.z[q],pw.z[q1],pw.z[h1],pw.z[h],w);
	}

	public static boolean isPaired(EnhancedPolygon pw,int q,Complex A,Complex B)
	{
	if (A.a[0] == 0)return false;
	if (B.a[0] != A.a[0])return false;
	if (A.a[1] != q)return false;
	// B must be the image of A under the pairing of A's side, to within 1e-7.
	if (Complex.dist(doPair(pw,q,A),B) > 0.0000001)return false;
	return true;
	}

	public static int[][] improveList(EnhancedPolygon pw,int[][] a)
		{
		int[][] b = improveList0(pw,a);
		// Each pass replaces a group by the union of every group it overlaps, so repeated passes
		// join chains of overlaps.
		for(int i=0;i<6;i++)
			{
			b = improveList0(pw,b);
			}
		b = ListHelp.irredundant(b);

		int[][] c  = new int[b.length][0];
		int count = 0;
		// Copies groups in order of length, shortest first, for lengths below six.
		for(int i=0;i<6;i++)
			{
			for(int j=0;j<b.length;j++)
				{
				if ( b[j].length == i)
					{
					c[count] = ListHelp.copy(b[j]);
					count++;
					}
				}
			}
		return c;
		}

	public static int[][] improveList0(EnhancedPolygon pw,int[][] b)
		{
		int[][] c = new int[b.length][0];
		for(int i=0;i<b.length;i++)
			{
			c[i] = ListHelp.copy(b[i]);
			for(int j=0;j<b.length;j++)
				{
				if (ListHelp.isOverlap(c[i],b[j]))
					{
					c[i] = ListHelp.merge(c[i],b[j]);
					c[i] = ListHelp.irredundant(c[i]);
					Arrays.sort(c[i]);
					}
				}
			}
		return c;
		}

	public static int[][] pairListRaw(EnhancedPolygon pw)
	{
	Complex[] V = ListHelp.trim(pw.V,pw.V.length);
	int[][] b = new int[V.length][2];
	int count = 0;
	for(int i=0;i<V.length;i++)
		{
		for(int j=0;j<V.length;j++)
			{
			Complex A = new Complex(V[i]);
			Complex B = new Complex(V[j]);
			int q = A.a[1];
			if (isPaired(pw,q,A,B))
				{
				// Records the a[2] indices, which totalList set to positions in pw.V.
				b[count][0] = A.a[2];
				b[count][1] = B.a[2];
				count++;
				}
			}
		}
	int[][] b0 = new int[count][2];
	for(int i=0;i<count;i++)b0[i] = b[i];
	return b0;
	}

	public static void getEdges(EnhancedPolygon pw)
	{
	int n = pw.equiv.length;
	pw.graph = new int[n][0];
	for(int i=0;i<n;i++)
		{
		int count = 0;
		int[] b = new int[12];
		for(int j=0;j<n;j++)
			{
			if (isNeighbor(pw,i,j))
					{
					b[count] = j;
					count++;
					}
			}
		pw.graph[i] = ListHelp.trim(b,count);
		Arrays.sort(pw.graph[i]);
		}
	}

	public static boolean isNeighbor(EnhancedPolygon pw,int a,int b)
	{
	if (a== b) return false;
	int q = 0;


	if (PolygonToGraph.isNeighbor0(pw,a,b)) return true;
	if (PolygonToGraph.isNeighbor1(pw,a,b)) return true;
	return false;
	}

	public static boolean isNeighbor0(EnhancedPolygon pw,int a,int b)
	{
    int[] b0 = pw.equiv[a];
    int[] b1 = pw.equiv[b];
    for(int i0=0;i0<b0.length;i0++)
        {
        for(int i1=0;i1<b1.length;i1++)
            {
            Complex z0 = pw.V[b0[i0]];
            Complex z1 = pw.V[b1[i1]];
            double d = Complex.dist(z0,z1);
            // Allows a tolerance of 0.01 around unit spacing.
            if (d>0.99 && d < 1.01) return true;
            }
        }
	return false;
	}

	public static boolean isNeighbor1(EnhancedPolygon pw,int a,int b)
	{
	int[] b0 = pw.equiv[a];
	int[] b1 = pw.equiv[b];
	for(int i0=0;i0<b0.length;i0++)
		{
		for(int i1=0;i1<b1.length;i1++)
			{
			Complex z0 = pw.V[b0[i0]];
			Complex z1 = pw.V[b1[i1]];
			int[] h0 = pw.crossingList(z0);
			int[] h1 = pw.crossingList(z1);

			if (h0 == null || h1 == null)continue;
			for(int j0=0;j0<h0.length;j0++)
				{
				for(int j1=0;j1<h1.length;j1++)
					{
					int q0 = h0[j0];
					int q1 = h1[j1];

					// Only sides related by pw.pair count. z1 is mapped across side q1 and then
					// tested at unit distance from z0.
					if (q1 == pw.pair[q0])
						{
						Complex C = doPair(pw,q1,z1);
						double d = Complex.dist(z0,C);
						if (d > 0.99 && d < 1.01)return true;
						}
					}
				}

			}
		}
	return false;
	}

}
