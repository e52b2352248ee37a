import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tela do jogo: a barra de carregamento e, depois dela, o palco.
 */
public final class a extends Canvas implements Runnable {


	public a( App app ) {
		this.app = app;

		setFullScreenMode( true );

		d_6 = new int[] { 0, 0, getWidth(), getHeight() };
	} // fim do construtor a()


	public final void a() {
		new Thread( this ).start();
	} // fim do método a()


	public final void run() {
		if( app.runChecksA() )
			app.runChecksB();
	} // fim do método run()


	protected final void paint( Graphics g ) {
		a_17 = g;

		if( a == 0 ) {
			// barra de carregamento com os passos já feitos
			g.setColor( 0 );
			g.fillRect( 0, 0, d_6[ 2 ], d_6[ 3 ] );
			g.setColor( 0xFFFFFF );
			g.fillRect( 0, d_6[ 3 ] / 2 + 8, d_6[ 2 ] * loadingStep / LOADING_STEPS, 4 );

			if( o_3 )
				b.drawText( new StringBuffer().append( loadingStep * 100 / LOADING_STEPS ).append( '%' ), d_6[ 2 ] / 2, d_6[ 3 ] / 2, 0x10, 0, -1 );
		} else {
			g.drawImage( a_7, 0, 0, Graphics.TOP | Graphics.LEFT );
		}
	} // fim do método paint()


	public static final boolean a_4() {
		o_3 = b.loadFont();

		return o_3;
	} // fim do método a_4()


	public static final boolean c_3() {
		if( loadingStep < LOADING_STEPS )
			++loadingStep;

		b( false, true );

		return loadingStep < LOADING_STEPS;
	} // fim do método c_3()


	public static final void d() {
		App.loadStage();
	} // fim do método d()


	public static final void a( boolean gc, boolean wait ) {
		a = 1;
		r_4 = false;

		if( i.b )
			i.b();

		b( gc, wait );
	} // fim do método a()


	public static final void b( boolean gc, boolean wait ) {
		if( gc )
			App.collectGarbage();

		synchronized( a_19 ) {
			if( m_3 )
				return;
		} // fim do synchronized

		App.screen.repaint();

		if( wait )
			App.screen.serviceRepaints();
	} // fim do método b()


	public static final void q() {
		b( false, false );
	} // fim do método q()


	public static final void l() {
		b( false, false );
	} // fim do método l()


	public static final void f() {
		App.releaseAll();

		b.fontImage = null;
	} // fim do método f()


	public static final void v() {
		synchronized( a_19 ) {
			m_3 = true;
		} // fim do synchronized
	} // fim do método v()


	public static final void g( int n ) {
		a_6.append( n );
	} // fim do método g()


	public static final void a( short major, short minor, StringBuffer text ) {
		text.append( " v" ).append( major ).append( '.' ).append( minor );
	} // fim do método a()


	public static final void a( int icon, int x, int y, int anchor ) {
		final int width = c_3.getWidth() / 11;

		a_17.drawRegion( c_3, icon * width, 0, width, c_3.getHeight(), 0, x + b_10[ 0 ], y + b_10[ 1 ], anchor );
	} // fim do método a()


	// passos da barra de carregamento
	private static final int LOADING_STEPS = 20;
	private static int loadingStep = 0;

	private final App app;

	public static int a = 0;
	public static final Object a_19 = new Object();
	public static boolean m_3 = false;
	public static boolean r_4 = true;
	public static boolean o_3 = false;
	public static final StringBuffer a_6 = new StringBuffer();
	public static Image a_7, b_4, c_3;
	public static int[] d_6;
	public static Graphics a_17;
	public static final int[] b_10 = { 0, 0 };
} // fim da classe a
