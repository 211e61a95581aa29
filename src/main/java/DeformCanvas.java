/*
 * Shows puzzle pieces in a zoomable canvas with a control strip 120 wide on the left, and lets the
 * user deform them. Clicks in the strip go to doControls, which starts or halts a Deformer thread,
 * toggles auto-fit, rebuilds the pieces from M.X on reset and, once READY, applies scaled rows of
 * VAR through PuzzleGeometry.deformation. Pointer moves set SOURCE, and recognize and getGlue fill
 * INDEX with the piece under the pointer, its side and another piece sharing that side, which
 * paint highlights after drawing background and pieces.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;

/***************************************************************/
	public class DeformCanvas extends ScaleCanvas implements MouseListener, MouseMotionListener
	{
	Manager M;

	/**
	 * Only the first COUNT entries are used; RESET replaces the array with one of exactly COUNT
	 * entries.
	 */
	PuzzlePiece[] P;	
	
	ListenSquare GO,STOP,CONTROL,AUTOFIT,RESET;
	SelectInteger LIMIT,TOL;
	ControlPanelColor DISPLAY;
	Deformer DEFORM;
	/**
	 * Row t is scaled and applied when MOVE[t] is pressed, so the 10 rows cover LIMIT's maximum of
	 * 10.
	 */
	double[][] VAR;
	int VCOUNT;
	/**
	 * Number of pieces assembled, bounded and drawn; zero skips fitting and drawing.
	 */
	int COUNT;

	String[] STR;

	/**
	 * Row 0 holds the piece under the pointer and the two numbers of its side, row 1 another piece
	 * with that same side; -1 marks an empty entry.
	 */
	int[][] INDEX;
	SelectInteger[] MOVE;
	SelectInteger MOVE0;

	/**
	 * When true, the MOVE controls deform the pieces with VAR; RESET clears it if the piece count
	 * changes.
	 */
	boolean READY;



		/********************************************************/
		/*	initialization/components							*/
		/********************************************************/
		public DeformCanvas()
		{
		super();
		P = new PuzzlePiece[100];
		VAR = new double[10][100];
		STR = new String[5];
		INDEX = new int[2][3];
		MOVE = new SelectInteger[10];

						
		addMouseListener(this);
		addMouseMotionListener(this);

		CONTROL = new ListenSquare(0,0,120,0);		// height set dynamically

		setScales(300,400,40,40);				// initial scales

		GO = new ListenSquare(0,0,45,20);
		STOP = new ListenSquare(45,0,40,20);
		AUTOFIT = new ListenSquare(0,130,45,20);
		LIMIT = new SelectInteger(5,30,40,20,4,1,10,1);		// x, y, w, h, init, min, max, inc
		TOL = new SelectInteger(5,80,40,20,30,10,50,1);

		DEFORM = new Deformer();

		setDeformControls();		// deformation controls

		COUNT = 0;							// initially no puzzle pieces to aggregate
		VCOUNT = 4;

		for (int t=0; t<5; t++)
			STR[t] = "";

		setPanels();					// colors

		READY = false;

		}

	public void setDeformControls()
		{

		RESET = new ListenSquare(0,265,40,20);

		// Ten selectors match MOVE's size and LIMIT's maximum, each ranging -20 to 20 from 0,
		// stacked 25 apart from y 300.
		for (int t=0; t<10; t++)
			MOVE[t] = new SelectInteger(5,300+25*t,40,20,0,-20,20,1);

		// MOVE0 sets the step exponent: each move press shifts by a multiple of 1/2^MOVE0.val.
		MOVE0 = new SelectInteger(50,265,40,20,4,1,10,1);

		}

	/********************************************************/
	/*	controls											*/
	/********************************************************/
	public void setPanels()
		{
		// drawBG reads DISPLAY.M[0] and drawGluings DISPLAY.M[2], matching the labels background
		// and gluings.
		Color[] colors = { new Color(100,150,255), Color.white, Color.white, Color.black, Color.white};
		String[] labels = {"background","pieces","gluings","display"};
		
		Color[] colors2 = {new Color(180,180,180),new Color(0,0,255),new Color(255,0,0),new Color(50,100,255)};

		int[] mask;
		mask = new int[]{1,1,1,1};
		DISPLAY = new ControlPanelColor(colors, labels, mask, 3, colors2);
		return;
		}



	/********************************************************/
	/*	drawing												*/
	/********************************************************/
	
	public void paint(Graphics g)
		{
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		
		// Exceptions in fitting or in drawing gluings are swallowed so the rest of the frame still
		// paints.
		try {
		scaleNicely();
			} catch(Exception e) {}

		drawBG(g2);
		drawPieces(g2);

		try {
		drawGluings(g2);
			} catch(Exception e) {}

		drawControls(g2);
		drawMessage(g2);
		return;
		}


	public boolean scaleNicely()
		{

		if (AUTOFIT.on == 0)
			return false;

		if (COUNT == 0)
			return false;

		// Target area leaves margins of 150 left, 40 top, 30 right and 40 bottom.
		AffineTransform[] BBB = preFit(getBoundingBox().toPath(),150,40,getWidth()-180,getHeight()-80);
		A[0] = BBB[0];
		A[1] = BBB[1];
		return true;
		}


	/*****************************************************************/
	public static AffineTransform[] preFit(Path2D.Double F, double xx, double yy, double ww, double hh)
		{
		AffineTransform[] RESULT = new AffineTransform[2];

		Rectangle2D.Double Q = (Rectangle2D.Double) F.getBounds2D();
		double[] A = new double[4];
		A[0] = Q.x;
		A[1] = Q.y;
		A[2] = Q.x+Q.getWidth();
		A[3] = Q.y+Q.getHeight();	

		// The smaller ratio keeps the whole box inside. For a box 0..10 by 0..20 into
		// (150,40,400,400): rw 40, rh 20, r 20; the centre (5,10) scales to (100,200) and must
		// land on (350,240), giving translation (250,40).
		double rw = ww/(A[2]-A[0]);
		double rh = hh/(A[3]-A[1]);
		double r = rw;
		if (r > rh)
			r = rh;

		RESULT[1] = AffineTransform.getScaleInstance(r,r);
		RESULT[0] = AffineTransform.getTranslateInstance(xx+ww/2-(A[0]+A[2])/2*r,yy+hh/2-(A[1]+A[3])/2*r);
		return RESULT;
		}


	public PolygonWrapper getBoundingBox()
		{

		// Reassembling first makes the box match the pieces' current placement.
		Puzzler.guidedAssembly(P,COUNT,M.X.RECORD);

		double minx = 10000;
		double miny = 10000;
		double maxx = -10000;
		double maxy = -10000;
		PolygonWrapper WT;

		for (int t=0; t<COUNT; t++)
			{
			WT = P[t].getTranslate();
			for (int tt=0; tt<WT.count; tt++)
				{
				Complex Z = WT.z[tt];
				if (minx > Z.x) minx = Z.x;
				if (maxx < Z.x) maxx = Z.x;
				if (miny > Z.y) miny = Z.y;
				if (maxy < Z.y) maxy = Z.y;
				}
			}

		Complex[] CBB = new Complex[4];
		CBB[0] = new Complex(minx,miny);
		CBB[1] = new Complex(minx,maxy);
		CBB[2] = new Complex(maxx,maxy);
		CBB[3] = new Complex(maxx,miny);

		return new PolygonWrapper(4,CBB);
		}


	/********************************************************/
	/*	other graphic issues								*/
	/********************************************************/
	public void drawBG(Graphics2D g)
		{
		g.setColor(DISPLAY.M[0].C);
		g.fillRect(0,0,getWidth(),getHeight());
		return;
		}


	public void drawMessage(Graphics2D g)
		{
		g.setColor(Color.white);
		g.setFont(new Font("Helvetica",Font.PLAIN,14));
		for (int t=0; t<5; t++)
			g.drawString(STR[t],10,230+16*t);
		}




	public void drawPieces(Graphics2D g)
		{

		Color[] fillColor = new Color[2];
		// Piece colors come from entries 6 to 8 of M.S.DISPLAY, not from this canvas's DISPLAY.
		fillColor[0] = M.S.DISPLAY.M[6].C;
		fillColor[1] = M.S.DISPLAY.M[7].C;
		Color lineColor = M.S.DISPLAY.M[8].C;

		if (COUNT == 0)
			return;

		Puzzler.guidedAssembly(P,COUNT,M.X.RECORD);

		for (int t=0; t<COUNT; t++)
			P[t].render(this,g,fillColor,lineColor);
		}





	public void drawGluings(Graphics2D g)
		{
		for (int t=0; t<2; t++)
			{
			// An empty row ends drawing; getGlue fills row 1 only after row 0, so an empty row 0
			// draws nothing.
			int index = INDEX[t][0];
			if (index == -1)
				return;

			P[index].render(this,g,INDEX[t],DISPLAY.M[2].C);
			}

		return;
		}



	public void drawControls(Graphics2D g)
		{

		// Strip height follows the canvas, so clicks anywhere down the left edge reach doControls.
		CONTROL.h = getHeight();
		CONTROL.render(g,new Color(0,0,100));

		DISPLAY.render(g,0,150,120);


		LIMIT.render(g,new Color(0,150,0),Color.white,Color.white);
		TOL.render(g,new Color(0,150,0),Color.white,Color.white);
		g.setColor(Color.white);
		g.setFont(new Font("Helvetica",Font.PLAIN,14));
		g.drawString("# vars",5,LIMIT.y+40);
		g.drawString("tolerance",5,TOL.y+40);

		
		try {
		drawDeformationControls(g);
			} catch(Exception e) {}
		
		// GO and STOP share the top row; only the one matching DEFORM.halt is drawn.
		if (!DEFORM.halt)
			STOP.render(g,"stop",12,4,Color.red);

		if (DEFORM.halt)
			GO.render(g,"deform",12,4,new Color(0,200,0));


		if ( AUTOFIT.on == 1)
			AUTOFIT.render(g,"fit: yes",12,4,new Color(200,0,200));

		if ( AUTOFIT.on == 0)
			AUTOFIT.render(g,"fit: no",12,4,new Color(200,0,200));

		return;
		}




	public void drawDeformationControls(Graphics2D g)
		{
		for (int t=0; t<LIMIT.val; t++)
			MOVE[t].render(g,Color.red,Color.white,new Color(0,0,0,0));

		MOVE0.render(g,new Color(200,0,0),Color.white,Color.white);
		RESET.render(g,"reset",12,4,new Color(200,0,0));		
		}





	public void doControls(Point point)
		{
		
		if (GO.inside(point) == 1)
			{	  			
			// Each press of deform halts the running Deformer and starts a fresh one on its own
			// thread; stop only raises the halt flag.
			DEFORM.halt = true;
			DEFORM = new Deformer(M.X,this);				// thread and deformer
			Thread T = new Thread(DEFORM);
			T.start();
			}

		
		if (STOP.inside(point) == 1)
			DEFORM.halt = true;
		
		LIMIT.modify(point);
		TOL.modify(point);

		if (AUTOFIT.inside(point) == 1)
			AUTOFIT.on = 1-AUTOFIT.on;
		DISPLAY.process(point,M.C.CS.C);

		if (RESET.inside(point) == 1)
			{
			// RESET rebuilds the pieces from M.X, reassembles them with M.X.COUNT, then zeroes the
			// visible move counters.
			// The variations of a puzzle of another piece count do not fit the new one.
			if (COUNT != M.X.COUNT) READY = false;
			COUNT = M.X.COUNT;
			P = new PuzzlePiece[COUNT];
			for (int t=0; t<M.X.COUNT; t++)
				P[t] = new PuzzlePiece(M.X.P[t]);
				
				Puzzler.guidedAssembly(P,M.X.COUNT,M.X.RECORD);
				
				for (int t=0; t<LIMIT.val; t++)
					MOVE[t].val = 0;
				}
	
		if (READY)
			{
			MOVE0.modify(point);

			for (int t=0; t<LIMIT.val; t++)
				{
				MOVE[t].modify(point);
				int A = MOVE[t].upOrDown(point);
				// Step is A/2^MOVE0.val, e.g. A = -1 with MOVE0 at 4 gives -0.0625, and A of zero
				// gives a zero vector; each visible row deforms P in turn.
				double step = (1/Math.pow(2,MOVE0.val))*A;
				double[] AAA = Deformer.copy(VAR[t]);	
				for (int tt=0; tt<AAA.length; tt++)
					AAA[tt] = step * AAA[tt];

				P = PuzzleGeometry.deformation(P,COUNT,AAA);
				}
			}		

	
		return;
		}






	/******************************************************/
	/*	pick or align										*/
	/******************************************************/
	public void resetIndex()
		{
		for (int t=0; t<2; t++)
			for (int tt=0; tt<3; tt++)
				INDEX[t][tt] = -1;

		return;
		}

	public void recognize()
		{

		// Clearing first leaves -1 everywhere when the pointer is over no piece.
		resetIndex();
		// Later matches overwrite earlier ones, so the last piece engulfing SOURCE wins.
		for (int t=0; t<COUNT; t++) 
		if (P[t].engulfs(SOURCE))
			INDEX[0][0] = t;

		return;
		}

	public void getGlue()
		{

		recognize();		
		if (INDEX[0][0] == -1)
			return;

		// A null H leaves the side and row 1 empty.
		int[] H = P[INDEX[0][0]].recognizeSide(SOURCE);

		if (H == null)
			return;

		INDEX[0][1] = H[0];
		INDEX[0][2] = H[1];

		// Row 1 gets the last other piece that has side H.
		for (int t=0; t<COUNT; t++)
		if (P[t].hasSide(H)  && t != INDEX[0][0])
			{
			INDEX[1][0] = t;
			INDEX[1][1] = H[0];
			INDEX[1][2] = H[1];			
			}

		return;
		}




	
		
		/********************************************************/
		/*	listeners											*/
		/********************************************************/
		public void mouseClicked(MouseEvent e)
			{
			MouseData MD = MouseData.process(e);

			// Clicks in the strip reach only the controls and skip zooming and pointing.
			if (CONTROL.inside(MD.X) == 1)
				{
				doControls(MD.X);
				repaint();
				return;
				}

			if (MD.mode == 1)
				scaleUp(MD.X,0);

			if (MD.mode == 3)
				scaleUp(MD.X,1);

			if (MD.mode == 2)
				SOURCE = unTransform(MD.X);
		
			repaint();
			return;
			}

		public void mousePressed(MouseEvent e)
			{
			}

		public void mouseReleased(MouseEvent e)
			{
			}

		public void mouseEntered(MouseEvent e)
			{
			requestFocus();
			}

		public void mouseExited(MouseEvent e)
			{
			}

		public void mouseMoved(MouseEvent e)
			{
			MouseData MD = MouseData.process(e);
			// SOURCE follows the pointer so the highlights are recomputed on every move.
			SOURCE = unTransform(MD.X);

			recognize();
			getGlue();

			repaint();
			}

		public void mouseDragged(MouseEvent e)
			{
			MouseData MD = MouseData.process(e);
			}

	
	}
/*********************************************************/
