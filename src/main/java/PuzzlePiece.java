/*
 * Holds one piece: labelled corner points with integer angles, and side lengths between
 * consecutive corners. It also holds a placement, applied by getTranslate to the polygon that
 * realize builds: an optional mirror, then multiplication by position[1], then addition of
 * position[0]. Drawing, hit tests and alignment all read placed coordinates through getTranslate
 * and getValue. align fits a second piece onto a side it shares with a first by setting its mirror
 * flag, then its rotation, then its translation. multiPoints counts the corner labels that three
 * pieces place at different spots.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;

public class PuzzlePiece {
	double area;
	boolean REFLECT;
	
	// side[h] goes from sharp[h] to sharp[h+1]
	// angle[h] is (an integer multiple of) the angle at sharp[h].
	// cone[j] is the index of the j-th cone point.
	
	int[] angle, sharp, cone;
	double[] side;
	/**
	 * position[0] is the translation and position[1] the complex factor; the starting values 0 and
	 * 1 leave the realized polygon where it is.
	 */
	Complex[] position = new Complex[2];
	PolygonWrapper P;
	/**
	 * Chooses the fill colour in render, and in PuzzleGeometry marks a piece as free (0) or as
	 * taking its lengths from neighbours (1).
	 */
	int sol;
	
	public PuzzlePiece() {}
	
	/**
	 * Q[1] lists the boundary labels in order, Q[2] gives their angles, Q[3] the cone labels and
	 * Q[4][0] the sol value; area is just Q[0].length.
	 */
	public PuzzlePiece(int[][] Q) {
		
		area = Q[0].length;
		
		REFLECT = false;
		
		cone = new int[Q[3].length];
		for (int i=0;i<cone.length;i++) {cone[i] = Q[3][i];}
		
		sol = Q[4][0];

		position[0] = new Complex(0,0);
		position[1] = new Complex(1,0);

		sharp = new int[Q[1].length];
		angle = new int[Q[1].length];
		
		Complex[] prelim = new Complex[Q[1].length];

		int count = 0;
		for (int h=0;h<Q[1].length;h++) {
			// Points with angle 3 are dropped, so they only lengthen a side instead of starting a
			// new one.
			if (Q[2][h]!=3) {
				sharp[count] = Q[1][h];
				angle[count] = Q[2][h];
				count++;
			}
		}
		
		sharp = ListHelp.trim(sharp, count);
		angle = ListHelp.trim(angle, count);
		
		int[] positions = new int[sharp.length];
		for (int h=0;h<sharp.length;h++) {positions[h]=ListHelp.position(sharp[h], Q[1]);}
		
		side = new double[sharp.length];
		for (int i=0;i<sharp.length;i++) {
			int i2 = (i+1)%sharp.length;
			// Side length is the number of boundary steps between kept corners, wrapping around.
			// For example, 6 labels with corners at 1, 3 and 5 give 2, 2, and -4+6=2.
			side[i] = positions[i2]-positions[i];
			if (side[i]<0) {side[i]=side[i]+Q[1].length;}
			}
		
		P = PuzzleGeometry.realize(this);
		
	}
	/**
	 * Arrays are copied element by element, and the polygon and positions go through their copy
	 * constructors, so aligning the copy changes only its own fields.
	 */
	public PuzzlePiece(PuzzlePiece Q) {
		REFLECT = Q.REFLECT;
		area = Q.area;
		angle = new int[Q.angle.length];
		for (int i=0;i<angle.length;i++) {angle[i]=Q.angle[i];}
		sharp = new int[Q.sharp.length];
		for (int i=0;i<sharp.length;i++) {sharp[i]=Q.sharp[i];}
		cone = new int[Q.cone.length];
		for (int i=0;i<cone.length;i++) {cone[i]=Q.cone[i];}
		side = new double[Q.side.length];
		for (int i=0;i<side.length;i++) {side[i]=Q.side[i];}
		sol = Q.sol;
		P = new PolygonWrapper(Q.P);
		position[0] = new Complex(Q.position[0]);
		position[1] = new Complex(Q.position[1]);
	}
	public void render(ScaleCanvas X, Graphics2D g2d, Color[] SOL, Color WALL) {
		
		PolygonWrapper QQ = getTranslate();
		Path2D.Double pp = QQ.toPath();
		
		Path2D.Double pr = X.transform(pp);
		
		g2d.setColor(SOL[sol]);
		g2d.fill(pr);
		g2d.setColor(WALL);
		g2d.draw(pr);
	}
	public void renderCone(ScaleCanvas X, Graphics2D g2d, Color S) {
		for (int p=0;p<cone.length;p++) {
			Complex z = getValue(cone[p]);
			if (z==null) {continue;}
			// Draws a black point, then a smaller coloured one over it, which leaves a dark rim.
			X.fillPoint(g2d, z, 0.25, Color.black, 32);
			X.fillPoint(g2d, z, 0.20, S, 32);
		}

	}
	/**
	 * Draws the side between labels A[1] and A[2] with a thick stroke, then resets the stroke to
	 * width 1 for later drawing. Nothing is drawn when triad finds no usable centre.
	 */
	public void render(ScaleCanvas X, Graphics2D g2d, int[] A, Color C) {

		Complex[] AA = triad(A,0);
		Path2D.Double pp = new Path2D.Double();
		if (AA==null) {return;}
		pp.moveTo(AA[0].x, AA[0].y);
		pp.lineTo(AA[1].x, AA[1].y);
		Path2D.Double pr = X.transform(pp);
		
		g2d.setColor(C);
		g2d.setStroke(new BasicStroke(5));
		g2d.draw(pr);
		g2d.setStroke(new BasicStroke(1));
	
	}
	/**
	 * Returns {inside, outside} only when exactly one of the two candidate points falls inside the
	 * placed polygon; this tells the two sides of edge a–b apart.
	 */
	public Complex[] adjacentCenters(int a, int b) {
		PolygonWrapper QQ = getTranslate();
		Complex C0 = adjacentCenter(a,b,0);
		Complex C1 = adjacentCenter(a,b,1);
		boolean inside0 = QQ.contains(C0);
		boolean inside1 = QQ.contains(C1);
		if (!inside0 && !inside1) {return null;} // Neither center lies inside the piece.
		if (inside0 && inside1) {return null;}   // Both centers lie inside the piece.
		// Exactly one of C0 or C1 is inside; it comes first.
		if (inside0) {
			Complex[] triad = {C0, C1};
			return triad;
			}else{
				Complex[] triad = {C1, C0};
				return triad;
			}
	}
	/**
	 * Turns B about A by Complex.alpha(1) when c is 0 or by alpha(5) when c is 1. It then adds 0.2
	 * of that point to 0.8 of the midpoint, giving a point just off the middle of the side.
	 */
	public Complex adjacentCenter(int a, int b, int c) {
		int[] ang = {1,5};
		Complex A = getValue(a);
		Complex B = getValue(b);
		Complex midpoint = Complex.plus(A, B).scale(0.5);
		Complex AB = Complex.minus(B, A);
		AB = Complex.times(AB, Complex.alpha(ang[c]));
		AB = Complex.plus(AB, A);
		AB = AB.scale(0.2);
		midpoint = midpoint.scale(0.8);
		return Complex.plus(AB, midpoint);
	}
	/**
	 * Gives the placed position of corner label h, or null when h is not a sharp corner of this
	 * piece.
	 */
	public Complex getValue(int h) {
		PolygonWrapper Q = getTranslate();
		Complex z = new Complex(0,0);
		for (int i=0;i<sharp.length;i++) {
			if (sharp[i]==h) {
				z = Q.z[i];
				return z;
			}
		}
		return null;
	}
	/**
	 * Mirrors first, then multiplies, then translates, so the rotation applied afterwards acts on
	 * the mirrored shape.
	 */
	public PolygonWrapper getTranslate() {
		PolygonWrapper Q = new PolygonWrapper(P);
		if (REFLECT) {
			for (int i=0;i<Q.count;i++) {
				Q.z[i] = Q.z[i].conjugate();
			}
		}
		for (int i=0;i<Q.count;i++) {
			Q.z[i]=Complex.times(Q.z[i], position[1]);
			Q.z[i]=Complex.plus(Q.z[i], position[0]);
		}
		return Q;
	}
	public boolean engulfs(Complex z) {
		PolygonWrapper Q = getTranslate();
		return Q.contains(z);
	}
	/**
	 * A[0] is ignored, since the F records start with a piece index. J=0 picks the inside centre
	 * and J=1 the outside one.
	 */
	public Complex[] triad(int[] A, int J) {
		Complex B = getValue(A[1]);
		Complex E = getValue(A[2]);
		Complex[] c = adjacentCenters(A[1], A[2]);
		if (c==null) {return null;}
		Complex[] a = {B,E,c[J]};
		return a;
		}
	/**
	 * Picks the side whose line gives the smallest |signedArea/|AB|| for z, keeping the first on
	 * ties. A value of 100 or more is never accepted, which leaves {0,0}.
	 */
	public int[] recognizeSide(Complex z) {
		if (!engulfs(z)) {return null;} // z is not even inside the PuzzlePiece.
		PolygonWrapper Q = getTranslate();
		double dist = 100;
		int success0 = 0; int success1=0;
		for (int i=0;i<sharp.length;i++) {
			int i2 = (i+1)%sharp.length;
			Complex A = getValue(sharp[i]);
			Complex B = getValue(sharp[i2]);
			
			double d = Complex.signedArea(A, B, z); d = d/Complex.dist(A, B);
			d = Math.abs(d);
			if (dist>d) {
				dist = d;
				success0 = sharp[i]; success1=sharp[i2];
			}
			
		}
		int[] success = {success0,success1};
		return success;
	}
	/**
	 * Order matters because each step recomputes the triads from the current placement: rotation
	 * is measured after any mirroring, and translation after rotation has moved the points. Each
	 * step returns quietly when either triad is null.
	 */
	public static void align(PuzzlePiece P0, PuzzlePiece Pi, int[][] side) {
		// Reflect Pi if necessary, then rotate it, then translate it.
		alignReflect(P0, Pi, side);
		alignRotate(P0, Pi, side);
		alignTranslate(P0, Pi, side);
	}
	public static void alignReverse(PuzzlePiece P0, PuzzlePiece Pi, int[][] side) {
		alignReflectReverse(P0, Pi, side);
		alignRotate(P0, Pi, side);
		alignTranslate(P0,Pi, side);
	}
	/**
	 * Compares P0's triangle, built with its inside centre, against Pi's, built with its outside
	 * centre. Pi is mirrored only when the two orientations differ.
	 */
	public static void alignReflect(PuzzlePiece P0, PuzzlePiece Pi, int[][] side) {
		Complex[] AA0 = P0.triad(side[0], 0);
		Complex[] AAi = Pi.triad(side[1], 1);
		if (AA0==null) {return;}
		if (AAi==null) {return;}
		boolean oriented0 = Complex.isPositivelyOriented(AA0);
		boolean orientedi = Complex.isPositivelyOriented(AAi);
		if (oriented0==orientedi) {return;}else{Pi.reflect();};
	}
	/**
	 * Mirrors Pi in the opposite case, when the two orientations agree.
	 */
	public static void alignReflectReverse(PuzzlePiece P0, PuzzlePiece Pi, int[][] side) {
		Complex[] AA0 = P0.triad(side[0], 0);
		Complex[] AAi = Pi.triad(side[1], 1);
		if (AA0==null) {return;}
		if (AAi==null) {return;}
		boolean oriented0 = Complex.isPositivelyOriented(AA0);
		boolean orientedi = Complex.isPositivelyOriented(AAi);
		if (oriented0==orientedi) {Pi.reflect();}
	}
	/**
	 * factor is the unit ratio of P0's direction from A[2] to A[1] over Pi's. Multiplying
	 * position[1] by it turns Pi's side parallel to P0's.
	 */
	public static void alignRotate(PuzzlePiece P0, PuzzlePiece Pi, int[][] side) {
		Complex[] AA0 = P0.triad(side[0], 0);
		Complex[] AAi = Pi.triad(side[1], 1);
		if (AA0==null) {return;}
		if (AAi==null) {return;}
		Complex C00 = Complex.minus(AA0[0], AA0[1]);
		Complex C0i = Complex.minus(AAi[0], AAi[1]);
		C00 = C00.unit(); C0i = C0i.unit();
		Complex factor = Complex.divide(C00, C0i);
		Pi.position[1] = Complex.times(Pi.position[1], factor);
	}
	/**
	 * Shifts Pi so that its placed A[1] lands on P0's placed A[1].
	 */
	public static void alignTranslate(PuzzlePiece P0, PuzzlePiece Pi, int[][] side) {
		Complex[] AA0 = P0.triad(side[0], 0);
		Complex[] AAi = Pi.triad(side[1], 1);
		if (AA0==null) {return;}
		if (AAi==null) {return;}
		Complex factor = Complex.minus(AA0[0], AAi[0]);
		Pi.position[0] = Complex.plus(Pi.position[0], factor);
	}
	/**
	 * True when the pair shares two entries with sharp; the two labels need not be consecutive
	 * corners.
	 */
	public boolean hasSide(int[] a) {
		if (ListHelp.intersection(a, sharp).length==2) {return true;}
		return false;
	}
	public void toEis() {
		position[0]=position[0].toEisCx();
	}
	public void rotate() {
		Complex z = Complex.alpha(1);
		position[1] = Complex.times(z, position[1]);
	}
	/**
	 * Toggles REFLECT, so two calls restore the original placement.
	 */
	public void reflect() {
		boolean isR = REFLECT; if (!isR) {REFLECT=true;}
		if (isR) {REFLECT=false;}
	}
	/**
	 * For each corner label, checks every triple of pieces j<k<k2. A label is recorded once if
	 * some triple places it at three points that are pairwise at least 0.1 apart, so labels held
	 * by fewer than three pieces never count.
	 */
	public static int[] multiPoints(PuzzlePiece[] P, int count) {

		int[] SP = allSharpPoints(P, count);
		int[] R = new int[SP.length];
		int count2 = 0;

		for (int i=0;i<SP.length;i++) {
			for (int j=0;j<count;j++) {
				for (int k=j+1;k<count;k++) {
					for (int k2=k+1;k2<count;k2++) {
					Complex A = P[j].getValue(SP[i]);
					Complex B = P[k].getValue(SP[i]);
					Complex C = P[k2].getValue(SP[i]);
					Complex[] AA = {A,B,C};
					
					// Three pieces place this sharp point at distinct locations.
					if (!allDistinct(A,B,C)) {continue;}
					
					if (!ListHelp.onList(SP[i], R, count2)) {
						R[count2] = SP[i];
						count2++;
					}
					}
				}
			}
		}
		
		return ListHelp.trim(R, count2);

	}
	/**
	 * A null means a piece lacks the label, and that counts as not distinct.
	 */
	public static boolean allDistinct(Complex A, Complex B, Complex C) {
		if (A==null) {return false;}
		if (B==null) {return false;}
		if (C==null) {return false;}
		double minimum = 0.1;
		if (Complex.dist(A,B)<minimum) {return false;}
		if (Complex.dist(A,C)<minimum) {return false;}
		if (Complex.dist(C,B)<minimum) {return false;}
		return true;
	}
	public static int[] allSharpPoints(PuzzlePiece[] P, int N) {
		int[] SP = new int[0];
		for (int h=0;h<N;h++) {
			SP = ListHelp.merge(SP, P[h].sharp);
		}
		return ListHelp.irredundant(SP);
	}
}
