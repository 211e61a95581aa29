/**
 * Builds lists of lattice points for a polygon by scanning the box from eisBox. Each point is
 * tagged in its a array with the kind and second value from pw.classifyPoint, plus a running
 * index. totalList joins the vertices, the kind-1 points and the kind-0 points. For method 1 the
 * kind-0 points are reordered: the order grows from a random start through unit-distance
 * neighbours, then stretches are reversed until no two non-adjacent segments cross.
 */
public class PolygonFiller
{
	public static Complex[] totalList(PolygonWrapper pw,int method)
	{
	Complex[] b0 = vertexList(pw);
	Complex[] b1 = pointList(pw,1);
	Complex[] b2 = interiorListFinal(pw,method);
	Complex[] b = ListHelp.merge(ListHelp.merge(b0,b1),b2);
    // Renumbers a[2] as the position in the joined list, replacing the separate counters set by
    // vertexList and pointList.
    for(int i=0;i<b.length;i++)b[i].a[2] = i;
	return b;
	}

	public static Complex[] interiorListFinal(PolygonWrapper pw,int method)
	{
	Complex[] b0 = pointList(pw,0);
	if (method == 0)return b0;
	if (method == 1)
		{
		Complex[] b1 = interiorList(pw);
		// The grown order is used only if it reached every kind-0 point; otherwise the scan order
		// is kept.
		if (b1.length == b0.length)return b1;
		}
	return b0;
	}

    public static Complex[] vertexList(PolygonWrapper pw)
    {
    Complex[] b = new Complex[pw.count];
    int count = 0;
    for(int i=0;i<pw.count;i++)
        {
        b[i] = new Complex(pw.z[i]);
        // Vertices are tagged kind 2, with their vertex index in a[1].
        b[i].a[0] = 2;
        b[i].a[1] = i;
        b[i].a[2] = i;
        }
    return b;
    }

    public static Complex[] pointList(PolygonWrapper pw,int kind)
    {
    int[] box = PolygonFiller.eisBox(pw);
    // Room for every lattice point of the box.
    Complex[] b1 = new Complex[(box[1]-box[0]+1)*(box[3]-box[2]+1)];
    int count = 0;
    for(int j0=box[0];j0<=box[1];j0++)
      {
      for(int j1=box[2];j1<=box[3];j1++)
        {
        Complex z = Complex.eis(j0,j1);
        int[] a = pw.classifyPoint(z);
        if (a[0] == kind)
          {
          z.a[0] = a[0];
          z.a[1] = a[1];
          z.a[2] = count;
          b1[count] = z;
          count++;
          }
        }
      }
    b1 = ListHelp.trim(b1,count);
    return b1;
    }

    public static Complex[] interiorListRaw(PolygonWrapper pw)
    {
    Complex[] b0 = pointList(pw,0);
    if (b0.length == 0) return b0;
    // Math.random() is below 1, so q lies in 0 to length-1.
    int q = (int)(b0.length * Math.random());
    Complex[] b2 = {b0[q]};
    for(int loops=0; loops<1000 && b2.length<b0.length; loops++)
        {
        b2 = neighbors(b2,b0);
        }
    return b2;
    }

    public static Complex[] interiorList(PolygonWrapper pw)
    {
    int loopStatus = 1;
	Complex[] b2 = interiorListRaw(pw);
    while(loopStatus == 1)
        {
        // Each pass undoes the first crossing found, and the loop stops only when crossingIndex
        // finds none.
        int[] index = crossingIndex(b2);
        if (index != null)b2 = eliminateCrossing(b2,index);
        if (index == null)loopStatus = 0;
        }
    return b2;
    }

    public static Complex[] neighbors(Complex[] b2,Complex[] b0)
    {
    Complex[] b1 = ListHelp.trim(b2,b2.length);
    int[] q0 = ListHelp.randomPermutation(b1.length);
    // only the points present before this pass are expanded
    for(int i=0;i<b2.length;i++)
        {
        b1 = neighbors(b1,b0,q0[i]);
        }
    return b1;
    }

