/**
 * Lays out pieces as planar polygons from integer corner angles and real side lengths, then
 * changes the lengths while the angles stay fixed. realize walks the boundary edge by edge, and
 * holonomy takes one step more. quality sums how far each piece's last edge misses its start. The
 * deforming methods add multiples of the corner vectors from variation to the side lengths, then
 * call realize again. deformation updates pieces with sol 0 first, and only then copies shared
 * lengths into pieces with sol 1.
 */
public class PuzzleGeometry {

	/**
	 * Vertex 0 is the origin and vertex 1 lies on the positive real axis. Each later vertex
	 * extends the previous edge turned by Complex.alpha(angle-3), made unit length and scaled to
	 * the side length. side[n-1], the closing edge, is not used here.
	 */
	public static PolygonWrapper realize(PuzzlePiece P) {
		Complex[] z = new Complex[P.sharp.length];
		z[0] = new Complex(0,0);
		z[1]= new Complex(P.side[0], 0);

		for (int i=2;i<z.length;i++) {
			Complex X = Complex.minus(z[i-1], z[i-2]);
			X = Complex.times(X, Complex.alpha(P.angle[i-1]-3));
			X = X.unit();
			X = X.scale(P.side[i-1]);
			z[i] = Complex.plus(z[i-1], X);
		}
		return new PolygonWrapper(z.length, z);
		}

	/**
	 * Walks the same way realize does, then takes one more step along side[n-1], so the result is
	 * zero only when that step ends back at the origin.
	 */
	public static Complex holonomy(PuzzlePiece P) {
		Complex[] z = new Complex[P.sharp.length+1];
		z[0] = new Complex(0,0);
		z[1]= new Complex(P.side[0], 0);

		for (int i=2;i<z.length;i++) {
			int j = (i-1)%P.sharp.length;
			Complex X = Complex.minus(z[j], z[i-2]);
			X = Complex.times(X, Complex.alpha(P.angle[j]-3));
			X = X.unit();
			X = X.scale(P.side[j]);
			z[i] = Complex.plus(z[j], X);
		}
		return Complex.minus(z[z.length-1], z[0]);

	}
	public static PuzzlePiece vary(PuzzlePiece P, int i, double t) {
		PuzzlePiece newP= new PuzzlePiece(P);
		double[] h = variation(P, i);
		for (int j=0;j<h.length;j++) {h[j] = t*h[j];}
		for (int j=0;j<newP.side.length;j++) {newP.side[j] = newP.side[j]+h[j];}
		newP.P = realize(newP);
		return newP;
	}

