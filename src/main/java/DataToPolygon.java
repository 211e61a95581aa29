/**
 * Computes the vertices z of an EnhancedPolygon: initPolygon places vertex 0 and each flagged free
 * vertex, then nextIndex repeatedly picks the next unbuilt vertex whose paired edge is known, and
 * addEdge or addEdgeSpecial places it. scratch marks built vertices, and READY is set when
 * nextIndex finds none left.
 */
public class DataToPolygon
{

public static void createPolygon(EnhancedPolygon q) 
{
	for (int i=0; i<q.count; i++)
		q.scratch[i] = q.free[i];

	initPolygon(q);				// set extreme vertices and angle vertices
	boolean finished = false;
	int EDGECOUNT = 0;
	
	while(!finished)	{
		
		int i = nextIndex(q);
		if (i != -1 && i < 100)
			{
			addEdge(q,i);					
			EDGECOUNT++;
			}
		// nextIndex adds 1000 when edge i-1 is paired with edge i itself.
		if (i > 1000) {
			i -= 1000;
			addEdgeSpecial(q,i);
			EDGECOUNT++;
			}
		if (i == -1)
			finished = true;		

	} 

	q.READY = true;

}


public static void initPolygon(EnhancedPolygon q) {

	for (int i=0; i<q.count; i++) 
		q.z[i] = new Complex(0,0);	

	// do first vertex here to avoid special case later
	q.z[0] = new Complex(0,0);

	// set the special vertices
	int lastI = 1;
	for (int i = 1; i<q.count; i++)
		if (q.free[i] == 1)
		{
			q.z[i] = Complex.eis(q.geom[lastI]);
			lastI++;
			
		}	

	return;
	
}		

public static void addEdgeSpecial(EnhancedPolygon q, int i) {	

	int partnerI = q.pair[i-1];
	Complex zPrev = q.z[i-1];	

	int i_plus_one = (i+1)%q.count;
	Complex zNext = q.z[i_plus_one];
		
	Complex AAA = Complex.alpha(q.holo[i-1]);
	
	// Solves z - zPrev = AAA(z - zNext), so edge i-1 equals AAA times edge i reversed; AAA must
	// not equal one.
	Complex BBB = Complex.divide(Complex.minus(zPrev,Complex.times(AAA,zNext)),
							 Complex.minus(new Complex(1,0),AAA));


	q.z[i] = BBB;
	q.scratch[i] = 1;	

}

public static void addEdge(EnhancedPolygon q, int i) {					

		int partnerI = q.pair[i-1];
		Complex zPartnerRoot = q.z[partnerI];
		Complex zPartnerTip = q.z[(partnerI+1)%q.count];

		Complex AAA = Complex.alpha(q.holo[i-1]);
	
		// The new edge from z[i-1] is the partner edge, root to tip, multiplied by alpha of
		// holo[i-1].
		Complex BBB = Complex.plus(q.z[i-1],Complex.times(AAA,Complex.minus(zPartnerTip,zPartnerRoot)));		
			
		q.z[i] = BBB;
		q.scratch[i] = 1;
						
}

public static int nextIndex(EnhancedPolygon q) {

	for (int i=0; i<q.count-1; i++) 
	if (q.scratch[i] == 1)
		if (q.scratch[i+1] == 0)
		{			
		int p = q.pair[i];			
		int p_plus_one = (p+1)%q.count;
		
		// Vertex i+1 is placed only once both ends of its partner edge pair[i] are built.
		if (q.scratch[p] == 1 && q.scratch[p_plus_one] == 1)
			return i+1;
		else if (i+1 == p)
			return i+1+1000;
		}

	return -1;

}


}
