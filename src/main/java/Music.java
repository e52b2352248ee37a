import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Música do jogo: um Player MIDP tocando /music.mid em laço.
 */
public final class Music {


	public static final boolean load() {
		try {
			player = Manager.createPlayer( App.openResource( "/music.mid" ), "audio/midi" );
			// A loop count of -1 repeats the tune without end. The player is realized here so
			// start() does not have to.
			player.setLoopCount( -1 );
			player.realize();
		} catch( Exception e ) {
			App.showError( e, 90 );

			return false;
		}

		return true;
	} // fim do método load()


	public static final void start() {
		// player stays null when load failed, so start, stop and deallocate then do nothing.
		if( player != null ) {
			try {
				player.start();
			} catch( Exception e ) {}
		}
	} // fim do método start()


	public static final void stop() {
		if( player != null ) {
			try {
				player.stop();
			} catch( Exception e ) {}
		}
	} // fim do método stop()


	public static final void deallocate() {
		if( player != null )
			player.deallocate();
	} // fim do método deallocate()


	// som ligado
	public static boolean soundOn = true;
	public static int a;

	static Player player;
} // fim da classe Music