	/**
	 * Changes only sides i-1, i and i+1 (mod n), weighted by the angles at the two ends of side i.
	 */
	public static double[] variation(PuzzlePiece P, int i) {
		
		int n = P.side.length; // number of sides.
		int i0 = (i+n-1)%n; 
		int i2 = (i+1)%n; 
		
		// Calculate the variation centered at the i-th corner 
		double[] hhh = variation(P.angle[i],P.angle[i2]);
		
		double[] h = new double[P.side.length];
		for (int j=0;j<P.side.length;j++) {h[j] = 0;}
		
		h[i0] = hhh[0];
		h[i] =  hhh[1];
		h[i2] = hhh[2];
		
		return h;
		}
	public static double[] variation(int k1, int k2) {
		double[] hhh = new double[3];
		hhh[0] = 1;
		if (k1>3) {hhh[0]=-1;}
		hhh[2]=1;
		if (k2>3) {hhh[2]=-1;}
		// For example, angles 2 and 2 give both neighbours 1, and c(1)=0.5 twice gives side i the
		// value -1, so the result is {1,-1,1}.
		hhh[1] = -c(3-k1)*hhh[0] - c(3-k2)*hhh[2];
		return hhh;
		}
	public static double c(int k) {
		double ang = 2*Math.PI*k/6;
		return Math.cos(ang);
		}
	/**
	 * Tries corners i, i+1 and so on, and returns the first result whose side i is within 1e-6 of
	 * t; if none is, P itself comes back.
	 */
	public static PuzzlePiece forceLength(PuzzlePiece P, int i, double t) {
		for (int j=0;j<P.side.length;j++) {
			PuzzlePiece result = forceLength(P,i,t,(j+i)%P.side.length);
			if (Math.abs(result.side[i]-t)<0.000001) {return result;}
			}
		return P;
		}
	public static PuzzlePiece forceLength(PuzzlePiece P, int i, double t, int h) {
		PuzzlePiece newP= new PuzzlePiece(P);
		double[] A = variation(P, h);
		double a = A[i];
		// Near-zero coefficients are skipped, since dividing by them would give a huge step.
		if (Math.abs(a)<0.1) {return P;}
		// For example, side 3, t=4 and a=-1 give tprime=-1, and side i becomes 3+(-1)(-1)=4.
		double tprime = (t-P.side[i])/a;
		for (int j=0;j<P.side.length;j++) {newP.side[j] = P.side[j]+tprime*A[j];}
		newP.P = realize(newP);
		return newP;
		}
	public static int getSideNumber(PuzzlePiece Q, int[] side) {
		for (int h=0;h<Q.side.length;h++) {
			int h2 = (h+1)%Q.side.length;
			int[] side0 = {Q.sharp[h], Q.sharp[h2]};
			if (ListHelp.matchUnordered(side0, side)) {
				return h;
			}
		}
		return -1;
	}
	public static int[] getSideVertices(PuzzlePiece Q, int side) {
		int side2 = (side+1)%Q.side.length;
		int[] V = {Q.sharp[side], Q.sharp[side2]};
		return V;
	}
	/**
	 * Emits one (piece, corner) row for each corner 0..n-3 of every sol-0 piece, and deformation's
	 * feed follows these rows. The buffer holds six rows per piece.
	 */
	public static int[][] orderSides(PuzzlePiece[] P, int COUNT) {
		int count = 0;
		int[][] side = new int[6*COUNT][2];
		for (int h=0;h<COUNT;h++) {
			if (P[h].sol==0) {
				int ssol = P[h].side.length-2;
				for (int t=0;t<ssol;t++) {
					side[count][0] = h;
					side[count][1] = t;
					count++;
				}
			}
		}
		return ListHelp.trim(side, count);
	}
	public static int[] sides(PuzzlePiece[] P, int COUNT, int sol) {
		int count = 0;
		int[] side = new int[COUNT];
		for (int h=0;h<COUNT;h++) {
			if (P[h].sol==sol) {
				side[count] = h;
				count++;
			}
		}
		return ListHelp.trim(side, count);
	}
	/**
	 * A piece's rows are contiguous and in corner order, so this yields that piece's feed[0..n-3].
	 */
	public static double[] extractVariation(int[][] side, int[] uside, int ui, double[] hh) {
		int h = uside[ui];
		double[] newhh = new double[6];
		int count = 0;
		for (int t=0;t<side.length;t++) {
			if (side[t][0]==h) {
				newhh[count] = hh[t];
				count++;
			}
		}
		return ListHelp.trim(newhh, count);
	}
	public static int[] getMatch(PuzzlePiece[] P, int COUNT, int[] s) {
		int[] V = getSideVertices(P[s[0]],s[1]);
		for (int h=0;h<COUNT;h++) {
			for (int t=0;t<P[h].side.length;t++) {
				int[] V2 = getSideVertices(P[h],t);
				if (h==s[0]) {continue;}
				if (ListHelp.matchUnordered(V, V2)) {
					int[] result = {h,t};
					return result;
				}
			}
		}
		return null;
	}
	public static PuzzlePiece changeGeometry(PuzzlePiece P, double[] feed) {
		PuzzlePiece newP = new PuzzlePiece(P);
		int count = newP.side.length;
		for (int i=0;i<count-2;i++) {
			double[] H = variation(P,i);
			for (int t=0;t<count;t++) {
				newP.side[t] = newP.side[t]+feed[i]*H[t];
			}
		}
		newP.P = realize(newP);
		return newP;
		}
	/**
	 * Each side takes its length from the piece across it, so every side needs a match from
	 * getMatch.
	 */
	public static PuzzlePiece transportGeometry(PuzzlePiece[] P, int COUNT, int h) {
		PuzzlePiece newP = new PuzzlePiece(P[h]);
		for (int i=0;i<newP.side.length;i++) {
			int[] s = {h,i};
			int[] MATCH = getMatch(P,COUNT, s);
			newP.side[i] = P[MATCH[0]].side[MATCH[1]];
			}
		newP.P = realize(newP);
		return newP;
		}
	public static PuzzlePiece[] deformation(PuzzlePiece[] P, int COUNT, double[] feed) {
		PuzzlePiece[] newP = new PuzzlePiece[COUNT];
		for (int h=0;h<COUNT;h++) {newP[h] = new PuzzlePiece(P[h]);}
		int[][] side = orderSides(P, COUNT); 
		int[] fside = sides(P,  COUNT, 0); // The free variables
		int[] sside = sides(P,  COUNT, 1); // The singular variables
		for (int i=0;i<fside.length;i++) {
			double[] hh = extractVariation(side, fside, i, feed);
			newP[fside[i]] = changeGeometry(P[fside[i]], hh);
			}
		// Runs after the free pieces have changed, so the singular pieces copy the updated
		// lengths.
		for (int i=0;i<sside.length;i++) {
			newP[sside[i]] = transportGeometry(newP, COUNT, sside[i]);
			}
		return newP;
		}
	public static double quality(PuzzlePiece[] P, int COUNT) {
		double sum = 0;
		for (int h=0;h<COUNT;h++) {sum = sum + holonomy(P[h]).norm();}
		return sum;
		}
}
