import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Música do jogo: um Player MIDP tocando /music.mid em laço.
 */
public final class i {


	public static final boolean a() {
		try {
			player = Manager.createPlayer( App.openResource( "/music.mid" ), "audio/midi" );
			player.setLoopCount( -1 );
			player.realize();
		} catch( Exception e ) {
			App.showError( e, 90 );

			return false;
		}

		return true;
	} // fim do método a()


	public static final void b() {
		if( player != null ) {
			try {
				player.start();
			} catch( Exception e ) {}
		}
	} // fim do método b()


	public static final void c() {
		if( player != null ) {
			try {
				player.stop();
			} catch( Exception e ) {}
		}
	} // fim do método c()


	public static final void a_3() {
		if( player != null )
			player.deallocate();
	} // fim do método a_3()


	// som ligado
	public static boolean b = true;
	public static int a;

	static Player player;
} // fim da classe i
