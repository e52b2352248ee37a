/**
 * Módulo do jogo sem conteúdo no primeiro commit: seus passos terminam de imediato.
 */
public final class t {

	/**
	 * Holds a single static int that starts at zero, nothing more.
	 */
	public static int a_2;
} // fim da classe t