    public static Complex[] neighbors(Complex[] b1,Complex[] b0,int q0)
    {
    Complex[] b = new Complex[6];
    int count = 0;
    for(int i=0;i<b0.length;i++)
        {
        // Points already in b1 are skipped, so no point is added twice.
        if (ListHelp.onList(b0[i],b1))continue;
        double d = Complex.dist(b1[q0],b0[i]);
        // Matches unit lattice spacing with a tolerance of 0.1 either way.
        if (d> 0.9 && d < 1.1)
            {
            b[count] = new Complex(b0[i]);
            count++;
            }
        }
    b = ListHelp.trim(b,count);
    return ListHelp.merge(b1,b);
    }

    public static Complex[] eliminateCrossing(Complex[] a,int[] q)
    {
    int count = 0;
    int n = a.length;
    Complex[] b = new Complex[n];
    // Reverses the stretch from q[1] to q[2]. For q={0,1,3,4} on six points the order becomes
    // a0,a3,a2,a1,a4,a5, so segments a0-a1 and a3-a4 become a0-a3 and a1-a4.
    for(int i=0;i<=q[0];i++){b[count] = new Complex(a[i]);count++;}
    for(int i=q[2];i>=q[1];i--){b[count] = new Complex(a[i]);count++;}
    for(int i=q[3];i<n;i++){b[count] = new Complex(a[i]);count++;}
    return b;
    }

    public static int[] crossingIndex(Complex[] a)
    {
    for(int i=0;i<a.length-1;i++)
      {
      for(int j=i+1;j<a.length-1;j++)
        {
        int jp = j+1;
        int ip = i+1;
        boolean b = Complex.doTheyCrossStrict(a[i],a[ip],a[j],a[jp]);
        // ip < j leaves out adjacent segments, which share the point a[ip].
        if (ip < j && b)return new int[]{i,ip,j,jp};
        }
      }  
    return null;
    }

    public static Complex[] totalListX(PolygonWrapper pw)
    {
    int[] box = PolygonFiller.eisBox(pw);
    Complex[] b = new Complex[pw.count+(box[1]-box[0]+1)*(box[3]-box[2]+1)];
    int count = 0;
    for(int i=0;i<pw.count;i++)
        {
        b[i] = new Complex(pw.z[i]);
        b[i].a[0] = 2;
        b[i].a[1] = i;
        b[i].a[2] = i;
        }
    count = pw.count;

    for(int j0=box[0];j0<=box[1];j0++)
      {
      for(int j1=box[2];j1<=box[3];j1++)
        {
        Complex z = Complex.eis(j0,j1);
        int[] a = pw.classifyPoint(z);
        // Keeps lattice points of any kind except 2 and -1, and a[2] continues counting after the
        // vertex indices.
        if (a[0] != 2 && a[0] != -1)
          {
          z.a[0] = a[0];
          z.a[1] = a[1];
          z.a[2] = count;
          b[count] = z;
          count++;
          }
        }
      }


    Complex[] b2 = new Complex[count];
    for(int i=0;i<count;i++)b2[i] = new Complex(b[i]);
    return b2;
    }

	public static int[] eisBox(PolygonWrapper pw)
	{
	// Holds {min first, max first, min second, max second} of the vertices' toEis coordinates,
	// seeded at 10000 and -10000.
	int[] a = new int[]{10000,-10000,10000,-10000};
	for(int i=0;i<pw.count;i++)
		{
		int[] b = pw.z[i].toEis();
		if (a[0] > b[0])a[0] = b[0];
		if (a[2] > b[1])a[2] = b[1];
		if (a[1] < b[0])a[1] = b[0];
		if (a[3] < b[1])a[3] = b[1];
		}
	return a;
	}

}
