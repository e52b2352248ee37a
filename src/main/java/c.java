/**
 * Módulo do jogo sem conteúdo no primeiro commit: seus passos terminam de imediato.
 */
public final class c {

	/**
	 * Only this static int lives here, and it starts at zero.
	 */
	public static int a_2;
} // fim da classe c
