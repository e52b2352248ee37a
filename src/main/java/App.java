/*
 * Runs the MIDlet lifecycle and holds the state the game shares across classes. The first startApp
 * loads constant tables, runs environment checks, then creates and starts GameScreen, while later
 * startApp calls only resume. runChecksA and runChecksB load the remaining subsystems one step at
 * a time: a failing step returns false, and an exception goes to showError, whose first call
 * blocks forever behind an alert. Images come from grouped resource files through one shared
 * stream and a 4096-byte buffer, so initStreams must come before loadImage and releaseBuffers
 * after a batch. The memory and time helpers force a collection before reading.
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class App extends MIDlet {


	public final void startApp() throws MIDletStateChangeException {

		// screen is null only before the first start, so this branch runs once. Tables load before
		// checkEnvironment, GameScreen is built after both, and the screen is made current before
		// start() runs.
		if(screen==null){
			//initialization
	        
			app = this;
			appClass = this.getClass();
			
			runtime = Runtime.getRuntime();
			
			initialHeapUsed = usedMemory();
			
			startTime = System.currentTimeMillis();
			
			random = new Random();

			display = Display.getDisplay(this);

			loadTables();
			
			checkEnvironment();

			//create main class
			screen = new GameScreen(this);

			display.setCurrent( screen );
			screen.start();

			valid = true;      
		} else {
			// Resume path: paused is cleared under pauseLock, the same lock pauseApp and
			// destroyApp take when they set it.
			synchronized( GameScreen.pauseLock ) {
				GameScreen.paused = false;
			} // de synchronized

			if( Music.soundOn && !GameScreen.musicHeld )
				Music.start();

			if( valid )
				GameScreen.redraw();
		}
		
	} // fim do método startApp()


	public final void pauseApp() {
		synchronized( GameScreen.pauseLock ) {
			GameScreen.paused = true;
		} // fim do synchronized

		// Music is stopped and deallocated on pause, and the resume branch of startApp starts it
		// again.
		Music.stop();
		Music.deallocate();
	} // fim do método pauseApp()


	public final void destroyApp( boolean unconditional ) throws MIDletStateChangeException {
		synchronized( GameScreen.pauseLock ) {
			GameScreen.paused = true;
		} // fim do synchronized

		// Unlike pauseApp, music is only stopped here, not deallocated, before the teardown calls
		// run.
		Music.stop();

		l.b();
		k.f_3();
		GameScreen.release();
	} // fim do método destroyApp()
	
	
	public static final void collectGarbage() {
		System.gc();
		
		try {
			// The sleep follows the gc request; an interrupt only ends it early.
			Thread.sleep( 10 );
		} catch( InterruptedException e ) {}
	}
	
	
	public final boolean runChecksA() {
	
		elapsedMillis();
		
		try {
			
		// timeMark and memoryMark record the start time and free memory before this loading batch.
		timeMark = elapsedMillis();
		memoryMark = freeMemory();

		
		l.l();


		// Each loader returns false on failure, and that false is returned at once without running
		// later steps; exceptions instead report code 57.
		if( !GameScreen.loadFont() )
			return false;

		// Progress is stepped only once the font exists to draw it.
		if( GameScreen.fontLoaded )
			GameScreen.stepLoading();

		if( !r.a() )
			return false;

		if( GameScreen.fontLoaded )
			GameScreen.stepLoading();


		if( !w.a() )
			return false;
		
		
		} catch( Exception e ) {
			showError( e, 57 );
		}

		elapsedMillis();
		
		return true;
	}


	public final boolean runChecksB() {

		elapsedMillis();
		
		try {
		
		timeMark = elapsedMillis();
		memoryMark = freeMemory();



		GameScreen.stepLoading();


		// stepLoading runs before each loader to advance the loading progress.
		GameScreen.stepLoading();
		if( !k.a_3() )
			return false;


		GameScreen.stepLoading();
		if( !v.a() )
			return false;


		GameScreen.stepLoading();
		engine = new Music();
		if( !Music.load() )
			return false;


		GameScreen.stepLoading();
		if( !p.a() )
			return false;


		GameScreen.stepLoading();
		if( !l.a() )
			return false;


		GameScreen.stepLoading();
		f.a();


		GameScreen.stepLoading();
		if( !u.a() )
			return false;


		// memoryMark becomes the free memory lost over this batch, e.g. 300000 free before and
		// 220000 after leaves 80000.
		memoryMark -= freeMemory();
		
		try {
			Thread.sleep( 1 ); 
		} catch (InterruptedException e) {}

		// After GameScreen.loadStage, stepLoading is polled with 1 ms sleeps until it returns
		// false, and only then is the stage shown.
		GameScreen.loadStage();
		
		while( GameScreen.stepLoading() ) {
			try {
				Thread.sleep( 1 ); 
			} catch (InterruptedException e) {
			}			
		}
		
		GameScreen.showStage(true, false);


		} catch( Exception e ) {
			showError( e, 57 );
		}

		elapsedMillis();

		return true;
	} // fim do método runChecksB()


	public final static void showError( Throwable ex, int msg ) {
		// Only the first call reports: it halts GameScreen and never returns, sleeping forever
		// behind the alert. Later calls see errorShown and return at once.
		if( !errorShown ) {
			errorShown = true;

			GameScreen.text.setLength(0);
			
			GameScreen.halt();
			
			GameScreen.appendNumber(msg);
			
			GameScreen.appendVersion((short)55, (short)9, GameScreen.text);

			// The log receives only the number and version, because the exception text is appended
			// afterwards; the alert shows both.
			Log.print( GameScreen.text );
			
			if( ex != null ) {
				// acrescenta a exceção à mensagem
				GameScreen.text.append(" (");
				GameScreen.text.append(ex.toString());
				GameScreen.text.append(")");
			}

			final Alert alert = new Alert( "Error " + msg + "!" );
			alert.setType( AlertType.ERROR );
			// With no timeout, the alert stays until the application is closed.
			alert.setTimeout( Alert.FOREVER );
			alert.setString( GameScreen.text.toString() );
			
			display.setCurrent( alert );
			
			// a aplicação fica parada exibindo o erro
			while( true ) { 
				try {
					Thread.sleep( 5000 );
				} catch( Exception e2 ) {}
			}
		}
	} // fim do método showError()


	public final static void showError( int msg ) {
		showError( null, msg );
	} // fim do método showError()


	public final void exit() {
		notifyDestroyed();	
	}
	
	
	public final static void initStreams() {
		try {
			// imageTable holds three ints per image: group file number, byte offset in that file,
			// and size. Group and index start at -1, so the first loadImage always opens a stream,
			// and each image must fit the 4096-byte buffer.
			imageTable = Resources.readIndex("/images.idx");

			currentImageIndex = -1;
			currentImageGroup = -1;
			currentStream = null;		
			buffer = new byte[ 4096 ];
		} catch( Throwable e ) {
			showError( e, 56 );
		}
	}
	
	
	public final static void releaseBuffers() {
		// After this, loadImage cannot be used until initStreams runs again. A
		// NullPointerException from closing a null stream is swallowed.
		imageTable = null;		
		try {
			currentStream.close();
		} catch( Exception e ) {}
		currentStream = null;		
		buffer = null;
		
		System.gc();		
	}
	
	
	public final static InputStream openResource( String resource ) {
		return appClass.getResourceAsStream(resource);
	}


	public final static Image loadImage( int index ) {
		Image image = null;

		try {
			// A new group reopens images<group>.bin and skips to the offset, while the same group
			// skips forward from the end of the previous image. Within one group, images must
			// therefore be requested in increasing offset order. Once an error has been shown, a
			// later failure returns null.
			final int size = imageTable[ 3 * index + 2 ]; 

			// Same-group example: a previous image at offset 100 with size 50 leaves the stream at
			// 150, so a next image at offset 200 needs a skip of 50.
			if( currentImageGroup != imageTable[ 3 * index ] ) {
				currentImageGroup = imageTable[ 3 * index ];
				currentImageIndex = index;
				
				if( currentStream != null )
					currentStream.close();
				currentStream = openResource("images" + currentImageGroup + ".bin");

				Resources.skip( currentStream, imageTable[ 3 * index + 1 ] );
			} else {
				// avança do fim da imagem anterior até o início desta
				Resources.skip( currentStream,
						   ( imageTable[ 3 * index + 1 ] - imageTable[ 3 * currentImageIndex + 1 ] - imageTable[ 3 * currentImageIndex + 2 ] ) );

				currentImageIndex = index;
			}

			Resources.readFully( currentStream, buffer, 0, size);

			// A collection runs between reading the bytes and decoding them into an Image.
			System.gc();

			image = Image.createImage( buffer, 0, size );
		} catch( Throwable ex ) { 
			showError( ex, 56 );
		}

		return image;
	}
	
	
	public final static int elapsedMillis() {
		// Milliseconds since startApp set startTime, cast to int, so the value wraps negative
		// after about 24.8 days.
		return (int)( System.currentTimeMillis() - startTime );
	}	
	

	public final static int usedMemory() {
		System.gc();
		
		// Heap in use after a forced collection, computed as total minus free and truncated to
		// int.
		return (int)( runtime.totalMemory() - runtime.freeMemory() );
	}
	
	
	public final static int totalMemory() {
		System.gc();		
		
		return (int) runtime.totalMemory();
	}
	
	
	public final static int freeMemory() {
		System.gc();		
		
		return (int) runtime.freeMemory();
	}
	
	
	public final static int maxAllocation() {
		// Binary search: max is the largest size known to allocate, and min is a size known to
		// fail or the free-memory bound. With 1000 free, 500 succeeds and 750 fails, and so on
		// until the two differ by 1. A block of exactly the free-memory size is never tried.
		int max = 0;
		int min = freeMemory();
		int mid = 0;
		
		byte[] test = null;
	
		// busca binária pelo maior bloco que pode ser alocado
		while( (min - max) > 1 ) {
			mid = (min + max) / 2;
			
			try {
				test = new byte[ mid ];
			} catch( OutOfMemoryError err ) {
			}
			
			// test stays null when the allocation throws, so the else branch narrows min.
			if( test != null ) {
				max = mid;
				
				test = null;
				
				System.gc();
			} else {
				min = mid;
			}
		}

		return max;
	}
	
	
	public final static void loadStage() {
		// stageMemory ends as free memory before minus free memory after, which is the bytes held
		// by the stage images.
		stageMemory = freeMemory();
		
		GameScreen.redraw(true, false);
		
		// Streams open before the first loadImage and are released after the last; the redraws
		// between loads show progress.
		initStreams();
		
		GameScreen.background = loadImage( 0 );

		GameScreen.redraw(true, false);
		
		f.image2 = loadImage( 2 );

		loadSprites( true );

		GameScreen.image17 = loadImage( 17 );


		GameScreen.icons = loadImage( 18 );

		releaseBuffers();
		
		GameScreen.redraw(true, false);

		stageMemory -= freeMemory();
	}
	

	public final static void loadSprites( boolean purgeMemory ) {
		// purgeMemory picks redraw(true, false) over redraw() between load batches, and loadStage
		// passes true.
		Sprites.image3 = loadImage( 3 );

		Sprites.image4 = loadImage( 4 );

		if( purgeMemory )
			GameScreen.redraw(true, false);
		else
			GameScreen.redraw();

		Sprites.image6 = loadImage( 6 );
		Sprites.image7 = loadImage( 7 );
		Sprites.image8 = loadImage( 8 );

		// image9 loads only when screenBounds[2] exceeds the summed widths of images 7, 6 and 8,
		// so on narrower screens it stays null.
		Sprites.piecesWidth = Sprites.image7.getWidth() + Sprites.image6.getWidth() + Sprites.image8.getWidth();
		if( GameScreen.screenBounds[2] > Sprites.piecesWidth )
			Sprites.image9 = loadImage( 9 );

		Sprites.image10 = loadImage( 10 );

		if( purgeMemory )
			GameScreen.redraw(true, false);
		else
			GameScreen.redraw();
		
		Sprites.image11 = loadImage( 11 );

		Sprites.image12 = loadImage( 12 );
		Sprites.image13 = loadImage( 13 );

		if( purgeMemory )
			GameScreen.redraw(true, false);
		else
			GameScreen.redraw();
					
		Sprites.image14 = loadImage( 14 );	
	} // fim do método loadSprites()
	

	public final static void releaseSprites() {
		// Drops every image loadSprites can load so the images can be collected.
		Sprites.image4 = null;
		Sprites.image3 = null;
		Sprites.image7 = null;
		Sprites.image6 = null;
		Sprites.image8 = null;
		Sprites.image9 = null;
		Sprites.image14 = null;
		Sprites.image13 = null;
		Sprites.image12 = null;
		Sprites.image10 = null;
		Sprites.image11 = null;
	}
	

	public final static void releaseAll() {
		GameScreen.background = null;
		GameScreen.image17 = null;
		
		releaseSprites();
		
		f.image2 = null;
		
		System.gc();
	}
	
	
	public final static short randomShort() {
		// Keeps the low 8 bits of a random int, giving 0 to 255.
		return (short)( random.nextInt() & 0x00FF );
	}
	
	
	public final static int randomInt() {
		// Clearing the sign bit gives 0 to 2147483647; for example, -1 becomes 2147483647.
		return ( random.nextInt() & 0x7FFFFFFF );
	}

	/**
	 * Verificações do ambiente; qualquer falha deixa valid falso.
	 */
	private static final void checkEnvironment() {
				
		// startupMillis and memoryMark end as the time taken and the free memory consumed by these
		// checks.
		startupMillis = elapsedMillis();
		memoryMark = freeMemory();
		
		// vibrate(0) asks the device to switch vibration off.
		display.vibrate( 0 );
		
		// cachedClass is resolved once through classForName and then reused. If the class is
		// absent, the NoClassDefFoundError is not caught here and propagates out of startApp.
		if( 0 == 205 + "text".length() + ( cachedClass == null ? ( cachedClass = classForName("javax.wireless.messaging.TextMessage") ) : cachedClass ).hashCode() ) {
			valid = false;
		}


		 
		System.gc();


		// valid is cleared when the listed static fields sum to zero.
		if( 0 == ( Resources.a + h.a_2 + GameScreen.a + u.a_2 + q.a + s.a_2 + g.a + p.a + d.a + l.a_2 + j.a +
			Sprites.a_2 + m.a + r.a_2 + t.a_2 + w.a_2 + f.a_2 + v.a_2 + k.a_2 + c.a_2 + Music.a + Log.a_2 ) ) {

			valid = false;
		}

		System.gc();


		System.gc();


		// Tentar encontrar o RMS (não pode, não deve existir!)
		String[] list = RecordStore.listRecordStores();
		// A non-empty record store list clears valid, and a null list counts as empty.
		if( ( list != null ) && ( list.length > 0 ) ) {
			valid = false;
		}
		
		System.gc();		
		
		
		memoryMark -= freeMemory();
		startupMillis = elapsedMillis() - startupMillis;
	}

	
	private static final void loadTables() {
		try {
		// constantes de maior custo para se carregar
		Resources.loadTableIndex();
		
		// The table index must be loaded before any table is read and is released afterwards. Any
		// exception reports code 77.
		byteTable1 = Resources.readBytes( 1 );
		byteTable2 = Resources.readBytes( 2 );
		byteTable3 = Resources.readBytes( 3 );
		byteTable4 = Resources.readBytes( 4 );
		byteTable7 = Resources.readBytes( 7 );
		byteTable8 = Resources.readBytes( 8 );
		byteTable11 = Resources.readBytes( 11 );
		byteTable17 = Resources.readBytes( 17 );
		shortTable0 = Resources.readShorts( 0 );
		shortTable12 = Resources.readShorts( 12 );
		shortTable15 = Resources.readShorts( 15 );
		shortTable16 = Resources.readShorts( 16 );
		shortTable5 = Resources.readShorts( 5 );
		shortTable6 = Resources.readShorts( 6 );
		shortTable18 = Resources.readShorts( 18 );
		shortTable10 = Resources.readShorts( 10 );
		shortTable19 = Resources.readShorts( 19 );
		intTable20 = Resources.readInts( 20 );
		
		Resources.releaseTableIndex();
		} catch( Exception e ) {
			showError( e, 77 );
		}
	}
	

	public static final Class classForName( String className ){
		try {
			// Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with
			// the same message, so callers need no try block.
			return Class.forName( className );
		} catch( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
		}
	}


	/**
	 * Gates the redraw on resume; checkEnvironment clears it when a check fails.
	 */
	private static boolean valid = false;
	private static long startTime = 0;
	public static int counter = 0;	
	public static int heapUsed = 0;
	public static int timeMark = 0;
	public static int startupMillis = 0;
	public static int memoryMark;
	public static int stageMemory = 0;
	
	public static long initialHeapUsed;
	
	/**
	 * Latches after the first showError, so later errors are not reported.
	 */
	private static boolean errorShown = false;
	
	// usados para carregar as imagens
	private static int[] imageTable;
	private static byte[] buffer;
	/**
	 * -1 means no group stream is open yet.
	 */
	private static int currentImageGroup;
	private static int currentImageIndex;
	private static InputStream currentStream;
	
	// tabelas carregadas em loadTables(), nomeadas pelo índice
	public static byte[] byteTable1, byteTable2, byteTable3, byteTable4, byteTable7, byteTable8, byteTable11, byteTable17;
	public static short[] shortTable0, shortTable5, shortTable6, shortTable10, shortTable12, shortTable15, shortTable16, shortTable18, shortTable19;
	public static int[] intTable20;
	
	public static Music engine;
	
	private static Random random;
	
	private static Runtime runtime;
	
	private static Class appClass;
	
	public static Class cachedClass;

	public static Display display;

	public static GameScreen screen;

	public static App app;
}
