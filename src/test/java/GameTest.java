import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * O MIDlet iniciado pelo próprio MicroEmulator, uma vez por JVM; os testes rodam em ordem sobre ele.
 */
@FixMethodOrder( MethodSorters.NAME_ASCENDING )
public class GameTest {


	@BeforeClass
	public static void start() throws Exception {
		// The tests read App's static fields directly, so the MIDlet's classes must come from the
		// system class loader.
		Headless.main( new String[] { "--usesystemclassloader", "App" } );

		// uma pausa durante o carregamento não falha
		waitFor( "App.app", () -> App.app != null );
		// Pauses and resumes at once, while loading may still be running.
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
	} // fim do método start()


	/**
	 * NAME_ASCENDING runs the tests a_ to g_ in order. Later tests rely on the stage this one
	 * waits for, and g_ destroys the app.
	 */
	@Test
	public void a_startShowsTheStage() {
		waitFor( "the stage", () -> GameScreen.a == 1 );
		// depois de GameScreen.a = 1 a linha de carregamento ainda pede o último repaint
		waitFor( "the loading thread", () -> Thread.getAllStackTraces().values().stream().flatMap( Arrays::stream )
				.noneMatch( frame -> frame.getClassName().equals( "GameScreen" ) && frame.getMethodName().equals( "run" ) ) );

		assertSame( App.screen, App.display.getCurrent() );
		assertNotNull( GameScreen.background );
		assertNotNull( GameScreen.graphics );
		assertNotNull( BitmapFont.fontImage );
		assertNotNull( Sprites.image9 );
		// Each fixture table stores its own index as the value.
		assertEquals( 19, App.shortTable19[ 19 ] );
		assertEquals( 20, App.intTable20[ 20 ] );
	} // fim do método a_startShowsTheStage()


	@Test
	public void b_resourceIndexAndTables() throws Exception {
		final int[] index = Resources.readIndex( "/images.idx" );

		// The index has 19 images with three ints each.
		assertEquals( 3 * 19, index.length );
		assertArrayEquals( new int[] { 1, 0 }, new int[] { index[ 3 * 10 ], index[ 3 * 10 + 1 ] } );

		Resources.loadTableIndex();
		// Table 3 is 4 bytes, and table 5 is 12 bytes read as 6 shorts.
		assertArrayEquals( new byte[] { 0, 1, 2, 3 }, Resources.readBytes( 3 ) );
		assertArrayEquals( new short[] { 0, 1, 2, 3, 4, 5 }, Resources.readShorts( 5 ) );
		Resources.releaseTableIndex();
	} // fim do método b_resourceIndexAndTables()


	@Test
	public void c_loadImageAcrossGroups() {
		App.initStreams();

		// Images 8, 10 and 18 come from different index groups. Image 10 sits in file 1 at offset
		// 0.
		assertEquals( 40, App.loadImage( 8 ).getWidth() );
		assertEquals( 16, App.loadImage( 10 ).getWidth() );
		assertEquals( 88, App.loadImage( 18 ).getWidth() );

		App.releaseBuffers();
	} // fim do método c_loadImageAcrossGroups()


	@Test
	public void d_pauseAndResumeStopAndStartTheMusic() throws Exception {
		assertEquals( Player.STARTED, Music.player.getState() );

		MIDletBridge.getMIDletAccess().pauseApp();
		assertTrue( GameScreen.paused );
		assertTrue( Music.player.getState() < Player.STARTED );

		MIDletBridge.getMIDletAccess().startApp();
		assertFalse( GameScreen.paused );
		assertEquals( Player.STARTED, Music.player.getState() );
	} // fim do método d_pauseAndResumeStopAndStartTheMusic()


	@Test
	public void e_drawTextWithFontAccentsIconsAndAnchors() {
		final Image image = Image.createImage( 80, 40 );
		// Flushes any pending paint first, since paint would overwrite GameScreen.graphics.
		App.screen.serviceRepaints();
		GameScreen.graphics = image.getGraphics();

		// 'A', quebra de linha, 'é' (letra 119 com acento 131) e o ícone 0 na faixa GameScreen.icons
		BitmapFont.drawText( new StringBuffer( "A\n\u00E9\u00C0" ), 2, 2, 0, 0, -1 );
		assertEquals( 0xFFFF00, pixel( image, 4, 6 ) );
		assertEquals( 0xFFFFFF, pixel( image, 12, 6 ) );
		assertEquals( 0xFFFF00, pixel( image, 4, 18 ) );
		assertEquals( 0xFF0000, pixel( image, 12, 16 ) );

		// à direita: x menos a largura; ao centro: menos a metade
		BitmapFont.drawText( new StringBuffer( "AB" ), 70, 28, 8, 0, -1 );
		// 70 minus 2 * 7 puts the text start at 56.
		assertEquals( 0xFFFFFF, pixel( image, 56, 30 ) );
		assertEquals( 0xFFFF00, pixel( image, 57, 30 ) );
		BitmapFont.drawText( new StringBuffer( "AB" ), 30, 28, 0x10, 0, -1 );
		// 30 minus 7 puts the centred text start at 23.
		assertEquals( 0xFFFFFF, pixel( image, 23, 30 ) );
		assertEquals( 0xFFFF00, pixel( image, 24, 30 ) );
	} // fim do método e_drawTextWithFontAccentsIconsAndAnchors()


	static int pixel( Image image, int x, int y ) {
		final int[] rgb = new int[ 1 ];
		image.getRGB( rgb, 0, 1, x, y, 1, 1 );

		// Drops the alpha byte so that expected colours are plain RGB.
		return rgb[ 0 ] & 0xFFFFFF;
	} // fim do método pixel()


	@Test
	public void f_errorShowsTheAlertAndStopsTheScreen() {
		// showError is expected to stay blocked, so it runs on a daemon thread that cannot keep
		// the JVM alive.
		final Thread failing = new Thread( () -> App.showError( new IllegalStateException( "boom" ), 33 ) );
		failing.setDaemon( true );
		failing.start();

		waitFor( "the alert", () -> App.display.getCurrent() instanceof Alert );
		final Alert alert = (Alert) App.display.getCurrent();
		assertEquals( "Error 33!", alert.getTitle() );
		assertEquals( "33 v55.9 (java.lang.IllegalStateException: boom)", alert.getString() );
		assertTrue( GameScreen.paused );
		assertTrue( failing.isAlive() );

		// o segundo erro não mostra mais nada
		App.showError( 34 );
		assertSame( alert, App.display.getCurrent() );
	} // fim do método f_errorShowsTheAlertAndStopsTheScreen()


	@Test
	public void g_exitStopsTheMusicAndReleasesTheStage() throws Exception {
		App.app.destroyApp( true );

		// A stopped player falls back to PREFETCHED.
		assertEquals( Player.PREFETCHED, Music.player.getState() );
		assertNull( GameScreen.background );
		assertNull( Sprites.image9 );
		assertNull( BitmapFont.fontImage );
	} // fim do método g_exitStopsTheMusicAndReleasesTheStage()


	static void waitFor( String what, BooleanSupplier condition ) {
		// Polls every 20 ms and fails after 20 seconds, naming what it was waiting for.
		for( long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
			assertTrue( "timed out waiting for " + what, System.currentTimeMillis() < end );
			try { Thread.sleep( 20 ); } catch( InterruptedException ex ) {}
		}
	} // fim do método waitFor()
} // fim da classe GameTest
