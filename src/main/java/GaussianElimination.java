public class GaussianElimination {
	
				// forward pass for Gaussian elimination
	public static Matrix step(Matrix M)
	{
					// M.data[0] is the current pivot column
		
		int k = M.data[0];
		// M.data[0] holds the column to clear next, one column per call.
		int n = M.size;
					
					// swap with a lower row if necessary
		double max = 0.0;
		// Partial pivoting: the row at or below k with the largest absolute entry in column k
		// becomes the pivot row.
		int l = -1;
		for(int i=k;i<n;i++)	
		{			// only interested lower rows
			double val = Math.abs(M.a[i][k]);
			if(max<val)
			{	
				l = i;
				max = val;
			}			
		}
	
		Matrix M3 = new Matrix(M);
		M3.data[0] = M.data[0] + 1;
		M3.data[1] = M.data[1];
		if(l!=-1)
		{	M3.a[k] = M.a[l].clone();
			M3.a[l] = M.a[k].clone();
			M3.data[1]++;
		}
			
					// perform elimination
		for(int i=0;i<n;i++)
		{
			// A pivot below 1e-8 in absolute value returns null. Rows both above and below the
			// pivot are cleared, so finishing every column leaves a diagonal matrix.
			if(i!=k)
			{
						// elim
				if(Math.abs(M3.a[k][k]) < 0.00000001)
				{	return null;	
				}
				// Columns before k are already zero in the pivot row, so the update starts at
				// column k.
				double r = M3.a[i][k] / M3.a[k][k];
						// clear column k in row i
				for(int j=k;j<n;j++)
					M3.a[i][j] -= r * M3.a[k][j];
			}
		}	
		return M3;
		
	}
					// the problem is solved when
					// M3.data[0] = n
					// M3.data[1] counts the pivots found
	
	
	public static Matrix[] step(Matrix[] L)
	{
					// L is a pair of matrices
		if(L==null)
			return null;
						
		
		int k = L[0].data[0];
		int n = L[0].size;
					
					// swap with a lower row if necessary
		double max = 0.0;
		int l = -1;
		for(int i=k;i<n;i++)	
		{			// only interested lower rows
			double val = Math.abs(L[0].a[i][k]);
			if(max<val)
			{	
				l = i;
				max = val;
			}			
		}
		
		// A column with no nonzero entry at or below k returns null. A null input also returns
		// null, so chained calls stop.
		if(l==-1)
			return null;
	
		Matrix[] L2 = new Matrix[2];
		
		L2[0] = new Matrix(L[0]);	
		L2[1] = new Matrix(L[1]);	
		
		
		L2[0].data[0] = L[0].data[0] + 1;
		L2[0].data[1] = L[0].data[1];
		if(l!=-1)
		{	L2[0].a[k] = L[0].a[l].clone();
			L2[0].a[l] = L[0].a[k].clone();

			L2[1].a[k] = L[1].a[l].clone();
			L2[1].a[l] = L[1].a[k].clone();
		
			L2[0].data[1]++;
		}
			
					// perform elimination
		for(int i=0;i<n;i++)
		{
			if(i!=k)
			{
				double r = L2[0].a[i][k] / L2[0].a[k][k];
						// clear column k in row i
				for(int j=0;j<n;j++)
				{	L2[0].a[i][j] -= r * L2[0].a[k][j];
					// The same row operations carry L[1] along. Every column is updated because
					// L[1] has no zero pattern to skip.
					L2[1].a[i][j] -= r * L2[1].a[k][j];
				}
			}
		}	
		return L2;
		
	}
	
}
