public class Puzzler implements Runnable {

	PuzzleCanvas X;
	volatile boolean halt; 
	
	public Puzzler() {halt=true;}
	public Puzzler(PuzzleCanvas X) {this.X = X; halt=false;}
	
	@Override
	public void run() {
		
		PuzzlePiece[] P = new PuzzlePiece[X.COUNT];
		for (int i=0;i<X.COUNT;i++) {P[i] = new PuzzlePiece(X.P[i]);}
		
		copy(P);
		// Only assemblies with fewer than 100 multipoints are ever sent, and zero ends the search.
		int best = 100;
		
		int count = 0;

		while (!halt) {
			
			// P is realigned in place each round, starting from the previous round's placement.
			// Piece 0 never moves.
			int[][][] B = assembleRandomly(P, X.COUNT);
			int[] SP = PuzzlePiece.multiPoints(P, P.length);
						
			// Hand each improved assembly to the canvas.
			if (SP.length<best) {
				best = SP.length; 
				// A copy is sent because P is changed again on the next round.
				PuzzlePiece[] QQ = copy(P);
				sendPuzzle(QQ);
				X.RECORD = B;
				if (best==0) {halt=true;}
			}
		}

		halt=true;
	}
	public static PuzzlePiece[] copy(PuzzlePiece[] P) {
		PuzzlePiece[] QQ = new PuzzlePiece[P.length];
		for (int i=0;i<P.length;i++) {QQ[i] = new PuzzlePiece(P[i]);}
		return QQ;
	}
	public void sendPuzzle(PuzzlePiece[] QQ) {
		for (int i=0;i<X.COUNT;i++) {
			X.P[i] = new PuzzlePiece(QQ[i]);
		}
		X.repaint();
	}
	public static int[][][] assembleRandomly(PuzzlePiece[] P, int COUNT) {
		int[][][] B = new int[COUNT][2][3];
		int[] pieceList = {0}; // Initial list is just piece 0.
		for (int i=1;i<COUNT;i++) {
			int[][] B0 = assembleStep(pieceList, P, COUNT);
			if (B0==null) {continue;} // Gave up: B[i] stays a zero record, which guidedAssembly skips.
			// B[0] stays zero. Step i attaches one new piece, recorded as {{h,a,b},{k,a,b}}.
			B[i] = B0;
			pieceList = ListHelp.append(pieceList, B0[1][0]);
		}
		return B;
	}
	public static int[][] assembleStep(int[] pieceList, PuzzlePiece[] P, int COUNT) {
		int pieceCount = pieceList.length;
		if (pieceCount==COUNT) {return null;} // No room! Error.
		// Attempt to assemble a new piece to the pieceList pieces. 
		boolean success = false;
		int testcount = 0;
		while (!success) {
			int[][] F = assembleStepRaw(pieceList, P, COUNT);
			int[] pieceList0 = pieceList; // Initialization in case F==null
			if (F!=null) {pieceList0 = ListHelp.append(pieceList, F[1][0]);}
			int pieceCount0 = pieceList0.length;
			if (pieceCount0>pieceCount) {return F;}
			testcount += 1;
			// Gives up after 101 failed tries. Failed tries move nothing, since alignment happens
			// only on a match.
			if (testcount>100) {
				success = true;
				break;
			} // Time to give up.
			// Else, try again.
		}
		return null; // Gave up and returning null.
	}
	public static int[][] assembleStepRaw(int[] pieceList, PuzzlePiece[] P, int COUNT) {
		int h0 = (int)(pieceList.length*Math.random());
		int h = pieceList[h0];
		int[] side = randomEdge(P[h]);
		int a = side[0]; int b = side[1];
		// Takes the lowest-numbered unplaced piece having both labels and aligns it in place.
		for (int k=0;k<COUNT;k++) {
			if (P[k].hasSide(side)) {
				if (!ListHelp.onList(k, pieceList)) {
					int[][] F = {
							{h,a,b},
							{k,a,b}
					};
					// Fit P[k] to P[h].
					PuzzlePiece.align(P[h], P[k], F);
					// return the fit.
					return F;
				}
			}
		}
		return null; // something went wrong.
	}
	public static int[] randomEdge(PuzzlePiece P) {
		int LENGTH = P.sharp.length;
		int h = (int)(LENGTH*Math.random());
		int h2 = (h+1)%LENGTH;
		int a = P.sharp[h]; int b = P.sharp[h2];
		int[] side = {a,b};
		return side;
	}
	public static void guidedAssembly(PuzzlePiece[] P, int COUNT, int[][][] F) {
		// Steps replay in recorded order, each against a piece placed earlier. F[0] is unused, and
		// so is a step assembleRandomly gave up on: a zero record, the only kind that moves piece 0.
		for (int i=1;i<COUNT;i++) {
			int[][] FF = F[i];
			int p0 = FF[0][0]; int pi = FF[1][0];
			if (pi==0) {continue;}
			PuzzlePiece.align(P[p0], P[pi], FF);
		}
	}
}
