import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Tela do jogo: a barra de carregamento e, depois dela, o palco.
 */
public final class GameScreen extends Canvas implements Runnable {


	/**
	 * Size is read after switching to full screen, so the bounds cover the whole display.
	 */
	public GameScreen( App app ) {
		this.app = app;

		setFullScreenMode( true );

		screenBounds = new int[] { 0, 0, getWidth(), getHeight() };
	} // fim do construtor GameScreen()


	public final void start() {
		new Thread( this ).start();
	} // fim do método start()


	/**
	 * Runs on the thread from start(), and runChecksB runs only when runChecksA returns true.
	 */
	public final void run() {
		if( app.runChecksA() )
			app.runChecksB();
	} // fim do método run()


	protected final void paint( Graphics g ) {
		// Kept for drawText and drawIcon, which draw through GameScreen.graphics.
		graphics = g;

		if( a == 0 ) {
			// barra de carregamento com os passos já feitos
			g.setColor( 0 );
			g.fillRect( 0, 0, screenBounds[ 2 ], screenBounds[ 3 ] );
			g.setColor( 0xFFFFFF );
			// On a 240-pixel-wide screen, step 5 of 20 fills 60 pixels.
			g.fillRect( 0, screenBounds[ 3 ] / 2 + 8, screenBounds[ 2 ] * loadingStep / LOADING_STEPS, 4 );

			// The percentage needs the font, so until loadFont succeeds only the bar shows.
			if( fontLoaded )
				BitmapFont.drawText( new StringBuffer().append( loadingStep * 100 / LOADING_STEPS ).append( '%' ), screenBounds[ 2 ] / 2, screenBounds[ 3 ] / 2, 0x10, 0, -1 );
		} else {
			g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );
		}
	} // fim do método paint()


	public static final boolean loadFont() {
		fontLoaded = BitmapFont.loadFont();

		return fontLoaded;
	} // fim do método loadFont()


	/**
	 * Stops at LOADING_STEPS and waits for the repaint. Returns false once the last step is
	 * reached.
	 */
	public static final boolean stepLoading() {
		if( loadingStep < LOADING_STEPS )
			++loadingStep;

		redraw( false, true );

		return loadingStep < LOADING_STEPS;
	} // fim do método stepLoading()


	public static final void loadStage() {
		App.loadStage();
	} // fim do método loadStage()


	public static final void showStage( boolean gc, boolean wait ) {
		// Must be set before redraw so that paint shows the background instead of the bar.
		a = 1;
		musicHeld = false;

		if( Music.soundOn )
			Music.start();

		redraw( gc, wait );
	} // fim do método showStage()


	public static final void redraw( boolean gc, boolean wait ) {
		if( gc )
			App.collectGarbage();

		// While paused no repaint is asked for, although the garbage collection above still runs.
		synchronized( pauseLock ) {
			if( paused )
				return;
		} // fim do synchronized

		App.screen.repaint();

		if( wait )
			App.screen.serviceRepaints();
	} // fim do método redraw()


	public static final void redraw() {
		redraw( false, false );
	} // fim do método redraw()


	public static final void release() {
		App.releaseAll();

		BitmapFont.fontImage = null;
	} // fim do método release()


	public static final void halt() {
		synchronized( pauseLock ) {
			paused = true;
		} // fim do synchronized
	} // fim do método halt()


	public static final void appendNumber( int n ) {
		text.append( n );
	} // fim do método appendNumber()


	/**
	 * Major 55 and minor 9 append " v55.9".
	 */
	public static final void appendVersion( short major, short minor, StringBuffer text ) {
		text.append( " v" ).append( major ).append( '.' ).append( minor );
	} // fim do método appendVersion()


	public static final void drawIcon( int icon, int x, int y, int anchor ) {
		// The icon strip holds 11 frames of equal width.
		final int width = icons.getWidth() / 11;

		graphics.drawRegion( icons, icon * width, 0, width, icons.getHeight(), 0, x + drawOffset[ 0 ], y + drawOffset[ 1 ], anchor );
	} // fim do método drawIcon()


	// passos da barra de carregamento
	private static final int LOADING_STEPS = 20;
	private static int loadingStep = 0;

	private final App app;

	public static int a = 0;
	public static final Object pauseLock = new Object();
	public static boolean paused = false;
	public static boolean musicHeld = true;
	public static boolean fontLoaded = false;
	public static final StringBuffer text = new StringBuffer();
	public static Image background, image17, icons;
	public static int[] screenBounds;
	public static Graphics graphics;
	public static final int[] drawOffset = { 0, 0 };
} // fim da classe GameScreen
